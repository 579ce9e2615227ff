/*
 * Lets the user append a follow-up review, with text and up to nine photos, to an item that
 * already carries a star rating, prefilled from an EvaluateDetailInfoResponse.DataBean passed in
 * the launching Intent. onCreate reads that bean and fills the header, the text box and the photo
 * grid. After that, the text watcher keeps mEvaluateContent current, and the picker result and
 * delete callbacks keep mListImageUrl current. The submit button and the exit dialog's right
 * button run the same send path: any entry in mListImageUrl without "http" is first uploaded by
 * doUpLoadFile and swapped for its returned URL, then evaluateReview sends the request.
 * mTouchButton tells the request callback whether to simply finish or to toast and post delayed
 * EventBus refreshes to other screens.
 */
package com.galnevex.jfcrowdfunding.activity.evaluate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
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
import com.galnevex.jfcrowdfunding.activity.me.OrderActivity;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.EvaluateDetailInfoResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.evaluate.EvaluateRequsetManager;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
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
 * 追加评价
 */
public class EvaluateReviewActivity extends BaseActivity {

    /**
     * Set to the live instance in onCreate so other code can reach it statically; onDestroy clears
     * it only while it still points at this object, so a newer instance that already replaced it
     * keeps its reference.
     */
    public static EvaluateReviewActivity mInstance;

    @BindView(R.id.iv_goods)
    ImageView mIvGoods;

    /**
     * Shown whenever the trimmed text is non-empty and hidden otherwise, both by the text watcher
     * and by the initial fill in initData.
     */
    @BindView(R.id.rl_words_reward)
    RelativeLayout mRlWordsReward;

    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;

    /**
     * Shows the trimmed text length out of 500, kept up to date by the text watcher.
     */
    @BindView(R.id.tv_words_number)
    TextView mTvWordsNumber;

    @BindView(R.id.tv_goods_evaluate)
    TextView mTvGoodsEvaluate;

