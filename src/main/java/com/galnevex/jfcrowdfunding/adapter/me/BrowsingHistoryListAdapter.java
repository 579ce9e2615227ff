/*
 * Shows browsing history as one card per date, and each card holds a nested vertical list that
 * BrowsingHistoryContentListAdapter builds over that date's entries. bindView labels a card 今天
 * when its date string equals today's yyyy-MM-dd text, and otherwise rebuilds the date from its
 * parts with 年, 月 and 日. After each card is bound, the nested adapter and the card's position go
 * to the OnSomeClickListener, so setOnSomeClickListener must be called before any row is bound.
 * setData replaces the rows and refreshes everything, while addData appends rows and notifies only
 * the new range.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.BrowsingHistoryResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BrowsingHistoryListAdapter extends BaseRecycleAdapter<BrowsingHistoryResponse.DataBean> {


    private ShadowNoRadiusLayout mSrlBg;//底部背景
    /**
     * mLlBg, mLlBgTop, textViewLine and recyclerView are reassigned on every bind, so they only
     * point at the views of the most recently bound card.
     */
    private LinearLayout mLlBg;//卡片背景
    private LinearLayout mLlBgTop;//卡片头部
    private OnSomeClickListener onSomeClickListener;
    private TextView textViewLine;
    private RecyclerView recyclerView;

    public BrowsingHistoryListAdapter(Context context, List<BrowsingHistoryResponse.DataBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    @Override
    public void bindView(BaseRecycleHolder viewHolder, int position, BrowsingHistoryResponse.DataBean model) {
        //设置日期
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // model.getDate() must use the same yyyy-MM-dd form, because it is compared as plain text
        // and split on '-' into exactly three parts; each part keeps any zero padding it has.
        if (format.format(calendar.getTime()).equals(model.getDate())) {
            viewHolder.setTextViewText(R.id.tv_date, "今天");
        } else {
            viewHolder.setTextViewText(R.id.tv_date, model.getDate().split("-")[0] + "年" + model.getDate().split("-")[1] + "月" + model.getDate().split("-")[2] + "日");
        }
        //卡片背景
        mLlBg = (LinearLayout) viewHolder.getView(R.id.ll_bg);
        //卡片头部背景
        mLlBgTop = (LinearLayout) viewHolder.getView(R.id.ll_bg_top);
        //线
        textViewLine = (TextView) viewHolder.getView(R.id.tv_line);
        //内容RecyclerView
        recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);
        //只有首个item卡片显示线
        if (position == 0) {
            // Both branches set visibility because holders are reused, and a holder first bound at
            // position 0 would otherwise keep its line.
            textViewLine.setVisibility(View.VISIBLE);
        } else {
            textViewLine.setVisibility(View.GONE);
        }

        // The nested list is kept from taking focus, so binding a card does not move focus into
        // it.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        // A new content adapter is created on every bind, so the nested list always shows the
        // current model.getList().
        BrowsingHistoryContentListAdapter adapter = new BrowsingHistoryContentListAdapter(context, model.getList(), R.layout.item_rv_browsing_history_content);
        recyclerView.setAdapter(adapter);

        // The view argument is always null here; the listener gets the position and the nested
        // adapter so it can attach its own handlers.
        onSomeClickListener.onItemClick(null, position, adapter);

    }


    public void setData(List<BrowsingHistoryResponse.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<BrowsingHistoryResponse.DataBean> list) {
        // For example, with 5 rows and 3 new ones, the items are inserted at index 5 with a count
        // of 3; a null list changes nothing.
        int startIndex =this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(startIndex,list.size());
        }
    }

    //设置回调方法
    public void setOnSomeClickListener(OnSomeClickListener onSomeClickListener) {
        this.onSomeClickListener = onSomeClickListener;
    }

    public interface OnSomeClickListener {
        void onItemClick(View view, int position,BrowsingHistoryContentListAdapter adapter);
    }
}
