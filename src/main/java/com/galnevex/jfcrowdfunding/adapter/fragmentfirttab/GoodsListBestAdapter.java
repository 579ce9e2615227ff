/*
 * Binds goods items from FinishSoonGoodsResponse into RecyclerView rows built from the resourceId
 * layout, each showing a current price, a struck-through original price and a main image. setData
 * replaces the shown list with at most the first eight items and refreshes all rows. addData
 * appends without any cap and announces only the inserted range, so a list filled by setData can
 * later grow past eight.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.FinishSoonGoodsResponse;

import java.util.ArrayList;
import java.util.List;

public class GoodsListBestAdapter extends BaseRecycleAdapter<FinishSoonGoodsResponse.DataBean.ListBean> {


    private BaseRecycleHolder baseRecycleHolder;

    public GoodsListBestAdapter(Context context, int resourceId) {
        super(context, new ArrayList(), resourceId);
    }

    public GoodsListBestAdapter(Context context, List<FinishSoonGoodsResponse.DataBean.ListBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int i, FinishSoonGoodsResponse.DataBean.ListBean listBean) {

        // Overwritten on every bind, so this field refers to the most recently bound row.
        this.baseRecycleHolder = baseRecycleHolder;
        TextView mMoney = baseRecycleHolder.getView(R.id.tv_money);
        TextView mOriginMoney = baseRecycleHolder.getView(R.id.tv_origin_money);

        mOriginMoney.setVisibility(View.VISIBLE);
        HelpUtil.setTextViewTextStrikeThru(mOriginMoney, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginMoney(),true));
        mMoney.setText(StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getMoney(),false));
        baseRecycleHolder
                 .setImageViewURI(R.id.iv_goods, listBean.getMainImage(),R.drawable.picasso_placeholder,R.drawable.picasso_error)
        ;

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<FinishSoonGoodsResponse.DataBean.ListBean> data) {
        list.clear();
        // Only the first eight entries are kept: with 10 incoming items, indices 0 to 7 are copied
        // and 8 and 9 are dropped; data must be non-null because size() is read before any check.
        if (data.size()>8){
            for (int i = 0; i < 8; i++) {
                list.add(data.get(i));

            }
        }else{
            list.addAll(data);
        }
        notifyDataSetChanged();
    }


    public void addData(List<FinishSoonGoodsResponse.DataBean.ListBean> data) {
        // The start index is taken before adding, so with 8 rows shown and 5 new items the insert
        // is reported at positions 8 to 12.
        int firstPosition = list.size();
        ;
        if (null != data) {
            list.addAll(data);
            notifyItemRangeInserted(firstPosition, data.size());
        }
    }

}
