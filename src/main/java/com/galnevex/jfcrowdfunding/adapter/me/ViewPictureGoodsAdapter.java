/*
 * Binds each goods entry of an order detail into a tile with its main image and paid amount. The
 * image goes through GlideUtil's caching loader, and the amount is formatted by HelpUtil and
 * prefixed with the R.string.rmb text. setData and addData follow the same replace and append
 * rules as the other adapters here.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.OrderDetailResponse;

import java.util.List;

public class ViewPictureGoodsAdapter extends BaseRecycleAdapter<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> {
    private OnDoYesClickListener onDoYesClickListener;
    private Context context;

    public ViewPictureGoodsAdapter(Context context, List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean bean) {
        ImageView iv_main_image = holder.getView(R.id.iv_main_image);
        // Uses the shared GlideUtil instance's caching variant with the context stored by the
        // constructor.
        GlideUtil.getInstance().loadImageWithCache(context, bean.getMainImg(), iv_main_image);

        // getPayMoney passes first through HelpUtil.changeF2Y with false, then through
        // changeTVsize. The result is appended after the rmb string, so the currency text comes
        // before the amount.
        holder.setTextViewText(R.id.tv_money, context.getResources().getString(R.string.rmb) + HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.getPayMoney(), false)));

    }

    public void setData(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list) {
        // Clears and refills the inherited list in place, then redraws every tile; the list must
        // be non-null.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<OrderDetailResponse.DataBean.GoodsOrderInfoVOListBean> list) {
        // The start index is read before appending, and a null list gives a zero-length insert
        // notification.
        int startIndex = this.list.size();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyItemRangeInserted(startIndex, list == null ? 0 : list.size());
    }


    //---------------自身事件处理-------------------
    public interface OnDoYesClickListener {
        void onItemClick(View view, String id);
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

}