    @BindView(R.id.edt_evaluate)
    EditText mEdtEvaluate;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_btn_submit)
    LinearLayout mLlBtnSubmit;

    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;

    //图片选择
    private int maxSelectNum = 9;
    /**
     * Set in initRecycleView and only read as the preview theme when an image tile is tapped.
     */
    private int themeId;
    /**
     * Entries backing the grid adapter; seeded with the earlier server image URLs in
     * initRecycleView and replaced wholesale by each picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Recreated whenever the item count changes, so the grid has one column while selectList is
     * empty and three columns otherwise.
     */
    private GridLayoutManager gridLayoutManager;
    private GridImageEvaluateAdapter gridImageEvaluateAdapter;
    /**
     * What is actually sent, one entry per image: http URLs from the earlier review, compressed or
     * original local paths from the picker, or the cache path of a converted HEIC file. Any entry
     * without "http" counts as a local file that must be uploaded first.
     */
    private List<String> mListImageUrl = new ArrayList<>();

    private CustomEvaluateExitDialog mCustomEvaluateExitDialog;
    /**
     * 1 when the send comes from the exit dialog's right button, 2 when it comes from the submit
     * button; the request callback reads it to choose between a plain finish and the toast plus
     * refresh events.
     */
    private int mTouchButton;
    private List<String> mImageHttpUrlList = new ArrayList<>();//获取之前的url

    /**
     * Its size is the baseline that onBackPressed checks; when the server sends a list, this field
     * and mImageHttpUrlList refer to the same list object.
     */
    private List<String> mImageHttpUrlListInterface = new ArrayList<>();//获取之前的url--接口返回的

    /**
     * Latest trimmed text from the edit box, kept current by the text watcher and sent as the
     * follow-up content.
     */
    private String mEvaluateContent;
    /**
     * Trimmed follow-up text from the server, or "" when absent; onBackPressed compares the
     * current text against it.
     */
    private String mEvaluateContentInterface;
    private String mId;
    /**
     * Both flags are recomputed from mListImageUrl before each send; mIshasLocalUrl is also read
     * by evaluateReview to decide whether to show the loading view.
     */
    private boolean mIsHasHttpUrl = false;
    private boolean mIshasLocalUrl = false;
    private EvaluateDetailInfoResponse.DataBean mEvaluateDetailInfoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_review);
        mInstance = this;
        ButterKnife.bind(this);
        // Order matters here: ButterKnife must bind the views before anything touches them, and
        // getBundleValue must fill mEvaluateDetailInfoResponse before initData and initRecycleView
        // read it.
        getBundleValue();
        initData();
        initRecycleView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // -1 as an ARGB int is opaque white.
        ImmersionBar.with(this)
                .statusBarColorInt(-1)
                .autoDarkModeEnable(true)
                .init();
    }

    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        // The bean is required. Without the extra, mEvaluateDetailInfoResponse stays null and
        // getId() below throws a NullPointerException, and a null extras bundle fails the same way
        // on containsKey.
        if (bundle.containsKey("evaluateDetailInfoResponse")) {
            mEvaluateDetailInfoResponse = (EvaluateDetailInfoResponse.DataBean) bundle.getSerializable("evaluateDetailInfoResponse");
        }
        // Kept as a string because evaluateReview hands it to the request manager in that form.
        mId = String.valueOf(mEvaluateDetailInfoResponse.getId());
    }

    private void initData() {
        // The title bar's back arrow goes through onBackPressed, so it gets the same
        // unsaved-content check as the hardware back key.
        showTitleNameAndBackArrow(context.getResources().getString(R.string.evaluate_add), true);
        setOnClickClickListener(new OnClickBackListener() {
            @Override
            public void onBackClick(View v) {
                //返回
                onBackPressed();
            }
        });

        GlideUtil.getInstance().loadImageWithCache(context, mEvaluateDetailInfoResponse.getMainImg(), mIvGoods);
        mTvGoodsName.setText(mEvaluateDetailInfoResponse.getGoodsName());
        String evaluateTitle;
        // Grades 1 to 5 each pick their own star text; any other value, for example 0, leaves only
        // the prefix "已评价 · ".
        if (mEvaluateDetailInfoResponse.getEvaluateGrade() == 1) {
            evaluateTitle = "已评价 · 1星  " + context.getResources().getString(R.string.evaluate_star_1);
        } else if (mEvaluateDetailInfoResponse.getEvaluateGrade() == 2) {
            evaluateTitle = "已评价 · 2星  " + context.getResources().getString(R.string.evaluate_star_2);
        } else if (mEvaluateDetailInfoResponse.getEvaluateGrade() == 3) {
            evaluateTitle = "已评价 · 3星  " + context.getResources().getString(R.string.evaluate_star_3);
        } else if (mEvaluateDetailInfoResponse.getEvaluateGrade() == 4) {
            evaluateTitle = "已评价 · 4星  " + context.getResources().getString(R.string.evaluate_star_4);
        } else if (mEvaluateDetailInfoResponse.getEvaluateGrade() == 5) {
            evaluateTitle = "已评价 · 5星  " + context.getResources().getString(R.string.evaluate_star_5);
        } else {
            evaluateTitle = "已评价 · ";
        }
        mTvGoodsEvaluate.setText(evaluateTitle);

        // The hint gets a pen icon drawn over its first character.
        setSpannableString(mEdtEvaluate, context.getResources().getString(R.string.evaluate_review_hint));

        mEdtEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Content is trimmed on every change, so "  ab " counts as 2, and text made only
                // of spaces is treated as empty by the reward row, the submit check and the back
                // check.
                mEvaluateContent = s.toString().trim();
                // Above 500 trimmed characters the counter keeps its previous value instead of
                // updating; typing past the limit leaves "500/500", and a paste that jumps from
                // 499 to 520 leaves "499/500".
                if (mEvaluateContent.length() <= 500) {
                    mTvWordsNumber.setText(mEvaluateContent.length() + "/500");
                }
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


        // Both values start from the same trimmed server text; the first stays fixed as the
        // baseline for the back check, and the second changes as the user edits.
        mEvaluateContentInterface = mEvaluateDetailInfoResponse.getAdditionalEvaluateContent() == null ?
                "" : mEvaluateDetailInfoResponse.getAdditionalEvaluateContent().trim();

        mEvaluateContent = mEvaluateDetailInfoResponse.getAdditionalEvaluateContent() == null ?
                "" : mEvaluateDetailInfoResponse.getAdditionalEvaluateContent().trim();

        // setText runs after the watcher is attached, so the watcher fires and recomputes
        // mEvaluateContent and the counter from the prefilled text; setSelection then moves the
        // cursor to its end.
        if (!TextUtils.isEmpty(mEvaluateContent)) {
            mEdtEvaluate.setText(mEvaluateContent);
            mEdtEvaluate.setSelection(mEvaluateContent.length());
            mRlWordsReward.setVisibility(View.VISIBLE);
        } else {
            mRlWordsReward.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化用户上传照片控件
     */
    private void initRecycleView() {
        themeId = R.style.picture_default_style;

        //图片选择
        gridImageEvaluateAdapter = new GridImageEvaluateAdapter(context, new OnAddPicClickListener());

        // Span count is 1 while selectList is empty and 3 otherwise; the same expression is reused
        // everywhere the layout manager is rebuilt.
        gridLayoutManager = new GridLayoutManager(context, (selectList.size() == 0 ? 1 : 3));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Gives 12dp white gaps in both directions, with no line after the last row.
        GridItemDecoration decoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.dp_12)
                .setVerticalSpan(R.dimen.dp_12)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
        mRecyclerView.addItemDecoration(decoration);

        gridImageEvaluateAdapter.setList(selectList);
        // The adapter gets the same cap of nine that the picker receives.
        gridImageEvaluateAdapter.setSelectMax(maxSelectNum);

        //防止嵌套 RecyclerView 滚动卡顿
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(gridImageEvaluateAdapter);

        //照片点击
        gridImageEvaluateAdapter.setOnItemClickListener(new GridImageOnItemClickListener());

        gridImageEvaluateAdapter.setOnDeleteSelectedListClickListener(new GridImageEvaluateAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View v) {
                // Only mListImageUrl is changed here, at the tapped tile's position, which relies
                // on mListImageUrl and the adapter's list holding the same image at each index;
                // the span count is recomputed from selectList once mListImageUrl becomes empty.
                mListImageUrl.remove(position);
                gridImageEvaluateAdapter.notifyDataSetChanged();
                if (mListImageUrl.size() == 0) {
                    gridLayoutManager = new GridLayoutManager(context, (selectList.size() == 0 ? 1 : 3));
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                }
            }
        });

        // With no earlier images both fields get fresh empty lists; otherwise both refer to the
        // server's list object.
        if (mEvaluateDetailInfoResponse.getAdditionalImgList() == null) {
            mImageHttpUrlListInterface = new ArrayList<>();
            mImageHttpUrlList = new ArrayList<>();
        } else {
            mImageHttpUrlListInterface = mEvaluateDetailInfoResponse.getAdditionalImgList();
            mImageHttpUrlList = mEvaluateDetailInfoResponse.getAdditionalImgList();
        }

        if (mImageHttpUrlList != null && mImageHttpUrlList.size() > 0) {
            for (String imageUrl : mImageHttpUrlList) {
                // Each earlier URL is added to mListImageUrl unchanged, so the "http" check at
                // send time recognises it and skips uploading it again. It is also added to
                // selectList as an image LocalMedia whose path is the URL, so the grid has an
                // entry for it.
                mListImageUrl.add(imageUrl);

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageUrl);
                localMedia.setMimeType(PictureMimeType.ofImage());
                localMedia.setPictureType("image/jpeg");
                selectList.add(localMedia);
                // Rebuilding the layout and notifying the adapter happen once per URL; after the
                // loop the grid shows all earlier images in three columns.
                gridLayoutManager = new GridLayoutManager(context, (selectList.size() == 0 ? 1 : 3));
                mRecyclerView.setLayoutManager(gridLayoutManager);
                gridImageEvaluateAdapter.setList(selectList);
                gridImageEvaluateAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.ll_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_submit:
                if (ClickUtils.is2000Click()) {
                    return;
                }

                // Sending needs either non-empty trimmed text or at least one image; text of only
                // spaces with no images shows the toast and sends nothing.
                if (TextUtils.isEmpty(mEvaluateContent) && mListImageUrl.size() == 0) {
                    HelpUtil.showToast(context, "请填写评价内容");
                    return;
                } else {
                    // One pass over mListImageUrl sets a flag for each kind of entry. For [http
                    // URL, local path] both flags become true and the upload path runs; for only
                    // http URLs the list is sent as it is; for an empty list the clear below
                    // changes nothing and a text-only request goes out.
                    mTouchButton = 2;
                    mIsHasHttpUrl = false;
                    mIshasLocalUrl = false;
                    for (String pathItem : mListImageUrl) {
                        if (pathItem.contains("http")) {
                            mIsHasHttpUrl = true;
                        }

                        if (!pathItem.contains("http")) {
                            mIshasLocalUrl = true;
                        }
                    }
                    // Any local file sends control through doUpLoadFile, whose success callback
                    // makes the request itself; evaluateReview is called directly only when every
                    // entry is already a URL or there are no entries.
                    if (mIshasLocalUrl) {
                        doUpLoadFile(mListImageUrl);
                    } else {
                        if (!mIsHasHttpUrl) {
                            mListImageUrl.clear();
                        }
                        evaluateReview(mId, mEvaluateContent, mListImageUrl, mTouchButton, HelpUtil.getUserToken());
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Leaves without asking only when there is nothing to keep: the trimmed text is empty and
        // equal to the server text, there are no images, and the server image list is empty too.
        // Any text or image, even one unchanged from the server, opens the exit dialog instead.
        if (TextUtils.isEmpty(mEvaluateContent) &&
                (TextUtils.equals(mEvaluateContentInterface, mEvaluateContent)) &&
                mListImageUrl.size() == 0 && mImageHttpUrlListInterface.size() == mListImageUrl.size()) {
            finish();
        } else {
            showExitEvaluateDialog();
        }
    }

    /**
     * 监听物理返回建
     * 1.有编辑过
     * 2.没有编辑过
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is routed to onBackPressed, and any repeats go to the
        // superclass; returning true keeps the default back handling from also finishing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true; // 不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event); // 继续执行父类点击事件
    }

    private void showExitEvaluateDialog() {
        // A new dialog is built on each back press; its left button only closes it.
        mCustomEvaluateExitDialog = new CustomEvaluateExitDialog(context);
        mCustomEvaluateExitDialog.setCustomCommonDialog(
                "确定退出评价吗？",
                "已编辑的内容将自动保存",
                "继续评价",
                "退出评价");

        mCustomEvaluateExitDialog.setOnDoClickListener(new CustomEvaluateExitDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                mCustomEvaluateExitDialog.dismiss();
            }

            @Override
            public void onRightClick(View v) {
                // The right button closes the dialog, then sends with mTouchButton 1 through the
                // same upload-then-request path as the submit button; on success the activity
                // finishes without a toast.
                mCustomEvaluateExitDialog.dismiss();
                if (ClickUtils.is2000Click()) {
                    return;
                }
                mTouchButton = 1;
                mIsHasHttpUrl = false;
                mIshasLocalUrl = false;
                for (String pathItem : mListImageUrl) {
                    if (pathItem.contains("http")) {
                        mIsHasHttpUrl = true;
                    }

                    if (!pathItem.contains("http")) {
                        mIshasLocalUrl = true;
                    }
                }

                if (mIshasLocalUrl) {
                    doUpLoadFile(mListImageUrl);
                } else {
                    if (!mIsHasHttpUrl) {
                        mListImageUrl.clear();
                    }
                    evaluateReview(mId, mEvaluateContent, mListImageUrl, mTouchButton, HelpUtil.getUserToken());
                }
            }
        });
        // The dialog can be closed only through its two buttons, because back presses and outside
        // touches are both turned off.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomEvaluateExitDialog).show();
    }

    /**
     * 设置hint中图片
     *
     * @param editText
     * @param content
     */
    private void setSpannableString(EditText editText, String content) {
        // The hint text must have at least one character, because the icon span covers index 0 to
        // 1 of the HTML-parsed text.
        SpannableString spanText = new SpannableString(Html.fromHtml(content));
        Drawable drawable = getDrawable(R.drawable.icon_evaluate_write);
        int left = DisplayUtils.dp2px(context, 1);
        // The bounds start the icon 1dp from the left and make it 14dp tall, so it is 13dp wide.
        drawable.setBounds(left, DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 14),
                DisplayUtils.dp2px(context, 14));

        spanText.setSpan(new CenterAlignImageSpan(drawable), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        editText.setHint(spanText);
    }

    /**
     * 上传文件
     */
    private void doUpLoadFile(List<String> listImage) {

        showLoadingYD(loadingView, 2);

        // Each local file is keyed by the MD5 of its content, which is how the URLs in the
        // response are matched back. Two picks of the same file give one map entry but two entries
        // in imageNameMD5, so the returned URL appears twice in the result.
        final Map<String, String> listToMap = new HashMap<>();

        final List<String> imageNameMD5 = new ArrayList<>();  // 要上传压缩图片的name  md5值

        for (String pathItem : listImage) {
            if (!pathItem.contains("http")) {
                listToMap.put(RxEncryptTool.encryptMD5File2String(new File(pathItem)), pathItem);
                imageNameMD5.add(RxEncryptTool.encryptMD5File2String(new File(pathItem)));
            }
        }
        HLHttpUtils hlHttpUtils1 = new HLHttpUtils();
        // Only the non-http paths collected above are uploaded, into the evaluate directory named
        // by PicUploadDirectory.
        hlHttpUtils1.uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.EVALUATE.getDirectoryName(), listToMap, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
            @Override
            public void onSuccess(UploadMoreResponse response) {

                hideLoadingYD(loadingView);
                // Temporary compression files are removed only after a successful upload; a
                // failure leaves them in place.
                deleteTempFile();

                Map<String, String> map = response.getData();

                // The response map goes from file MD5 to URL; it is split into parallel key and
                // value lists so that indexOf on the keys gives the position of the matching URL.
                List<String> keyList = new ArrayList<>();    //存储 url 的md5值
                List<String> valueList = new ArrayList<>();  // 存储url

                //map遍历
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    keyList.add(entry.getKey()); //键 url的md5值
                    valueList.add(entry.getValue());  //值 url
                }

                List<String> imageUrl = new ArrayList<>(imageNameMD5.size()); // 上传图片后，返回的集合结果


                // Walking imageNameMD5 keeps the order the local images had in mListImageUrl; an
                // MD5 that the response lacks is skipped, and that image is left out of the
                // request.
                for (int i = 0; i < imageNameMD5.size(); i++) {
                    if (keyList.contains(imageNameMD5.get(i))) {   //imageNameMd5 是md5值 用imageNameMd5匹配 --md5值相等
                        imageUrl.add(valueList.get(keyList.indexOf(imageNameMD5.get(i))));  //index 取值的位置
                    }
                }

                //之前已存在的 http url 追加到上传结果之后
                for (String str : mListImageUrl) {
                    // Existing URLs are appended after the new uploads, so [http1, local1] is sent
                    // as [url-of-local1, http1].
                    if (str.contains("http")) {
                        imageUrl.add(str);
                    }
                }

                // The list is replaced in place with URLs only, so if the request then fails, the
                // next send finds no local paths and skips the upload.
                mListImageUrl.clear();
                mListImageUrl.addAll(imageUrl);

                evaluateReview(mId, mEvaluateContent, mListImageUrl, mTouchButton, HelpUtil.getUserToken());
            }

            @Override
            public void onFailure(String code, String errorData) {
                // On an upload failure mListImageUrl still holds the local paths, so the next send
                // uploads them again.
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errorData);
            }

            @Override
            public void result(String result) {
                Log.e("AAA", "uploadFile_result: " + result);
            }
        });
    }


    /**
     * 删除此次压缩生成的相关文件
     */
    private void deleteTempFile() {
        // Clears PictureSelector's external and internal cache folders and the app's disk cache;
        // the heic folder path is built only so the media scanner can be told about it afterwards.
        PictureFileUtils.deleteExternalCacheDirFile(activity);
        PictureFileUtils.deleteCacheDirFile(activity);
        String mTargetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic";
        FileUtils.deleteDiskCacheDir(context); //删除图片

        //刷新图库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to rescan the given file URI, here
        // the converted HEIC folder.
        Uri uri = Uri.fromFile(new File(mTargetPath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }


    /**
     * 评价
     *
     * @param id
     * @param additionalEvaluateContent
     * @param additionalImgUrl
     * @param buttonType
     * @param userToken
     */
    private void evaluateReview(String id,
                                String additionalEvaluateContent,
                                List<String> additionalImgUrl,
                                int buttonType,
                                String userToken) {
        // When an upload ran first, the loading view was already shown by doUpLoadFile and hidden
        // in its onSuccess, and it is not shown again for this request.
        if (!mIshasLocalUrl) {
            showLoadingYD(loadingView, 2);
        }
        // The callback reads the field mTouchButton rather than the buttonType argument; at every
        // call in this class both hold the same value.
        EvaluateRequsetManager.getInstance().evaluateReview(id, additionalEvaluateContent, additionalImgUrl, buttonType, HelpUtil.getUserToken(),
                new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        hideLoadingYD(loadingView);

                        // Type 1 (exit dialog) only closes the screen. Type 2 (submit) shows a
                        // toast and refreshes the screen the user came from: the to-be-evaluated
                        // list if it is alive, otherwise the evaluate center, otherwise only the
                        // order screens. The tab's order count is refreshed in every case.
                        if (mTouchButton == 1) {
                            finish();
                        } else if (mTouchButton == 2) {
                            HelpUtil.showToast(context, "评价成功");
                            if (ToBeEvaluateListActivity.mInstance != null && !ToBeEvaluateListActivity.mInstance.isFinishing()) {
                                // The runnable is posted on a Handler created on the main thread
                                // and is not tied to this activity's lifecycle, so the events
                                // still go out after Cons.EVALUATE_DELAY_TIME_SUCCESS even though
                                // finish() is called right away.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);

                                finish();
                            } else if (EvaluateCenterActivity.mInstance != null && !EvaluateCenterActivity.mInstance.isFinishing()) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                                finish();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String errCode, String errStr) {
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, errStr);
                        // Code 400804 refreshes every listening screen, whichever ones are alive,
                        // and then closes; code 400806 routes the same way as a success; any other
                        // code only shows the message and keeps the screen open for another try.
                        if (TextUtils.equals(errCode, "400804")) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                    EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                    EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                    EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                    EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                }
                            }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                            finish();
                        } else if (TextUtils.equals(errCode, "400806")) {
                            if (ToBeEvaluateListActivity.mInstance != null && !ToBeEvaluateListActivity.mInstance.isFinishing()) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                                finish();
                            } else if (EvaluateCenterActivity.mInstance != null && !EvaluateCenterActivity.mInstance.isFinishing()) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_1, ""));
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                                finish();
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                        EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM,""));
                                    }
                                }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onResult(String result) {
                    }
                }
        );
    }


    /**
     * Opens the gallery for up to nine images with the current selectList preselected, the camera
     * allowed, compression on and cropping off; the picks come back in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    class OnAddPicClickListener implements GridImageEvaluateAdapter.onAddPicClickListener {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .imageFormat(".png")
                    .setOutputCameraPath("/" + RxAppTool.getAppName(context))
                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(1, 1)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .minimumCompressSize(10)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    class GridImageOnItemClickListener implements GridImageEvaluateAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position, View v) {
            // position indexes selectList, and the guard skips an empty list; an image opens an
            // external preview over the whole selectList, starting at the tapped position.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                switch (pictureType) {
                    case 1:
                        // 预览图片
                        PictureSelector.create(activity).themeStyle(themeId).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(activity).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(activity).externalPictureAudio(media.getPath());
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for CHOOSE_REQUEST is handled; a cancelled picker keeps the
        // current images.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            mListImageUrl.clear();

            for (LocalMedia media : selectList) {
                // A compressed file is preferred; otherwise a HEIC file gets a converted copy, and
                // any other file is sent by its original path.
                if (media.isCompressed()) {
                    mListImageUrl.add(media.getCompressPath());
                } else {
                    /**
                     *  heic 图片先压缩到缓存目录，稍后改名为 jpg 并刷新图库
                     */
                    if (media.getPath().contains(".heic")) {
                        // For /sdcard/DCIM/IMG_1.heic the copy goes to <disk
                        // cache>/yundai_heic_pic/IMG_1.heic, and 50 is passed to compressImage as
                        // its third argument.
                        int index = media.getPath().lastIndexOf("/");
                        String pngName = media.getPath().substring(index + 1);
                        String directoryPath = PictureFileUtils.getDiskCacheDir(context);
                        String  mTargetPath = directoryPath + File.separator + "yundai_heic_pic" + File.separator + pngName;

                        ImageBitmapUtils.compressImage(media.getPath(), mTargetPath, 50);
                        mListImageUrl.add(mTargetPath);

                        // The .jpg path replaces the cache path at this image's position after the
                        // 800 ms delay.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // replace swaps every ".heic" in the path, so the example becomes
                                // .../yundai_heic_pic/IMG_1.jpg; the folder name has no dot before
                                // "heic" and stays as it is.
                                File oldFile = new File(mTargetPath);
                                String newFilePath = mTargetPath.replace(".heic", ".jpg");
                                File newFile = new File(newFilePath);
                                oldFile.renameTo(newFile);

                                //刷新图库
                                String[] paths = {newFile.getPath(), oldFile.getPath()};
                                // Both the new and the old path are scanned, so the media store
                                // learns of the added file and of the removed one.
                                MediaScannerConnection.scanFile(context, paths, null, null);

                                // The path is looked up again because mListImageUrl may have been
                                // rebuilt or edited during the 800 ms; if it is gone, indexOf
                                // gives -1 and nothing is updated. Until this runs, the list holds
                                // the .heic cache path.
                                int heicIndex = mListImageUrl.indexOf(mTargetPath);
                                if (heicIndex >= 0) {
                                    mListImageUrl.set(heicIndex, newFile.getPath());
                                }
                            }
                        }, 800);
                    } else {
                        mListImageUrl.add(media.getPath());
                    }

                }
            }

            // The grid is rebuilt from the new selectList, with three columns unless the picker
            // returned nothing.
            gridLayoutManager = new GridLayoutManager(context, (selectList.size() == 0 ? 1 : 3));
            mRecyclerView.setLayoutManager(gridLayoutManager);
            gridImageEvaluateAdapter.setList(selectList);
            gridImageEvaluateAdapter.notifyDataSetChanged();
        }
    }

}
