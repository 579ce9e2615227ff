/*
 * Binds store reviews into rows with the reviewer's avatar and name, the date, the content and a
 * rating icon chosen by evaluation type. A store reply row appears only when a reply exists.
 * setData replaces the whole list with a full refresh, while addData appends a page and notifies
 * only the inserted range, so existing rows stay in place.
 */
package com.galnevex.jfcrowdfunding.adapter.merchant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newsecondfragment.StoreEvaluationListResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreEvaluationListAdapter extends BaseRecycleAdapter<StoreEvaluationListResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;

    public StoreEvaluationListAdapter(Context context, List<StoreEvaluationListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, StoreEvaluationListResponse.DataBean.ListBean listBean) {
        this.baseRecycleHolder = baseRecycleHolder;

        //1  好评，  2 中评，3 差评
        LinearLayout mLlReply = (LinearLayout) baseRecycleHolder.getView(R.id.ll_reply);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the reply row.
        if (TextUtils.isEmpty(listBean.getStoreReply())) {
            mLlReply.setVisibility(View.GONE);
        } else {
            mLlReply.setVisibility(View.VISIBLE);
        }

        // Types outside 1 to 3 set no icon, so the view keeps whatever background it already had.
        switch (listBean.getEvaluationType()) {
            case 1:
                baseRecycleHolder.setTextViewBackground(R.id.iv_degree, R.drawable.icon_merchant_comment_satisfied);
                break;
            case 2:
                baseRecycleHolder.setTextViewBackground(R.id.iv_degree, R.drawable.icon_merchant_comment_normal);
                break;
            case 3:
                baseRecycleHolder.setTextViewBackground(R.id.iv_degree, R.drawable.icon_merchant_comment_dissatisfied);
                break;
        }


        ImageView mIvHeaderPic = (ImageView) baseRecycleHolder.getView(R.id.iv_header_pic);

        // A null or empty avatar URL skips Picasso and shows the default header directly;
        // otherwise the same default stands in while the image loads and if it fails.
        if (!TextUtils.isEmpty(listBean.getAppraiserImage())) {
            Picasso.with(context).load(listBean.getAppraiserImage())
                    .placeholder(R.drawable.icon_home_fourth_default_header_2).error(R.drawable.icon_home_fourth_default_header_2)
                    .into(mIvHeaderPic);
        } else {
            mIvHeaderPic.setImageResource(R.drawable.icon_home_fourth_default_header_2);
        }

        // The reply text is set even when its row is hidden: the reply prefix string followed by
        // the store's reply.
        baseRecycleHolder.setTextViewText(R.id.tv_name, listBean.getAppraiserName())
                .setTextViewText(R.id.tv_date, listBean.getEvaluationTime())
                .setTextViewText(R.id.tv_content, listBean.getContent())
                .setTextViewText(R.id.tv_reply, StringUtils.getString(R.string.merchant_comment_reply) + listBean.getStoreReply());

    }


    /**
     * temp must not be null, because addAll would throw after the list had already been cleared.
     */
    public void setData(List<StoreEvaluationListResponse.DataBean.ListBean> temp) {
        list.clear();
        list.addAll(temp);
        notifyDataSetChanged();
    }

    public void addData(List<StoreEvaluationListResponse.DataBean.ListBean> temp) {
        // The old size is read before appending so that the notified range starts at the first new
        // row: 10 rows plus a page of 5 notifies insertion at 10 with count 5. A null page changes
        // nothing.
        int size = list.size();
        if (temp != null) {
            list.addAll(temp);
            notifyItemRangeInserted(size, temp.size());
        }
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }
}
