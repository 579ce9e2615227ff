/*
 * Shows a bottom popup listing immediate-delivery goods. Tapping a row opens that item's goods
 * detail page, and the confirm and cancel bars pass their clicks to a listener the caller
 * supplies. The caller sets the list with setCustomContentDialog and the listener with
 * setOnDoClickListener. onCreate then runs initView, which builds the RecyclerView and its adapter
 * from whatever list is held at that moment. Neither bar dismisses the popup itself, so closing is
 * left to the listener.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils.orderimmediatedelivery;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.newthirdfragmenttab.ImmediateDeliveryListAdapter;
import com.galnevex.jfcrowdfunding.bean.ImmediateDeliveryListResponse;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//弹窗显示 --- 支持查看详情
public class CustomImmediateDeliveryDialog extends BottomPopupView {

    Context context;

    private OnDoClickListener onDoClickListener;
    private ImmediateDeliveryListAdapter immediateDeliveryListAdapter;

    public CustomImmediateDeliveryDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Starts empty so that initView always has a list to give the adapter. setCustomContentDialog
     * replaces this reference, and only a replacement made before onCreate reaches the adapter.
     */
    private List<ImmediateDeliveryListResponse.DataBean.ListBean> mImmediateList=new ArrayList<>();


    public void setCustomContentDialog(List<ImmediateDeliveryListResponse.DataBean.ListBean> list){
        this.mImmediateList = list;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * For an app height of 2000 px this caps the popup at 1400 px, while getPopupHeight asks for
     * the full 2000.
     */
    @Override
    protected int getMaxHeight() {
        //返回自定义弹窗的最大高度，这里是从底部弹出的类型，所以高度应该小于屏幕高度。
        return (int) (XPopupUtils.getAppHeight(getContext()) * .7f);
    }

    @Override
    protected int getPopupHeight() {
        //返回自定义弹窗的高度
        return XPopupUtils.getAppHeight(getContext()); //全面屏
    }


    @Override
    protected PopupAnimator getPopupAnimator() {
        //使用默认弹出动画
        return super.getPopupAnimator();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initView() {
        RecyclerView rvGoodsList = findViewById(R.id.rv_goods_list);
        // 列表不自动获取焦点，从第一条数据开始显示
        rvGoodsList.setFocusable(false);
        rvGoodsList.setFocusableInTouchMode(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvGoodsList.setLayoutManager(layoutManager);
        // Fixed size and no item animator mean rows are neither resized nor animated when the data
        // changes.
        rvGoodsList.setHasFixedSize(true);
        rvGoodsList.setItemAnimator(null);

        immediateDeliveryListAdapter = new ImmediateDeliveryListAdapter(context, mImmediateList, R.layout.item_rv_immediate_delivery);
        rvGoodsList.setAdapter(immediateDeliveryListAdapter);

        immediateDeliveryListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position) {

                // The position indexes mImmediateList, the same list handed to the adapter, so
                // each row lines up with its goods id.
                IntentUtils.gotoGoodsDetailsActivity(mImmediateList.get(position).getGoodsId());
            }
        });

        LinearLayout llConfirm = findViewById(R.id.ll_confirm);
        LinearLayout llCancle = findViewById(R.id.ll_cancle);

        //确定 查看详情
        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the tap is only tracked and the popup
                // stays open.
                if (null != onDoClickListener) {
                    onDoClickListener.onConfirmClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //取消 --- 返回
        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onDoClickListener) {
                    onDoClickListener.onCancleClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {

        this.onDoClickListener = onDoClickListener;
    }

    public interface OnDoClickListener {
        void onConfirmClick(View v);
        void onCancleClick(View v);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_immediate_delivery;
    }
}
