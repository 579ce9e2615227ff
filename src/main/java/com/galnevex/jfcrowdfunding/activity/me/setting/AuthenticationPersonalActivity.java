/*
 * Lets a user submit personal identity verification: a real name, an 18-character ID number, and
 * cropped and compressed photos of the card's front and back. Tapping a photo area records the
 * side in IMAGE_CHOOSE_FLAG and opens a camera-or-album dialog. The result goes through
 * onActivityResult to UCrop, and then to Luban compression, which stores the output path for that
 * side. Submit checks the inputs and uploads both files keyed by MD5. It then posts the returned
 * addresses to the certification endpoint, broadcasts refresh events and finishes. When all four
 * values arrive in the launch extras, the page only displays them and hides the submit button.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.web.WebViewMineMemberShipLevelActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description: 用户个人认证页
 */
public class AuthenticationPersonalActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private Button mBtnSubmit;
    private EditText mEdtName, mEdtIdentity;
    private RelativeLayout mRlPhotoPositive, mRlPhotoNegative;
    private RelativeLayout mRlExamplePositive, mRlExampleNegative;
    private LinearLayout mLlPhotoPositive, mLlPhotoNegative;
    private ImageView mIvPhotoPositive, mIvPhotoNegative;
    private ImageView mIvExamplePositive, mIvExampleNegative;
    private LoadingFlashView loadingFlashView;

    /**
     * Filled only inside the multi-file upload success callback, from the server's MD5-to-address
     * map, and then sent straight to doPersonalCertification.
     */
    private String idCardFrontImage;          //身份证正面照片(包含头像)上传后的地址
    private String idCardBackImage;          //身份证反面照片上传后的地址

    /**
     * Read from the launch extras in onCreate; if all four are non-empty, initView hides the
     * submit button and the page becomes a read-only view.
     */
    private String userName;                 //姓名
    private String userIdCardNo;             //身份证号码
    private String userIdCardFrontImage;     //身份证正面直接地址
    private String userIdCardBackImage;      //身份证反面直接地址

    /**
     * Each holds the compressed file path for its side; it stays null until Luban's onSuccess sets
     * it, and submit refuses to upload while either is null.
     */
    private String[] frontImageFilePath = new String[1];      //正面图片存储路径
    private String[] backImageFilePath = new String[1];       //反面图片存储路径

    //0：p1正面，1：p2反面,默认上传p1正面图片
    private int IMAGE_CHOOSE_FLAG = 0;
    /**
     * Message 10 is the single signal used to hide the loading view, sent from upload failure and
     * from both outcomes of the certification request; returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                hideLoadingYD(loadingFlashView);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before initView because initView decides the submit button's
        // visibility from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_personal);
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            userName = bundle.getString("userName");                            //姓名
            userIdCardNo = bundle.getString("userIdCardNo");                    //身份证号码
            userIdCardFrontImage = bundle.getString("userIdCardFrontImage");    //身份证正面直接地址
            userIdCardBackImage = bundle.getString("userIdCardBackImage");      //身份证反面直接地址
        }

        showTitleNameAndBackArrow("实名认证", true);

        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets a white status bar; autoDarkModeEnable switches the status-bar icons to a dark tint
        // so they stay visible on the light background.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        loadingFlashView = (LoadingFlashView) findViewById(R.id.loadingView);

        mEdtName = findViewById(R.id.edt_name);
        mEdtIdentity = findViewById(R.id.edt_identity);

        mLlPhotoPositive = findViewById(R.id.ll_photo_positive);
        mIvPhotoPositive = findViewById(R.id.iv_photo_positive);
        mRlPhotoPositive = findViewById(R.id.rl_photo_positive);
        mRlPhotoPositive.setOnClickListener(this);

        mLlPhotoNegative = findViewById(R.id.ll_photo_negative);
        mIvPhotoNegative = findViewById(R.id.iv_photo_negative);
        mRlPhotoNegative = findViewById(R.id.rl_photo_negative);
        mRlPhotoNegative.setOnClickListener(this);

        mRlExamplePositive = findViewById(R.id.rl_example_positive);
        mRlExamplePositive.setOnClickListener(this);
        mIvExamplePositive = findViewById(R.id.iv_example_positive);

        mRlExampleNegative = findViewById(R.id.rl_example_negative);
        mRlExampleNegative.setOnClickListener(this);
        mIvExampleNegative = findViewById(R.id.iv_example_negative);

        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        // The button is shown when any one of the four values is missing, e.g. a name and number
        // with no back image still allows a fresh submission.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userIdCardNo) || TextUtils.isEmpty(userIdCardFrontImage) || TextUtils.isEmpty(userIdCardBackImage)) {
            mBtnSubmit.setVisibility(View.VISIBLE);
        } else {
            mBtnSubmit.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Each pre-filled field is also disabled, so passed-in data cannot be edited; empty values
        // leave the field open for input.
        if (!TextUtils.isEmpty(userName)) {
            mEdtName.setText(userName);
            mEdtName.setEnabled(false);
            mEdtName.setClickable(false);
        }

        if (!TextUtils.isEmpty(userIdCardNo)) {
            mEdtIdentity.setText(userIdCardNo);
            mEdtIdentity.setEnabled(false);
            mEdtIdentity.setClickable(false);
        }

        if (!TextUtils.isEmpty(userIdCardFrontImage)) {
            Picasso.with(context).load(userIdCardFrontImage).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvPhotoPositive);
        }
        if (!TextUtils.isEmpty(userIdCardBackImage)) {
            Picasso.with(context).load(userIdCardBackImage).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvPhotoNegative);
        }
    }

    @Override
    public void onClick(View v) {
        // The early returns in the submit branch call the tracking helper themselves, because
        // returning skips the shared tracking call at the end of this method.
        switch (v.getId()) {
            case R.id.rl_example_positive:
                ImageDialogUtil.showBigImageSingle(context, mIvExamplePositive, R.drawable.icon_auth_personal_example_positive_1_4);
                break;
            case R.id.rl_example_negative:
                ImageDialogUtil.showBigImageSingle(context, mIvExampleNegative, R.drawable.icon_auth_personal_example_negative_1_4);
                break;
            case R.id.rl_photo_positive:
                // When a front image address was passed in and the page is display-only, tapping
                // shows it enlarged instead of opening the picker.
                if (!TextUtils.isEmpty(userIdCardFrontImage) && mBtnSubmit.getVisibility() != View.VISIBLE) {
                    ImageDialogUtil.showBigImageSingle(context, mIvPhotoPositive, userIdCardFrontImage);
                } else {
                    // The side flag must be set before the picker opens, since every later step
                    // (display, crop handling, compression) reads it to decide front or back.
                    IMAGE_CHOOSE_FLAG = 0;
                    initChooseImage();
                }
                break;
            case R.id.rl_photo_negative:
                if (!TextUtils.isEmpty(userIdCardBackImage) && mBtnSubmit.getVisibility() != View.VISIBLE) {
                    ImageDialogUtil.showBigImageSingle(context, mIvPhotoNegative, userIdCardBackImage);
                } else {
                    // A value of 1 routes every later step to the back-side view and
                    // backImageFilePath.
                    IMAGE_CHOOSE_FLAG = 1;
                    initChooseImage();
                }
                break;
            case R.id.btn_submit:
                String nickname = editTextContent(mEdtName);
                String identityNo = editTextContent(mEdtIdentity);
                if (TextUtils.isEmpty(nickname)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_p_name_hide));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(identityNo)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_p_identity_hide));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Only the length is checked, so a 17-character entry is rejected while any
                // 18-character string passes to the photo checks.
                if (identityNo.length() != 18) {
                    HelpUtil.showToast(context, getString(R.string.authentication_p_identity_error));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // These checks read the compressed paths, not the displayed images, so a photo
                // that shows on screen but whose compression has not finished or has failed still
                // blocks submission.
                if (frontImageFilePath[0] == null) {
                    HelpUtil.showToast(context, getString(R.string.authentication_p_submit_positive));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (backImageFilePath[0] == null) {
                    HelpUtil.showToast(context, getString(R.string.authentication_p_submit_negative));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                //文件上传
                doUpLoadFile(new String[]{frontImageFilePath[0], backImageFilePath[0]});
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //选择拍照或相册图片
    private void initChooseImage() {
        // Shows the library's camera-or-album chooser; the selection comes back to this activity
        // through onActivityResult.
        RxDialogChooseImage.LayoutType titleType = RxDialogChooseImage.LayoutType.TITLE;
        RxDialogChooseImage dialog = new RxDialogChooseImage(this, titleType);
        dialog.show();
    }

    //[动态权限]
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and it counts permissions that were denied with "don't
        // ask again" (denied, and no rationale should be shown). For example, two results with one
        // permanently denied give a count of 1, which shows the go-to-settings toast.
        if (requestCode == 1) {
            int checkSelfPermissionStatus = 0;
            for (int i = 0; i < grantResults.length; i++) {
                //被拒绝且勾选了不再询问
                if (grantResults[i] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    checkSelfPermissionStatus++;
                }
            }
            if (checkSelfPermissionStatus > 0) {
                HelpUtil.showToast(context, "无法获取相关权限，请前往设置打开");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The album and camera cases feed the crop step; the UCrop result is where the image is
        // displayed and compression starts.
        switch (requestCode) {
            case 5002://相册
                if (resultCode == RESULT_OK) {
                    Uri intentData = data.getData();
                    initUCrop(intentData);
                }
                break;
            case 5001://拍照
                if (resultCode == RESULT_OK) {
                    // The camera result is read from the URI that RxPhotoTool keeps statically,
                    // not from the returned intent.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            case 5003://普通裁剪后的处理
                // This branch only displays RxPhotoTool's crop URI in the chosen side's view; it
                // does not compress, so it never fills the path arrays that submit requires.
                RequestOptions options = new RequestOptions().
                        placeholder(R.drawable.picasso_placeholder).
                        error(R.drawable.picasso_error).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                if (IMAGE_CHOOSE_FLAG == 0) {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mIvPhotoPositive);
                } else {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mIvPhotoNegative);
                }

                break;
            case UCrop.REQUEST_CROP: {
                // On a successful crop, the output is shown in the side's view and its file is
                // passed to Luban. The path array for that side is set only when compression
                // succeeds.
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        roadImageView(resultUri, mIvPhotoPositive);
                    } else {
                        roadImageView(resultUri, mIvPhotoNegative);
                    }
                    List<String> picList = new ArrayList<>();
                    picList.add(resultUri.toString());

                    if (IMAGE_CHOOSE_FLAG == 0) {
                        File originalFile = roadImageView(resultUri, mIvPhotoPositive);
                        doLuban(originalFile);
                    } else {
                        File originalFile = roadImageView(resultUri, mIvPhotoNegative);
                        doLuban(originalFile);
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                }
                break;
            }
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            default:
                break;
        }
        // Calling super after the switch lets the base activity also receive every result,
        // including those handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initUCrop(Uri uri) {
        // The crop output is named from a second-resolution timestamp in the cache directory, so
        // two crops started within the same second target the same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String imageName = format.format(new Date(time));
        Uri cropImageUri = Uri.fromFile(new File(this.getCacheDir(), imageName + ".jpeg"));
        RxPhotoTool.getImageAbsolutePath(this, cropImageUri);

        UCrop.Options options = new UCrop.Options();
        // Pinch and rotate are enabled, zoom is capped at 5x, and the snap-back animation lasts
        // 666 ms.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setMaxScaleMultiplier(5);
        options.setImageToCropBoundsAnimDuration(666);
        // The crop is forced square and downscaled to at most 1000 px a side; for example, a
        // 2000x2000 selection is saved at 1000x1000.
        UCrop.of(uri, cropImageUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    //Glide + RequestOptions：灵活加载图片
    //resultUri 相当于Intent -> data
    private File roadImageView(Uri resultUri, ImageView imageView) {
        // Loads the URI with placeholder and error images and a half-size thumbnail first. It then
        // returns a File built from the absolute path that RxPhotoTool resolves for the same URI,
        // and that File is what gets compressed.
        RequestOptions options = new RequestOptions().
                placeholder(R.drawable.picasso_placeholder).
                error(R.drawable.picasso_error).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(resultUri).apply(options).thumbnail(0.5f).into(imageView);

        //图片文件
        return new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));
    }


    //【压缩图片】Luban 鲁班压缩
    public void doLuban(File originalFile) {
        // The flag is copied because compression is asynchronous, and the user may tap the other
        // side before it finishes, which changes IMAGE_CHOOSE_FLAG.
        final int chooseFlag = IMAGE_CHOOSE_FLAG;
        // ignoreBy(0) sets a zero-size threshold, so every file is compressed; output goes to the
        // cache directory, and launch() runs the work with results delivered to the listener.
        Luban.with(this).load(originalFile).ignoreBy(0).setTargetDir(this.getCacheDir().getAbsolutePath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                LogUtil.e("LuBanPersonalDataonStart", "onStart");
            }

            @Override
            public void onSuccess(File outputFile) {
                // 压缩成功后调用，返回压缩后的图片文件
                LogUtil.e("LuBanPersonalDataonSuccess", "onSuccess");

                // The side flag is the one captured when compression started.
                if (chooseFlag == 0) {
                    frontImageFilePath[0] = outputFile.getAbsolutePath();
                } else {
                    backImageFilePath[0] = outputFile.getAbsolutePath();
                }

            }

            @Override
            public void onError(Throwable e) {
                // 当压缩过程出现问题时调用
                LogUtil.e("LuBanPersonalDataonError", "onError");
                // On failure the side's path is left unchanged, so a side with no earlier
                // successful compression keeps failing the submit check until a new image is
                // chosen.
                HelpUtil.showToast(context, "图片处理失败，请重新选择");
            }
        }).launch();
    }


    //清除剪切压缩后的图片缓存
    private void wipeCache() {
        // Asks for external-storage write permission, then deletes the picture library's cache
        // directory only if it is granted; a denial only shows a toast.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(context);
                } else {
                    Toast.makeText(context,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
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

    //包含 2个文件
    private void doUpLoadFile(String[] srcFilePath) {
        // The loading view shown here stays up until message 10 reaches the handler, from either
        // upload failure or the certification result.
        showLoadingYD(loadingFlashView, 2);

        Map<String, String> fileParams = new HashMap<>();
        // Hashes are computed up front because the server replies with a map keyed by file MD5;
        // these two values pick out the front and back addresses. If both files hash alike,
        // fileParams keeps one entry and both sides get the same address.
        String md5FrontImage = RxEncryptTool.encryptMD5File2String(new File(srcFilePath[0]));
        String md5BackImage = RxEncryptTool.encryptMD5File2String(new File(srcFilePath[1]));
        for (String src : srcFilePath) {
            fileParams.put(RxEncryptTool.encryptMD5File2String(new File(src)), src);
        }

        HLHttpUtils<UploadMoreResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.OTHER.getDirectoryName(), fileParams, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
            @Override
            public void onSuccess(UploadMoreResponse data) {
                //上传多图的返回为 Map：文件 MD5 -> 图片地址

                Map<String, String> d = data.getData();
                List<String> keyList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();

                // Keys and values are copied into parallel lists in entry order, so the same index
                // links a hash to its address.
                for (Map.Entry<String, String> entry : d.entrySet()) {
                    keyList.add(entry.getKey());
                    valueList.add(entry.getValue());
                }
                // If a hash is missing from the reply, the matching field keeps its previous value
                // (null on first submit), and that value is still passed on.
                if (keyList.contains(md5FrontImage)) {
                    int index = keyList.indexOf(md5FrontImage);
                    idCardFrontImage = valueList.get(index);
                }
                if (keyList.contains(md5BackImage)) {
                    int index = keyList.indexOf(md5BackImage);
                    idCardBackImage = valueList.get(index);
                }

                //提交到服务器
                String nickname = editTextContent(mEdtName);
                String identityNo = editTextContent(mEdtIdentity);
                // Upload and certification are chained: the second request starts only from this
                // success callback, with the field values read again at this point.
                doPersonalCertification(nickname, identityNo, idCardFrontImage, idCardBackImage, HelpUtil.getUserToken());
            }

            @Override
            public void onFailure(String code, String msg) {
                Log.e("AAA", "onFailure: [" + code + "][" + msg + "]");
                // Upload failure hides the loading view and shows the server message; the
                // compressed paths remain, so submit can be retried without choosing the photos
                // again.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, msg);
            }

            @Override
            public void result(String result) {
                Log.e("AAA", "uploadFile_result: " + result);
            }
        });
    }

    //个人实名认证--接口
    public void doPersonalCertification(String name, String idCardNo, String idCardFrontImage, String idCardBackImage, String token) {
        // The request starts from the app's base parameter map and adds the four certification
        // fields; the token goes separately to postWithToken.
        Map<String, String> maps = LibApplication.getBaseMapList();
        maps.put("name", name);
        maps.put("idCardNo", idCardNo);
        maps.put("idCardFrontImage", idCardFrontImage);
        maps.put("idCardBackImage", idCardBackImage);
        new HLHttpUtils<BaseResponse>().postWithToken(maps, Cons.PERSONAL_CERTIFICATION(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                //清空压缩缓存图片
                wipeCache();

                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, getString(R.string.authentication_p_commit_success));

                //上传成功刷新数据
                EventBus.getDefault().post(new MessageEvent(AccountSecurityActivity.AUTHENTICATION_COMMIT_SUCCESS, ""));
                EventBus.getDefault().post(new MessageEvent(AccountSecurityAuthActivity.AUTHENTICATION_COMMIT_SUCCESS, ""));
                //关联的WebView
                EventBus.getDefault().post(new MessageEvent(WebViewMineMemberShipLevelActivity.REFRESH_WEBVIEW_MINE_SHIP_LEVEL, ""));

                finish();

            }

            @Override
            public void onFailure(String errorno, String strMsg) {
                // On failure the page stays open with its inputs and paths intact, and only the
                // loading view is hidden and the message shown.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(context, strMsg);
            }

            @Override
            public void result(String result) {
            }
        });
    }
}
