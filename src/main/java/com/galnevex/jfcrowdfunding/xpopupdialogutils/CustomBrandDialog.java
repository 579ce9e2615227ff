/*
 * Shows a brand filter drop-down as a partial-shadow popup, with a two-column grid of brands
 * headed by an "all brands" entry whose id is 0. The caller passes the full brand list and the
 * current selection through setCustomBrandDialog before the popup is created. onCreate marks the
 * selected brands, and taps then keep "all" and specific brands mutually exclusive. Reset returns
 * to only "all", and confirm rewrites the selection list in place and hands it to the
 * OnDoClickListener.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.category.BrandXpopupAdapter;
import com.galnevex.jfcrowdfunding.bean.SelectGoodsListByCouponResponse;
import com.galnevex.jfcrowdfunding.utils.MaxHeightRecyclerView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：品牌对话框
 */
public class CustomBrandDialog extends PartShadowPopupView  {
    /**
     * Receives the confirmed selection; confirm still rewrites mSelectList when this is null.
     */
    private OnDoClickListener mOnDoClickListener;  //实现接口，响应实现事件
    @BindView(R.id.recycler_brand)
    MaxHeightRecyclerView recyclerBrand;           //品牌信息
    @BindView(R.id.ll_reset)
    LinearLayout mLlReset;                         //重置按钮
    @BindView(R.id.ll_sure)
    LinearLayout mLlSure;                          //确定按钮
    private  Context mContext;
    /**
     * Start empty, so a popup created without setCustomBrandDialog shows no brands and gets a
     * selection holding only the synthetic "all" entry.
     */
    private List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean> mList=new ArrayList<>();//列表项
    private List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean> mSelectList=new ArrayList<>();//已选择列表项

    private BrandXpopupAdapter mBrandXpopupAdapter;

    public CustomBrandDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    /**
     * Both lists are kept by reference: the caller's mList gains the "all" entry at index 0 when
     * it is missing, and the caller's mSelectList is rewritten on confirm.
     */
    public void setCustomBrandDialog(List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean>  mList,List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean>  mSelectList){
        // Scans for an entry with id 0 so that repeated calls with the same list do not insert a
        // second "all" row.
        boolean isTrue=false;
        for(SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean:mList){
            if(goodsBrandSonVOListBean.getId()==0){
                isTrue=true;
            }
        }
        if(!isTrue){
            SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean=new SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean();
            goodsBrandSonVOListBean.setId(0L);
            goodsBrandSonVOListBean.setName("全部品牌");
            // Index 0 must hold "all", because the click and reset handlers treat position 0 as
            // that entry.
            mList.add(0,goodsBrandSonVOListBean);
        }
        this.mList=mList;
        this.mSelectList=mSelectList;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        //设置选中为false
        for(SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean:mList){
            // Clears flags left from an earlier showing before the stored selection is applied
            // again.
            goodsBrandSonVOListBean.setSelect(false);
        }
        // An empty selection means no filter, so a selected id-0 entry is added, and the loop
        // below then marks the list's "all" row.
        if(mSelectList.size()==0){
            SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean=new SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean();
            goodsBrandSonVOListBean.setId(0L);
            goodsBrandSonVOListBean.setName("全部品牌");
            goodsBrandSonVOListBean.setSelect(true);
            mSelectList.add(goodsBrandSonVOListBean);
        }

        // Marks each list entry whose id matches a selected entry; selected ids that are absent
        // from the list are ignored.
        for(SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean:mSelectList){
            for(SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean1:mList){
                if(goodsBrandSonVOListBean.getId()==goodsBrandSonVOListBean1.getId()){
                    goodsBrandSonVOListBean1.setSelect(true);
                }
            }
        }
        // The grid gets 40% of the app height less the dp_49 offset, so the grid plus that strip
        // fit within the popup's 40% cap; a 2000 px app height gives 800 px minus that offset.
        int height=(int) (XPopupUtils.getAppHeight(mContext) * .4f)- mContext.getResources().getDimensionPixelOffset(R.dimen.dp_49);
        recyclerBrand.setMaxHeight(height);
        //布局管理器
        recyclerBrand.setLayoutManager(new GridLayoutManager(mContext, 2));
        //添加item分割线
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(R.dimen.dp_0).setVerticalSpan(R.dimen.dp_16).setColorResource(R.color.transparent).setShowLastLine(false).build();
        recyclerBrand.addItemDecoration(gridItemDecoration);
        mBrandXpopupAdapter=new BrandXpopupAdapter(R.layout.item_brand_xpopup,mList);
        recyclerBrand.setAdapter(mBrandXpopupAdapter);
        //点击事件
        mBrandXpopupAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //position数组越界直接返回
                if(position>mList.size()) {
                    return;
                }
                // Choosing "all" clears every specific brand: [all, A on, B] becomes [all on, A,
                // B].
                if(position==0){
                    for(int i=0;i<mList.size();i++){
                        mList.get(i).setSelect(i==0?true:false);
                    }
                }else{
                    //判断有没有该选择
                    boolean isTrue=false;
                    for(SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean:mList){
                        if(goodsBrandSonVOListBean.isSelect()){
                            isTrue=true;
                        }
                    }
                    // When nothing is selected, a tap on a brand only restores "all", and the
                    // tapped brand stays unselected.
                    if(!isTrue){//全部没有选择时
                        mList.get(0).setSelect(true);
                    }else{
                        // Otherwise the tap toggles the brand: deselecting can leave no row
                        // selected, and selecting clears "all". Trace: from [all on, A, B],
                        // tapping A gives [A on]; tapping A again gives no selection; tapping B
                        // then gives only "all" on.
                        if(mList.get(position).isSelect()){
                            mList.get(position).setSelect(false);
                        }else{
                            mList.get(0).setSelect(false);
                            mList.get(position).setSelect(true);
                        }
                    }
                }
                mBrandXpopupAdapter.notifyDataSetChanged();
            }
        });
        //重置按钮
        mLlReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores only "all" but leaves mSelectList and the listener alone; those
                // change only on confirm.
                for(int i=0;i<mList.size();i++){
                    mList.get(i).setSelect(i==0?true:false);
                }
                mBrandXpopupAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //确定按钮
        mLlSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and refilling the same list object keeps the caller's reference
                // current; the result is empty when the last selected brand was toggled off.
                mSelectList.clear();
                for(SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean goodsBrandSonVOListBean:mList){
                    if(goodsBrandSonVOListBean.isSelect()){
                        mSelectList.add(goodsBrandSonVOListBean);
                    }
                }
                // The listener is optional, and confirm does not dismiss the popup itself.
                if(mOnDoClickListener!=null) {
                    mOnDoClickListener.onClick(mSelectList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_brand;
    }

    @Override
    protected int getMaxHeight() {
        // Example: a 2000 px app height caps the popup at 800 px.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .4f);   //设置最大高度，40%屏幕高度
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
    /**
     * 描述：自定义回调接口
     * 点击确定时调用
     */
    public interface OnDoClickListener {

        /**
         * 选中数据
         */
        void onClick(List<SelectGoodsListByCouponResponse.DataBean.GoodsBrandSonVOListBean> selectGoodsListByCouponResponse);
    }

    /**
     * 2.set方法.用于将OnDoClickListener接口传递到类里面,也就是对外提供接口
     * 当被调用setOnDoClickListener，将OnDoClickListener接口赋值上去就可以通过 OnDoClickListener 通知外部点击了确定
     *
     * @param onDoClickListener
     */
    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        // Set this before confirm is tapped; otherwise the selection is stored but no listener is
        // told.
        this.mOnDoClickListener = onDoClickListener;
    }
}
