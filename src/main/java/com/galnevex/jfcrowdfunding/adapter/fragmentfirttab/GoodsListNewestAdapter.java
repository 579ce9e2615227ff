/*
 * Binds GoodsListResponse items into recycled RecyclerView rows: image, name, price, a
 * struck-through original price, up to two activity labels and a discount block. setData replaces
 * the whole list with no item cap and does a full refresh, while addData appends and reports only
 * the new range. Each optional view is set to visible in one branch and hidden in another, so a
 * recycled row never keeps labels from the item it showed before.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsListNewestAdapter extends BaseRecycleAdapter<GoodsListResponse.DataBean.ListBean> {



    private BaseRecycleHolder baseRecycleHolder;

    public GoodsListNewestAdapter(Context context, int resourceId) {
        super(context, new ArrayList(), resourceId);
    }

    public GoodsListNewestAdapter(Context context, List<GoodsListResponse.DataBean.ListBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int i, GoodsListResponse.DataBean.ListBean listBean) {

        this.baseRecycleHolder = baseRecycleHolder;

        TextView mMoney = baseRecycleHolder.getView(R.id.tv_money);
        TextView mOriginMoney = baseRecycleHolder.getView(R.id.tv_origin_money);

        // The current price goes through changeF2Y with false and then changeTVsize; the original
        // price below uses true, so the two conversions differ in that flag.
        mMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listBean.getMoney(),false)));
        mOriginMoney.setVisibility(View.VISIBLE);
        // setFlags replaces the paint's whole flag set, which is why anti-aliasing is passed again
        // alongside the strike-through flag.
        mOriginMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        HelpUtil.setTextViewTextStrikeThru(mOriginMoney, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginMoney(),true));


        LinearLayout mLlActivity = baseRecycleHolder.getView(R.id.ll_activity);
        TextView mTvActivity = baseRecycleHolder.getView(R.id.tv_activity);
        LinearLayout mLlActivity1 = baseRecycleHolder.getView(R.id.ll_activity_1);
        TextView mTvActivity1 = baseRecycleHolder.getView(R.id.tv_activity_1);



        // Labels follow the size of the active-name list: none hides both slots, one shows only
        // the first, and two or more fill both slots and ignore the rest.
        if (listBean.getActiveNames() .size()>0){
            if (listBean.getActiveNames() .size()>1){
                mLlActivity.setVisibility(View.VISIBLE);
                mTvActivity.setText(  listBean.getActiveNames() .get(0));
                mLlActivity1.setVisibility(View.VISIBLE);
                mTvActivity1.setText(  listBean.getActiveNames() .get(1));
            }else{
                mLlActivity.setVisibility(View.VISIBLE);
                mTvActivity.setText(  listBean.getActiveNames() .get(0));
                mLlActivity1.setVisibility(View.GONE);
            }
        }else{
            mLlActivity.setVisibility(View.GONE);
            mLlActivity1.setVisibility(View.GONE);
        }



        baseRecycleHolder
                 .setImageViewURI(R.id.iv_goods, listBean.getMainImage(),R.drawable.picasso_placeholder,R.drawable.picasso_error)
                 .setTextViewText(R.id.tv_goods_name, listBean.getName())
                 .setTextViewText(R.id.tv_rmb,  StringUtils.getString(R.string.rmb))
                .setLinearLayoutHide(R.id.ll_discount, 1,"新首页折扣")
        ;



        LinearLayout mLlLeftTime = baseRecycleHolder.getView(R.id.ll_left_time);
        TextView mTvLeftTime = baseRecycleHolder.getView(R.id.tv_left_time);

        // The remaining-time block is hidden for every item in this list.
        mLlLeftTime.setVisibility(View.GONE);


    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }


    /**
     * Full replacement: data must be non-null, and unlike the capped adapters in this package
     * every item is kept.
     */
    public void setData(List<GoodsListResponse.DataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }


    public void addData(List<GoodsListResponse.DataBean.ListBean> data) {
        // Captured before addAll so the insert notification starts at the old end; a null list
        // changes nothing.
        int firstPosition = list.size();
        ;
        if (null != data) {
            list.addAll(data);
            notifyItemRangeInserted(firstPosition, data.size());
        }
    }

}
