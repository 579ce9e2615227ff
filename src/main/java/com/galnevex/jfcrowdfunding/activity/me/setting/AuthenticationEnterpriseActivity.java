/*
 * Collects the first step of an enterprise authentication form: text fields for the company and
 * its agent, plus four pictures (business licence, agent ID card front and back, and authorization
 * letter). Tapping a picture slot stores the slot number in IMAGE_CHOOSE_FLAG and opens a chooser
 * dialog. Camera or album results come back through onActivityResult and go to UCrop for a square
 * crop. The crop is previewed and compressed with Luban, and the output path is stored in that
 * slot's one-element array. Submitting checks the required fields in a fixed order and routes all
 * values in a Bundle to the second step screen. The activity listens on EventBus; when the
 * commit-success tag arrives, it clears the picture cache and closes.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.SettingsActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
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
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthenticationEnterpriseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Text values read from the form on each submit tap. They are overwritten every time, so they
     * reflect only the most recent submit attempt.
     */
    private String name;
    private String unifiedSocialCreditCode;
    private String legalPersonName;
    private String introduce;
    private String address;
    private String phone;
    private String website;
    private String agentName;
    private String agentIDCardNo;


    private String businessLicense;
    private String agentIDCardFrontImage;
    private String agentIDCardBackImage;
    private String authorizationLetter;

    /**
     * View references bound once in initView. Each photo slot has a clickable RelativeLayout, and
     * its ImageView shows the cropped preview.
     */
    private EditText mEdtName;
    private EditText mEdtCreditCode;
    private EditText mEdtLegalName;
    private LinearLayout mLlPhotoBusiness;
    private ImageView mIvPhotoBusiness;
    private RelativeLayout mRlPhotoBusiness;
    private EditText mEdtAddress;
    private EditText mEdtPhone;
    private EditText mEdtWebsite;
    private EditText mEdtAgent;
    private EditText mEdtAgentIdentity;
    private LinearLayout mLlPhotoPositive;
    private ImageView mIvPhotoPositive;
    private RelativeLayout mRlPhotoPositive;
    private LinearLayout mLlPhotoNegative;
    private ImageView mIvPhotoNegative;
    private RelativeLayout mRlPhotoNegative;
    private ImageView mIvExamplePositive;
    private RelativeLayout mRlExamplePositive;
    private ImageView mIvExampleNegative;
    private RelativeLayout mRlExampleNegative;
    private LinearLayout mLlAuthorizationLetter;
    private ImageView mIvAuthorizationLetter;
    private RelativeLayout mRlAuthorizationLetter;
    private Button mBtnSubmit;
    /**
     * Set to this in onCreate and used as the Context for toasts, Glide loads, dialogs and the
     * EventBus registration.
     */
    Context context;

    /**
     * One-element holders for each slot's compressed file path. doLuban's success callback fills
     * them and its error callback resets them to null. Submit treats a null entry as a missing
     * picture and puts the arrays themselves into the Bundle as string arrays.
     */
    private String[] bussinessFilePate = new String[1];
    private String[] frontImageFilePath = new String[1];
    private String[] backImageFilePath = new String[1];
    private String[] letterFilePath = new String[1];


    /**
     * Inflates the layout first, because initView's findViewById lookups return null for views
     * that are not yet inflated. It then registers on EventBus so Event can receive the
     * commit-success message, sets the title with a back arrow, and binds the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_enterprise);
        context = this;
        EventBus.getDefault().register(context);
        showTitleNameAndBackArrow(getString(R.string.authentication_e_enterprise), true);
        initView();
    }

    /**
     * Uses a white status bar; autoDarkModeEnable lets ImmersionBar switch the status bar icons to
     * dark so they stay visible on the light background.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Binds every view field and makes this activity the click listener of seven views: the four
     * upload slots, the two example pictures and the submit button. onClick then tells them apart
     * by id.
     */
    private void initView() {
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtCreditCode = (EditText) findViewById(R.id.edt_credit_code);
        mEdtLegalName = (EditText) findViewById(R.id.edt_legal_name);
        mLlPhotoBusiness = (LinearLayout) findViewById(R.id.ll_photo_business);
        mIvPhotoBusiness = (ImageView) findViewById(R.id.iv_photo_business);
        mRlPhotoBusiness = (RelativeLayout) findViewById(R.id.rl_photo_business);
        mRlPhotoBusiness.setOnClickListener(this);
        mEdtAddress = (EditText) findViewById(R.id.edt_address);
        mEdtPhone = (EditText) findViewById(R.id.edt_phone);
        mEdtWebsite = (EditText) findViewById(R.id.edt_website);
        mEdtAgent = (EditText) findViewById(R.id.edt_agent);
        mEdtAgentIdentity = (EditText) findViewById(R.id.edt_agent_identity);
        mLlPhotoPositive = (LinearLayout) findViewById(R.id.ll_photo_positive);
        mIvPhotoPositive = (ImageView) findViewById(R.id.iv_photo_positive);
        mRlPhotoPositive = (RelativeLayout) findViewById(R.id.rl_photo_positive);
        mRlPhotoPositive.setOnClickListener(this);
        mLlPhotoNegative = (LinearLayout) findViewById(R.id.ll_photo_negative);
        mIvPhotoNegative = (ImageView) findViewById(R.id.iv_photo_negative);
        mRlPhotoNegative = (RelativeLayout) findViewById(R.id.rl_photo_negative);
        mRlPhotoNegative.setOnClickListener(this);
        mIvExamplePositive = (ImageView) findViewById(R.id.iv_example_positive);
        mRlExamplePositive = (RelativeLayout) findViewById(R.id.rl_example_positive);
        mRlExamplePositive.setOnClickListener(this);
        mIvExampleNegative = (ImageView) findViewById(R.id.iv_example_negative);
        mRlExampleNegative = (RelativeLayout) findViewById(R.id.rl_example_negative);
        mRlExampleNegative.setOnClickListener(this);
        mLlAuthorizationLetter = (LinearLayout) findViewById(R.id.ll_authorization_letter);
        mIvAuthorizationLetter = (ImageView) findViewById(R.id.iv_authorization_letter);
        mRlAuthorizationLetter = (RelativeLayout) findViewById(R.id.rl_authorization_letter);
        mRlAuthorizationLetter.setOnClickListener(this);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Unregisters only while still registered, so the bus no longer holds or notifies this
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread whatever thread posted it. Only the commit-success tag is acted
     * on: the picture cache is wiped and this first step finishes, while other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (SettingsActivity.AUTHENTICATION_COMMIT_SUCCESS.equals(messageEvent.getTag())) {
            wipeCache();
            finish();
        }
    }


    /**
     * Dispatches by view id. The submit button validates and routes, the four upload slots set
     * IMAGE_CHOOSE_FLAG to 0 through 3 before opening the chooser, and the two example slots only
     * show a large sample image.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Every field is read fresh on each tap, so edits made after a failed attempt are
                // picked up.
                name = editTextContent(mEdtName);
                unifiedSocialCreditCode = editTextContent(mEdtCreditCode);
                legalPersonName = editTextContent(mEdtLegalName);
                // The introduction is always sent empty from this screen.
                introduce = "";
                address = editTextContent(mEdtAddress);
                phone = editTextContent(mEdtPhone);
                website = editTextContent(mEdtWebsite);
                agentName = editTextContent(mEdtAgent);
                agentIDCardNo = editTextContent(mEdtAgentIdentity);

                // Checks run in a fixed order and stop at the first failure with its own toast.
                // For example, an empty name together with a missing licence reports only the
                // name. Address, phone and website are never checked and may be sent empty.
                if (TextUtils.isEmpty(name)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_name_hide));
                    return;
                } else if (TextUtils.isEmpty(unifiedSocialCreditCode)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_creditcode_hide));
                    return;
                } else if (TextUtils.isEmpty(legalPersonName)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_legalperson_hide));
                    return;
                } else if (bussinessFilePate[0] == null) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_up_bus));
                    return;
                } else if (TextUtils.isEmpty(agentName)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_agent_hide));
                    return;
                } else if (TextUtils.isEmpty(agentIDCardNo)) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_agent_IDcard_hide));
                    return;
                } else if (agentIDCardNo.length() != 18) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_agent_IDcard_error));
                    return;
                } else if (frontImageFilePath[0] == null) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_up_pos));
                    return;
                } else if (backImageFilePath[0] == null) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_up_neg));
                    return;
                } else if (letterFilePath[0] == null) {
                    HelpUtil.showToast(context, getString(R.string.authentication_e_up_auth));
                    return;
                } else {
                    // Each picture goes in as its one-element array under its own key; the text
                    // values go in as plain strings.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("unifiedSocialCreditCode", unifiedSocialCreditCode);
                    bundle.putString("legalPersonName", legalPersonName);
                    bundle.putStringArray("businessLicense", bussinessFilePate);
                    bundle.putString("introduce", introduce);
                    bundle.putString("address", address);
                    bundle.putString("phone", phone);
                    bundle.putString("website", website);
                    bundle.putString("agentName", agentName);
                    bundle.putString("agentIDCardNo", agentIDCardNo);
                    bundle.putStringArray("agentIDCardFrontImage", frontImageFilePath);
                    bundle.putStringArray("agentIDCardBackImage", backImageFilePath);
                    bundle.putStringArray("authorizationLetter", letterFilePath);

                    // Hands the Bundle to the second step by its ARouter path. This activity stays
                    // open until the commit-success event closes it.
                    ARouterUtils.navigation("/Settings/AuthenticationEnterpriseTwoActivity",bundle);
                }
                break;

            case R.id.rl_photo_business:
                // The flag must be set before the dialog opens, because the later crop result and
                // the compression read it to decide which slot to fill.
                IMAGE_CHOOSE_FLAG = 0;
                initChooseImage();
                break;
            case R.id.rl_photo_positive:
                IMAGE_CHOOSE_FLAG = 1;
                initChooseImage();

                break;
            case R.id.rl_photo_negative:
                IMAGE_CHOOSE_FLAG = 2;
                initChooseImage();
                break;
            // Shows the bundled sample picture enlarged; the upload flag is left unchanged.
            case R.id.rl_example_positive:
                ImageDialogUtil.showBigImageSingle(context, mIvExamplePositive, R.drawable.icon_auth_personal_example_positive);
                break;
            case R.id.rl_example_negative:
                ImageDialogUtil.showBigImageSingle(context, mIvExampleNegative, R.drawable.icon_auth_personal_example_negative);

                break;
            case R.id.rl_authorization_letter:
                IMAGE_CHOOSE_FLAG = 3;
                initChooseImage();
                break;
        }
    }


    /**
     * A new chooser dialog is built on every tap. It carries no slot information; that comes only
     * from IMAGE_CHOOSE_FLAG.
     */
    private void initChooseImage() {
        RxDialogChooseImage dialog = new RxDialogChooseImage(this, RxDialogChooseImage.LayoutType.TITLE);
        dialog.show();
    }

    /**
     * Selects which upload slot the next picture fills: 0 is the business licence, 1 the ID card
     * front, 2 the ID card back, and any other value the authorization letter. It is set when a
     * slot is tapped and read again later, when the crop result arrives and when compression
     * starts. Each compression keeps the slot it started for, even if another slot is picked
     * before it completes.
     */
    private int IMAGE_CHOOSE_FLAG = 0;

    /**
     * Handles the image pipeline by request code. Codes 5001 and 5002 feed a picked picture into
     * initUCrop, 5003 previews RxPhotoTool.cropImageUri, and UCrop.REQUEST_CROP previews the crop
     * result and compresses it. Every result, handled or not, is then passed on to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 处理相机返回的图片
            case 5001:   // 相机返回的图片
                if (resultCode == RESULT_OK) {
                    // The picture is read from RxPhotoTool.imageUriFromCamera, a static field of
                    // that tool, not from the returned Intent.
                    initUCrop(RxPhotoTool.imageUriFromCamera);
                }
                break;
            // 处理相册返回的图片
            case 5002:    // 相册返回的图片
                if (resultCode == RESULT_OK) {
                    // The album picture's Uri comes from the returned Intent.
                    Uri imageUriFromAlbum = data.getData();
                    initUCrop(imageUriFromAlbum);
                }
                break;
            // 处理裁剪之后的图片
            case 5003:
                // The placeholder shows while loading and the error drawable if loading fails.
                // RESOURCE caching stores the decoded, transformed image rather than the source
                // data.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.picasso_placeholder)
                        .error(R.drawable.picasso_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // 显示裁剪之后返回的图片
                if (IMAGE_CHOOSE_FLAG == 0) {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mIvPhotoPositive);
                } else {
                    Glide.with(context).load(RxPhotoTool.cropImageUri).apply(options).thumbnail(0.5f).into(mIvPhotoNegative);
                }
                break;
            // 处理剪切失败的返回值
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                break;
            // Only a RESULT_OK crop is used. A cancelled crop leaves the slot's preview and stored
            // path as they were.
            case UCrop.REQUEST_CROP:// UCrop 裁剪单张
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // Shows the crop in the preview of the slot chosen by IMAGE_CHOOSE_FLAG. The
                    // value 3, like any value other than 0, 1 or 2, falls through to the
                    // authorization letter.
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        roadImageView(resultUri, mIvPhotoBusiness);
                    } else if (1 == IMAGE_CHOOSE_FLAG) {
                        roadImageView(resultUri, mIvPhotoPositive);
                    } else if (2 == IMAGE_CHOOSE_FLAG) {
                        roadImageView(resultUri, mIvPhotoNegative);
                    } else {
                        roadImageView(resultUri, mIvAuthorizationLetter);
                    }
                    ArrayList<String> mSelectList = new ArrayList<>();
                    mSelectList.add(resultUri.toString());
                    // roadImageView returns the cropped picture as a File, and doLuban compresses
                    // it. doLuban reads IMAGE_CHOOSE_FLAG at this moment, so the compressed path
                    // is stored for the same slot as the preview.
                    if (IMAGE_CHOOSE_FLAG == 0) {
                        doLuban(roadImageView(resultUri, mIvPhotoBusiness));
                    } else if (1 == IMAGE_CHOOSE_FLAG) {
                        doLuban(roadImageView(resultUri, mIvPhotoPositive));
                    } else if (2 == IMAGE_CHOOSE_FLAG) {
                        doLuban(roadImageView(resultUri, mIvPhotoNegative));

                    } else {
                        doLuban(roadImageView(resultUri, mIvAuthorizationLetter));
                    }


                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable multiCropError = UCrop.getError(data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 调用Ucrop裁剪单张照片
     */
    private void initUCrop(Uri uri) {
        // Names the crop output after the current time to the second, as yyyyMMdd_HHmmss plus
        // .jpeg. Names therefore differ only between crops started in different seconds. The file
        // is placed in the app's cache directory.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String timeStamp = sf.format(new Date(time));
        // 图片名称 时间戳
        String imageFileName = timeStamp + ".jpeg";
        Uri imageCropUri = Uri.fromFile(new File(getCacheDir(), imageFileName));
        RxPhotoTool.getImageAbsolutePath(this, imageCropUri);
        // 初始化UCrop配置
        UCrop.Options options = new UCrop.Options();
        // UCrop takes one gesture setting per tab: only scaling on the first tab, only rotation on
        // the second, and all gestures on the third.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);

        // UI 部分设置
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));

        // The crop screen's toolbar and status bar are white, matching this screen's bar.
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));

        // 设置最大放大倍率
        options.setMaxScaleMultiplier(5);

        // 图片过渡动画
        options.setImageToCropBoundsAnimDuration(666);

        // Forces a square crop and caps the output at 1000 by 1000 pixels. A crop of 3000 by 3000
        // is scaled down to 1000 by 1000, while a 600 by 600 crop keeps its size. start launches
        // UCrop for a result under UCrop.REQUEST_CROP, which onActivityResult handles.
        UCrop.of(uri, imageCropUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1000, 1000)
                .withOptions(options)
                .start(this);
    }

    /**
     * Starts an asynchronous Glide load of the Uri into the given view, loading a half-size
     * thumbnail first. It returns a File built from the absolute path that RxPhotoTool resolves
     * for the Uri, before the image has finished loading.
     */
    private File roadImageView(Uri resultUri, ImageView iv_photo) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.picasso_placeholder)
                .error(R.drawable.picasso_error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(resultUri).apply(options).thumbnail(0.5f).into(iv_photo);
        return new File(RxPhotoTool.getImageAbsolutePath(this, resultUri));

    }

    /**
     * Compresses the file asynchronously with Luban into the external storage root. ignoreBy sets
     * the size in kilobytes below which Luban skips compression; with 0, every picture is
     * compressed.
     */
    public void doLuban(File file) {
        final int flag = IMAGE_CHOOSE_FLAG;

        //压缩图片
        Luban.with(this)
                .load(file)
                .ignoreBy(0)
                .setTargetDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Only logs. The slot's path is not touched until the outcome is known.
                        LogUtil.e("LuBanPersonalDataonStart", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        LogUtil.e("LuBanPersonalDataonSuccess", "onSuccess");
                        // The flag was captured when compression started, so the path lands in
                        // the slot this picture was chosen for.
                        if (flag == 0) {
                            bussinessFilePate[0] = file.getAbsolutePath();
                        } else if (1 == flag) {
                            frontImageFilePath[0] = file.getAbsolutePath();
                        } else if (2 == flag) {
                            backImageFilePath[0] = file.getAbsolutePath();
                        } else {
                            letterFilePath[0] = file.getAbsolutePath();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the slot is cleared, so submit asks for the picture again
                        // instead of sending an older file. The preview may still show the new
                        // crop.
                        LogUtil.e("LuBanPersonalDataonError", "onError");
                        if (flag == 0) {
                            bussinessFilePate[0] = null;
                        } else if (1 == flag) {
                            frontImageFilePath[0] = null;
                        } else if (2 == flag) {
                            backImageFilePath[0] = null;
                        } else {
                            letterFilePath[0] = null;
                        }
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    /**
     * 清除相关缓存
     */
    private void wipeCache() {
        // Requests the write-storage permission through RxPermissions. If granted, it deletes the
        // picture library's cache directory; if refused, only a toast appears and the cache is
        // kept. The empty onError and onComplete mean a failed request does nothing.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

}
