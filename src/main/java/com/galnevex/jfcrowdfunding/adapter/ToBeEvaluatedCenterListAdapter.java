/*
 * Shows a two-level list of orders awaiting evaluation. Each outer row is a combined order with a
 * fixed shop name and a nested vertical list of its goods, driven by a new
 * ToBeEvaluatedCenterSubListAdapter on every bind. Evaluate taps from the inner adapter are
 * relayed outward with both the outer row position and the inner goods position. Taps on inner
 * rows open goods details through IntentUtils. All nested lists share one divider decoration,
 * created on the first bind.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.ToBeEvaluatedListResponse;

import java.util.List;

public class ToBeEvaluatedCenterListAdapter extends BaseRecycleAdapter<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean> {
    private DividerLinearItemDecoration dividerLinearItemDecoration;
    /**
     * The goods-row layout handed to each inner adapter. The constructor's layoutId parameter goes
     * to the base class for the outer rows and does not touch this field.
     */
    private int layoutId=R.layout.item_rv_to_be_evaluated_sub;
    public ToBeEvaluatedCenterListAdapter(Context context, List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean> list,int layoutId) {
        super(context, list,layoutId);
    }
    @Override
    public void bindView(BaseRecycleHolder holder, final int outerPosition, final ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean bean) {
        // The shop name is fixed text, not read from the bean.
        holder.setTextViewText(R.id.tv_shop_name,"云待自营");
        RecyclerView rv_goods_list=(RecyclerView)holder.getView(R.id.rv_goods_list);
        // The nested list takes no focus and has nested scrolling off, so it scrolls with the
        // outer list instead of on its own.
        rv_goods_list.setFocusable(false);
        rv_goods_list.setFocusableInTouchMode(false);
        // A new layout manager and adapter are set on each bind, so the nested list is rebuilt
        // whenever its outer row is bound.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_goods_list.setLayoutManager(layoutManager);
        rv_goods_list.setHasFixedSize(true);
        rv_goods_list.setNestedScrollingEnabled(false);
        rv_goods_list.setItemAnimator(null);
        final ToBeEvaluatedCenterSubListAdapter toBeEvaluatedCenterSubListAdapter=new ToBeEvaluatedCenterSubListAdapter(context,bean.getWaitEvaluateGoodsList(),layoutId);
        // The decoration is built once, from transparent colours, the dp_13 dimension and 0, and
        // kept in the field. Later binds remove it before adding it again, so a reused nested list
        // that already holds it does not end up with two.
        if (dividerLinearItemDecoration == null){
            rv_goods_list.addItemDecoration(dividerLinearItemDecoration= new DividerLinearItemDecoration(
                    context.getResources().getColor(R.color.transparent),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_13),
                    context.getResources().getColor(R.color.transparent),0));
        }else{
            rv_goods_list.removeItemDecoration(dividerLinearItemDecoration);
            rv_goods_list.addItemDecoration(dividerLinearItemDecoration);
        }
        rv_goods_list.setAdapter(toBeEvaluatedCenterSubListAdapter);
        toBeEvaluatedCenterSubListAdapter.setOnEvaluateClickListener(new ToBeEvaluatedCenterSubListAdapter.OnEvaluateClickListener() {
            @Override
            public void onItemClick(View view, int position, ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO waitEvaluateGoodsListVO) {
                if (onEvaluateClickListener != null) {
                    // outerPosition is the outer row's position captured at bind time; position
                    // comes from the inner adapter.
                    onEvaluateClickListener.onItemClick(view, outerPosition,position,waitEvaluateGoodsListVO);
                }
            }
        });
        toBeEvaluatedCenterSubListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The goods id is looked up by inner position in the bean's goods list at tap
                // time.
                IntentUtils.gotoGoodsDetailsActivity(bean.getWaitEvaluateGoodsList().get(position).getGoodsId());
            }
        });
    }


    /**
     * Replaces all outer rows. Each one rebuilds its nested list when it is bound again.
     */
    public void setData(List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void addData(List<ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean> list){
        int length=this.list.size();
        if(list!=null){
            this.list.addAll(list);
            notifyItemRangeInserted(length,list.size());
        }
    }
    private OnEvaluateClickListener onEvaluateClickListener;
    public void setOnEvaluateClickListener(OnEvaluateClickListener onEvaluateClickListener) {
        this.onEvaluateClickListener = onEvaluateClickListener;
    }
    public interface OnEvaluateClickListener {
        void onItemClick(View view, int outerPosition, int position, ToBeEvaluatedListResponse.DataBean.WaitEvaluateCombineOrderPageVO.ListBean.WaitEvaluateGoodsListVO waitEvaluateGoodsListVO);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }

}
