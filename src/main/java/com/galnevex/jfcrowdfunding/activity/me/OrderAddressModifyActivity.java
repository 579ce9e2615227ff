/*
 * Lets the user change the recipient and shipping address of one order. On creation it reads the
 * order's current values from the intent extras into the m* fields and fills the form. It then
 * loads the cached province/city/region tree from shared preferences and fetches the user's saved
 * addresses in the background. The area picker, the saved-address dialog and the confirm button
 * all overwrite the same m* fields, and initData copies them back into the views. Confirm
 * validates the form and requires the province to match the one the order started with. It then
 * submits through ConfirmOrderManager, and on success posts an EventBus message carrying the new
 * address and closes the screen.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.setting.MultilevelListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomOrderDetailsModifyAddressDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 【修改收货信息】页面
 */
public class OrderAddressModifyActivity extends BaseActivity {

    /**
     * Tag of the EventBus message posted after a successful change; receivers compare
     * MessageEventObject against this string to know the payload is the new order address.
     */
    public static String ORDER_ADDRESS_MODIFY = "modify the address to refresh the orderdetail address";

    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_tips)
    RelativeLayout rlTips;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.edt_buyer_name)
    EditText edtBuyerName;
    @BindView(R.id.edt_buyer_phone)
    EditText edtBuyerPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.edt_buyer_detail)
    EditText edtBuyerDetail;
    @BindView(R.id.bt_confirm_modify)
    Button btConfirmModify;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    private String mName;
    private String mPhone;
    private String mProvinceCode;
    /**
     * Province code the order had when the screen opened; it is set once in getBundleValue and
     * later drives the split of saved addresses and the same-province check on confirm.
     */
    private String mDefaultProvinceCode;
    private String mProvince;
    private String mCityCode;
    private String mCity;
    private String mRegionCode;
    private String mRegion;
    private String mDetailAddress;

    /**
     * Province → city → region tree from the cache; it stays an empty list when getMultilevelList
     * finds nothing, and the picker then has no options.
     */
    private List<MultilevelListResponse.DataBean.ListBean> listMultilevel = new ArrayList<>();
    /**
     * Picker columns rebuilt from listMultilevel on each open: options2Items.get(i) holds the
     * cities of province i, and options3Items.get(i).get(j) holds the regions of city j.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Only read back from tvArea on confirm to check that an area was chosen.
     */
    private String mArea;
    private long mOrderId;

    /**
     * Saved addresses, filled asynchronously by getReceiveAddressList; until that response arrives
     * the selection dialog gets two empty lists.
     */
    private List<ReceiveAddressListResponse.DataBean.ListBean> listAddress = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_address_modify);
        showTitleNameAndBackArrow(getString(R.string.order_address_modify_tips), true);
        // Binding must come before initData, which writes into the bound views.
        ButterKnife.bind(this);

        // The extras must be read first, because initData shows those values.
        getBundleValue();
        initData();
        getMultilevelList();
        getReceiveAddressList(HelpUtil.getUserToken());
    }

    /**
     * Copies each extra only when its key is present, so absent keys leave the field null;
     * mOrderId then stays 0.
     */
    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey("orderId")) {
                mOrderId = bundle.getLong("orderId");
            }

            if (bundle.containsKey("name")) {
                mName = bundle.getString("name");
            }
            if (bundle.containsKey("phone")) {
                mPhone = bundle.getString("phone");
            }

            if (bundle.containsKey("provinceCode")) {
                mProvinceCode = bundle.getString("provinceCode");
            }
            // 将默认省份保存下来
            mDefaultProvinceCode = mProvinceCode;
            if (bundle.containsKey("province")) {
                mProvince = bundle.getString("province");
            }

            if (bundle.containsKey("cityCode")) {
                mCityCode = bundle.getString("cityCode");
            }
            if (bundle.containsKey("city")) {
                mCity = bundle.getString("city");
            }

            if (bundle.containsKey("regionCode")) {
                mRegionCode = bundle.getString("regionCode");
            }
            if (bundle.containsKey("region")) {
                mRegion = bundle.getString("region");
            }

            if (bundle.containsKey("detailAddress")) {
                mDetailAddress = bundle.getString("detailAddress");
            }
        }
        // The incoming detail address starts with province + city + region, so that prefix is cut
        // off by its length. Example: "广东省" + "深圳市" + "南山区" is 9 characters, so "广东省深圳市南山区科技路1号"
        // becomes "科技路1号".
        if (mDetailAddress != null) {
            String regionOrdisctrict = mProvince + mCity + mRegion;
            mDetailAddress = mDetailAddress.substring(regionOrdisctrict.length());
        }
    }

    /**
     * Pushes the current m* fields into the form; the area line is the three names joined without
     * a separator. It runs on creation and again after a saved address is chosen.
     */
    private void initData() {
        edtBuyerName.setText(mName);
        edtBuyerPhone.setText(mPhone);
        tvArea.setText(mProvince + mCity + mRegion);
        edtBuyerDetail.setText(mDetailAddress);
    }

    @OnClick({R.id.iv_del, R.id.tv_select, R.id.rl_select_area, R.id.bt_confirm_modify})
    public void onViewClicked(View view) {
        // One handler serves the four views bound in OrderAddressModifyActivity_ViewBinding;
        // rl_select_area has no field of its own.
        switch (view.getId()) {
            case R.id.iv_del:
                // Closes the tips banner for the rest of this screen's life.
                rlTips.setVisibility(View.GONE);
                break;
            case R.id.tv_select:
                // 拆分本省和外省地址
                List<ReceiveAddressListResponse.DataBean.ListBean> listProvince = new ArrayList<>();
                List<ReceiveAddressListResponse.DataBean.ListBean> listExceedProvince = new ArrayList<>();
                // Groups saved addresses by comparing with the entry province, not the current
                // mProvinceCode, so choosing another area in the picker does not change the split.
                for (ReceiveAddressListResponse.DataBean.ListBean addressBean : listAddress) {
                    if (addressBean.getProvinceCode().equals(mDefaultProvinceCode)) {
                        listProvince.add(addressBean);
                    } else {
                        listExceedProvince.add(addressBean);
                    }
                }
                final CustomOrderDetailsModifyAddressDialog customOrderDetailsModifyAddressDialog = new CustomOrderDetailsModifyAddressDialog(this);
                customOrderDetailsModifyAddressDialog.setCustomOrderDetailsModifyAddressDialog(listProvince, listExceedProvince);
                customOrderDetailsModifyAddressDialog.setOnSelectedClickListener(new CustomOrderDetailsModifyAddressDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View v, int index) {
                        // The dialog's index counts the same-province list; find that entry in listAddress.
                        index = listAddress.indexOf(listProvince.get(index));
                        // Replaces every address field, codes included, with the chosen saved
                        // address before the form is refreshed.
                        mName = listAddress.get(index).getName();
                        mPhone = listAddress.get(index).getPhone();
                        mProvinceCode = listAddress.get(index).getProvinceCode();
                        mProvince = listAddress.get(index).getProvince();
                        mCityCode = listAddress.get(index).getCityCode();
                        mCity = listAddress.get(index).getCity();
                        mRegionCode = listAddress.get(index).getRegionCode();
                        mRegion = listAddress.get(index).getRegion();
                        mDetailAddress = listAddress.get(index).getDetailAddress();
                        initData();
                        customOrderDetailsModifyAddressDialog.dismiss();
                    }
                });
                // Displays the dialog through XPopup; the listener above handles the choice and
                // dismisses it.
                new XPopup.Builder(this).asCustom(customOrderDetailsModifyAddressDialog).show();
                break;
            case R.id.rl_select_area:
                // Builds the three-level picker from the cached tree each time the row is tapped.
                initOptionsPicker(listMultilevel);
                break;
            case R.id.bt_confirm_modify:
                // Typed edits override whatever a saved address or the bundle put in the text
                // fields. The province, city and region codes are not read from the form and keep
                // their last set values.
                mName = editTextContent(edtBuyerName);
                mPhone = editTextContent(edtBuyerPhone);
                mArea = textViewTextContent(tvArea);
                mDetailAddress = editTextContent(edtBuyerDetail);

                if (TextUtils.isEmpty(mName)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_name_hide));
                    return;
                }

                if (TextUtils.isEmpty(mPhone)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_phone_hide2));
                    return;
                }

                // The phone must be exactly 11 characters; a 10-character entry such as
                // "1380013800" gets the same toast as an empty one.
                if (mPhone.length() != 11) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_phone_hide2));
                    return;
                }

                if (TextUtils.isEmpty(mArea)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_select_area));
                    return;
                }

                if (TextUtils.isEmpty(mDetailAddress)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_detail_hide2));
                    return;
                }

                // Rejects any address whose province differs from the order's original province,
                // even when every field is filled.
                if (!mProvinceCode.equals(mDefaultProvinceCode)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_same_province));
                    return;
                }

                // Sends the validated field values; the result is handled in
                // modifyReveiveAddress's callback.
                modifyReveiveAddress(HelpUtil.getUserToken(), mOrderId, mName, mPhone, mProvinceCode, mProvince, mCityCode, mCity, mRegionCode, mRegion, mDetailAddress);

                break;
            default:
                break;
        }
    }

    /**
     * 修改收货地址
     *
     * @param token
     * @param orderId
     * @param name
     * @param phone
     * @param provinceCode
     * @param province
     * @param cityCode
     * @param city
     * @param regionCode
     * @param region
     * @param detailAddress
     */
    public void modifyReveiveAddress(String token, long orderId, String name, String phone, String provinceCode, String province, String cityCode, String city, String regionCode, String region, String detailAddress) {
        // The loading view stays up until one of the two callbacks below hides it.
        showLoadingYD(loadingView, 2);
        ConfirmOrderManager.getInstance().modifyReveiveAddress(token, orderId, name, phone, provinceCode, province, cityCode, city, regionCode, region, detailAddress, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingView);
                ToastUtils.showShort(OrderAddressModifyActivity.this.getResources().getString(R.string.order_detail_modify_address_success_tips));
                // Rebuilds the submitted address from the m* fields, which still hold the values
                // just sent, so subscribers get the new address without another request.
                ReceiveAddressListResponse.DataBean.ListBean modifyBean = new ReceiveAddressListResponse.DataBean.ListBean();
                modifyBean.setName(mName);
                modifyBean.setPhone(mPhone);
                modifyBean.setProvinceCode(mProvinceCode);
                modifyBean.setProvince(mProvince);
                modifyBean.setCityCode(mCityCode);
                modifyBean.setCity(mCity);
                modifyBean.setRegionCode(mRegionCode);
                modifyBean.setRegion(mRegion);
                modifyBean.setDetailAddress(mDetailAddress);
                EventBus.getDefault().post(new MessageEventObject(ORDER_ADDRESS_MODIFY, modifyBean));
                // Closes the screen only on success; after a failure the user stays on the form
                // and can retry.
                finish();
            }

            @Override
            public void onError(String code, String message) {
                // The form keeps its values, so confirm can simply be pressed again.
                hideLoadingYD(loadingView);
                ToastUtils.showShort(OrderAddressModifyActivity.this.getResources().getString(R.string.order_detail_modify_address_failure_tips));
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    private void getMultilevelList() {
        // Reads the tree from preferences under key "MultilevelListResponse"; when parsing yields
        // null, listMultilevel keeps its empty list.
        String responseStr = (String) SPUtils.get(context, "MultilevelListResponse", "");
        MultilevelListResponse multilevelListResponse = GsonUtil.gsonToBean(responseStr, MultilevelListResponse.class);
        if (multilevelListResponse != null) {
            insertData(multilevelListResponse);
        }
    }

    private void insertData(MultilevelListResponse multilevelListResponse) {
        // Swaps in the parsed list; initOptionsPicker receives it as a parameter when the area row
        // is tapped.
        listMultilevel = multilevelListResponse.getData().getList();
    }

    private void initOptionsPicker(final List<MultilevelListResponse.DataBean.ListBean> listMultilevel) {

        // Cleared first so reopening the picker does not append a second copy of every option.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        //选项1
        for (int i = 0; i < listMultilevel.size(); i++) {
            options1Items.add(listMultilevel.get(i).getAreaName());

            //选项2
            ArrayList<String> options2Items_01 = new ArrayList<>();
            //选项3
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();

            for (int j = 0; j < listMultilevel.get(i).getCityList().size(); j++) {
                //选项2
                options2Items_01.add(listMultilevel.get(i).getCityList().get(j).getAreaName());

                //选项3
                ArrayList<String> options3Items_02 = new ArrayList<>();
                for (int k = 0; k < listMultilevel.get(i).getCityList().get(j).getRegionList().size(); k++) {
                    options3Items_02.add(listMultilevel.get(i).getCityList().get(j).getRegionList().get(k).getAreaName());
                }
                options3Items_01.add(options3Items_02);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }

        CustomDialogUtil.showOptionsPickerProvince(context, "", options1Items, options2Items, options3Items, 3, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // A city may have no regions. Then only province and city are shown, and mRegion
                // and mRegionCode become empty strings. Example: province 0, city 1 with an empty
                // region list gives "province + city" in tvArea.
                if (listMultilevel.get(options1).getCityList().get(options2).getRegionList().size() > 0) {
                    String area = options1Items.get(options1)
                            + options2Items.get(options1).get(options2)
                            + options3Items.get(options1).get(options2).get(options3);
                    tvArea.setText(area);
                    mRegion = listMultilevel.get(options1).getCityList().get(options2).getRegionList().get(options3).getAreaName();
                    mCity = listMultilevel.get(options1).getCityList().get(options2).getAreaName();
                    mProvince = listMultilevel.get(options1).getAreaName();
                    // The picked province may differ from mDefaultProvinceCode; confirm then
                    // refuses to submit.
                    mProvinceCode = listMultilevel.get(options1).getId();
                    mCityCode = listMultilevel.get(options1).getCityList().get(options2).getId();
                    mRegionCode = listMultilevel.get(options1).getCityList().get(options2).getRegionList().get(options3).getId();
                } else {
                    String area = options1Items.get(options1)
                            + options2Items.get(options1).get(options2);
                    tvArea.setText(area);
                    mRegion = "";
                    mCity = listMultilevel.get(options1).getCityList().get(options2).getAreaName();
                    mProvince = listMultilevel.get(options1).getAreaName();
                    mProvinceCode = listMultilevel.get(options1).getId();
                    mCityCode = listMultilevel.get(options1).getCityList().get(options2).getId();
                    mRegionCode = "";
                }
            }
        });
    }

    /**
     * 获得地址簿地址
     */
    public void getReceiveAddressList(String token) {
        // Sends a GET with the shared base parameters and the user token to the saved-address
        // endpoint.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        HLHttpUtils<ReceiveAddressListResponse> mhttpUtils = new HLHttpUtils<>();
        mhttpUtils.get(mapList, Cons.RECEIVE_ADDRESS_LIST(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<ReceiveAddressListResponse>() {
                    @Override
                    public void onSuccess(ReceiveAddressListResponse bean) {
                        // The list is replaced only when the response carries data; otherwise the
                        // previous contents stay.
                        if (bean.getData() != null) {
                            listAddress.clear();
                            listAddress.addAll(bean.getData().getList());
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Shows the server message; listAddress stays as it was.
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String json) {
                    }
                });

    }

}
