/*
 * Lets the user edit an existing product review: it shows the product image, a fixed five-star
 * rating, a text box with a 500-character counter, and a photo grid filled first with the review's
 * server images. onCreate reads the review bean from the intent extras, then builds the text box
 * and the grid. Two lists are kept in step: selectList holds the LocalMedia items the grid draws,
 * and mListImageUrl holds the matching paths or URLs that get submitted. Submitting, or choosing
 * exit in the back dialog, uploads any local files first through doUpLoadFile and then sends the
 * edit through evaluateModify. The result of that request decides whether the screen closes.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.base.adapter.pictureselector.GridImageEvaluateAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.file.FileUtils;
import com.galnevex.baselibrary.utils.image.ImageBitmapUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.CommonBooleanResponse;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.galnevex.jfcrowdfunding.utils.RatingBar;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomEvaluateExitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxEncryptTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Review editing screen; context, activity, the title-bar helpers and showLoadingYD/hideLoadingYD
 * are inherited from the BaseActivity hierarchy.
 */
public class EvaluateModifyActivity extends BaseActivity {

    @BindView(R.id.iv_goods)
    ImageView mIvGoods;
    @BindView(R.id.rb_goods)
    RatingBar mRbGoods;
    @BindView(R.id.tv_words_reward)
    TextView mTvWordsReward;
    @BindView(R.id.edt_evaluate)
    EditText mEdtEvaluate;
    @BindView(R.id.tv_words_number)
    TextView mTvWordsNumber;
    @BindView(R.id.rl_words_reward)
    RelativeLayout mRlWordsReward;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_btn_submit)
    LinearLayout mLlBtnSubmit;
    @BindView(R.id.tv_star_goods_desc)
    TextView mTvStarGoodsDesc;

    /**
     * Preview theme given to PictureSelector in GridImageOnItemClickListener; it is assigned in
     * initRecycleView before any item can be clicked.
     */
    private int themeId;

    private GridImageEvaluateAdapter gridImageEvaluateAdapter;
    /**
     * Image cap, applied both as the adapter's selectMax and as the picker's maxSelectNum.
     */
    private int maxSelectNum = 9;
    /**
     * Replaced each time the grid may switch between empty and non-empty: span count 1 when
     * selectList is empty, 3 otherwise.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Items the grid draws; onActivityResult replaces the whole list with the picker's result, and
     * the picker receives it back as its preselection.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Paths submitted with the review, kept in the same order as the grid positions; an entry
     * containing "http" counts as a server image and any other entry counts as a local file that
     * must be uploaded first.
     */
    private List<String> mListImageUrl = new ArrayList<>();
    private List<String> mImageHttpUrlList = new ArrayList<>();
    /**
     * Server image list from the review detail; onBackPressed compares its size with
     * mListImageUrl.
     */
    private List<String> mImageHttpUrlListInterface = new ArrayList<>();
    private String mId;
    /**
     * Trimmed text from the last edit; it stays null until the text first changes.
     */
    private String mEvaluateContent;//评价内容
    private EvaluateDetailInfoResponse.DataBean mEvaluateDetailInfoResponse;
    /**
     * Only ever set here and the rating bar is made non-clickable, so every submit sends 5.
     */
    private Integer mRatingCountGoods = 5;//商品评分
    /**
     * Both flags are recomputed at each submit; evaluateModify reads mIshasLocalUrl to skip a
     * second loading overlay after the upload path has already shown one.
     */
    private boolean mIsHasHttpUrl = false;
    private boolean mIshasLocalUrl = false;

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static EvaluateModifyActivity mInstance;
    /**
     * A new dialog is built on every call to showExitEvaluateDialog.
     */
    private CustomEvaluateExitDialog mCustomEvaluateExitDialog;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_modify);
        mInstance = this;
        // Must run before getBundleValue/initData, because initData writes to the bound views.
        ButterKnife.bind(this);
        // Must run before initData and initRecycleView, since both read
        // mEvaluateDetailInfoResponse.
        getBundleValue();
        initData();
        //设置图片RecyclerView
        initRecycleView();

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points to this instance, so a newer
        // instance that has already set mInstance keeps it.
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch to dark status-bar content
        // so it stays visible on white.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true).init();
    }


    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is expected; the review bean under "evaluateDetailInfoResponse"
        // supplies the id, image and existing image list.
        if (bundle.containsKey("evaluateDetailInfoResponse")) {
            mEvaluateDetailInfoResponse = (EvaluateDetailInfoResponse.DataBean) bundle.getSerializable("evaluateDetailInfoResponse");
        }
        // The bean id as a String, later sent as goodsOrderItemId by evaluateModify.
        mId = String.valueOf(mEvaluateDetailInfoResponse.getId());

    }


    private void initData() {
        showTitleNameAndBackArrow(context.getResources().getString(R.string.evaluate_modify), true);
        setOnClickClickListener(new OnClickBackListener() {
            @Override
            public void onBackClick(View view) {
                onBackPressed();
            }
        });
        GlideUtil.getInstance().loadImageWithCache(context, mEvaluateDetailInfoResponse.getMainImg(), mIvGoods);

        // The word-reward label is hidden on this screen and nothing here shows it again.
        mTvWordsReward.setVisibility(View.GONE);
        setSpannableString(mEdtEvaluate, context.getResources().getString(R.string.evaluate_empty));
        //实时监听输入框中的字
        mEdtEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so leading or trailing spaces do not count; past 500 characters the
                // counter is not updated and keeps its previous text.
                mEvaluateContent = s.toString().trim();
                //最多只能输入500个字符
                if (mEvaluateContent.length() <= 500) {
                    mTvWordsNumber.setText(mEvaluateContent.length() + "/500");
                }
                // The reward row is shown only while there is non-blank text.
                if (!TextUtils.isEmpty(mEvaluateContent)) {
                    mRlWordsReward.setVisibility(View.VISIBLE);
                } else {
                    mRlWordsReward.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // At this point the listener has not fired yet, so mEvaluateContent is still null,
        // TextUtils.isEmpty returns true and the row starts hidden.
        if (!TextUtils.isEmpty(mEvaluateContent)) {
            mRlWordsReward.setVisibility(View.VISIBLE);
        } else {
            mRlWordsReward.setVisibility(View.GONE);
        }
        // The star count and the five-star description are set together and neither changes
        // afterwards.
        mRbGoods.setStar(mRatingCountGoods);
        //设置不可点击
        mRbGoods.setClickable(false);
        mTvStarGoodsDesc.setText(context.getResources().getString(R.string.evaluate_star_5));


    }


    private void initRecycleView() {
        themeId = R.style.picture_default_style;
        gridImageEvaluateAdapter = new GridImageEvaluateAdapter(context, new OnAddPicClickListener());


        // With selectList still empty here, the grid starts with one column.
        gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.dp_12)
                .setVerticalSpan(R.dimen.dp_12)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
        mRecyclerView.addItemDecoration(gridItemDecoration);
        gridImageEvaluateAdapter.setList(selectList);
        gridImageEvaluateAdapter.setSelectMax(maxSelectNum);
        //禁用嵌套滚动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(gridImageEvaluateAdapter);
        gridImageEvaluateAdapter.setOnItemClickListener(new GridImageOnItemClickListener());
        // Deletion removes the path at the same position as the tapped grid item, which only works
        // while mListImageUrl and the grid stay in the same order.
        gridImageEvaluateAdapter.setOnDeleteSelectedListClickListener(new GridImageEvaluateAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View v) {
                mListImageUrl.remove(position);
                gridImageEvaluateAdapter.notifyDataSetChanged();
                // When the last path is gone, the layout manager is rebuilt so the span count
                // follows selectList's size again.
                if (mListImageUrl.size() == 0) {
                    gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                }
            }
        });

        // A null image list becomes empty lists, so the later size() calls in this method and in
        // onBackPressed always have a list.
        if (mEvaluateDetailInfoResponse.getImgList() == null) {
            mImageHttpUrlListInterface = new ArrayList<>();
            mImageHttpUrlList = new ArrayList<>();
        } else {
            mImageHttpUrlListInterface = mEvaluateDetailInfoResponse.getImgList();
            mImageHttpUrlList = mEvaluateDetailInfoResponse.getImgList();
        }
        // Each server URL is added to both mListImageUrl and selectList, so index i names the same
        // image in both lists; for example two URLs give two paths and two jpeg-typed LocalMedia
        // items.
        if (mImageHttpUrlList != null && mImageHttpUrlList.size() > 0) {
            for (String imageHttpUrl : mImageHttpUrlList) {
                mListImageUrl.add(imageHttpUrl);
                //构造图片，供recyclerview显示
                LocalMedia localMediaUrl = new LocalMedia();
                localMediaUrl.setPath(imageHttpUrl);
                localMediaUrl.setMimeType(PictureMimeType.ofImage());
                localMediaUrl.setPictureType("image/jpeg");
                selectList.add(localMediaUrl);
                gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                gridImageEvaluateAdapter.setList(selectList);
                gridImageEvaluateAdapter.notifyDataSetChanged();
            }
        }

    }

    @OnClick({R.id.ll_btn_submit})
    public void onViewClicked(View view) {
        //防止连续点击
        if (view.getId() == R.id.ll_btn_submit) {
            // Returns early when ClickUtils.is2000Click reports a repeated tap, so one tap cannot
            // start two submits.
            if (ClickUtils.is2000Click()) {
                return;
            }
            mIsHasHttpUrl = false;
            mIshasLocalUrl = false;
            for (String imageHttpUrl : mListImageUrl) {
                if (imageHttpUrl.contains("http")) {
                    mIsHasHttpUrl = true;
                }
                if (!imageHttpUrl.contains("http")) {
                    mIshasLocalUrl = true;
                }
            }
            //有本地图片先上传图片
            if (mIshasLocalUrl) {
                doUpLoadFile(mListImageUrl);
            } else {
                //没有本地图片直接提交评价
                if (!mIsHasHttpUrl) {//没有网络图片，清空图片列表
                    mListImageUrl.clear();
                }
                // Only server URLs, or none, remain, so the edit is sent straight away without an
                // upload.
                evaluateModify(mId, mRatingCountGoods, mEvaluateContent, mListImageUrl);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Closes at once only when there is no text and no image; otherwise the user must confirm
        // in the dialog.
        if (TextUtils.isEmpty(mEvaluateContent) && mListImageUrl.size() == 0 && (mImageHttpUrlListInterface.size() == mListImageUrl.size())) {
            finish();
        } else {
            //弹窗提示是否退出评价
            showExitEvaluateDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event (repeat count 0), so holding the key opens a
        // single dialog, and returns true to consume it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showExitEvaluateDialog() {
        mCustomEvaluateExitDialog = new CustomEvaluateExitDialog(context);
        String title = "确定退出评价吗？";
        String content = "已编辑的内容将自动保存";
        String left = "继续评价";
        String right = "退出评价";
        // The title asks whether to exit, the content says edits will be saved, the left button
        // continues and the right button exits.
        mCustomEvaluateExitDialog.setCustomCommonDialog(title, content, left, right);
        mCustomEvaluateExitDialog.setOnDoClickListener(new CustomEvaluateExitDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                mCustomEvaluateExitDialog.dismiss();

            }

            @Override
            public void onRightClick(View v) {
                // The exit button runs the same classify, upload and submit sequence as the submit
                // button, so choosing exit still sends the edit.
                mCustomEvaluateExitDialog.dismiss();
                //防止连续点击
                if (ClickUtils.is2000Click()) {
                    return;
                }
                mIsHasHttpUrl = false;
                mIshasLocalUrl = false;
                for (String imageHttpUrl : mListImageUrl) {
                    if (imageHttpUrl.contains("http")) {
                        mIsHasHttpUrl = true;
                    }
                    if (!imageHttpUrl.contains("http")) {
                        mIshasLocalUrl = true;
                    }
                }
                //有本地图片先上传图片
                if (mIshasLocalUrl) {
                    doUpLoadFile(mListImageUrl);
                } else {
                    //没有本地图片直接提交评价
                    if (!mIsHasHttpUrl) {//没有网络图片，清空图片列表
                        mListImageUrl.clear();
                    }
                    evaluateModify(mId, mRatingCountGoods, mEvaluateContent, mListImageUrl);
                }
            }
        });
        // Back and outside touches cannot dismiss the dialog, so it closes only through one of its
        // two buttons.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomEvaluateExitDialog)
                .show();
    }


    /**
     * 给EditText设置带图标的提示文字
     */
    private void setSpannableString(EditText editText, String string) {
        // The hint resource is parsed as HTML, and then its first character is covered by the icon
        // span at range 0 to 1.
        SpannableString spannableString = new SpannableString(Html.fromHtml(string));
        Drawable drawable = getDrawable(R.drawable.icon_evaluate_write);
        // Icon bounds run from 1dp to 14dp horizontally and from 0dp to 14dp vertically, so the
        // icon is about 13 by 14 dp.
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 14), DisplayUtils.dp2px(context, 14));
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        editText.setHint(spannableString);
    }


    /**
     * 批量图片上传
     */
    private void doUpLoadFile(List<String> list) {
        // The overlay shown here is hidden in onSuccess or onFailure; evaluateModify does not show
        // it again because mIshasLocalUrl is true.
        showLoadingYD(loadingView, 2);
        Map<String, String> paramsMap = new HashMap<>();
        List<String> listKey = new ArrayList<>();
        for (String imageHttpUrl : list) {
            // Each local file is keyed by the MD5 of its content; paramsMap maps key to path for
            // the upload, and listKey keeps the keys in list order so the result can be put back
            // in order.
            if (!imageHttpUrl.contains("http")) {
                paramsMap.put(RxEncryptTool.encryptMD5File2String(new File(imageHttpUrl)), imageHttpUrl);
                listKey.add(RxEncryptTool.encryptMD5File2String(new File(imageHttpUrl)));
            }
        }


        HLHttpUtils<UploadMoreResponse> httpUtils = new HLHttpUtils<>();
        httpUtils.uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.EVALUATE.getDirectoryName(), paramsMap, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
            @Override
            public void onSuccess(UploadMoreResponse uploadMoreResponse) {
                hideLoadingYD(loadingView);
                // Temporary files are removed only after the upload succeeds, so a failed upload
                // can be retried from the same local paths.
                deleteTempFile();

                // The response maps each MD5 key to an uploaded URL; its keys and values are
                // copied into two lists with matching indexes.
                Map<String, String> viewPathMap = uploadMoreResponse.getData();
                List<String> listKeyResponse = new ArrayList<>();
                List<String> listValue = new ArrayList<>();
                for (Map.Entry<String, String> entry : viewPathMap.entrySet()) {
                    listKeyResponse.add(entry.getKey());
                    listValue.add(entry.getValue());
                }
                // The URLs are rebuilt in listKey order: keys [kA, kB] with response {kB: u2, kA:
                // u1} give [u1, u2]; a key missing from the response is skipped.
                List<String> ordeListImageUrl = new ArrayList<>(listKey.size());
                for (int j = 0; j < listKey.size(); j++) {
                    if (listKeyResponse.contains(listKey.get(j))) {
                        ordeListImageUrl.add(listValue.get(listKeyResponse.indexOf(listKey.get(j))));
                    }
                }
                /**
                 * mListImageUrl已经存在的和刚加进去的
                 */
                // Server images are appended after the newly uploaded ones.
                for (String imageHttpUrl : mListImageUrl) {
                    // Server URLs already in mListImageUrl come after the new uploads, so [u1, u2]
                    // plus server s1 gives [u1, u2, s1].
                    if (imageHttpUrl.contains("http")) {
                        ordeListImageUrl.add(imageHttpUrl);
                    }
                }
                //重组图片url列表//清空图片列表
                mListImageUrl.clear();
                mListImageUrl.addAll(ordeListImageUrl);

                evaluateModify(mId, mRatingCountGoods, mEvaluateContent, mListImageUrl);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // On failure, mListImageUrl keeps its local paths and the screen stays open, so
                // the submit can be tried again.
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errMsg);
            }

            @Override
            public void result(String result) {
                Log.e("AAA", "uploadFile_result: " + result);
            }
        });


    }

    private void deleteTempFile() {
        //删除图片压缩文件后，刷新系统图库
        PictureFileUtils.deleteExternalCacheDirFile(activity);
        PictureFileUtils.deleteCacheDirFile(activity);
        File heic_dir = new File(PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic");
        FileUtils.deleteDiskCacheDir(context);

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(heic_dir));
        context.sendBroadcast(intent);
    }

    /**
     * 提交评价
     */
    private void evaluateModify(String goodsOrderItemId, int goodsScore, String content, List<String> mListImageUrl) {
        // Shows the overlay only on the direct path; on the upload path, doUpLoadFile already
        // showed it.
        if (!mIshasLocalUrl) {
            showLoadingYD(loadingView, 2);
        }
        EvaluateRequsetManager.getInstance().evaluateModify(goodsOrderItemId, goodsScore, content, mListImageUrl,
                HelpUtil.getUserToken(),
                new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoadingYD(loadingView);
                        if (data != null) {
                            if (data instanceof CommonBooleanResponse) {

                                // A false isData shows the rejection toast, and after 2000 ms it
                                // posts the refresh event and closes; a response of any other type
                                // only hides the overlay.
                                if (!((CommonBooleanResponse) data).isData()) {
                                    HelpUtil.showToast(context, "您修改的评价内容审核未通过");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                            EvaluateModifyActivity.this.finish();
                                        }
                                    }, 2000);
                                } else {
                                    // On success the screen closes at once, and the refresh event
                                    // for the evaluate center list is posted after
                                    // Cons.EVALUATE_DELAY_TIME_SUCCESS.
                                    HelpUtil.showToast(context, "评价成功");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                        }
                                    }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                                    EvaluateModifyActivity.this.finish();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        // On error the message is shown, the screen closes at once, and the list
                        // refresh is posted after Cons.EVALUATE_DELAY_TIME_ERRCODE.
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(activity, errMsg);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                            }
                        }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                        EvaluateModifyActivity.this.finish();

                    }

                    @Override
                    public void onResult(String result) {

                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST is handled, and mListImageUrl is rebuilt from the
        // picker's result alone.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mListImageUrl.clear();
                    for (LocalMedia localMedia : selectList) {
                        // The compressed path is used when the picker produced one; an
                        // uncompressed .heic file is compressed into the yundai_heic_pic cache
                        // folder, and any other file is used as it is.
                        if (localMedia.isCompressed()) {
                            mListImageUrl.add(localMedia.getCompressPath());
                        } else {
                            if (localMedia.getPath().contains(".heic")) {
                                int index = localMedia.getPath().lastIndexOf("/");
                                String substring = localMedia.getPath().substring(index + 1);
                                // For example, /DCIM/a.heic becomes
                                // <diskCacheDir>/yundai_heic_pic/a.heic, keeping the source file
                                // name.
                                String mTargetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic" + File.separator + substring;

                                ImageBitmapUtils.compressImage(localMedia.getPath(), mTargetPath, 50);
                                mListImageUrl.add(mTargetPath);
                                // After 800 ms the compressed file is renamed from .heic to .jpg,
                                // both paths are scanned, and the list entry is replaced only if
                                // indexOf still finds it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(mTargetPath);
                                        String newFilePath = mTargetPath.replace(".heic", ".jpg");
                                        File newFile = new File(newFilePath);
                                        file.renameTo(newFile);
                                        String[] paths = {newFile.getPath(), file.getPath()};
                                        MediaScannerConnection.scanFile(context, paths, null, null);
                                        int heicIndex = mListImageUrl.indexOf(mTargetPath);
                                        if (heicIndex >= 0) {
                                            mListImageUrl.set(heicIndex, newFile.getPath());
                                        }
                                    }
                                }, 800);
                            } else {
                                mListImageUrl.add(localMedia.getPath());
                            }
                        }
                    }
                    // Span count follows the new selection: 3 columns with images, 1 without.
                    gridLayoutManager = new GridLayoutManager(context, selectList.size() != 0 ? 3 : 1);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    gridImageEvaluateAdapter.setList(selectList);
                    gridImageEvaluateAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * 点击添加图片跳转
     */
    class OnAddPicClickListener implements GridImageEvaluateAdapter.onAddPicClickListener {
        @Override
        public void onAddPicClick() {
            // Opens the multi-select image picker (1 to maxSelectNum images, camera, compression,
            // selectList preselected); the result comes back to onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)//主题样式设置 看个人喜好
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                    //自定义输出路径
                    .setOutputCameraPath("/" + RxAppTool.getAppName(context))
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)// true为异步且压缩,false为同步且压缩,默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪框网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(10)// 小于10kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }


    /**
     * 返回图片信息
     */
    class GridImageOnItemClickListener implements GridImageEvaluateAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position, View v) {
            // Opens the preview that matches the tapped item's type: image preview for code 1,
            // video player for 2, audio player for 3.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                switch (PictureMimeType.pictureToVideo(media.getPictureType())) {
                    case 1:
                        // 预览图片 可自定长按保存路径
                        PictureSelector.create(activity)
                                .themeStyle(themeId)
                                .openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(activity)
                                .externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(activity)
                                .externalPictureAudio(media.getPath());
                        break;
                }
            }
        }
    }
}
