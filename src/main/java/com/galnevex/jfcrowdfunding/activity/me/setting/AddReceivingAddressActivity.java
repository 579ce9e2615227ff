/*
 * Lets a user create or edit one delivery address, then save it to the server or delete it there.
 * onCreate copies the incoming extras into fields, fills the form from them and loads a cached
 * province, city and district tree. Taps then do one of three things: open a three-level picker
 * built from that tree, open a map screen after GPS and permission checks, or check the form and
 * send it. The region names and codes sit in fields written by the extras, the picker or the map
 * result, and are read only when saving. Save and delete both show a loading view, hide it through
 * the handler, post EventBus events for other screens and finish the activity on success.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.UpdateAddressBean;
import com.galnevex.jfcrowdfunding.bean.me.setting.MultilevelListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.ReceiveAddressListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.NotificationMsgPopup;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.suke.widget.SwitchButton;
import com.vondear.rxtool.RxKeyboardTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
添加收货地址页面
 */

public class AddReceivingAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvArea;
    private EditText mEdtBuyerName;
    private EditText mEdtBuyerPhone;
    private LinearLayout mLlBg;
    private EditText mEdtBuyerDetail;
    private SwitchButton mSwitchButton;
    private LinearLayout mLlSave;
    /**
     * Set to this activity in onCreate and used for toasts, preferences, permission checks and
     * dialogs.
     */
    Context context;
    /**
     * Decides the title and whether initData adds the delete button; comes from the "isAddAddress"
     * extra and defaults to false.
     */
    private boolean isAddAddress = false;
    /**
     * Province, city and district codes start as empty strings and are replaced by the extras, the
     * picker or the map result before a save sends them.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String regionCode = "";
    /**
     * Sent as the "id" of the update request; onSuccess treats -1 as a newly added address and any
     * other value as an edit.
     */
    private long addressId;
    private String userName;
    private String userPhone;
    private String addressName;
    private String detailAddress;
    private String city;
    /**
     * Region tree read from the local cache; initOptionsPicker turns it into the three picker
     * lists, and its index order matches theirs.
     */
    private List<MultilevelListResponse.DataBean.ListBean> listMultilevel = new ArrayList<>();
    private OptionsPickerView optionsPickerView;

    private List<String> options1Items = new ArrayList<>();                                                   //选项1。用来装省的集合。

    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();                                  //选项2。用来装所有的市的集合。

    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();                     //选项3装所有市下面的多个区县的集合。
    /**
     * 1 means default address and 0 means not; the switch listener keeps it in step with the
     * switch, and the save sends it as a string.
     */
    private int isDefaultAddress = 0;
    private String region;
    private String province;
    /**
     * True when opened from the settlement page; after a save the new address is posted back to
     * that page instead of refreshing the address list.
     */
    private boolean isComeFromSellement = false;
    private boolean isComeFromShoppingCart = false;
    private LoadingFlashView loadingView;
    /**
     * Set to true in onCreate.
     */
    boolean mIsFirstRequest = true;                                                                         //是否是首次进入

    /**
     * Kept as a field so the delete request's success callback can dismiss the same confirmation
     * dialog.
     */
    private CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsDialog;
    private LinearLayout mLlLocation;
    private ImageView mIvLocation;
    /**
     * Top popup shown while the system location-permission prompt is open;
     * onRequestPermissionsResult dismisses it.
     */
    NotificationMsgPopup notificationMsgPopup;
    private String mSelectMapName;
    private String mSelectMapAddress;
    private CustomCommonDialog customCommonDialog;
    /**
     * Starts null and is passed to the map screen; after a map result it holds the point chosen
     * there, so the next map opening gets that point.
     */
    private LatLonPoint searchLatlonPoint;
    /**
     * Request code for the map screen, checked in onActivityResult.
     */
    public static int REQUEST_MAP = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initView, because initView writes them into the widgets,
        // and isAddAddress must be known before the title and initData run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receiving_address);
        context = this;
        mIsFirstRequest = true;
        //显示人名，电话，地址名称，地址详情
        Bundle extras = getIntent().getExtras();
        // Without extras the codes stay empty strings and addressId stays 0; with extras, each
        // missing string key comes back as null and overwrites the default.
        if (extras != null) {                                                                                                      //如果参数不为空的话
            addressId = extras.getLong("addressId");                                            //收货地址id
            userName = extras.getString("userName");                                            //收货人姓名
            userPhone = extras.getString("userPhone");                                          //收货人电话
            addressName = extras.getString("addressName");                                      //地址名称
            provinceCode = extras.getString("provinceCode");                                    //省份编号
            province = extras.getString("province");                                        //省份名称
            cityCode = extras.getString("cityCode");                                            //城市编号
            city = extras.getString("city");                                                    //城市名称
            regionCode = extras.getString("regionCode");                                        //县区编号
            region = extras.getString("region");                                           //县区名称
            detailAddress = extras.getString("addressDetail");                                  //详细地址
            isAddAddress = extras.getBoolean("isAddAddress", false);
            // getInt returns 0 when "isDefault" is absent, so the switch then starts off.
            isDefaultAddress = extras.getInt("isDefault");
            isComeFromSellement = extras.getBoolean("isComeFromSellement", false);
            // The key is checked first so the field keeps false unless the caller passed the flag.
            if (extras.containsKey("isComeFromShoppingCart")) {                                                                   //如果传了是否从购物车进入
                isComeFromShoppingCart = extras.getBoolean("isComeFromShoppingCart", false);   //获得是否是从购物车进入
            }
        }
        if (isAddAddress) {
            showTitleNameAndBackArrow(getString(R.string.receiving_address_add_address), true);
        } else {
            showTitleNameAndBackArrow(getString(R.string.receiving_address_edit_address), true);
        }
        initView();
        initData();
        // Reads only the locally saved tree, with no network request, so a later tap on the area
        // field can open the picker at once.
        getMultilevelList();                                                                                                //首先获得数据，本地获得的目的是，如果用户再次点击选择地区，就直接弹出，不用再重新获得
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch the status bar icons to
        // dark on the light background.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true).init();
    }

    /**
     * Binds the widgets and registers this activity as click listener for the area field, the
     * location row, the location icon and the save bar, then fills the form from the extras.
     */
    private void initView() {
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        mEdtBuyerName = (EditText) findViewById(R.id.edt_buyer_name);
        mEdtBuyerPhone = (EditText) findViewById(R.id.edt_buyer_phone);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvArea.setOnClickListener(this);
        mLlLocation = (LinearLayout) findViewById(R.id.ll_location);
        mLlLocation.setOnClickListener(this);
        mIvLocation = (ImageView) findViewById(R.id.iv_location);
        mIvLocation.setOnClickListener(this);
        mEdtBuyerDetail = (EditText) findViewById(R.id.edt_buyer_detail);
        mSwitchButton = (SwitchButton) findViewById(R.id.switchButton);
        mLlBg = findViewById(R.id.ll_bg);
        mLlSave = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlSave.setOnClickListener(this);

        mEdtBuyerName.setText(userName);
        mEdtBuyerPhone.setText(userPhone);
        mTvArea.setText(addressName);
        mEdtBuyerDetail.setText(detailAddress);
        // Only a value of exactly 1 turns the switch on; 0 or any other number leaves it off.
        if (1 == isDefaultAddress) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
        // Keeps isDefaultAddress in step with the switch so the save sends 1 or 0 as shown.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isDefaultAddress = 1;
                } else {
                    isDefaultAddress = 0;
                }
            }
        });
    }


    private void initData() {
        // Only edit mode gets a delete button.
        if (!isAddAddress) {
            showRightBtn(getString(R.string.receiving_address_delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap and stored in the field so the delete
                    // callback can close it.
                    customConfirmReceiveGoodsDialog = new CustomConfirmReceiveGoodsDialog(AddReceivingAddressActivity.this);
                    customConfirmReceiveGoodsDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_operate_tips), getString(R.string.receiving_address_confirm_tips));
                    customConfirmReceiveGoodsDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                        @Override
                        public void onItemClick(View view, boolean isYes) {
                            // Yes starts the delete request and leaves the dialog open; the
                            // request's success closes it, while a failure only shows a toast and
                            // leaves it open.
                            if (isYes) {
                                doDeleteAddress(addressId, HelpUtil.getUserToken());
                            } else {
                                customConfirmReceiveGoodsDialog.dismiss();
                            }
                        }
                    });

                    // Back and outside touches are turned off so only the dialog's own buttons
                    // close it.
                    new com.lxj.xpopup.XPopup.Builder(AddReceivingAddressActivity.this)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(customConfirmReceiveGoodsDialog)
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /*
    获得本地保存的地址信息
     */
    private void getMultilevelList() {
        // Cached JSON is stored under the key "MultilevelListResponse"; listMultilevel is replaced
        // only when parsing yields a non-null object, otherwise it keeps its current contents.
        String data = (String) SPUtils.get(context, "MultilevelListResponse", "");
        MultilevelListResponse multilevelListResponse = GsonUtil.gsonToBean(data, MultilevelListResponse.class);
        if (multilevelListResponse != null) {
            insertData(multilevelListResponse);
        }
    }

    private void insertData(MultilevelListResponse multilevelListResponse) {
        // Replaces the list with the cached one; initOptionsPicker reads it on the next tap of the
        // area field.
        listMultilevel = multilevelListResponse.getData().getList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The explanation popup is dismissed first, whatever the result, because the system prompt
        // it went with has closed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (notificationMsgPopup != null) {
            notificationMsgPopup.dismiss();
        }
        // Code 123 matches the request made from onClick; an empty result array is ignored.
        if (requestCode == 123 && grantResults.length > 0) {
            //这里要判断是用户点了拒绝，还是点了不再提示
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限通过
                IntentUtils.gotoMapActivity(this, city, searchLatlonPoint, REQUEST_MAP);
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //拒绝
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // After a denial, shouldShowRequestPermissionRationale returning false means
                    // the system will not prompt again, so this dialog points the user to the
                    // app's settings page instead.
                    showLocationPermissionDialog();
                }
            }
        }
    }

    /**
     * 打开位置服务
     */
    public static void openLocation(Context context) {
        // Opens the system location settings screen; it takes a Context because the method is
        // static.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Fetched on every click, though only the two location cases use it.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        switch (v.getId()) {
            case R.id.iv_location:
                // With the GPS provider off the user is sent to the location settings, and the map
                // is not opened on this tap.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    openLocation(context);
                } else {
                    // Below API 23 there are no runtime permissions, so the map opens without a
                    // check.
                    if (Build.VERSION.SDK_INT < 23) {                                                                       //如果版本小于6.0
                        IntentUtils.gotoMapActivity(this, city, searchLatlonPoint, REQUEST_MAP);
                        break;
                    } else {
                        int hasFineLocationPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
                        if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            IntentUtils.gotoMapActivity(this, city, searchLatlonPoint, REQUEST_MAP);
                            break;
                        } else {
                            // The popup is shown above the system prompt and stays until
                            // onRequestPermissionsResult dismisses it.
                            notificationMsgPopup = new NotificationMsgPopup(activity);
                            new XPopup.Builder(activity)
                                    .isDestroyOnDismiss(true)
                                    .popupAnimation(PopupAnimation.TranslateFromTop)
                                    .asCustom(notificationMsgPopup)
                                    .show();
                            // The answer comes back in onRequestPermissionsResult under code 123,
                            // which opens the map if access was granted.
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 123);
                        }
                    }
                }
                break;
            case R.id.ll_bottom://保存
                // The form is read back into the fields; the area field's text becomes
                // addressName, while the region codes and names are taken from the fields, not
                // from the widgets.
                userName = editTextContent(mEdtBuyerName);
                userPhone = editTextContent(mEdtBuyerPhone);
                addressName = textViewTextContent(mTvArea);
                detailAddress = editTextContent(mEdtBuyerDetail);
                if (TextUtils.isEmpty(userName)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_name_hide));
                    // Each early return calls the tracker itself, because returning skips the call
                    // at the end of onClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(userPhone)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_phone_hide2));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the length is checked: "1380013800" has 10 characters and is rejected,
                // while any 11 characters pass.
                if ((userPhone.length() != 11)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_phone_hide2));                             //手机号格式有误
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(addressName)) {                                                                         //如果省市区为空
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_select_area));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    HelpUtil.showToast(context, getString(R.string.receiving_buyer_detail_hide2));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // province, city, region and their codes come from the extras, the last picker
                // choice or the last map result, whichever ran last.
                doUpdateAddress(addressId, userName, userPhone, provinceCode, province, cityCode, city, regionCode, region, detailAddress, isDefaultAddress, HelpUtil.getUserToken());
                break;
            case R.id.ll_location:
                // Same flow as the location icon: GPS check, then the API level, then the
                // permission check.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    openLocation(context);
                } else {
                    if (Build.VERSION.SDK_INT < 23) {                                                                       //如果版本小于6.0
                        IntentUtils.gotoMapActivity(this, city, searchLatlonPoint, REQUEST_MAP);
                        break;
                    } else {
                        int hasFineLocationPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
                        if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED) {
                            IntentUtils.gotoMapActivity(this, city, searchLatlonPoint, REQUEST_MAP);
                            break;
                        } else {
                            notificationMsgPopup = new NotificationMsgPopup(activity);
                            new XPopup.Builder(activity)
                                    .isDestroyOnDismiss(true)
                                    .popupAnimation(PopupAnimation.TranslateFromTop)
                                    .asCustom(notificationMsgPopup)
                                    .show();
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 123);
                        }
                    }
                }
                break;
            case R.id.tv_area://选择地区
                // A fast repeat tap is ignored, and the tracker at the end still runs.
                if (ClickUtils.isFastDoubleClick()) {                                                                   //防止点的过快
                    break;
                }
                // With an empty tree the cache is read again and no picker appears, so the user
                // has to tap once more.
                if (listMultilevel != null && listMultilevel.size() != 0) {                                          //如果集合不为空
                    initOptionsPicker(listMultilevel);
                } else {
                    getMultilevelList();
                }
                break;
        }
        // Tracking for every path that did not return early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds three lists in parallel: options1Items[i] is province i, options2Items[i][j] is city
     * j of that province, and options3Items[i][j][k] is district k of that city, which is the
     * nesting the picker expects.
     */
    private void initOptionsPicker(List<MultilevelListResponse.DataBean.ListBean> listMultilevel) {

        // Clearing first stops repeated taps from adding the same provinces again.
        options1Items.clear();                                                                                               //清空所有的集合
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < listMultilevel.size(); i++) {                                                                    //遍历省份集合
            options1Items.add(listMultilevel.get(i).getAreaName());                                                          //集合中的省赋值给option1的集合
            ArrayList<String> options2ItemsList = new ArrayList<String>();                                                          //存储市的集合

            ArrayList<ArrayList<String>> options3ItemsList = new ArrayList<>();                                                     //存储区县的集合
            for (int j = 0; j < listMultilevel.get(i).getCityList().size(); j++) {                                           //遍历省下面有多少市
                options2ItemsList.add(listMultilevel.get(i).getCityList().get(j).getAreaName());
                ArrayList<String> options3ItemsList2 = new ArrayList<>();
                for (int k = 0; k < listMultilevel.get(i).getCityList().get(j).getRegionList().size(); k++) {                //遍历市下面的区县
                    options3ItemsList2.add(listMultilevel.get(i).getCityList().get(j).getRegionList().get(k).getAreaName());
                }
                // One inner list is added for every city, even an empty one, so index j in
                // options3Items lines up with index j in options2Items.
                options3ItemsList.add(options3ItemsList2);                                                                   //把区县添加到第三个集合里，但是第三个集合也要和第二个集合对应，所以区县也应该有一个集合
            }
            options2Items.add(options2ItemsList);                                                                            //市的集合，根据省来增加
            options3Items.add(options3ItemsList);
        }
        // options3Items.get(0).size() is the number of cities in the first province, so the picker
        // opens only when that province has at least one city.
        if (options2Items != null && options2Items.size() > 0 && options3Items != null && options3Items.size() > 0) {         //如果集合不为空
            if (options3Items.get(0) != null && options3Items.get(0).size() > 0) {                                         //如果区县的集合不为空

                CustomDialogUtil.showOptionsPickerProvince(context, "", options1Items, options2Items, options3Items, 3, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {

                        // The picker's indices point into listMultilevel directly, since the lists
                        // were built from it in the same order.
                        if (listMultilevel.get(options1).getCityList().get(options2).getRegionList().size() > 0) {              //如果这个市的下面还有区县
                            // Names are joined with no separator: "ProvinceA" + "CityB" +
                            // "DistrictC" is shown as "ProvinceACityBDistrictC".
                            String tx = options1Items.get(options1)
                                    + options2Items.get(options1).get(options2)
                                    + options3Items.get(options1).get(options2).get(options3);
                            mTvArea.setText(tx);
                            regionCode = listMultilevel.get(options1).getCityList().get(options2).getRegionList().get(options3).getId();               //获取到区县id
                            cityCode = listMultilevel.get(options1).getCityList().get(options2).getId();                                 //获取到城市id
                            provinceCode = listMultilevel.get(options1).getId();                                                   //获取到省id
                            region = listMultilevel.get(options1).getCityList().get(options2).getRegionList().get(options3).getAreaName();
                            city = listMultilevel.get(options1).getCityList().get(options2).getAreaName();                 //获取到城市名称
                            province = listMultilevel.get(options1).getAreaName();                                       //获取到省名称
                        } else {
                            // A city with no districts shows only province and city.
                            String tx = options1Items.get(options1)
                                    + options2Items.get(options1).get(options2);
                            mTvArea.setText(tx);
                            // The district code and name are emptied so a district from an earlier
                            // choice is not sent with the new city.
                            regionCode = "";
                            cityCode = listMultilevel.get(options1).getCityList().get(options2).getId();                 //获取到城市id
                            provinceCode = listMultilevel.get(options1).getId();                       //获取到省id
                            region = "";
                            city = listMultilevel.get(options1).getCityList().get(options2).getAreaName();                 //获取到城市名称
                            province = listMultilevel.get(options1).getAreaName();                                       //获取到省名称
                        }
                    }
                });
            } else {                                                                                                        //如果第三个集合为空
                // Falls back to reading the cache again.
                getMultilevelList();                                                                                       //第三个集合为空，有可能是，第二个集合中只有市，但是没有县
            }
        } else {                                                                                                             //如果第二个集合为空
            getMultilevelList();                                                                                             //当集合为空时，肯定是因为没有数据
        }
    }

    /*
     * 编辑用户收货地址
     *
     * @param addressId          地址id
     * @param name               收货人
     * @param phone              收货人手机号
     * @param provinceCode       省份编号
     * @param province           省份
     * @param cityCode           城市编号
     * @param city               城市
     * @param regionCode         县区编号
     * @param region             县区
     * @param detailAddress      详细地址
     * @param isDefault        是否是默认地址 1:是默认地址 0:不是默认地址
     * @param token              用户token
     */
    public void doUpdateAddress(long addressId, final String name, final String phone, final String provinceCode, final String province, final String cityCode, final String city, final String regionCode, final String region, final String detailAddress, int isDefault, String token) {
        // Shows the loading view; both callbacks hide it by sending message 10 to the handler.
        showLoadingYD(loadingView, 2);
        // Starts from the shared base parameter map and adds the address fields; a field that was
        // never set is put in as null.
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("id", String.valueOf(addressId));
        map.put("name", name);
        map.put("phone", phone);
        map.put("provinceCode", provinceCode);
        map.put("province", province);
        map.put("cityCode", cityCode);
        map.put("city", city);
        map.put("regionCode", regionCode);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        map.put("isDefault", String.valueOf(isDefault));
        // Sends both adds and edits as one PUT to Cons.UPDATE_ADDRESS with the user token; the raw
        // result callback does nothing.
        new HLHttpUtils<UpdateAddressBean>().put(map, Cons.UPDATE_ADDRESS(), token).setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<UpdateAddressBean>() {
            @Override
            public void result(String result) {

            }

            @Override
            public void onSuccess(UpdateAddressBean updateAddressBean) {
                handler.sendEmptyMessage(10);
                // Compares the method parameter addressId, not the field, to pick the toast.
                if ((-1) == addressId) {                                                                                          //如果地址id等于-1，证明是添加
                    HelpUtil.showToast(context, getString(R.string.receiving_address_add_success));
                } else {
                    HelpUtil.showToast(context, getString(R.string.receiving_address_modify_seccess));
                }
                // For the settlement page the saved address is rebuilt as a list item with the id
                // from the response, or -1 when the response has no data, and posted so that page
                // can use it.
                if (isComeFromSellement) {                                                                                        //如果是从结算页面进来的
                    long id = -1;
                    if (updateAddressBean.getData() != null) {
                        id = updateAddressBean.getData().getId();
                    }
                    ReceiveAddressListResponse.DataBean.ListBean listBean = new ReceiveAddressListResponse.DataBean.ListBean();
                    listBean.setId(id);                                             //id
                    listBean.setName(name);                                          //收货人姓名
                    listBean.setPhone(phone);                                         //收货人手机
                    listBean.setProvinceCode(provinceCode);                            //省编号
                    listBean.setProvince(province);                                     //省
                    listBean.setCityCode(cityCode);                                    //市编号
                    listBean.setCity(city);                                           //市
                    listBean.setRegionCode(regionCode);                                 //区县编号
                    listBean.setRegion(region);                                       //县区
                    listBean.setDetailAddress(detailAddress);                                 //详细地址
                    EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SETTLEMENT_CHOOSE_ADDRESS_SUCCESS, listBean));
                    // The address list screen is closed through its static instance so leaving
                    // this page goes back to settlement.
                    if (ReceivingAddressActivity.mInstance != null && !ReceivingAddressActivity.mInstance.isFinishing()) {//如果地址管理的活动不为空，并且该活动没被销毁
                        ReceivingAddressActivity.mInstance.finish();
                    }
                } else {
                    // Outside settlement the address list is told to refresh, and then the tab
                    // fragment gets an address event whose value depends on where this page was
                    // opened from.
                    EventBus.getDefault().post(new MessageEvent(ReceivingAddressActivity.REFRESH_ADDRESS, ""));
                    if (isComeFromShoppingCart) {                                                                                //如果是从购物车进来的
                        // From the shopping cart the event carries the id from the response, or 0
                        // when there is none.
                        EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_ADD_TITLE, updateAddressBean.getData() != null ? updateAddressBean.getData().getId() : 0L));

                    } else {
                        // A new address sends 0.
                        if (addressId == (-1)) {             //如果addressId为-1，则肯定是新增地址，则直接刷新地址
                            EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_ADD_TITLE, 0l));
                        } else {                        //不为-1 则肯定是修改地址
                            // An edited address that matches the cached address id sends the id
                            // from the response, or the edited id when the response has no data.
                            if (HelpUtil.getAddressId(context) == addressId) {                      //如果和本地缓存比较id   如果相同则刷新
                                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_ADD_TITLE, updateAddressBean.getData() != null ? updateAddressBean.getData().getId() : addressId));
                            } else {                           //如果用户没有默认地址（本地缓存的地址id小于等于0）则刷新，地址id为0
                                // Otherwise an event with 0 is sent only when the cached address
                                // id is 0 or below; in all other cases no event is sent.
                                if (HelpUtil.getAddressId(context) <= 0) {
                                    EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_ADD_TITLE, 0l));
                                }
                            }
                        }
                    }
                }
                // Finishes only after every event has been posted.
                finish();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                //失败回调
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }
        });
    }

    /*
    删除用户收货地址
     */

    public void doDeleteAddress(long addressId, String token) {
        // Loading is shown here and hidden by handler message 10 in both callbacks.
        showLoadingYD(loadingView, 2);
        // Raw Map from getBaseMapListObject; the id is sent as its decimal string.
        Map map = LibApplication.getBaseMapListObject();                                                //获取基本的map
        map.put("id", "" + addressId);                                                            //地址id
        new HLHttpUtils<BaseResponse>().delete(map, Cons.DELETE_ADDRESS(), token).setCallBackDelete(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String result) {

            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handler.sendEmptyMessage(10);
                // Closes the confirmation dialog only now that the delete has succeeded.
                customConfirmReceiveGoodsDialog.dismiss();
                EventBus.getDefault().post(new MessageEvent(ReceivingAddressActivity.REFRESH_ADDRESS, ""));
                // The settlement page is told which id was deleted.
                if (isComeFromSellement) {                                                                 //如果是从结算页面进来的
                    EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SETTLEMENT_REFRESH_ADDRESS_SUCCESS, addressId));
                }
                // When the deleted address is the cached one, the cache entry is removed so other
                // screens do not keep the deleted id.
                if (HelpUtil.getAddressId(context) == addressId) {                                              //判断是否是默认地址，如果是，则清除
                    HelpUtil.removeAddressId(context);
                }
                // Sent after every successful delete, with 0 as its value.
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESS_ADDRESS_ADD_TITLE, 0L));
                HelpUtil.showToast(context, "收货地址删除成功");
                finish();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }
        });
    }

    /**
     * Two-button dialog: the left button only closes it, and the right button opens this app's
     * details page in system settings and then closes it.
     */
    private void showLocationPermissionDialog() {
        customCommonDialog = new CustomCommonDialog(context);
        customCommonDialog.setCustomCommonDialog("定位服务尚未开启", "请前往系统的“设置”>“隐私”>“定位服务”，允许云待访问精确位置信息", "取消", "去开启");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // The settings page is chosen by a "package" URI built from this app's package
                // name.
                Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                customCommonDialog.dismiss();
            }
        });
        // Back and outside touches are turned off so the user has to choose one of the two
        // buttons.
        new com.lxj.xpopup.XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonDialog)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the map screen with non-null data changes anything; a cancel
        // leaves the form and fields as they were.
        if (requestCode == REQUEST_MAP) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    province = data.getStringExtra("province");
                    provinceCode = data.getStringExtra("provinceCode");
                    city = data.getStringExtra("city");
                    cityCode = data.getStringExtra("cityCode");
                    region = data.getStringExtra("region");
                    regionCode = data.getStringExtra("regionCode");
                    mSelectMapName = data.getStringExtra("selectMapName");
                    mSelectMapAddress = data.getStringExtra("selectMapAddress");
                    // Kept so the next opening of the map gets this point.
                    searchLatlonPoint = data.getParcelableExtra("searchLatlonPoint");
                    // The area text is the three names joined with no separator, as in the picker.
                    mTvArea.setText(province + city + region);
                    // The assignment inside the call updates the detailAddress field and the
                    // widget together, and the chosen place name replaces any text already typed.
                    mEdtBuyerDetail.setText(detailAddress = mSelectMapName);
                    editTextSelection(mEdtBuyerDetail);
                    // The keyboard is opened on the detail field so it can be edited further.
                    RxKeyboardTool.showSoftInput(context, mEdtBuyerDetail);
                }
            }
        }
    }

    /**
     * Created with the activity, so hideLoadingYD runs on this Handler's looper when a network
     * callback posts message 10.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // 10 is the only message code sent here; it hides the loading view after a save or
                // delete request ends.
                case 10:
                    hideLoadingYD(loadingView);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
