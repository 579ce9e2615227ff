/*
 * Collects the terms of a loan the user lends out and passes them to the agreement screen. Click
 * handlers fill the amount, the two dates, the rate and the borrower. The borrower arrives as JSON
 * in a sticky EventBus event tagged REFRESH_USER_INFO. A photo goes through the chooser dialog,
 * UCrop cropping and Luban compression into frontImageFilePath. On commit the fields are checked
 * in order, then the code either opens the agreement screen at once or first uploads the
 * compressed file and keeps the returned path in idCardFrontImage; a Handler message with what 10
 * closes the loading dialog.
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class LendMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag that Event() compares against; the matching event must carry the borrower search
     * response as a JSON String in its message.
     */
    public static String REFRESH_USER_INFO = "手机号获取用户信息";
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
    /**
     * Set by onClick just before the shared picker opens and read in its callback, so one picker
     * can fill either date field.
     */
    int startOrEndDate = 0;//0->start 1->end
    /**
     * Starts as an empty response and is replaced only in Event. Commit reads
     * getData().getList().get(0) from it; the non-empty mTvLender check comes first, and Event is
     * the only place in this class that sets that text.
     */
    SearchUserResponse searchUserResponse = new SearchUserResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lend_money);
        context = this;
        // Paired with the unregister in onDestroy, so this subscriber is not kept after the
        // activity ends.
        EventBus.getDefault().register(this);
        showTitleNameAndBackArrow(getString(R.string.lend_money_title), true);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch the status bar icons to
        // dark so they stay visible on white.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Only the start date, end date, lender, photo and commit containers get onClick; the other
     * views are only looked up here.
     */
    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mIvBackArrow = findViewById(R.id.iv_back_arrow);
        mRlBack = findViewById(R.id.rl_back);
        mTvTitleBar = findViewById(R.id.tv_title_bar);
        mIvSettings = findViewById(R.id.iv_settings);
        mRlSettings = findViewById(R.id.rl_settings);
        mIvCustomerTel = findViewById(R.id.iv_customer_tel);
        mRlLoanTel = findViewById(R.id.rl_loan_tel);
        mTvRightName = findViewById(R.id.tv_right_name);
        mRlRightTxt = findViewById(R.id.rl_right_txt);
        mToolBar = findViewById(R.id.tool_bar);
        mEdtLoanMoney = findViewById(R.id.edt_loan_money);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mLlStartDate = findViewById(R.id.ll_start_date);
        mLlStartDate.setOnClickListener(this);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mLlEndDate = findViewById(R.id.ll_end_date);
        mLlEndDate.setOnClickListener(this);
        mEdtRate = findViewById(R.id.edt_rate);
        mTvLender = findViewById(R.id.tv_lender);
        mLlLender = findViewById(R.id.ll_lender);
        mLlLender.setOnClickListener(this);
        mLlPhotoPositive = findViewById(R.id.ll_photo_positive);
        mIvPhotoPositive = findViewById(R.id.iv_photo_positive);
        mRlPhotoPositive = findViewById(R.id.rl_photo_positive);
        mRlPhotoPositive.setOnClickListener(this);
        mLlRepaymentDetail = findViewById(R.id.ll_repayment_detail);
        mLlCommit = findViewById(R.id.ll_commit);
        mLlCommit.setOnClickListener(this);
    }

    private void initData() {
        // The title bar's right button dials Cons.customerTel; the empty check skips the call when
        // no number has been set.
        showRightBtn(getString(R.string.loan_home_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(Cons.customerTel))
                    HelpUtil.callPhone(Cons.customerTel, context);
            }
        });
    }

    /**
     * Sticky delivery means an event posted before this subscriber registered still reaches it,
     * and MAIN runs it on the UI thread so views can be set directly. One tag fills the borrower,
     * the other closes this screen.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject msgEvent) {
        if (REFRESH_USER_INFO.equals(msgEvent.getTag())) {
            // Expects the message to be a JSON String whose list holds at least one user; only the
            // first entry is used, here and on commit.
            searchUserResponse = GsonUtil.gsonToBean((String) msgEvent.getMessage(), SearchUserResponse.class);
            mTvLender.setText(searchUserResponse.getData().getList().get(0).getName());
        } else if (ElectronicIousActivity.REFRESH_THIS_VIIEW_BY_SEND.equals(msgEvent.getTag())) {
            finish();
        }
    }

    /**
     * 我要出借借款
     *
     * @param money            出借金额
     * @param startDate        借款开始日期
     * @param endDate          借款结束日期
     * @param rate             年利率
     * @param borrowerId       借款人ID
     * @param borrowerAutograph 借款人签名
     */
    public void doLendMoney(int money, String startDate, String endDate, String rate, int borrowerId, String borrowerAutograph,String words) {
        // The loading dialog opens only when no signature is passed, but both callbacks send
        // message 10, and the handler cancels the dialog on that message.
        if (TextUtils.isEmpty(borrowerAutograph)){
            RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        }
        // Starts from the shared base parameters and adds the loan fields; money and borrowerId
        // are sent as decimal strings.
        Map<String, String> mapList = LibApplication.getBaseMapList();
        mapList.put("money", String.valueOf(money));
        mapList.put("startDate", startDate);
        mapList.put("endDate", endDate);
        mapList.put("rate", rate);
        mapList.put("borrowerId", String.valueOf(borrowerId));
        mapList.put("borrowerAutograph", borrowerAutograph);
        // The request URL comes from Cons.LEND_MONEY(), and words is passed as the third argument
        // to postWithToken.
        new HLHttpUtils<BaseResponse>().postWithToken(mapList, Cons.LEND_MONEY(), words)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success the picture cache is cleared (after the permission check),
                        // the dialog is closed and the screen finishes.
                        wipeCache();
                        handler.sendEmptyMessage(10);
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

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the five containers wired in initView.
        int i = v.getId();
        if (R.id.ll_start_date == i) {
            startOrEndDate = 0;
            initTimePickerBirthday();
        } else if (R.id.ll_end_date == i) {
            startOrEndDate = 1;
            initTimePickerBirthday();
        } else if (R.id.ll_lender == i) {
            // No result is read here; searchUserResponse and the lender name are set only in
            // Event.
            ARouterUtils.navigation("/ElectronicIous/SearchUserActivity");
        } else if (R.id.rl_photo_positive == i) {
            // Marks the front photo as the slot the next cropped image fills.
            IMAGE_CHOOSE_FLAG = 0;
            initChooseImage();
        } else if (R.id.ll_commit == i) {
            // Checks run in order and stop at the first gap, so with both the amount and the rate
            // empty only the amount prompt shows.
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
            // The rate EditText is read through textViewTextContent, which works because EditText
            // is a TextView.
            if (TextUtils.isEmpty(textViewTextContent(mEdtRate))) {
                HelpUtil.showToast(context, "请输入年利率");
                return;
            }
            if (TextUtils.isEmpty(textViewTextContent(mTvLender))) {
                HelpUtil.showToast(context, "请选择借款人");
                return;
            }
            // doLuban sets the flag, and both its onSuccess and onError reset it, so commit is
            // refused only while a compression is in progress.
            if (compressing) {
                HelpUtil.showToast(context, "图片处理中，请稍候");
                return;
            }
            // One-element array because doUpLoadFile takes an array and treats element 0 as the
            // front image.
            String[] filePaths = new String[1];
            filePaths[0] = frontImageFilePath[0];
            // A null slot means no compressed image is ready. Compression is asynchronous, so
            // commit waits above until it has finished. The agreement then gets
            // idCardFrontImage, which is empty unless an earlier upload set it.
            if (frontImageFilePath[0] == null) {
                // The typed amount is parsed as a double and passed to HelpUtil.changeY2F, which
                // returns the int stored in the bundle. Text that doesn't parse as a number shows
                // a prompt instead.
                Integer money = moneyInFenOrPrompt(mEdtLoanMoney);
                if (money == null) {
                    return;
                }
                // These keys and values match the bundle built after a successful upload; both
                // places must change together.
                Bundle bundle = new Bundle();
                bundle.putInt("money", money);
                bundle.putString("startDate", textViewTextContent(mTvStartDate));
                bundle.putString("endDate", textViewTextContent(mTvEndDate));
                bundle.putString("rate", editTextContent(mEdtRate));
                bundle.putInt("borrowerId", searchUserResponse.getData().getList().get(0).getId());
                bundle.putString("borrowerName", searchUserResponse.getData().getList().get(0).getName());
                bundle.putString("borrowerIdCardNo", searchUserResponse.getData().getList().get(0).getIDCard());
                bundle.putString("borrowerAutograph", idCardFrontImage);
                ARouterUtils.navigation("/ElectronicIous/ElectronicIousAgreementActivity", bundle);
            } else {
                // The agreement screen is opened from the upload callback instead, after
                // idCardFrontImage has been updated.
                doUpLoadFile(filePaths);
            }
        }
    }

    //选择时间
    private void initTimePickerBirthday() {
        // One picker serves both fields; the chosen Date is formatted with HelpUtil.date2str
        // before it is shown.
        CustomDialogUtil.showTimePickerStartEnd(context, "", new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (startOrEndDate == 0) {
                    mTvStartDate.setText(HelpUtil.date2str(date));
                } else {
                    mTvEndDate.setText(HelpUtil.date2str(date));
                }
            }
        });
    }

    /**
     * Selects which image slot a picked photo fills; the front photo is 0.
     */
    private int IMAGE_CHOOSE_FLAG = 0;

    /**
     * 选择图片
     */
    private void initChooseImage() {
        // The dialog's camera and gallery choices come back to onActivityResult under the
        // RxPhotoTool request codes.
        RxDialogChooseImage dialogChooseImage = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialogChooseImage.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera or gallery results go to initUCrop; the UCrop result then updates the preview and
        // starts compression.
        switch (requestCode) {
            //相机拍照
            case RxPhotoTool.GET_IMAGE_BY_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera case reads RxPhotoTool.imageUriFromCamera instead of the returned
                    // Intent.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            //相册选取
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == RESULT_OK) {
                    // The gallery case takes the picked image's Uri from the returned Intent.
                    initUCrop(data.getData());
                }
                break;
            //剪切图片返回
            case RxPhotoTool.CROP_IMAGE:
                // This case only previews RxPhotoTool.cropImageUri; it does not start compression.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.picasso_placeholder)
                        .error(R.drawable.picasso_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                if (IMAGE_CHOOSE_FLAG == 0) {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mIvPhotoPositive);
                } else {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mIvPhotoPositive);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The output Uri points to the cache file named in initUCrop; roadImageView
                    // shows it and resolves it to a File for Luban.
                    Uri resultUri = UCrop.getOutput(data);
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        roadImageView(resultUri, mIvPhotoPositive);
                    } else {
                        roadImageView(resultUri, mIvPhotoPositive);
                    }
                    List<String> paths = new ArrayList<>();
                    paths.add(resultUri.toString());
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        File file = roadImageView(resultUri, mIvPhotoPositive);
                        doLuban(file);
                    } else {
                        File file = roadImageView(resultUri, mIvPhotoPositive);
                        doLuban(file);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                UCrop.getError(data);
                break;
        }

        // Called after the switch so base classes still receive every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化剪切
     */
    private void initUCrop(Uri uri) {
        // The yyyyMMdd_HHmmss pattern gives one file name per second in the app cache directory,
        // so two crops within the same second share a name.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long currentTimeMillis = System.currentTimeMillis();
        String time = timeStampFormat.format(new Date(currentTimeMillis));
        String imageName = time + ".jpeg";
        Uri imageUri = Uri.fromFile(new File(getCacheDir(), imageName));
        RxPhotoTool.getImageAbsolutePath(this, imageUri);
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);// 裁剪界面各标签页的手势
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));//设置工具条背景颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));//设置状态栏背景颜色
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);

        // Square crop with output capped at 1000 by 1000 pixels; the result returns under
        // UCrop.REQUEST_CROP.
        UCrop.of(uri, imageUri)
                .withAspectRatio(1, 1)//x,y轴比例
                .withMaxResultSize(1000, 1000)//输出大小
                .withOptions(options)
                .start(this);
    }

    /**
     * Loads the Uri into the view with Glide and, separately, resolves it to an absolute path
     * through RxPhotoTool to build the returned File.
     */
    private File roadImageView(Uri imageUri, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.picasso_placeholder)
                .error(R.drawable.picasso_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(imageUri).apply(options).thumbnail(0.5f).into(imageView);
        String imageAbsolutePath = RxPhotoTool.getImageAbsolutePath(this, imageUri);
        return new File(imageAbsolutePath);
    }

    /**
     * Starts an asynchronous compression whose result replaces frontImageFilePath[0]; commit is
     * refused while it runs.
     */
    public void doLuban(File originalFile) {
        compressing = true;
        // ignoreBy(0) sets the size threshold below which Luban skips compression to zero, so
        // every file is compressed. The output goes to the app's private cache directory.
        Luban.with(this)
                .load(originalFile)
                .ignoreBy(0)
                .setTargetDir(getCacheDir().getAbsolutePath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("LuBanPersonalDataonStart", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("LuBanPersonalDataonSuccess", "onSuccess");
                        compressing = false;
                        // Both branches write the same slot, so the newest successful compression
                        // always wins.
                        if (IMAGE_CHOOSE_FLAG == 0) {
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

    /**
     * Requests WRITE_EXTERNAL_STORAGE and deletes the picture library's cache directory only when
     * it is granted; a refusal shows a toast and leaves the files.
     */
    private void wipeCache() {
        //首先判断权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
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
     * Server path of the uploaded front image. It starts empty, is set by a successful upload, is
     * cleared by a compression error, and is sent on as borrowerAutograph.
     */
    private String idCardFrontImage = "";
    /**
     * Local path of the compressed image; null until a compression succeeds.
     */
    private String[] frontImageFilePath = new String[1];
    /**
     * True while a compression is running.
     */
    private boolean compressing = false;

    /**
     * Each file is keyed by the MD5 of its contents, and the server's response maps those hashes
     * to stored paths. frontMD5 is kept so the front image's path can be found in the reply;
     * identical files hash alike and collapse into one entry.
     */
    private void doUpLoadFile(String[] filePaths) {
        RxDialogToolCustom.loadingHttp(context, getString(R.string.dialog_loading));
        Map<String, String> stringMap = new HashMap<>();
        String frontMD5 = RxEncryptTool.encryptMD5File2String(new File(filePaths[0]));
        for (String permImage : filePaths) {
            String md5 = RxEncryptTool.encryptMD5File2String(new File(permImage));
            stringMap.put(md5, permImage);
        }
        new HLHttpUtils<UploadMoreResponse>().uploadFiles(Cons.UPLOAD_MORE(), stringMap, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
            @Override
            public void onSuccess(UploadMoreResponse response) {
                // The dialog is closed first, so it also closes when the amount check below
                // returns early.
                handler.sendEmptyMessage(10);
                Map<String, String> data = response.getData();
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                // Keys and values are appended in the same iteration, so an index found in keyList
                // points at the matching server path in valueList.
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    keyList.add(entry.getKey());//key-md5 value-filePath
                    valueList.add(entry.getValue());
                }
                // If the reply lacks frontMD5, idCardFrontImage keeps its earlier value.
                if (keyList.contains(frontMD5)) {
                    int i = keyList.indexOf(frontMD5);
                    idCardFrontImage = valueList.get(i);
                }
                // If the amount no longer parses, navigation stops, but idCardFrontImage keeps the
                // uploaded path.
                Integer money = moneyInFenOrPrompt(mEdtLoanMoney);
                if (money == null) {
                    return;
                }
                wipeCache();
                Bundle bundle = new Bundle();
                bundle.putInt("money", money);
                bundle.putString("startDate", textViewTextContent(mTvStartDate));
                bundle.putString("endDate", textViewTextContent(mTvEndDate));
                bundle.putString("rate", editTextContent(mEdtRate));
                bundle.putInt("borrowerId", searchUserResponse.getData().getList().get(0).getId());
                bundle.putString("borrowerName", searchUserResponse.getData().getList().get(0).getName());
                bundle.putString("borrowerIdCardNo", searchUserResponse.getData().getList().get(0).getIDCard());
                bundle.putString("borrowerAutograph", idCardFrontImage);
                ARouterUtils.navigation("/ElectronicIous/ElectronicIousAgreementActivity", bundle);
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure the code logs, shows the server message and closes the dialog;
                // frontImageFilePath is left set, so the next commit uploads again.
                Log.e("AAA", "onFailure: [" + code + "][" + msg + "]");
                HelpUtil.showToast(context, msg);
                handler.sendEmptyMessage(10);
            }

            @Override
            public void result(String result) {
                Log.e("AAA", "uploadFile_result: " + result);
            }
        });
    }

    /**
     * Built while the activity is constructed, so it uses that thread's Looper. Message 10 is the
     * only code it handles, and every request callback sends it to close the loading dialog.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                RxDialogToolCustom.loadingHttpCancel();
            }

            return false;
        }
    });

}
