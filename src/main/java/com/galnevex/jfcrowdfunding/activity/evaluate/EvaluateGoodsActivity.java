/*
 * Runs the screen where a user grades a bought item and its delivery on four star bars, writes a
 * review and attaches pictures, then sends everything to the evaluate request. The launching
 * Intent supplies a detail bean, and its stored text, grades and image URLs seed the shared
 * fields. The text watcher, the rating listeners, the picker result and the delete callback keep
 * those fields current, and each of them calls rewardWordRule to refresh the reward hint.
 * Submitting, or confirming exit in the dialog, splits mListImageUrl into remote and local
 * entries. Local files are uploaded first, and only then is evaluateOrderGoods called. After the
 * response, EventBus messages are posted after a delay so other screens reload, and the screen
 * finishes.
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
import com.galnevex.jfcrowdfunding.bean.EvaluateLogisticsOrderGoodsVO;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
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
import com.vondear.rxtool.RxTextTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布评价页面
 **/
public class EvaluateGoodsActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so the most recently created screen can be reached statically; nothing
     * in this class clears it again.
     */
    public static EvaluateGoodsActivity mInstance;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.iv_goods)
    ImageView mIvGoods;//商品图标
    @BindView(R.id.tv_star_goods_desc)
    TextView mTvStarGoodsDesc;//商品评价
    @BindView(R.id.tv_star_express_package_desc)
    TextView mTvStarExpressPackageDesc;//快递包装
    @BindView(R.id.tv_star_delivery_speed_desc)
    TextView mTvStarDeliverySpeedDesc;//配送速度
    @BindView(R.id.tv_star_courier_service_desc)
    TextView mTvStarCourierServiceDesc;//快递员服务
    @BindView(R.id.rb_goods)
    RatingBar mRbGoods;//商品评星
    @BindView(R.id.rb_express_package)
    RatingBar mRbExpressPackage;//快递包装评星
    @BindView(R.id.rb_delivery_speed)
    RatingBar mRbDeliverySpeed;//配送速度评星
    @BindView(R.id.rb_courier_service)
    RatingBar mRbCourierService;//快递员服务评星
    @BindView(R.id.edt_evaluate)
    EditText mEdtEvaluate;//评价内容
    @BindView(R.id.tv_words_number)
    TextView mTvWordsNumber;//字数限制
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;//图片
    @BindView(R.id.tv_words_reward)
    TextView mTvWordsReward;//字数提示
    @BindView(R.id.ll_btn_submit)
    LinearLayout mLlBtnSubmit;//提交

    /**
     * Filled from the detail bean in getBundleValue; mGoodId is the goods id turned into a String
     * with String.valueOf. mCombineOrderId stays null when the Intent has no combineOrderId extra,
     * and it is then passed as null to the request.
     */
    private String mGoodId, mCombineOrderId, mId;//商品id、共用单id、评价详情id
    /**
     * Picture preview theme, set in initRecycleView and read by GridImageOnItemClickListener when
     * it opens the external preview.
     */
    private int themeId;
    /**
     * The same cap of 9 is given to the grid adapter and to the picker, so the two never disagree
     * on how many pictures are allowed.
     */
    private int maxSelectNum = 9;
    /**
     * Grid adapter that renders selectList; its delete callback indexes mListImageUrl by position,
     * so both lists have to keep the same order.
     */
    private GridImageEvaluateAdapter gridImageEvaluateAdapter;
    /**
     * Rebuilt with one column while selectList is empty and three once it holds a picture, each
     * time the picture set changes.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Media shown in the grid and handed to the picker as its preselection. It is seeded with
     * remote URLs wrapped as LocalMedia, and onActivityResult replaces it with a new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//图片集合
    /**
     * Paths that are actually sent, kept in the same order as selectList. Any entry containing
     * "http" counts as already uploaded; all others are local files that doUpLoadFile must upload
     * first. Its size also decides which reward text is shown and whether back can finish at once.
     */
    private List<String> mListImageUrl = new ArrayList<>();//图片拼接URL
    /**
     * Working list of server image URLs, used only to seed selectList and mListImageUrl in
     * initRecycleView.
     */
    private List<String> mImageHttpUrlList = new ArrayList<>();//图片返回的http集合
    /**
     * Baseline of the server image list, compared by size in onBackPressed.
     */
    private List<String> mImageHttpUrlListInterface = new ArrayList<>();//图片返回的http集合-接口
    /**
     * Created anew on each showExitEvaluateDialog call and dismissed by both of its buttons.
     */
    private CustomEvaluateExitDialog mCustomEvaluateExitDialog;//评价退出dialog
    /**
     * Must be non-null after getBundleValue; initData and initRecycleView dereference it with no
     * check.
     */
    private EvaluateDetailInfoResponse.DataBean mEvaluateDetailInfoResponse;//评价详情信息
    /**
     * Trimmed current text, written by the text watcher and sent as the review body.
     * rewardWordRule calls length() on it, so it has to be non-null before the first
     * rewardWordRule call; initData sets it first.
     */
    private String mEvaluateContent;//评价内容
    /**
     * Trimmed text the server returned, with null turned into "", used as the baseline in
     * onBackPressed.
     */
    private String mEvaluateContentInterface;//评价内容-接口
    /**
     * Working goods grade and its baseline; both start at 5 when the server grade is null or at
     * most 0, so an untouched grade matches the baseline.
     */
    private Integer mRatingCountGoods = 5, mEvaluateGradeInterface;//评价商品、评价商品-接口
    /**
     * A value of 0 means the user never rated that logistics item; a logistics VO is built only
     * when at least one of the three is non-zero.
     */
    private Integer mRatingCountExpressPackage = 0, mRatingCountDeliverySpeed = 0, mRatingCountCourierService = 0;//快递包装、配送速度、快递员服务包装-用
    /**
     * Reward amounts and the word threshold from the detail bean. If either reward amount is 0,
     * rewardWordRule shows only the count of written characters.
     */
    private int mWordRewardsCount, mImgRewordsCount, mWordCount;//评价字数奖励和限制字数、图片奖励
    /**
     * Read again in the evaluateOrderGoods success callback: 1 finishes quietly, 2 shows the
     * success toast and posts the refresh events. It is also copied into the logistics VO.
     */
    private int mTouchButton;//1、退出按钮；  2、提交按钮
    /**
     * These flags are cleared and worked out again on each submit.
     */
    private boolean mIsHasHttpUrl = false, mIshasLocalUrl = false;//是否有网络图片,是否有本地图片

    /**
     * The order of steps below matters: ButterKnife must bind the views before initData touches
     * them, and getBundleValue must load the bean before anything reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_goods);
        mInstance = this;
        ButterKnife.bind(this);
        getBundleValue();
        initData();
        // Runs after initData because seeding server images calls rewardWordRule, which needs
        // mEvaluateContent already set by initData.
        initRecycleView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar; autoDarkModeEnable lets ImmersionBar switch the status bar icons to
        // dark so they stay visible on the light bar.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void getBundleValue() {
        // The Intent must carry extras and an evaluateDetailInfoResponse entry; without them
        // getIntent().getExtras() or the bean reads below throw a NullPointerException.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("combineOrderId")) {
            mCombineOrderId = extras.getString("combineOrderId");
        }
        if (extras.containsKey("evaluateDetailInfoResponse")) {
            mEvaluateDetailInfoResponse = (EvaluateDetailInfoResponse.DataBean) extras.getSerializable("evaluateDetailInfoResponse");
        }
        // The bean is read here even when its key was missing, so a launcher that omits it makes
        // onCreate throw.
        mId = mEvaluateDetailInfoResponse.getId();
        mGoodId = String.valueOf(mEvaluateDetailInfoResponse.getGoodsId());
    }

    private void initData() {
        //设置界面标题和返回按钮事件
        showTitleNameAndBackArrow(context.getResources().getString(R.string.evaluate_publish), true);
        // The title bar back arrow goes through onBackPressed, so it runs the same unsaved-change
        // check as the hardware back key.
        setOnClickClickListener(new OnClickBackListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
        // Shows the goods main image; the rating rows and text field below are prefilled from the
        // same bean.
        GlideUtil.getInstance().loadImageWithCache(context, mEvaluateDetailInfoResponse.getMainImg(), mIvGoods);
        mWordRewardsCount = mEvaluateDetailInfoResponse.getWordRewardsCount();
        mImgRewordsCount = mEvaluateDetailInfoResponse.getImgRewardsCount();
        mWordCount = mEvaluateDetailInfoResponse.getWordCount();
        // The hint gets a leading pen icon; see setSpannableString for why the hint text must not
        // be empty.
        setSpannableString(mEdtEvaluate, context.getResources().getString(R.string.evaluate_hint));
        // Fires on every edit, including the programmatic setText further down, so the counter and
        // reward hint always follow the current text.
        mEdtEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so leading or trailing spaces do not count toward the 500 counter or
                // the reward threshold.
                mEvaluateContent = s.toString().trim();
                // Past 500 characters the counter is not updated and keeps its last shown value.
                if (mEvaluateContent.length() <= 500) {
                    mTvWordsNumber.setText(mEvaluateContent.length() + "/500");
                }
                // The counter is hidden while the trimmed text is empty, so a field holding only
                // spaces shows no counter.
                if (!TextUtils.isEmpty(mEvaluateContent)) {
                    mTvWordsNumber.setVisibility(View.VISIBLE);
                } else {
                    mTvWordsNumber.setVisibility(View.GONE);
                }
                rewardWordRule();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both copies get the same trimmed server text, so an untouched field compares equal to
        // its baseline.
        mEvaluateContentInterface = mEvaluateDetailInfoResponse.getEvaluateContent() == null ? "" : mEvaluateDetailInfoResponse.getEvaluateContent().trim();
        mEvaluateContent = mEvaluateDetailInfoResponse.getEvaluateContent() == null ? "" : mEvaluateDetailInfoResponse.getEvaluateContent().trim();
        if (!TextUtils.isEmpty(mEvaluateContent)) {
            // setText runs the watcher synchronously, which sets mEvaluateContent again and
            // refreshes the counter and reward text.
            mEdtEvaluate.setText(mEvaluateContent);
            // Puts the cursor after the prefilled text so typing continues at the end.
            mEdtEvaluate.setSelection(mEvaluateContent.length());
            mTvWordsNumber.setVisibility(View.VISIBLE);
        } else {
            mTvWordsNumber.setVisibility(View.GONE);
        }
        // Needed for the empty-text case too, where setText is skipped and the watcher never
        // fires.
        rewardWordRule();

        //评论星级,如果无评价星级,默认为5
        mEvaluateGradeInterface = (mEvaluateDetailInfoResponse.getEvaluateGrade() == null || mEvaluateDetailInfoResponse.getEvaluateGrade() <= 0) ? 5 : mEvaluateDetailInfoResponse.getEvaluateGrade();
        // Same default as the baseline: a null or non-positive server grade becomes 5, so an
        // untouched goods grade matches the baseline in onBackPressed.
        mRatingCountGoods = (mEvaluateDetailInfoResponse.getEvaluateGrade() == null || mEvaluateDetailInfoResponse.getEvaluateGrade() <= 0) ? 5 : mEvaluateDetailInfoResponse.getEvaluateGrade();
        mRbGoods.setStar(mRatingCountGoods);
        // Sets the description for the starting grade before any user change.
        starCharacter(mRatingCountGoods, mTvStarGoodsDesc);
        mRbGoods.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCountGoods) {
                // The cast drops any fraction, so a rating of 3.5 would be stored as 3.
                mRatingCountGoods = (int) RatingCountGoods;
                starCharacter(mRatingCountGoods, mTvStarGoodsDesc);
            }
        });

        //快递包装
        mRatingCountExpressPackage = mEvaluateDetailInfoResponse.getPackageGrade() == null ? 0 : mEvaluateDetailInfoResponse.getPackageGrade();
        // A null server grade becomes 0. starCharacter leaves the label untouched for 0, so an
        // unrated row keeps its layout text.
        mRbExpressPackage.setStar(mRatingCountExpressPackage);
        starCharacter(mRatingCountExpressPackage, mTvStarExpressPackageDesc);
        mRbExpressPackage.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                mRatingCountExpressPackage = (int) RatingCount;
                starCharacter(mRatingCountExpressPackage, mTvStarExpressPackageDesc);
            }
        });

        //配送速度
        mRatingCountDeliverySpeed = (mEvaluateDetailInfoResponse.getDeliverGrade() == null ? 0 : mEvaluateDetailInfoResponse.getDeliverGrade());
        // Same pattern as the package row: null becomes 0, which means not rated and keeps the row
        // out of the logistics VO.
        mRbDeliverySpeed.setStar(mRatingCountDeliverySpeed);
        starCharacter(mRatingCountDeliverySpeed, mTvStarDeliverySpeedDesc);
        mRbDeliverySpeed.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                mRatingCountDeliverySpeed = (int) RatingCount;
                starCharacter(mRatingCountDeliverySpeed, mTvStarDeliverySpeedDesc);
            }
        });

        //快递员服务
        mRatingCountCourierService = (mEvaluateDetailInfoResponse.getCourierGrade() == null ? 0 : mEvaluateDetailInfoResponse.getCourierGrade());
        // Same pattern for the courier row, with the same null-to-0 default.
        mRbCourierService.setStar(mRatingCountCourierService);
        starCharacter(mRatingCountCourierService, mTvStarCourierServiceDesc);
        mRbCourierService.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                mRatingCountCourierService = (int) RatingCount;
                starCharacter(mRatingCountCourierService, mTvStarCourierServiceDesc);
            }
        });
    }

    private void initRecycleView() {
        // Stored for the preview in GridImageOnItemClickListener; the picker itself gets the same
        // style passed directly.
        themeId = R.style.picture_default_style;
        gridImageEvaluateAdapter = new GridImageEvaluateAdapter(context, new OnAddPicClickListener());
        // One column while selectList is empty, three once it holds a picture; at this point it is
        // still empty, so one column.
        gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // 12 dp white gaps between grid cells both ways, with no line drawn after the last row.
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.dp_12)
                .setVerticalSpan(R.dimen.dp_12)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
        mRecyclerView.addItemDecoration(gridItemDecoration);
        gridImageEvaluateAdapter.setList(selectList);
        gridImageEvaluateAdapter.setSelectMax(maxSelectNum);
        // Lets the grid scroll together with its parent instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(gridImageEvaluateAdapter);
        gridImageEvaluateAdapter.setOnItemClickListener(new GridImageOnItemClickListener());
        // The delete callback only updates mListImageUrl here; the grid then redraws through
        // notifyDataSetChanged.
        gridImageEvaluateAdapter.setOnDeleteSelectedListClickListener(new GridImageEvaluateAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View v) {
                // position indexes mListImageUrl, which assumes it is still in the same order as
                // selectList.
                mListImageUrl.remove(position);
                gridImageEvaluateAdapter.notifyDataSetChanged();
                // When the last path is removed the layout manager is rebuilt, with the column
                // count taken from selectList.size().
                if (mListImageUrl.size() == 0) {
                    gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                }
                // Removing the last picture can switch the hint from the combined word-plus-image
                // reward back to the image-only reward.
                rewardWordRule();
            }
        });

        // A null server list becomes empty lists, so the size checks in onBackPressed and the loop
        // below never see null.
        if (mEvaluateDetailInfoResponse.getImgList() == null) {
            mImageHttpUrlListInterface = new ArrayList<>();
            mImageHttpUrlList = new ArrayList<>();
        } else {
            mImageHttpUrlListInterface = mEvaluateDetailInfoResponse.getImgList();
            mImageHttpUrlList = mEvaluateDetailInfoResponse.getImgList();
        }
        if (mImageHttpUrlList != null && mImageHttpUrlList.size() > 0) {
            // Each server URL goes into both lists at the same index, which keeps mListImageUrl in
            // step with selectList for deletes and previews.
            for (String url : mImageHttpUrlList) {
                mListImageUrl.add(url);

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);//给图片赋值
                localMedia.setMimeType(PictureMimeType.ofImage());//数据类型
                // The image/jpeg type sends these remote entries to the picture preview branch in
                // GridImageOnItemClickListener.
                localMedia.setPictureType("image/jpeg");//图片类型
                selectList.add(localMedia);

                // Rebuilt for every URL; after the first one selectList is non-empty, so the grid
                // ends up with three columns.
                gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                gridImageEvaluateAdapter.setList(selectList);
                gridImageEvaluateAdapter.notifyDataSetChanged();
                // Runs after the server URLs are added, so a stored review with pictures gets the
                // combined reward text.
                rewardWordRule();
            }
        }
    }

    @OnClick({R.id.ll_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_submit://提交
                // When ClickUtils.is2000Click() returns true the tap is dropped, so a quick second
                // tap does not start another upload or request.
                if (ClickUtils.is2000Click()) {
                    return;
                }
                // 2 marks a real submit; evaluateOrderGoods reads it to show the success toast and
                // post the refresh events.
                mTouchButton = 2;
                // Both flags are cleared first because a previous attempt could have left them
                // set; evaluateOrderGoods reads mIshasLocalUrl.
                mIsHasHttpUrl = false;
                mIshasLocalUrl = false;
                //网络图片
                for (int i = 0; i < mListImageUrl.size(); i++) {
                    // Any path containing "http" counts as remote. For example, one server URL and
                    // one gallery path set both flags.
                    if (mListImageUrl.get(i).contains("http")) {
                        mIsHasHttpUrl = true;
                    }
                    //本地图片
                    if (!mListImageUrl.get(i).contains("http")) {
                        mIshasLocalUrl = true;
                    }
                }
                // With local files the request is sent from the upload success callback, after the
                // paths have been replaced by uploaded URLs.
                if (mIshasLocalUrl) {//有图片，先上传图片
                    doUpLoadFile(mListImageUrl);
                } else {//直接评价
                    if (!mIsHasHttpUrl) {
                        mListImageUrl.clear();
                    }
                    //发布物流返回数据
                    EvaluateLogisticsOrderGoodsVO evaluateLogisticsOrderGoodsVO = null;
                    // Example: package 4 and the other two 0 gives a VO with 4, 0, 0. When all
                    // three are 0 the request gets null instead of a VO.
                    if (mRatingCountExpressPackage != 0 || mRatingCountDeliverySpeed != 0 || mRatingCountCourierService != 0) {
                        evaluateLogisticsOrderGoodsVO = new EvaluateLogisticsOrderGoodsVO();
                        evaluateLogisticsOrderGoodsVO.setPackageGrade(mRatingCountExpressPackage);
                        evaluateLogisticsOrderGoodsVO.setDeliverGrade(mRatingCountDeliverySpeed);
                        evaluateLogisticsOrderGoodsVO.setCourierGrade(mRatingCountCourierService);
                        evaluateLogisticsOrderGoodsVO.setTouchButton(mTouchButton);
                    }
                    // Only remote or no pictures reach this branch, so the list already holds the
                    // URLs to send.
                    evaluateOrderGoods(mGoodId, mCombineOrderId, mRatingCountGoods, mEvaluateContent, mListImageUrl, mTouchButton, evaluateLogisticsOrderGoodsVO);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes at once only when there is nothing to keep: goods grade at its baseline,
        // trimmed text empty, no pictures and all three logistics grades 0. Prefilled server text
        // or pictures therefore always lead to the dialog, even when unchanged. Raising only the
        // courier grade to 2 also shows the dialog.
        if (mEvaluateGradeInterface == mRatingCountGoods
                && TextUtils.isEmpty(mEvaluateContent)
                && TextUtils.equals(mEvaluateContentInterface, mEvaluateContent)
                && mListImageUrl.size() == 0
                && mImageHttpUrlListInterface.size() == mListImageUrl.size()
                && mRatingCountExpressPackage == 0
                && mRatingCountDeliverySpeed == 0
                && mRatingCountCourierService == 0) {
            finish();
        } else {
            showExitEvaluateDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is routed to onBackPressed; auto-repeat events from a held key go
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示评价退出弹窗
     */
    private void showExitEvaluateDialog() {
        // The dialog asks whether to leave, says edited content is saved, and offers continue on
        // the left and exit on the right.
        mCustomEvaluateExitDialog = new CustomEvaluateExitDialog(context);
        mCustomEvaluateExitDialog.setCustomCommonDialog("确定退出评价吗？",
                "已编辑的内容将自动保存", "继续评价", "退出评价");
        mCustomEvaluateExitDialog.setOnDoClickListener(new CustomEvaluateExitDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Continue only closes the dialog; all fields stay as they are.
                mCustomEvaluateExitDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Exit dismisses first, then runs the same upload-or-send flow as submit with
                // mTouchButton 1. evaluateOrderGoods then finishes on success without the toast or
                // refresh events.
                mCustomEvaluateExitDialog.dismiss();
                if (ClickUtils.is2000Click()) {
                    return;
                }
                mTouchButton = 1;
                mIsHasHttpUrl = false;
                mIshasLocalUrl = false;
                //网络图片
                for (int i = 0; i < mListImageUrl.size(); i++) {
                    // Same remote/local split as in onViewClicked, recomputed from the current
                    // list.
                    if (mListImageUrl.get(i).contains("http")) {
                        mIsHasHttpUrl = true;
                    }
                    //本地图片
                    if (!mListImageUrl.get(i).contains("http")) {
                        mIshasLocalUrl = true;
                    }
                }
                if (mIshasLocalUrl) {//有图片，先上传图片
                    doUpLoadFile(mListImageUrl);
                } else {//直接评价
                    if (!mIsHasHttpUrl) {
                        mListImageUrl.clear();
                    }
                    //发布物流返回数据
                    EvaluateLogisticsOrderGoodsVO evaluateLogisticsOrderGoodsVO = null;
                    // Same rule as on submit: the VO is sent only when a logistics grade is
                    // non-zero.
                    if (mRatingCountExpressPackage != 0 || mRatingCountDeliverySpeed != 0 || mRatingCountCourierService != 0) {
                        evaluateLogisticsOrderGoodsVO = new EvaluateLogisticsOrderGoodsVO();
                        evaluateLogisticsOrderGoodsVO.setPackageGrade(mRatingCountExpressPackage);
                        evaluateLogisticsOrderGoodsVO.setDeliverGrade(mRatingCountDeliverySpeed);
                        evaluateLogisticsOrderGoodsVO.setCourierGrade(mRatingCountCourierService);
                        evaluateLogisticsOrderGoodsVO.setTouchButton(mTouchButton);
                    }
                    evaluateOrderGoods(mGoodId, mCombineOrderId, mRatingCountGoods, mEvaluateContent, mListImageUrl, mTouchButton, evaluateLogisticsOrderGoodsVO);
                }
            }
        });

        // Back and outside taps do not close it, so only the two buttons can dismiss it.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(mCustomEvaluateExitDialog)
                .show();
    }

    /**
     * Opens the picture picker from the grid's add cell; the result comes back in onActivityResult
     * under PictureConfig.CHOOSE_REQUEST.
     */
    class OnAddPicClickListener implements GridImageEvaluateAdapter.onAddPicClickListener {

        /**
         * Images only, 1 to 9 of them, compressed synchronously, with PNG for camera shots.
         * selectList is passed as the preselection, so pictures already chosen stay ticked.
         */
        @Override
        public void onAddPicClick() {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(3)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true)
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀,默认jpeg
                    .setOutputCameraPath("/" + RxAppTool.getAppName(context))// 自定义拍照保存路径,可不填
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认异步
                    .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    }

    /**
     * 图片条目点击,预览
     */
    class GridImageOnItemClickListener implements GridImageEvaluateAdapter.OnItemClickListener {
        /**
         * position indexes selectList; the size check skips the preview while the list is empty.
         */
        @Override
        public void onItemClick(int position, View v) {
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                // pictureToVideo turns the stored type string into the case number; server images
                // were typed image/jpeg in initRecycleView.
                switch (pictureType) {
                    // The picture preview receives the whole selectList, so the user can swipe
                    // through every picture from the tapped one on.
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

    /**
     * 根据评分显示评分的描述
     *
     * @param ratingCount
     */
    private void starCharacter(int ratingCount, TextView textView) {
        // Only values 1 to 5 set text; 0, used for unrated logistics rows, leaves the label as it
        // was.
        if (ratingCount == 1) {
            textView.setText(context.getResources().getString(R.string.evaluate_star_1));
        } else if (ratingCount == 2) {
            textView.setText(context.getResources().getString(R.string.evaluate_star_2));
        } else if (ratingCount == 3) {
            textView.setText(context.getResources().getString(R.string.evaluate_star_3));
        } else if (ratingCount == 4) {
            textView.setText(context.getResources().getString(R.string.evaluate_star_4));
        } else if (ratingCount == 5) {
            textView.setText(context.getResources().getString(R.string.evaluate_star_5));
        }
    }

    /**
     * 奖励字数规则
     */
    private void rewardWordRule() {
        // Either reward amount at 0 turns off the reward wording and shows just the trimmed
        // length, for example "已写12个字".
        if (mWordRewardsCount == 0 || mImgRewordsCount == 0) {
            RxTextTool.getBuilder("")
                    .append("已写").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                    .append(String.valueOf(mEvaluateContent.trim().length())).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                    .append("个字").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                    .into(mTvWordsReward);
        } else {
            // Compared with mEvaluateContent.length(), which is already trimmed. Example:
            // threshold 15 and 6 characters typed shows 9 more to write to earn the word reward.
            if (mEvaluateContent.length() < mWordCount) {
                RxTextTool.getBuilder("")
                        .append("再写").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .append(String.valueOf(mWordCount - mEvaluateContent.trim().length())).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                        .append("个字可获").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .append(String.valueOf(mWordRewardsCount)).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                        .append("云币").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                        .into(mTvWordsReward);
            } else {
                // At or past the threshold, the hint depends on whether pictures are attached.
                if (mListImageUrl.size() > 0) {
                    // With pictures both rewards add up: a word reward of 2 plus an image reward
                    // of 3 shows 5.
                    RxTextTool.getBuilder("")
                            .append("已写").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                            .append(String.valueOf(mEvaluateContent.trim().length())).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                            .append("个字，审核通过后可获").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                            .append(String.valueOf(mWordRewardsCount + mImgRewordsCount)).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                            .append("云币").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                            .into(mTvWordsReward);
                } else {
                    // Without pictures only the image reward amount is offered, as the extra that
                    // adding a picture would bring.
                    RxTextTool.getBuilder("")
                            .append("已写").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                            .append(String.valueOf(mEvaluateContent.trim().length())).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                            .append("个字，加图片可获").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                            .append(String.valueOf(mImgRewordsCount)).setForegroundColor(context.getResources().getColor(R.color.red_D11321)).setBold()
                            .append("云币").setForegroundColor(context.getResources().getColor(R.color.gray_999999))
                            .into(mTvWordsReward);
                }
            }
        }
    }

    /**
     * 评价输入框提示文字前加图标
     *
     * @param edtText
     * @param hint
     */
    private void setSpannableString(EditText edtText, String hint) {
        // Html.fromHtml lets the hint resource carry markup; the span below replaces the first
        // character, so the hint must have at least one character or setSpan throws.
        SpannableString string = null;
        //添加图标
        string = new SpannableString(Html.fromHtml(hint));
        // The bounds make the icon run from 1 dp to 14 dp across and 0 to 14 dp down, so it draws
        // roughly 13 by 14 dp.
        Drawable drawable = getDrawable(R.drawable.icon_evaluate_write);
        drawable.setBounds(DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 0), DisplayUtils.dp2px(context, 14), DisplayUtils.dp2px(context, 14));
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        // The icon covers index 0 only, so the hint's first character is shown as the icon and not
        // as text.
        string.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        edtText.setHint(string);
    }

    /**
     * 上传文件
     *
     * @param data
     */
    private void doUpLoadFile(List<String> data) {
        // The loading view stays up until the upload callback; evaluateOrderGoods will not show it
        // again because mIshasLocalUrl is true.
        showLoadingYD(loadingView, 2);
        Map<String, String> params = new HashMap<>();
        List<String> imageNameMD5 = new ArrayList<>();
        // Remote URLs are skipped; they stay in mListImageUrl and are merged back in after the
        // upload.
        for (String url : data) {
            if (!url.contains("http")) {
                File file = new File(url);
                // Keyed by the MD5 of the file contents. Two identical files give one key, so one
                // upload entry, while imageNameMD5 still lists both.
                params.put(RxEncryptTool.encryptMD5File2String(file), url);
                imageNameMD5.add(RxEncryptTool.encryptMD5File2String(file));
            }
        }
        HLHttpUtils<UploadMoreResponse> utils = new HLHttpUtils<>();
        // Sends every local file in one request to the evaluate upload directory; the reply maps
        // each MD5 to its uploaded address.
        utils.uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.EVALUATE.getDirectoryName(), params,
                new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
                    @Override
                    public void onSuccess(UploadMoreResponse response) {
                        hideLoadingYD(loadingView);
                        //删除文件
                        deleteTempFile();
                        //把返回值装进集合
                        Map<String, String> result = response.getData();
                        List<String> md5Data = new ArrayList<>();
                        List<String> imgAddress = new ArrayList<>();
                        for (Map.Entry<String, String> entry : result.entrySet()) {
                            md5Data.add(entry.getKey());
                            imgAddress.add(entry.getValue());
                        }
                        //将返回的地址按照imageNameMD5的顺序，重新放进另一个集合
                        List<String> imgAddressNew = new ArrayList<>(imageNameMD5.size());
                        // Rebuilds the addresses in local-file order via imageNameMD5. An MD5
                        // missing from the reply is skipped, so the result can be shorter;
                        // duplicate files both map to the one address.
                        for (int i = 0; i < imageNameMD5.size(); i++) {
                            // Can be -1, but it is read only after contains confirms the key is
                            // there.
                            int position = md5Data.indexOf(imageNameMD5.get(i));
                            if (md5Data.contains(imageNameMD5.get(i))) {
                                String addressNew = imgAddress.get(position);
                                imgAddressNew.add(addressNew);
                            }
                        }
                        // Reverse first, then insert each remote URL at index 0, which keeps the
                        // remote URLs in their original order ahead of the uploads. Example: [L1,
                        // H1, L2, H2] reverses to [H2, L2, H1, L1], and inserting H2 then H1 gives
                        // [H1, H2, U1, U2].
                        Collections.reverse(mListImageUrl);
                        //网络图片放回集合前面
                        for (String url : mListImageUrl) {
                            if (url.contains("http")) {
                                imgAddressNew.add(0, url);
                            }
                        }
                        // From here on every entry is a remote URL, so a retry after a failed
                        // evaluate request goes straight to the send branch with no second upload.
                        mListImageUrl.clear();
                        mListImageUrl.addAll(imgAddressNew);
                        //发布物流返回数据
                        EvaluateLogisticsOrderGoodsVO evaluateLogisticsOrderGoodsVO = null;
                        // Same VO rule as the direct path; it has to be rebuilt here because this
                        // callback runs later, with the grades current at that time.
                        if (mRatingCountExpressPackage != 0 || mRatingCountDeliverySpeed != 0 || mRatingCountCourierService != 0) {
                            evaluateLogisticsOrderGoodsVO = new EvaluateLogisticsOrderGoodsVO();
                            evaluateLogisticsOrderGoodsVO.setPackageGrade(mRatingCountExpressPackage);
                            evaluateLogisticsOrderGoodsVO.setDeliverGrade(mRatingCountDeliverySpeed);
                            evaluateLogisticsOrderGoodsVO.setCourierGrade(mRatingCountCourierService);
                            evaluateLogisticsOrderGoodsVO.setTouchButton(mTouchButton);
                        }
                        // The spinner was hidden above, and mIshasLocalUrl is still true, so this
                        // request runs without the loading view.
                        evaluateOrderGoods(mGoodId, mCombineOrderId, mRatingCountGoods, mEvaluateContent, mListImageUrl, mTouchButton, evaluateLogisticsOrderGoodsVO);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        // On failure the lists stay unchanged, still holding local paths, so the
                        // user can tap submit again.
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String result) {
                        // Logs the raw upload reply for debugging; it does not affect the flow.
                        Log.e("AAA", "uploadFile_result: " + result);
                    }
                });
    }

    /**
     * 图片压缩处理------删除本地和清除缓存
     */
    private void deleteTempFile() {
        //删除上次压缩的所有图片(本地)
        PictureFileUtils.deleteExternalCacheDirFile(activity);
        //清除所有缓存(本地)
        PictureFileUtils.deleteCacheDirFile(activity);

        //删除heic转换后的图片缓存(本地)
        String imgPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic";
        // Removes the disk cache folder that holds the HEIC copies made in onActivityResult; local
        // paths are no longer needed once the upload succeeded.
        FileUtils.deleteDiskCacheDir(context);
        //通知系统相册刷新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // imgPath only names the HEIC cache folder for the media scan broadcast; nothing else
        // reads it.
        mediaScanIntent.setData(Uri.fromFile(new File(imgPath)));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 评价功能
     *
     * @param goodId              商品id
     * @param orderId             共用单订单id
     * @param evaluateGrade       评价星级
     * @param evaluateContent     评价内容
     * @param imgList             图片集合
     * @param touchButton         1、退出按钮；  2、提交按钮
     * @param evaluateLogisticsOrderGoodsVO   评价物流集合VO
     */
    private void evaluateOrderGoods(String goodId, String orderId, int evaluateGrade, String evaluateContent, List<String> imgList, int touchButton, EvaluateLogisticsOrderGoodsVO evaluateLogisticsOrderGoodsVO) {
        // The spinner is shown only when no upload came before; after an upload, the upload
        // callback already hid it.
        if (!mIshasLocalUrl) {
            showLoadingYD(loadingView, 2);
        }
        // The request also carries the user token from HelpUtil.
        EvaluateRequsetManager.getInstance().evaluateOrderGoods(goodId, orderId, evaluateGrade, evaluateContent, imgList, touchButton, evaluateLogisticsOrderGoodsVO, HelpUtil.getUserToken(), new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(loadingView);
                // Exit from the dialog finishes silently: no toast and no refresh events.
                if (mTouchButton == 1) {
                    finish();
                } else if (mTouchButton == 2) {
                    HelpUtil.showToast(context, "评价成功");
                    // Which refresh events are posted depends on whether the to-be-evaluated list
                    // or the evaluate center screen is still open; otherwise only the order
                    // screens and the tab count are told to reload.
                    if (ToBeEvaluateListActivity.mInstance != null && !ToBeEvaluateListActivity.mInstance.isFinishing()) {
                        // The Handler uses the Looper of the thread running this callback; the
                        // events go out after Cons.EVALUATE_DELAY_TIME_SUCCESS, while this screen
                        // finishes at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            }
                        }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                        finish();
                    } else if (EvaluateCenterActivity.mInstance != null && !EvaluateCenterActivity.mInstance.isFinishing()) {
                        // Unlike the other branches, finish runs inside the delayed task, so this
                        // screen stays visible until the events are posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE, true));
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                                finish();
                            }
                        }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                    } else {
                        // No list screen is open, so only the order screens and the tab count are
                        // refreshed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            }
                        }, Cons.EVALUATE_DELAY_TIME_SUCCESS);
                        finish();
                    }
                }
            }

            @Override
            public void onError(String errCode, String errMessage) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errMessage);
                // Only this code and the one below change the flow; any other error shows the
                // toast and keeps the screen open for another try.
                if (TextUtils.equals(errCode, "400804")) {//订单不存在、不可评价
                    // Refreshes every list that might still show this order, including the
                    // evaluate center, then closes the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                            EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                            EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                            EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE_0, ""));
                            EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                        }
                    }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                    finish();
                } else if (TextUtils.equals(errCode, "400805")) {//已经评价
                    // Same three-way choice of refresh targets as on success, but with the error
                    // delay and an immediate finish in every branch.
                    if (ToBeEvaluateListActivity.mInstance != null && !ToBeEvaluateListActivity.mInstance.isFinishing()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(ToBeEvaluateListActivity.REFRESH_TO_BE_EVALUATE_LIST, ""));
                                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            }
                        }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                        finish();
                    } else if (EvaluateCenterActivity.mInstance != null && !EvaluateCenterActivity.mInstance.isFinishing()) {
                        // Here finish runs at once, unlike the success branch for this screen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(EvaluateCenterActivity.REFRESH_EVALUATE_CENTER_LIST_SERVICE, true));
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            }
                        }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                        finish();
                    } else {
                        // No list screen is open, so only the order screens and the tab count are
                        // refreshed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new MessageEventObject(OrderActivity.ORDER_DETAIL_SOME_CLICK, ""));
                                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.ORDER_DETAIL_REFRESH, ""));
                                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                            }
                        }, Cons.EVALUATE_DELAY_TIME_ERRCODE);
                        finish();
                    }
                }
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the current pictures stay as
        // they were.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Replaces the old selection; the picker got selectList as its preselection, so
            // pictures the user kept are in the new list.
            selectList = PictureSelector.obtainMultipleResult(data);
            // Rebuilt in selectList order; server URLs kept in the picker come back through
            // getPath.
            mListImageUrl.clear();
            for (LocalMedia media : selectList) {
                // The compressed copy is used when there is one; getPath is then not checked for a
                // .heic name.
                if (media.isCompressed()) {
                    mListImageUrl.add(media.getCompressPath());
                } else if (media.getPath().contains(".heic")) {
                    //heic图片先压缩到缓存目录，延时后改名为jpg
                    int lastIndexOf = media.getPath().lastIndexOf("/");
                    // Takes the file name after the last slash, so a path ending in /a.heic gives
                    // a target of cache dir, HEIC folder, a.heic.
                    String mTargetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic"
                            + File.separator + media.getPath().substring(lastIndexOf + 1);
                    // Writes the converted copy to mTargetPath with argument 50 before that path
                    // is added to the list.
                    ImageBitmapUtils.compressImage(media.getPath(), mTargetPath, 50);
                    // The HEIC copy takes its place in the list now and is renamed to .jpg after
                    // 800 ms, when its entry is switched to the new path.
                    mListImageUrl.add(mTargetPath);
                    // Runs 800 ms after the pick, on the Looper of the thread running
                    // onActivityResult.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            File heicFile = new File(mTargetPath);
                            File jpgFile = new File(mTargetPath.replace(".heic", ".jpg"));
                            // Only the first ".heic" is swapped, so a target like a.heic becomes
                            // a.jpg.
                            heicFile.renameTo(jpgFile);
                            // Both the new and the old path are scanned so the media store picks
                            // up the rename.
                            MediaScannerConnection.scanFile(context, new String[]{jpgFile.getPath(), heicFile.getPath()}, null, null);
                            // If the list was cleared or rebuilt during the delay, the path is
                            // gone, index is -1 and nothing is changed.
                            int index = mListImageUrl.indexOf(mTargetPath);
                            if (index >= 0) {
                                mListImageUrl.set(index, jpgFile.getPath());
                            }
                        }
                    }, 800);
                } else {
                    // Neither compressed nor HEIC: the original path is sent as it is.
                    mListImageUrl.add(media.getPath());
                }
            }
            // The column count follows the new selection size; the picker's minimum of 1 normally
            // makes it three.
            gridLayoutManager = new GridLayoutManager(context, selectList.size() == 0 ? 1 : 3);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            gridImageEvaluateAdapter.setList(selectList);
            gridImageEvaluateAdapter.notifyDataSetChanged();
            // The picture count may have changed, which can switch the reward hint between its
            // picture and no-picture wording.
            rewardWordRule();
        }
    }
}
