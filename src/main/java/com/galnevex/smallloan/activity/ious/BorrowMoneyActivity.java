/*
 * Collects a borrowing request (amount, start and end date, annual rate, a lender and an optional
 * cropped photo) and passes it to the agreement screen through ARouter. The lender arrives as JSON
 * in a sticky EventBus event, and an event tagged
 * ElectronicIousActivity.REFRESH_THIS_VIIEW_BY_SEND closes the form. A photo goes from camera or
 * gallery through UCrop and Luban compression into frontImageFilePath. On commit, a compressed
 * photo is uploaded first, and the server value matched to its MD5 becomes lenderAutograph in the
 * bundle. Loading dialogs opened before network calls are dismissed by posting message 10 to
 * handler.
 */
package com.galnevex.smallloan.activity.ious;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.smallloan.R;
import com.galnevex.smallloan.base.BaseActivity;
import com.galnevex.smallloan.bean.iou.SearchUserResponse;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.vondear.rxtool.RxEncryptTool;
import com.vondear.rxtool.RxPhotoTool;
import com.vondear.rxui.view.dialog.RxDialogChooseImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own click listener, so the date rows, lender row, photo area and commit
 * button share one onClick that dispatches by view id.
 */
public class BorrowMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag that Event() compares against; the event's message must then be the lender search JSON.
     */
    public static String REFRESH_USER_INFO = "手机号获取用户信息";

    /**
     * Set to this in onCreate and used by the anonymous callbacks for toasts, dialogs, Glide and
     * phone calls.
     */
    Context context;
    private View mViewStatus;
    private ImageView mIvBackArrow;
    private RelativeLayout mRlBack;
    private TextView mTvTitleBar;
    private ImageView mIvSettings;
    private RelativeLayout mRlSettings;
    private ImageView mIvCustomerTel;
    private RelativeLayout mRlLoanTel;
    private TextView mTvRightName;
    private RelativeLayout mRlRightTxt;
    private RelativeLayout mToolBar;
    private EditText mEdtLoanMoney;
    private TextView mTvStartDate;
    private LinearLayout mLlStartDate;
    private TextView mTvEndDate;
    private LinearLayout mLlEndDate;
    private EditText mEdtRate;
    private TextView mTvLender;
    private LinearLayout mLlLender;
    private LinearLayout mLlPhotoPositive;
    private ImageView mIvPhotoPositive;
    private RelativeLayout mRlPhotoPositive;
    private LinearLayout mLlRepaymentDetail;
    private LinearLayout mLlCommit;
    //0-startDate,1-endDate
    int startOrEndDate = 0;
    /**
     * Starts as an empty response that Event() replaces with the parsed lender search result; both
     * commit paths read entry 0 of its data list for id, name and ID card number.
     */
    SearchUserResponse searchUserResponse = new SearchUserResponse();
    /**
     * Server value for the uploaded photo, passed on as lenderAutograph; cleared when compression
     * fails, and left unchanged if an upload response has no key matching the photo's MD5.
     */
    private String idCardFrontImage = "";
    /**
     * One-slot array holding the absolute path of the latest compressed photo; it is null before
     * any compression succeeds and after a failure.
     */
    private String[] frontImageFilePath = new String[1];
    /**
     * True while a compression is running.
     */
    private boolean compressing = false;
    /**
     * Set to 0 before the image chooser opens, and read again when the crop and compression
     * results come back.
     */
    private int IMAGE_CHOOSE_FLAG = 0;
    /**
     * Built during field initialisation with the no-looper constructor, so it is bound to the
     * thread creating the activity, the main thread; callbacks post message 10 here to close the
     * loading dialog on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing here
            // because it is not overridden.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_money);
        context = this;
        showTitleNameAndBackArrow(getString(R.string.borrow_money_title), true);
        initView();
        // Registering after initView() means a sticky event still held by EventBus is delivered
        // during this call, once the views are looked up.
        EventBus.getDefault().register(this);
        // initData runs last and only installs the right-hand title button.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further events, sticky or not, from reaching a destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch to dark status icons so
        // they stay visible on white.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    /**
     * Looks up each view in activity_borrow_money; only the start date, end date, lender, photo
     * and commit views get click handling, and the rest are held as fields.
     */
    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvCustomerTel = (ImageView) findViewById(R.id.iv_customer_tel);
        mRlLoanTel = (RelativeLayout) findViewById(R.id.rl_loan_tel);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mEdtLoanMoney = (EditText) findViewById(R.id.edt_loan_money);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mLlStartDate = (LinearLayout) findViewById(R.id.ll_start_date);
        mLlStartDate.setOnClickListener(this);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mLlEndDate = (LinearLayout) findViewById(R.id.ll_end_date);
        mLlEndDate.setOnClickListener(this);
        mEdtRate = (EditText) findViewById(R.id.edt_rate);
        mTvLender = (TextView) findViewById(R.id.tv_lender);
        mLlLender = (LinearLayout) findViewById(R.id.ll_lender);
        mLlLender.setOnClickListener(this);
        mLlPhotoPositive = (LinearLayout) findViewById(R.id.ll_photo_positive);
        mIvPhotoPositive = (ImageView) findViewById(R.id.iv_photo_positive);
        mRlPhotoPositive = (RelativeLayout) findViewById(R.id.rl_photo_positive);
        mRlPhotoPositive.setOnClickListener(this);
        mLlRepaymentDetail = (LinearLayout) findViewById(R.id.ll_repayment_detail);
        mLlCommit = (LinearLayout) findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);
    }

    private void initData() {
        // The right-hand button dials Cons.customerTel and does nothing while that number is null
        // or empty.
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Cons.customerTel)) {
                    HelpUtil.callPhone(Cons.customerTel, context);
                }
            }
        });
    }

    /**
     * Sticky and delivered on the main thread, so a lender posted before this activity registered
     * still arrives, and setText runs on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        if (REFRESH_USER_INFO.equals(event.getTag())) {
            // Only the first entry of the parsed list is shown, and get(0) assumes the list holds
            // at least one.
            searchUserResponse = GsonUtil.gsonToBean((String) event.getMessage(), SearchUserResponse.class);
            mTvLender.setText(searchUserResponse.getData().getList().get(0).getName());
        } else if (ElectronicIousActivity.REFRESH_THIS_VIIEW_BY_SEND.equals(event.getTag())) {
            finish();
        }
    }

    /**
     * Posts the loan fields with the login token to Cons.BORROW_MONEY(), added to the shared
     * parameters from LibApplication.getBaseMapList(); int values go as decimal strings, so a
     * lenderId of 42 is sent as "42".
     */
    public void doBorrowMoney(int money, String startDate, String endDate, String rate, int lenderId, String lenderAutograph, String loading) {
        // Its own loading dialog opens only when no signature value is passed, but both callbacks
        // still post message 10, which closes whatever RxDialogToolCustom dialog is showing.
        if (TextUtils.isEmpty(lenderAutograph)) {
            RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        }
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("money", String.valueOf(money));
        maps.put("startDate", startDate);
        maps.put("endDate", endDate);
        maps.put("rate", rate);
        maps.put("lenderId", String.valueOf(lenderId));
        maps.put("lenderAutograph", lenderAutograph);
        new HLHttpUtils<BaseResponse>().postWithToken(maps, Cons.BORROW_MONEY(), loading).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                // On success the picture cache is cleared, the dismissal is queued on handler, and
                // the form closes.
                wipeCache();
                handler.sendEmptyMessage(10);
                finish();
            }

            @Override
            public void onFailure(String code, String message) {
                // On failure the form stays open, with the server message toasted.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, message);
            }

            @Override
            public void result(String result) {

            }

        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (R.id.ll_start_date == i) {
            // Records which row opened the picker, because the shared callback in
            // initTimePickerBirthday writes the chosen date into the matching TextView.
            startOrEndDate = 0;
            initTimePickerBirthday();
        } else if (R.id.ll_end_date == i) {
            startOrEndDate = 1;
            initTimePickerBirthday();
        } else if (R.id.ll_lender == i) {
            // Opens the lender search screen; the lender name on this form is filled only by
            // Event().
            ARouterUtils.navigation("/ElectronicIous/SearchUserActivity");
        } else if (R.id.rl_photo_positive == i) {
            IMAGE_CHOOSE_FLAG = 0;
            initChooseImage();
        } else if (R.id.ll_commit == i) {
            // Checks run in form order and return at the first empty field, so each tap shows at
            // most one prompt.
            if (TextUtils.isEmpty(editTextContent(mEdtLoanMoney))) {
                HelpUtil.showToast(context, "请输入金额");
                return;
            }
            if (TextUtils.isEmpty(textViewTextContent(mTvStartDate))) {
                HelpUtil.showToast(context, "请选择借款开始时间");
                return;
            }
            if (TextUtils.isEmpty(textViewTextContent(mTvEndDate))) {
                HelpUtil.showToast(context, "请选择借款结束时间");
                return;
            }
            // EditText extends TextView, so textViewTextContent also reads the rate field.
            if (TextUtils.isEmpty(textViewTextContent(mEdtRate))) {
                HelpUtil.showToast(context, "请输入年利率");
                return;
            }
            // A non-empty lender name is what lets the code below read entry 0 of
            // searchUserResponse.
            if (TextUtils.isEmpty(textViewTextContent(mTvLender))) {
                HelpUtil.showToast(context, "请选择借款人");
                return;
            }
            // Refuses to commit while Luban is still running, so a photo picked just before
            // tapping commit is not skipped in favour of the no-photo path.
            if (compressing) {
                HelpUtil.showToast(context, "图片处理中，请稍候");
                return;
            }
            // Single-element copy of the slot, in the array form doUpLoadFile takes.
            String[] strings = new String[1];
            strings[0] = frontImageFilePath[0];
            // frontImageFilePath[0] is set only when Luban compression succeeds, and commit waits
            // above while it runs. A commit made with no photo goes straight to the agreement
            // screen using whatever idCardFrontImage already holds, which is initially "".
            if (frontImageFilePath[0] == null) {
                // Text that doesn't parse as a number shows a prompt instead.
                Integer money = moneyInFenOrPrompt(mEdtLoanMoney);
                // A null result means moneyInFenOrPrompt has already shown its prompt.
                if (money == null) {
                    return;
                }
                // These bundle keys match the ones built in doUpLoadFile's success callback, since
                // both paths open the same agreement route.
                Bundle bundle = new Bundle();
                bundle.putInt("money", money);
                bundle.putString("startDate", textViewTextContent(mTvStartDate));
                bundle.putString("endDate", textViewTextContent(mTvEndDate));
                bundle.putString("rate", editTextContent(mEdtRate));
                bundle.putInt("lenderId", searchUserResponse.getData().getList().get(0).getId());
                bundle.putString("lenderName", searchUserResponse.getData().getList().get(0).getName());
                bundle.putString("lenderIdCardNo", searchUserResponse.getData().getList().get(0).getIDCard());
                bundle.putString("lenderAutograph", idCardFrontImage);
                ARouterUtils.navigation("/ElectronicIous/ElectronicIousAgreementActivity", bundle);
            } else {
                // With a compressed photo, the upload happens first and navigation moves into the
                // upload callback.
                doUpLoadFile(strings);
            }

        }
    }

    /**
     * 选择时间范围
     */
    private void initTimePickerBirthday() {
        // One picker serves both date rows, with an empty title; startOrEndDate picks the target
        // view when a date is confirmed.
        CustomDialogUtil.showTimePickerStartEnd(context, "", new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (startOrEndDate == 0) {
                    mTvStartDate.setText(HelpUtil.date2str(date));
                } else {
                    mTvEndDate.setText(HelpUtil.date2str(date));
                }
            }
        });
    }

    //--------------------------------------------------------------------选择照片||拍照
    private void initChooseImage() {
        // The chooser's camera or gallery result comes back through onActivityResult under
        // RxPhotoTool's request codes.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera or gallery result goes to UCrop; UCrop's REQUEST_CROP result is then shown,
        // resolved to a file and compressed by doLuban, and only that last step fills
        // frontImageFilePath.
        switch (requestCode) {
            //拍照
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera result is read from RxPhotoTool.imageUriFromCamera rather than
                    // from the returned intent.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            //从相册选择
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    initUCrop(data.getData());
                }
                break;
            //显示裁剪后的图片
            case RxPhotoTool.CROP_IMAGE: {
                // CROP_IMAGE only previews RxPhotoTool.cropImageUri; it ignores resultCode and
                // neither compresses nor sets the upload path.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                if (IMAGE_CHOOSE_FLAG == 0) {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(requestOptions).thumbnail(0.5f).into(mIvPhotoPositive);
                } else {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(requestOptions).thumbnail(0.5f).into(mIvPhotoPositive);
                }
                break;
            }
            //剪切图片返回
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // UCrop.getOutput yields the destinationUri chosen in initUCrop, a JPEG in the
                    // app cache directory.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        roadImageView(resultUri, mIvPhotoPositive);
                    } else {
                        roadImageView(resultUri, mIvPhotoPositive);
                    }
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(resultUri.toString());
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        // The File that roadImageView resolves from the cropped URI is what Luban
                        // compresses.
                        doLuban(roadImageView(resultUri, mIvPhotoPositive));
                    } else {
                        doLuban(roadImageView(resultUri, mIvPhotoPositive));
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
            default:
                break;
        }
        // Every request code is also passed on to super after it has been handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化裁剪组件
     */
    private void initUCrop(Uri sourceUri) {
        // The crop destination is named from the current time to the second in yyyyMMdd_HHmmss
        // form, so crops made in different seconds get different files.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long timeMillis = System.currentTimeMillis();
        String time = dateFormat.format(new Date(timeMillis));
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), time + ".jpeg"));
        String cameraScalePath = RxPhotoTool.getImageAbsolutePath(this, destinationUri);
        //初始化UCrop配置
        UCrop.Options options = new UCrop.Options();
        // Gestures allowed on UCrop's three tabs in order: scale only, rotate only, then all.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        //设置最大缩放比例
        options.setMaxScaleMultiplier(5);
        //设置图片在切换比例时的动画
        options.setImageToCropBoundsAnimDuration(666);
        // Square crop with output capped at 1000 by 1000 pixels; UCrop reports back to
        // onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    /**
     * Starts a Glide load into the view and separately resolves the URI to an absolute file path
     * through RxPhotoTool. thumbnail(0.5f) shows a half-size version while the full image loads,
     * and RESOURCE caching stores only the decoded, transformed result.
     */
    private File roadImageView(Uri imageUri, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(imageUri).apply(requestOptions).thumbnail(0.5f).into(imageView);
        return new File(RxPhotoTool.getImageAbsolutePath(this, imageUri));
    }

    /**
     * ignoreBy(0) sets Luban's size threshold to zero, so every file is compressed. Output goes to
     * the app's private cache directory, and the result is only recorded on success.
     */
    public void doLuban(File file) {
        // Set before launch, so onClick refuses to commit until one of the callbacks below clears
        // the flag.
        compressing = true;
        Luban.with(this)
                .load(file)
                .ignoreBy(0)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.e("LuBanPersonalDataonStart", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("LuBanPersonalDataonSuccess", "onSuccess");
                        compressing = false;
                        if (IMAGE_CHOOSE_FLAG == 0) {
                            // Overwrites the single slot, so only the most recent crop is
                            // uploaded.
                            frontImageFilePath[0] = file.getAbsolutePath();
                        } else {
                            frontImageFilePath[0] = file.getAbsolutePath();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the slot and any earlier uploaded path are cleared.
                        LogUtil.e("LuBanPersonalDataonError", "onError");
                        compressing = false;
                        frontImageFilePath[0] = null;
                        idCardFrontImage = "";
                        HelpUtil.showToast(context, "图片处理失败，请重新选择");
                    }
                }).launch();
    }

    private void wipeCache() {
        // The picture library's cache directory is deleted only once WRITE_EXTERNAL_STORAGE is
        // granted; a denial just shows a toast, and errors and completion are ignored.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    // 清除缓存
                    PictureFileUtils.deleteCacheDirFile(context);
                } else {
                    Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 上传多个文件
     */
    private void doUpLoadFile(String[] files) {
        // The dialog opened here is dismissed by message 10 in both callbacks.
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> maps = new HashMap<>();
        // The first file's MD5 is kept so its server value can be found in the response map, which
        // the code expects to be keyed by the same hashes as the request.
        String idCardFrontImageMD5 = RxEncryptTool.encryptMD5File2String(new File(files[0]));
        // The request map goes from MD5 to local path, so identical files collapse into one entry.
        for (String file : files) {
            maps.put(RxEncryptTool.encryptMD5File2String(new File(file)), file);
        }
        new HLHttpUtils<UploadMoreResponse>().uploadFiles(Cons.UPLOAD_MORE(), maps, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
            @Override
            public void onSuccess(UploadMoreResponse data) {
                handler.sendEmptyMessage(10);
                // The response map is copied into parallel key and value lists, and indexOf finds
                // the value for the first file's hash; keys [h1] with values [u1] give
                // idCardFrontImage the value u1.
                Iterator<Map.Entry<String, String>> iterator = data.getData().entrySet().iterator();
                List<String> keys = new ArrayList<>();
                List<String> values = new ArrayList<>();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    keys.add(entry.getKey());
                    values.add(entry.getValue());
                }
                if (keys.contains(idCardFrontImageMD5)) {
                    int idCardFrontImageIndex = keys.indexOf(idCardFrontImageMD5);
                    idCardFrontImage = values.get(idCardFrontImageIndex);
                }
                // The amount is parsed only after the upload; if it does not parse, the uploaded
                // value stays in idCardFrontImage and the screen stays put.
                Integer money = moneyInFenOrPrompt(mEdtLoanMoney);
                if (money == null) {
                    return;
                }
                // The picture cache is cleared before the agreement screen opens.
                wipeCache();
                Bundle bundle = new Bundle();
                bundle.putInt("money", money);
                bundle.putString("startDate", textViewTextContent(mTvStartDate));
                bundle.putString("endDate", textViewTextContent(mTvEndDate));
                bundle.putString("rate", editTextContent(mEdtRate));
                bundle.putInt("lenderId", searchUserResponse.getData().getList().get(0).getId());
                bundle.putString("lenderName", searchUserResponse.getData().getList().get(0).getName());
                bundle.putString("lenderIdCardNo", searchUserResponse.getData().getList().get(0).getIDCard());
                bundle.putString("lenderAutograph", idCardFrontImage);
                ARouterUtils.navigation("/ElectronicIous/ElectronicIousAgreementActivity", bundle);
            }

            @Override
            public void onFailure(String code, String message) {
                handler.sendEmptyMessage(10);
                // Failure details are logged and toasted; the form stays open so commit can be
                // retried.
                Log.e("AAA", "onFailure: [" + code + "][" + message + "]");
                HelpUtil.showToast(context, message);

            }

            @Override
            public void result(String result) {
                Log.e("AAA", "uploadFile_result: " + result);
            }
        });
    }
}
