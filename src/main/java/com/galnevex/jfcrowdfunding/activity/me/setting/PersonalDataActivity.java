/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex, birthday and
 * province/city/region) and saves it to the server. On creation the activity fetches the profile
 * with the stored token, reads the cached area tree from SharedPreferences, and wires pickers to
 * the text views. A new avatar goes through permission checks, a square uCrop crop, Luban
 * compression and a multi-file upload, and the upload callback stores the returned URL in
 * headImageUrl. The Save button then sends that URL together with the current field values and the
 * province, city and region codes. The picker and the profile fetch both write these codes into
 * shared fields.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.setting.MultilevelListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.UserInformationResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.NotificationPopup;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxEncryptTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Each clickable profile row is routed through the single onClick switch below. Picker callbacks
 * write straight into the text views and the code fields, which the Save handler later reads back.
 */
public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private LoadingFlashView loadingFlashView;
    private ImageView mIvUserHeader;
    private EditText mEdtNickName;
    private TextView mTvSex;
    private TextView mTvBirthday;
    private TextView mTvAddress;
    private LinearLayout mLlMembershipLevel;
    private LinearLayout mLlPrivacy;

    /**
     * The codes start empty so Save still sends a value before the profile loads.
     * insertData(UserInformationResponse) or the address picker overwrites them.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String regionCode = "";

    /**
     * Starts as an android.resource URI for the placeholder drawable, built in initData. A
     * successful crop in onActivityResult replaces it with the cropped image's URI.
     */
    private Uri resultUri;
    /**
     * Holds the avatar URL that Save sends. It comes from the profile response and is replaced by
     * the first value of a successful upload response, so a new avatar is only included if Save
     * runs after the upload finishes.
     */
    private String headImageUrl;
    private String province;
    private String city;
    private String region;

    private OptionsPickerView optionsPickerView;
    /**
     * Area tree (province → city → region) parsed from the cached JSON. It stays empty if nothing
     * is cached, and then the address picker has no rows.
     */
    private List<MultilevelListResponse.DataBean.ListBean> listMultilevel = new ArrayList<>();
    /**
     * Three parallel lists for the picker, rebuilt on every address tap. Index i in options1Items
     * matches options2Items.get(i), and options2Items.get(i).get(j) matches
     * options3Items.get(i).get(j).
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private String detailAddress;

    /**
     * Runs on the thread that created the activity. The network callbacks in
     * doModifyUserInformation post what == 10 here so the loading view is hidden through this
     * handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Other message codes are ignored. Returning false lets the Handler's own
            // handleMessage run as well.
            if (message.what == 10) {
                hideLoadingYD(loadingFlashView);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.personal_info_personal), true);
        // initView must run before initData, because the profile response and the Save handler use
        // the views it looks up. getMultilevelList only fills the list that the address picker
        // reads later.
        initView();
        initData();
        getMultilevelList();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE).autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);
        mIvUserHeader = (ImageView) findViewById(R.id.iv_user_header);
        mIvUserHeader.setOnClickListener(this);
        mEdtNickName = (EditText) findViewById(R.id.edt_nick_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvSex.setOnClickListener(this);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvBirthday.setOnClickListener(this);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddress.setOnClickListener(this);
        mLlMembershipLevel = (LinearLayout) findViewById(R.id.ll_membership_level);
        mLlMembershipLevel.setOnClickListener(this);
        mLlPrivacy = (LinearLayout) findViewById(R.id.ll_privacy);
        mLlPrivacy.setOnClickListener(this);
    }

    /**
     * The profile is only requested when a token exists. Without one the fields stay blank until
     * the sticky login event triggers getUserInformation.
     */
    private void initData() {
        if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
            getUserInformation(HelpUtil.getUserToken());
        }

        Uri.Builder builder = new Uri.Builder();
        Resources resources = context.getResources();
        resultUri = builder.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(resources.getResourcePackageName(R.drawable.picasso_placeholder))
                .appendPath(resources.getResourceTypeName(R.drawable.picasso_placeholder))
                .appendPath(resources.getResourceEntryName(R.drawable.picasso_placeholder))
                .build();

        showRightBtn(getString(R.string.personal_info_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty nickname stops the save with a toast. The click is still reported to
                // the tracker before returning, the same as on the normal path.
                if (TextUtils.isEmpty(editTextContent(mEdtNickName))) {
                    HelpUtil.showToast(context, getString(R.string.personal_info_nick_name_hide));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                int sex;
                // Sex is encoded as 0 when the view is empty, 1 when its text equals the "man"
                // string, and 2 for any other text. For example, the woman string gives 2, and a
                // blank view gives 0.
                if (TextUtils.isEmpty(textViewTextContent(mTvSex))) {
                    sex = 0;
                } else {
                    sex = getString(R.string.personal_info_man).equals(textViewTextContent(mTvSex)) ? 1 : 2;
                }
                // The introduce argument is always sent as an empty string from here. The token is
                // read again at click time rather than cached.
                doModifyUserInformation(headImageUrl, editTextContent(mEdtNickName),
                        sex, textViewTextContent(mTvBirthday),
                        provinceCode, province, cityCode, city, regionCode, region, "", HelpUtil.getUserToken());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    /**
     * Sticky, so a login event posted before this subscriber was registered is still delivered. It
     * runs on the main thread, and only the login-refresh tag triggers a profile reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        //After logging in
        if (MainActivity.REFRESH_BECAUSE_LOGIN.equals(event.getTag())) {
            getUserInformation(HelpUtil.getUserToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so destroying an activity that never registered does not
        // make EventBus throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void getMultilevelList() {
        // Reads the area tree as a JSON string stored under "MultilevelListResponse", defaulting
        // to "". If the parse yields null, listMultilevel keeps its previous contents.
        String data = (String) SPUtils.get(context, "MultilevelListResponse", "");
        MultilevelListResponse multilevelListResponse = GsonUtil.gsonToBean(data, MultilevelListResponse.class);
        if (multilevelListResponse != null) {
            insertData(multilevelListResponse);
        }
    }

    /**
     * Replaces rather than appends, so calling this again does not duplicate provinces.
     */
    private void insertData(MultilevelListResponse multilevelListResponse) {
        listMultilevel.clear();
        listMultilevel.addAll(multilevelListResponse.getData().getList());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_header:
                applyPermission();
                break;
            case R.id.tv_birthday:
                initTimePickerBirthday();
                break;
            case R.id.tv_sex:
                initOptionsPickerSex();
                break;
            case R.id.tv_address:
                initOptionsPickerProvince(listMultilevel);
                break;
            case R.id.ll_membership_level:
                // A fast double tap returns early but still reports the click, so the web page is
                // opened once per distinct tap.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // getRealMetrics includes system bars, so widthPixels is the full physical width.
                DisplayMetrics dm = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getRealMetrics(dm);

                // Width
                int widthPixels = dm.widthPixels;

                // Height
                int heightPixels = dm.heightPixels;

                // Density
                float density = dm.density;

                // Screen density in dpi
                int densityDpi = dm.densityDpi;

                // X dpi
                float xdpi = dm.xdpi;

                // Y dpi
                float ydpi = dm.ydpi;
                // The real pixel width is multiplied by density and rounded. For example, 1080 px
                // at density 3.0 gives 3240.5 + 0.5 = 3241.0, cast to 3241. This value is appended
                // to the member page URL.
                int screenWidth = (int) (widthPixels * getResources().getDisplayMetrics().density + 0.5f);

                Bundle bundleToShare = new Bundle();
                // The URL is the base from Cons followed directly by the token and then the
                // screenWidth query parameter, so the base is expected to end in a parameter name
                // that the token completes.
                bundleToShare.putString("H5Url", Cons.MINE_MEMBER_SHIP_LEVEL_H5() + HelpUtil.getUserToken() + "&screenWidth=" + screenWidth);
                bundleToShare.putString("Flags", "会员中心");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundleToShare);
                break;
            case R.id.ll_privacy:
                IntentUtils.gotoWebViewActivity(Cons.PERSONAL_RECOMMENDED_PRIVACY(), "");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Requests all three permissions and shows the image chooser only when every one is granted.
     * Otherwise it shows the refusal toast.
     */
    private void initChooseImage() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            RxDialogChooseImage dialog = new RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.TITLE);
                            dialog.show();
                        } else {
                            HelpUtil.showToast(activity, activity.getResources().getString(R.string.permission_refused_tips));
                        }
                    }
                });
    }

    /**
     * When all permissions are already granted, the chooser opens at once. Otherwise an
     * explanation popup slides in from the top while the system request is pending.
     */
    private void applyPermission() {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            //Allow storage, camera permissions
            RxDialogChooseImage dialog = new RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.TITLE);
            dialog.show();
        } else {
            //Open storage application
            NotificationPopup notificationMsgPopup = new NotificationPopup(activity);
            notificationMsgPopup.setCustomDialog("需要申请存储权限、相机权限", "云待需要申请您的存储、相机权限，以便您在使用头像设置、客服、评论、分享或意见反馈中下载或打开本地文件时使用或保存图片、视频。拒绝或取消授权不影响使用其他服务");
            new XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(notificationMsgPopup).show();
            // RxPermissions emits a single Boolean that is true only if every requested permission
            // was granted.
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            // The explanation popup is dismissed on both outcomes, so it never
                            // outlives the system permission prompt.
                            notificationMsgPopup.dismiss();
                            if (granted) {
                                //Allow storage, camera permissions Open Dialog
                                RxDialogChooseImage dialog = new RxDialogChooseImage(activity, RxDialogChooseImage.LayoutType.TITLE);
                                dialog.show();
                            } else {
                                HelpUtil.showToast(activity, activity.getResources().getString(R.string.permission_refused_tips));
                            }
                        }
                    });
        }
    }

    private void initOptionsPickerSex() {
        // The picker is given only the first-level list. Empty second and third lists make it a
        // single column, and options1 indexes into the sex string array.
        final List sex = Arrays.asList(getResources().getStringArray(R.array.personal_data_sex));
        CustomDialogUtil.showOptionsPickerSex(context, "", sex, new ArrayList<>(), new ArrayList<>(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvSex.setText((String) sex.get(options1));
            }
        });
    }

    private void initTimePickerBirthday() {
        CustomDialogUtil.showTimePickerBirthday(context, "", "", true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // HelpUtil.date2str formats the picked date, and that same text is sent as the
                // birthday field on Save.
                mTvBirthday.setText(HelpUtil.date2str(date));
            }
        });
    }

    /**
     * @param listMultilevel List data source information
     */
    private void initOptionsPickerProvince(final List<MultilevelListResponse.DataBean.ListBean> listMultilevel) {
        //Clear previous picker options
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // For each province, the loop builds its city names and, for each city, a list of region
        // names. Empty lists are kept so the indices stay aligned for cities without regions.
        for (int i = 0; i < listMultilevel.size(); i++) {
            options1Items.add(listMultilevel.get(i).getAreaName());
            List<MultilevelListResponse.DataBean.ListBean.CityListBean> cityList = listMultilevel.get(i).getCityList();
            ArrayList<String> options2Items01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items01 = new ArrayList<>();
            for (int j = 0; j < cityList.size(); j++) {
                options2Items01.add(cityList.get(j).getAreaName());
                List<MultilevelListResponse.DataBean.ListBean.CityListBean.RegionListBean> regionList = cityList.get(j).getRegionList();
                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                for (int k = 0; k < regionList.size(); k++) {
                    options3Items_01_01.add(regionList.get(k).getAreaName());
                }
                options3Items01.add(options3Items_01_01);
            }
            options2Items.add(options2Items01);
            options3Items.add(options3Items01);
        }
        // The 3 argument is passed alongside the three levels. Selection indices are resolved
        // against the same listMultilevel passed in, not a fresh copy.
        CustomDialogUtil.showOptionsPickerProvince(context, "", options1Items, options2Items, options3Items, 3, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx;
                // The region count decides the case. With regions, the address is
                // province+city+region names joined with no separator, and all three codes are
                // set. Without regions, only province and city are shown, and the region code and
                // name become empty.
                if (listMultilevel.get(options1).getCityList().get(option2).getRegionList().size() > 0) {
                    tx = options1Items.get(options1)
                            + options2Items.get(options1).get(option2)
                            + options3Items.get(options1).get(option2).get(options3);
                    mTvAddress.setText(tx);
                    regionCode = listMultilevel.get(options1).getCityList().get(option2).getRegionList().get(options3).getId();//get Region code
                    cityCode = listMultilevel.get(options1).getCityList().get(option2).getId();//city code
                    provinceCode = listMultilevel.get(options1).getId();//province code
                    region = listMultilevel.get(options1).getCityList().get(option2).getRegionList().get(options3).getAreaName();//get Region name
                    city = listMultilevel.get(options1).getCityList().get(option2).getAreaName();//get city name
                    province = listMultilevel.get(options1).getAreaName();//get province name
                } else {
                    // The region index is not used here, because a city with no regions has no
                    // entry for it.
                    tx = options1Items.get(options1) + options2Items.get(options1).get(option2);
                    mTvAddress.setText(tx);
                    regionCode = "";
                    cityCode = listMultilevel.get(options1).getCityList().get(option2).getId();//city code
                    provinceCode = listMultilevel.get(options1).getId();//province code
                    region = "";
                    city = listMultilevel.get(options1).getCityList().get(option2).getAreaName();//get city name
                    province = listMultilevel.get(options1).getAreaName();//get province name
                }
            }
        });
    }

    /**
     * {@link ActivityCompat#requestPermissions}
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. It counts permissions that were denied with "don't ask
        // again" set, and a count above zero shows the go-to-settings toast once.
        switch (requestCode) {
            case 1:
                int sum = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    //用户拒绝了某项权限
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED &&
                            //判断用户是否勾选了不再询问
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        sum++;
                    }
                }
                //判断数组中是否有必须的权限没有给予
                if (sum > 0) {
                    HelpUtil.showToast(context, "无法获取相关权限，请前往设置打开");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            //裁切头像返回
            case UCrop.REQUEST_CROP:
                // A successful crop displays the image as a circle, compresses the file and
                // uploads it. The cropped URI is also stored under "AVATAR" so it can be read
                // elsewhere.
                if (resultCode == RESULT_OK) {
                    resultUri = UCrop.getOutput(data);
                    roadImageView(resultUri, mIvUserHeader);

                    // list_Path is passed to doLuban, which compresses only the File argument. The
                    // upload path comes from Luban's output file.
                    List<String> list_Path = new ArrayList<>();
                    list_Path.add(resultUri.toString());
                    File file = roadImageView(resultUri, mIvUserHeader);
                    doLuban(list_Path, file);
                    RxSPTool.putContent(context, "AVATAR", resultUri.toString());
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                }
                break;

            //裁切头像出错
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            // A gallery pick gives its content URI directly to uCrop. A camera capture uses the
            // URI RxPhotoTool stored when it launched the camera.
            case RxPhotoTool.GET_IMAGE_FROM_PHONE://选择相册之后的处理
                if (resultCode == RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;

            case RxPhotoTool.GET_IMAGE_BY_CAMERA://选择照相机之后的处理
                if (resultCode == RESULT_OK) {
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;

            // This case shows RxPhotoTool's own crop result without a circle transform, and does
            // not upload it.
            case RxPhotoTool.CROP_IMAGE://普通裁剪后保存的处理
                RequestOptions options2 = new RequestOptions()
                        .placeholder(R.drawable.picasso_placeholder)//占位图
                        .error(R.drawable.picasso_error)//出错后显示的图片
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存资源
                Glide.with(context)
                        .load(RxPhotoTool.cropImageUri)
                        .apply(options2)
                        .thumbnail(0.5f)
                        .into(mIvUserHeader);
                break;
        }
        // Called after the switch so base-class and fragment handling still receive every result.
        super.onActivityResult(requestCode, resultCode, data);//调用父方法
    }

    /**
     * Starts a square crop of the given image into the cache directory.
     *
     * @param uri image to crop
     */
    private void initUCrop(Uri uri) {
        // The timestamp name, yyyyMMdd_HHmmss plus .jpeg, gives each crop its own file in the
        // cache directory. Two crops within the same second reuse the name.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        Uri uri_uCrop = Uri.fromFile(new File(getCacheDir(), imageName + ".jpeg"));
        RxPhotoTool.getImageAbsolutePath(this, uri_uCrop);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);// 设置裁剪图片可操作的手势
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));// 设置标题栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white)); // 设置状态栏颜色
        options.setMaxScaleMultiplier(5); // 设置最大缩放比例
        options.setImageToCropBoundsAnimDuration(666);  // 设置图片在切换比例时的动画
        // Forces a 1:1 crop capped at 1000×1000 px. uCrop returns the result to onActivityResult
        // under UCrop.REQUEST_CROP.
        UCrop.of(uri, uri_uCrop)
                .withAspectRatio(1, 1) //1:1 自定义比例
                .withMaxResultSize(1000, 1000) //设置结果尺寸
                .withOptions(options)
                .start(this);
    }

    /**
     * Loads the image as a circle into the view and returns its file.
     */
    private File roadImageView(Uri url, ImageView ivPhoto) {
        // CircleCrop only changes how the image is displayed. The returned File points to the
        // original image behind the URI, resolved to an absolute path by RxPhotoTool.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.picasso_placeholder)//占位图
                .error(R.drawable.picasso_error)//出错后显示的图片
                .transform(new CircleCrop())//圆形图片
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);//缓存资源
        Glide.with(context)
                .load(url)
                .apply(options)
                .thumbnail(0.5f)
                .into(ivPhoto);
        return new File(RxPhotoTool.getImageAbsolutePath(this, url));
    }

    /**
     * getUserInformation
     *
     * @param token user token
     */
    public void getUserInformation(String token) {
        // Sends the shared base parameters with the token. A response without data is ignored
        // silently, while a failure shows the server message.
        Map<String, String> mapList = LibApplication.getBaseMapList();

        new HLHttpUtils<UserInformationResponse>()
                .get(mapList, Cons.USER_INFORMATION(), token)
                .setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<UserInformationResponse>() {
                    @Override
                    public void onSuccess(UserInformationResponse response) {
                        if (response.getData() != null) {
                            insertData(response);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * The server's avatar URL becomes headImageUrl, so Save resends it when no new avatar is
     * uploaded. Picasso shows the default header image while loading and on error.
     */
    private void insertData(UserInformationResponse response) {
        headImageUrl = response.getData().getHeadImageUrl();
        if (!TextUtils.isEmpty(headImageUrl)) {
            Picasso.with(context).load(headImageUrl).placeholder(R.drawable.icon_home_fourth_default_header_2).error(R.drawable.icon_home_fourth_default_header_2).into(mIvUserHeader);
        }
        mEdtNickName.setText(response.getData().getNickName());
        editTextSelection(mEdtNickName);
        // Maps the server's sex code back to text: 0 becomes empty, 1 the man string, and any
        // other value the woman string. The Save handler encodes this text back to the same
        // numbers.
        String sex = (response.getData().getSex() == 0 ? "" : (1 == response.getData().getSex() ? getString(R.string.personal_info_man) : getString(R.string.personal_info_woman)));
        mTvSex.setText(sex);
        mTvBirthday.setText(response.getData().getBirthday());
        // Names are joined without a separator, the same as the picker's format. A null name is
        // concatenated as the text "null".
        mTvAddress.setText(response.getData().getProvince() + response.getData().getCity() + response.getData().getRegion());

        // The codes and names are filled from the server. The picker replaces them when used.
        provinceCode = response.getData().getProvinceCode();//get provinceCode
        // These names and the codes below are kept so an unchanged address is sent back exactly as
        // received.
        province = response.getData().getProvince();
        city = response.getData().getCity();
        region = response.getData().getRegion();
        cityCode = response.getData().getCityCode();//get cityCode
        regionCode = response.getData().getRegionCode();//get regionCode
    }

    /**
     * Uploads the given files, keyed by their MD5
     */
    private void doUpLoadFile(String[] listFilePath) {
        // Each file is keyed by the MD5 of its content and maps to its path. Two paths with
        // identical content therefore collapse into one entry.
        Map<String, String> mapFiles = new HashMap<>();
        for (String s : listFilePath) {
            mapFiles.put(RxEncryptTool.encryptMD5File2String(new File(s)), s);
            String s1 = RxEncryptTool.encryptMD5File2String(new File(s));
        }
        new HLHttpUtils<UploadMoreResponse>()
                .uploadFiles(
                        Cons.UPLOAD_MORE(),
                        PicUploadDirectory.OTHER.getDirectoryName(),
                        mapFiles,
                        new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
                            @Override
                            public void onSuccess(UploadMoreResponse response) {
                                // Collects the response map's values in iteration order and takes
                                // the first one as the new avatar URL. This depends on the single
                                // file that doLuban passes in.
                                Map<String, String> data = response.getData();
                                List<String> list_Value = new ArrayList<>();
                                for (Map.Entry<String, String> entry : data.entrySet()) {
                                    list_Value.add(entry.getValue());
                                }
                                headImageUrl = list_Value.get(0);
                                // The compressed file and the picture cache directory are deleted
                                // only after a successful upload. On failure the compressed file
                                // stays in place.
                                deleteTempFile(listFilePath[0]);
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                Log.e("AAA", "onFailure: " + "[" + code + "]" + "[" + msg + "]");
                                HelpUtil.showToast(context, msg);
                            }

                            @Override
                            public void result(String result) {
                                Log.e("AAA", "uploadFile_result: " + result);
                            }
                        });
    }

    /**
     * Compresses the image and uploads the result.
     *
     * @param list
     * @param file image to compress
     */
    public void doLuban(List<String> list, File file) {
        // ignoreBy(0) makes Luban compress files of every size. The output goes to the external
        // storage root, and onSuccess hands that output path to doUpLoadFile.
        Luban.with(this)
                .load(file)
                .ignoreBy(0)
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("LuBanPersonalDataonStart", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("LuBanPersonalDataonSuccess", "onSuccess");
                        String[] file_list = {file.getAbsolutePath()};
                        doUpLoadFile(file_list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("LuBanPersonalDataonError", "onError");
                        // A compression error stops the flow before upload, so headImageUrl keeps
                        // its previous value.
                        HelpUtil.showToast(context, "头像处理失败，请重试");
                    }
                })
                .launch();

    }

    /**
     * Clears the picture library's cache directory as well as the given file.
     */
    private void deleteTempFile(String file) {
        PictureFileUtils.deleteCacheDirFile(context);
        PictureFileUtils.deleteFile(file);
    }

    public void doModifyUserInformation(String headImageUrl, String nickName, int sex, String birthday,
                                        String provinceCode, String province,
                                        String cityCode, String city,
                                        String regionCode, String region,
                                        String introduce, String token) {
        // Shows the loading view, which is hidden again by message 10 on both success and failure.
        showLoadingYD(loadingFlashView, 2);
        Map<String, String> mapList = LibApplication.getBaseMapList();
        // Every field is put into the map even when empty, so the server receives blank values
        // rather than missing keys.
        mapList.put("headImageUrl", headImageUrl);
        mapList.put("nickName", nickName);
        mapList.put("sex", String.valueOf(sex));
        mapList.put("birthday", birthday);
        mapList.put("provinceCode", provinceCode);
        mapList.put("province", province);
        mapList.put("cityCode", cityCode);
        mapList.put("city", city);
        mapList.put("regionCode", regionCode);
        mapList.put("region", region);
        mapList.put("introduce", introduce);
        new HLHttpUtils<BaseResponse>()
                .put(mapList, Cons.MODIFY_USER_INFORMATION(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, getString(R.string.personal_info_modify_success));
                        // After success, the nickname is stored in the global Cons field and in
                        // preferences, and an event tells the profile tab to refresh. The activity
                        // then finishes, so these steps must come before finish().
                        Cons.userNickName = nickName;
                        RxSPTool.putString(context, "userNickName", Cons.userNickName);
                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_NICKNAME, nickName));
                        finish();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * Warns only when the text length is exactly 120. A paste that jumps past 120 triggers no
     * toast.
     */
    class MyTextWatcherListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 120) {
                HelpUtil.showToast(context, "请输入120字以内");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
