/*
 * Lists the user's saved shipping addresses and lets them add, edit, delete or, when opened from
 * the settlement flow, pick one. The list is fetched over HTTP into listAddress, which backs the
 * adapter, and the adapter's item, edit and delete callbacks come back to the inner listener
 * classes. Adding and editing open another screen through an ARouter path. A MessageEvent tagged
 * REFRESH_ADDRESS triggers a full reload. Every request shows the loading view first and hides it
 * through the handler's message 10, on success and on failure alike.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.adapter.me.setting.ReceivingAddressAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceivingAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * EventBus tag compared with MessageEvent.getTag() in Event(); any MessageEvent posted with
     * this exact string makes an open instance refetch the whole list.
     */
    public static String REFRESH_ADDRESS = "Add / edit shipping address";//刷新收货地址列表（添加，编辑成功后需要刷新地址列表）


    private LinearLayout mLlBottom;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;//下拉刷新控件
    private LinearLayout mLlNoDataBtn;
    private RelativeLayout mRlNoData;

    private int layoutIdAddress = R.layout.item_activity_receiving_address;
    Context context;
    /**
     * Points at the most recently created instance; onDestroy clears it only if it still refers to
     * that same instance, so destroying an older screen does not wipe a newer one.
     */
    public static ReceivingAddressActivity mInstance;

    /**
     * Backing list shared with the adapter by reference: it is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same object and notifyDataSetChanged()
     * is enough.
     */
    private List<ReceiveAddressListResponse.DataBean.ListBean> listAddress = new ArrayList<>();
    private ReceivingAddressAdapter receivingAddressAdapter;
    private int isDefault;//是否设置为默认地址 1--默认地址
    private boolean isComeFromSellement;//是否是从结算界面跳过的
    private long receiveAddressId;

    /**
     * Created anew for each delete tap and kept in a field because the delete request's success
     * callback dismisses it.
     */
    CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsDialog;

    private LoadingFlashView loadingFlashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_address);
        context = this;
        mInstance = this;
        // context is this activity, so Event() below is its subscriber method; onDestroy
        // unregisters it after an isRegistered check.
        EventBus.getDefault().register(context);

        Bundle bundle = getIntent().getExtras();
        // Without extras, isComeFromSellement stays false, so tapping an item does nothing, and
        // receiveAddressId stays 0.
        if (bundle != null) {
            isComeFromSellement = bundle.getBoolean("isComeFromSellement", false);
            receiveAddressId = bundle.getLong("receiveAddressId");
        }
        showTitleNameAndBackArrow(getString(R.string.receiving_address_address), true);
        initView();
        initRecycleView();
        // Initial load; initView and initRecycleView must run first because insertData toggles the
        // views and notifies the adapter they create.
        getReceiveAddressList(HelpUtil.getUserToken());
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)//黑色字体（防止遮挡）
                .init();
    }

    private void initView() {
        loadingFlashView = findViewById(R.id.loadingView);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // The bottom bar and the empty-state button both open the add form, handled in onClick
        // with slightly different extras.
        mLlBottom.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefreshLayout);


        mLlNoDataBtn = (LinearLayout) findViewById(R.id.ll_no_data_btn);
        mLlNoDataBtn.setOnClickListener(this);
        mRlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * adapter适配
     */
    private void initRecycleView() {
        // The adapter receives listAddress itself, not a copy, which is why insertData and the
        // delete callback can mutate it and just notify.
        receivingAddressAdapter = new ReceivingAddressAdapter(this, listAddress,
                layoutIdAddress);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources()
                .getColor(R.color.app_default_color), getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.app_default_color), 0));
        mRecyclerView.setAdapter(receivingAddressAdapter);
        receivingAddressAdapter.setOnItemClickListener(new AddressOnItemClickListener());

        receivingAddressAdapter.setOnEditClickListener(new MyOnEditClickListener());
        receivingAddressAdapter.setOnDeleteClickListener(new MyOnDeleteClickListener());
    }

    /**
     * Delivered on the main thread, so getReceiveAddressList and the view changes in insertData
     * run where Android allows view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (REFRESH_ADDRESS.equals(event.getTag())) {
            getReceiveAddressList(HelpUtil.getUserToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Fetches the full list with the base parameter map and the token. On success a non-null data
     * payload replaces the list via insertData, while a null payload leaves the current rows and
     * visibility as they are. Either outcome posts message 10 to hide the loading view, and
     * failure also shows the server message as a toast.
     */
    public void getReceiveAddressList(String token) {
        showLoadingYD(loadingFlashView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        new HLHttpUtils<ReceiveAddressListResponse>()
                .get(mapList, Cons.RECEIVE_ADDRESS_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ReceiveAddressListResponse>() {
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(ReceiveAddressListResponse bean) {
                        if (bean.getData() != null) {
                            insertData(bean);
                        }
                        handler.sendEmptyMessage(10);
                    }

                    @Override
                    public void onFailure(String errorNo, String strMsg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, strMsg);
                    }
                });
    }

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * activity, the main thread; its only handled code, 10, hides the loading view, letting every
     * request callback end the spinner the same way.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 10:
                    hideLoadingYD(loadingFlashView);
                    break;
            }

            // Returning false lets Handler.handleMessage run afterwards, which has no effect here.
            return false;
        }
    });


    /**
     * 赋值
     */
    private void insertData(ReceiveAddressListResponse bean) {
        // Empty data shows the no-data panel and hides the add bar and list; otherwise the add bar
        // shows only below six entries, so 5 addresses show it and 6 hide it.
        if (bean != null && bean.getData().getList().size() > 0) {
            if (bean.getData().getList().size() < 6) {
                mLlBottom.setVisibility(View.VISIBLE);
            } else {
                mLlBottom.setVisibility(View.GONE);//达到6条隐藏新增地址
            }
            mRlNoData.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);

            // Clear then addAll keeps the adapter's list instance and drops every previous row, so
            // the server's list replaces the old one completely.
            listAddress.clear();
            listAddress.addAll(bean.getData().getList());
            receivingAddressAdapter.notifyDataSetChanged();
        } else {
            mRlNoData.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 删除收货地址
     */
    public void doDeleteAddress(long addressId, int positon, String token) {
        showLoadingYD(loadingFlashView, 2);
        Map mapList = LibApplication.getBaseMapListObject();
        mapList.put("id", "" + addressId);

        new HLHttpUtils<BaseResponse>()
                .delete(mapList, Cons.DELETE_ADDRESS(), token)
                .setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String json) {
                    }

                    @Override
                    public void onSuccess(BaseResponse bean) {
                        handler.sendEmptyMessage(10);
                        // Uses the confirmation dialog from MyOnDeleteClickListener, which must
                        // have been shown before this request started.
                        customConfirmReceiveGoodsDialog.dismiss();
                        receiveAddressId = addressId;
                        listAddress.remove(positon);
                        receivingAddressAdapter.notifyDataSetChanged();
                        // Re-applies the six-entry rule from insertData locally instead of
                        // refetching; for example removing one of 6 addresses leaves 5 and shows
                        // the add bar again, and removing the last one switches to the no-data
                        // panel.
                        if (listAddress.size() == 0) {
                            mRlNoData.setVisibility(View.VISIBLE);
                            mLlBottom.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else if (listAddress.size() > 0 && listAddress.size() < 6) {
                            mLlBottom.setVisibility(View.VISIBLE);
                        } else {
                            mLlBottom.setVisibility(View.GONE);
                        }

                        HelpUtil.showToast(context, "收货地址删除成功");
                        if (isComeFromSellement) {
                            //从结算界面进入时，通知刷新收货地址
                            EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SETTLEMENT_REFRESH_ADDRESS_SUCCESS, addressId));
                        }
                        // If the deleted id is the one stored globally by HelpUtil, that stored id
                        // is dropped as well.
                        if (HelpUtil.getAddressId(context) == addressId) {
                            HelpUtil.removeAddressId(context);//删除全局地址id
                        }
                        // Posted on every successful delete, whatever screen opened this one, with
                        // 0L as payload.
                        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_ADD_TITLE, 0L));
                    }

                    @Override
                    public void onFailure(String errorNo, String strMsg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, strMsg);
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom://填写新地址
                // Debounce: a second tap in quick succession is ignored so the form does not open
                // twice.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                Bundle bundleAdd = new Bundle();
                // An id of -1 together with isAddAddress=true marks a new address for the add/edit
                // screen.
                bundleAdd.putLong("addressId", -1);
                bundleAdd.putBoolean("isAddAddress", true);
                // The bottom bar opens the form with isDefault 0, while the empty-state button
                // below passes 1, the value the isDefault field documents as default address.
                bundleAdd.putInt("isDefault", 0);
                bundleAdd.putBoolean("isComeFromSellement", isComeFromSellement);
                /****************新增/修改地址****************/
                ARouterUtils.navigation("/Settings/AddReceivingAddressActivity", bundleAdd);
                break;
            case R.id.ll_no_data_btn://新增收货地址
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                Bundle noData = new Bundle();
                noData.putLong("addressId", -1);
                noData.putBoolean("isAddAddress", true);
                noData.putInt("isDefault", 1);
                noData.putBoolean("isComeFromSellement", isComeFromSellement);
                /****************新增/修改地址****************/
                ARouterUtils.navigation("/Settings/AddReceivingAddressActivity", noData);
                break;
        }

    }

    /**
     * 删除收货地址前弹出确认框
     */
    class MyOnDeleteClickListener implements ReceivingAddressAdapter.OnDeleteClickListener {
        /**
         * Confirming starts doDeleteAddress with the tapped row's id and position; cancelling only
         * dismisses. Back press and outside taps are disabled on the popup, so only the dialog's
         * own buttons close it.
         */
        @Override
        public void onItemClick(View view, int position, long addressId) {
            customConfirmReceiveGoodsDialog = new CustomConfirmReceiveGoodsDialog(ReceivingAddressActivity.this);
            customConfirmReceiveGoodsDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_operate_tips),
                    getString(R.string.receiving_address_confirm_tips));
            customConfirmReceiveGoodsDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                @Override
                public void onItemClick(View dialogView, boolean isConfirm) {
                    if (isConfirm) {
                        doDeleteAddress(addressId, position, HelpUtil.getUserToken());
                    } else {
                        customConfirmReceiveGoodsDialog.dismiss();
                    }
                }
            });
            new XPopup.Builder(ReceivingAddressActivity.this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(customConfirmReceiveGoodsDialog)
                    .show();
        }
    }

    /**
     * 编辑收货地址
     */
    class MyOnEditClickListener implements ReceivingAddressAdapter.OnEditClickListener {
        /**
         * Copies each field of the tapped address into the bundle so the form opens prefilled;
         * addressName joins province, city and region with no separator, so parts A, B and C give
         * ABC, and isAddAddress=false tells the form it is an edit.
         */
        @Override
        public void onItemClick(View view, int pos, long addressId) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            receiveAddressId = addressId;
            ReceiveAddressListResponse.DataBean.ListBean address = listAddress.get(pos);
            Bundle bundleEdit = new Bundle();
            bundleEdit.putLong("addressId", addressId);
            bundleEdit.putString("userName", address.getName());
            bundleEdit.putString("userPhone", address.getPhone());
            bundleEdit.putString("addressName", address.getProvince() + address.getCity() + address.getRegion());
            bundleEdit.putString("provinceCode", address.getProvinceCode());
            bundleEdit.putString("province", address.getProvince());
            bundleEdit.putString("cityCode", address.getCityCode());
            bundleEdit.putString("city", address.getCity());
            bundleEdit.putString("regionCode", address.getRegionCode());
            bundleEdit.putString("region", address.getRegion());
            bundleEdit.putString("addressDetail", address.getDetailAddress());
            bundleEdit.putBoolean("isAddAddress", false);
            bundleEdit.putInt("isDefault", address.getIsDefault());
            bundleEdit.putBoolean("isComeFromSellement", isComeFromSellement);
            /****************新增/修改地址****************/
            ARouterUtils.navigation("/Settings/AddReceivingAddressActivity", bundleEdit);
        }
    }

    /**
     * 选择收货地址去结算填写订单
     */
    class AddressOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        /**
         * Item taps act only when the screen was opened from settlement: the chosen ListBean is
         * posted under SETTLEMENT_CHOOSE_ADDRESS_SUCCESS and the screen closes. Otherwise a tap
         * does nothing beyond the double-click check.
         */
        @Override
        public void onItemClick(View itemView, int pos) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if (isComeFromSellement) {
                EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SETTLEMENT_CHOOSE_ADDRESS_SUCCESS, listAddress.get(pos)));
                finish();
            }
        }
    }

}
