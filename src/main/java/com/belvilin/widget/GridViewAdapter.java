/*
 * Feeds one page of a shared category list into a grid. Each adapter instance is bound to page
 * curIndex of size pageSize, so several adapters can show slices of the same list. getCount,
 * getItem, getItemId and getView all offset the grid position by curIndex * pageSize to reach the
 * list entry. Each cell shows the entry's name and either a fixed icon, a remote image loaded by
 * Picasso, or nothing.
 */
package com.belvilin.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int curIndex;
    private int pageSize;
    Context context;
    private List<ClassisList.DataBean.ListBean> mData = new ArrayList<>();

    public GridViewAdapter(Context context, List<ClassisList.DataBean.ListBean> data, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        mData.clear();
        // Keeps the caller's list itself rather than a copy, so the clear above only empties the
        // initial empty list.
        mData = data;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages return pageSize and the last page returns the remainder, e.g. 20 items,
        // pageSize 8: page 1 gives 8 (20 > 16), page 2 gives 20 - 16 = 4.
        return mData.size() > (curIndex + 1) * pageSize ? pageSize : mData.size() - curIndex * pageSize;
    }

    @Override
    public ClassisList.DataBean.ListBean getItem(int position) {
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ll_gridview = (LinearLayout) convertView.findViewById(R.id.ll_gridview);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.textView);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind, so a recycled cell also gets its height set to 84.
        DisplayUtils.setAbsListViewHeight(context, viewHolder.ll_gridview, 84);

        int pos = position + curIndex * pageSize;
        viewHolder.tv.setText(mData.get(pos).getName());
        // The entry with this exact name gets a bundled icon instead of a network image.
        if ("全部".equals(mData.get(pos).getName())) {
            viewHolder.iv.setImageResource(R.drawable.icon_home_classis_all);
        } else {
            String imgUrl = mData.get(pos).getImage();
            if (!TextUtils.isEmpty(imgUrl)) {
                Picasso.with(context)
                        .load(imgUrl)
                        .placeholder(R.drawable.picasso_placeholder)
                        .error(R.drawable.picasso_error)
                        .into(viewHolder.iv);
            } else {
                // Cancels any load still pending on a recycled cell, so a previous row's image
                // cannot arrive after the image is cleared.
                Picasso.with(context).cancelRequest(viewHolder.iv);
                viewHolder.iv.setImageDrawable(null);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        LinearLayout ll_gridview;
        TextView tv;
        ImageView iv;
    }
}
