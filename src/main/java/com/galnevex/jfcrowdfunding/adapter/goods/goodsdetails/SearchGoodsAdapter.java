/*
 * Shows search suggestion strings, painting the first occurrence of the constructor's search term
 * in red through an HTML font tag. The divider is hidden on the last row. A tap on a row goes to
 * the listener set through setOnSomeClickListener, with the position captured at bind time, so
 * that listener must be set before a row is tapped.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * description : 搜索结果显示
 */
public class SearchGoodsAdapter extends BaseRecycleAdapter<String> {
    private String goodsName;

    public SearchGoodsAdapter(Context context, List<String> list, int layoutId, String goodsName) {
        super(context, list, layoutId);
        this.goodsName = goodsName;

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, String itemData) {
        TextView text = holder.getView(R.id.search_text);
        View view = holder.getView(R.id.search_view);
        // Only the first occurrence is colored, and end holds the term's length rather than an
        // index. For 'red apple pie' with the term 'apple', start is 4, s1 is 'red ', s2 is
        // 'apple' and s3 is ' pie'.
        if (itemData != null && itemData.contains(goodsName)) {
            int start = itemData.indexOf(goodsName);
            int end = goodsName.length();
            String s1 = itemData.substring(0, start);
            String s2 = itemData.substring(start, start + end);
            String s3 = itemData.substring(start + end, itemData.length());
            text.setText(Html.fromHtml(s1 + "<font color=#FF0000>" + s2 + "</font>" + s3));
        } else {
            text.setText(itemData);
        }
        if (position == list.size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The click handler keeps the position from this bind. addData only appends, so rows
        // already bound keep correct positions, while setData rebinds all rows.
        holder.getView(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSomeClickListener.onItemClick(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }
    public void setData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<String> list) {
        int position = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    //回调接口
    public interface OnSomeClickListener {
        void onItemClick(View view, int position);
    }

    private OnSomeClickListener onSomeClickListener;

    public void setOnSomeClickListener(OnSomeClickListener onSomeClickListener) {
        this.onSomeClickListener = onSomeClickListener;
    }
}
