/*
 * Binds each goods parameter group as a title plus a nested vertical RecyclerView that lists the
 * group's name/value rows. For every bound row, bindView builds a fresh layout manager and a fresh
 * inner CustomGoodsDetailsParamAdapter over the group's list. A recycled holder is therefore
 * re-pointed at the new group's rows. setData and addData replace or append groups the same way
 * the inner adapter does.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:商品参数外层的子内容1的RecyclerView适配器
 */
public class CustomGoodsDetailsParamOuterAdapter extends BaseRecycleAdapter<GoodsDetailResponse.DataBean.MainParamsListBean> {

    public CustomGoodsDetailsParamOuterAdapter(Context context, int layoutID) {
        super(context, new ArrayList<>(), layoutID);
    }

    public CustomGoodsDetailsParamOuterAdapter(Context context, List<GoodsDetailResponse.DataBean.MainParamsListBean> list, int layoutID) {
        super(context, list, layoutID);
    }

    /**
     * Reassigned on every bindView, so it refers only to the inner adapter of the most recently
     * bound group.
     */
    CustomGoodsDetailsParamAdapter customGoodsDetailsParamAdapter;
    @Override
    public void bindView(BaseRecycleHolder holder, int position, GoodsDetailResponse.DataBean.MainParamsListBean bean) {
        //参数分组标题
        holder.setTextViewText(R.id.tv_param_value,bean.getGoodsName());
        RecyclerView rvParamOuter= (RecyclerView) holder.getView(R.id.recyclerView);
        //不获取焦点
        rvParamOuter.setFocusable(false);
        rvParamOuter.setFocusableInTouchMode(false);
        //线性布局：第一个参数是上下文，
        //第二个参数是设置布局的方向，VERTICAL表示垂直，HORIZONTAL表示水平，
        //第三个参数是设置是否反转布局，false表示不反转
        LinearLayoutManager outerLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL, false);
        //设置layoutManager
        rvParamOuter.setLayoutManager(outerLayoutManager);
        //用于提高RecyclerView性能，有助于提高滚动的流畅性
        rvParamOuter.setHasFixedSize(true);
        //隐藏刷新时的闪烁效果
        rvParamOuter.setItemAnimator(null);
        //初始化商品参数请求回来数据的适配器 内层
        customGoodsDetailsParamAdapter = new CustomGoodsDetailsParamAdapter(context,bean.getList(),R.layout.item_xpopup_custom_goods_details_param);
        //绑定内层Recycler
        rvParamOuter.setAdapter(customGoodsDetailsParamAdapter);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    public void setData(List<GoodsDetailResponse.DataBean.MainParamsListBean> dataList) {
        // Expects a non-null list. Each visible group is rebound, which rebuilds its inner
        // adapter.
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsDetailResponse.DataBean.MainParamsListBean> dataList) {
        // Null input is ignored. The inserted range begins at the previous size, so 2 groups plus
        // 1 new group notifies (2, 1).
        int index = list.size();
        if (dataList != null) {
            list.addAll(dataList);
            this.notifyItemRangeInserted(index, dataList.size());
        }
    }


}
