/*
 * Binds order notification messages into rows that show only each message's creation time and
 * content text; the caller supplies the layout.
 */
package com.galnevex.jfcrowdfunding.adapter.message;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.message.OrderMessageListResponse;

import java.util.List;

public class MessageNoticeOrderListAdapter extends BaseRecycleAdapter<OrderMessageListResponse.DataBean.ListBean> {

    public MessageNoticeOrderListAdapter(Context context, List<OrderMessageListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, OrderMessageListResponse.DataBean.ListBean listBean) {

        // Both values are set as received, so the time appears exactly as the response formats it.
        baseRecycleHolder.setTextViewText(R.id.tv_date, listBean.getCreateTime())
                .setTextViewText(R.id.tv_content, listBean.getContent());
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }
}
