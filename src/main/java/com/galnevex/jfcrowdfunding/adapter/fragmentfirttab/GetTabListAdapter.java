/*
 * Binds one tab icon per row, choosing among four image URLs by whether the bean is in
 * ceiling-suction mode and whether it is selected. On every bind it rebuilds four URL lists that
 * run parallel to the base list, then reads the chosen one at the row's position. The image loads
 * with Picasso. setData replaces the list and addData appends a page.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabListResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GetTabListAdapter extends BaseRecycleAdapter<GetTabListResponse.DataBean.ListBean> {

    /**
     * Reassigned to the image view of whichever row was bound most recently.
     */
    private ImageView mIvPic;

    /**
     * Index i of each of these four lists holds the matching URL of list item i. They are refilled
     * on every bind.
     */
    private List<String> listTabSelectedImg=new ArrayList<>();
    private List<String> listTabUnselectedImg=new ArrayList<>();
    private List<String> listTabTopSelectedImg = new ArrayList<>();
    private List<String> listTabTopUnselectedImg = new ArrayList<>();


    public GetTabListAdapter(Context mContext, int layoutId) {
        super(mContext, new ArrayList<GetTabListResponse.DataBean.ListBean>(),layoutId);
    }

    public GetTabListAdapter(Context mContext, List<GetTabListResponse.DataBean.ListBean> list,int layoutId) {
        super(mContext,list,layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, GetTabListResponse.DataBean.ListBean data) {
        mIvPic = (ImageView) holder.getView(R.id.iv_pic);

        // Clearing before refilling keeps the lists the same length as list. Without it, each bind
        // would append another full copy, and position would point into stale entries.
        listTabSelectedImg.clear();
        listTabUnselectedImg.clear();
        listTabTopSelectedImg.clear();
        listTabTopUnselectedImg.clear();

        for (int i = 0; i <list.size() ; i++) {
            listTabSelectedImg.add(list.get(i).getSelectedImg());
            listTabUnselectedImg.add(list.get(i).getUnselectedImg());
            listTabTopSelectedImg.add(list.get(i).getTopSelectedImg());
            listTabTopUnselectedImg.add(list.get(i).getTopUnselectedImg());
        }

        String imgUrl="";
        // Ceiling-suction mode reads the top URLs and normal mode reads the plain ones. Within
        // either mode, isSelected picks selected or unselected; for example, ceiling suction plus
        // selected gives the top-selected URL.
        if (data.isCeilingSuction()){
            if (data.isSelected()){
                imgUrl=listTabTopSelectedImg.get(position);
            }else {
                imgUrl=listTabTopUnselectedImg.get(position);
            }
        }else {
            if (data.isSelected()){
                imgUrl=listTabSelectedImg.get(position);
            }else {
                imgUrl=listTabUnselectedImg.get(position);
            }
        }
        // An empty URL cancels any pending load and clears the image. The current
        // drawable serves as placeholder so a state change does not flash blank while loading.
        if (!TextUtils.isEmpty(imgUrl)){
            Picasso.with(context).load(imgUrl).placeholder(mIvPic.getDrawable()).error(R.drawable.transparent_bg).into(mIvPic);
        }else {
            Picasso.with(context).cancelRequest(mIvPic);
            mIvPic.setImageResource(R.drawable.transparent_bg);
        }
    }

    /**
     * Replaces the base list and rebinds every row. A null argument throws NullPointerException
     * from addAll.
     */
    public void setData(List<GetTabListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<GetTabListResponse.DataBean.ListBean> data) {
        // Appends to the end and notifies exactly the appended count. For example, 8 tabs plus 3
        // gives notifyItemRangeInserted(8, 3); a null page notifies zero rows and leaves the list
        // as it was.
        int positionStart = list.size();

        if(data!=null) {
            list.addAll(data);
        }

        notifyItemRangeInserted(positionStart, data == null ? 0 : data.size());
    }
}
