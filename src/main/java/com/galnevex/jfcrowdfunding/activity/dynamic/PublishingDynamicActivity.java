/*
 * Screen for publishing a post made of text counted against 2000 characters, optional images and
 * one linked product. Images come from PictureSelector through onActivityResult, which fills
 * selectList for the grid and listImageUrl and strImageUrl with the matching local paths. The
 * product arrives as a sticky EventBus event. The publish button checks the text, then either
 * uploads the images first, keyed by MD5, and creates the post with the returned server URLs, or
 * creates the post directly. On success it posts a refresh event, clears the picture cache if
 * images were sent, and closes.
 */
package com.galnevex.jfcrowdfunding.activity.dynamic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.adapter.pictureselector.FullyGridLayoutManager;
import com.galnevex.baselibrary.base.adapter.pictureselector.GridImageAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;
import com.galnevex.jfcrowdfunding.fragment.secondfragment.SecondTabFragment;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.squareup.picasso.Picasso;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxEncryptTool;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布圈子页
 */
public class PublishingDynamicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PublishingDynamicActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate; it is also the object that gets registered with EventBus.
     */
    Context context;

    /**
     * Theme for the picture selector. It is set in onCreate and read only when the gallery opens.
     */
    private int themeId;

    /**
     * Shown while a request runs and hidden in every success and failure callback.
     */
    private LoadingFlashView loadingView;

    //文字内容
    private EditText mEdtDynamic;
    //文字数量
    private TextView mTvWordsNumber;
    //选择的图片
    private RecyclerView mRecyclerView;
    //图片adapter
    private GridImageAdapter gridImageAdapter;
    //最大的选中图片数量
    private int maxSelectNum = 9;
    //所有已经选中的媒体数据列表（照片、视频）
    private List<LocalMedia> selectList = new ArrayList<>();
    //所有已经选中的图片路径列表（照片）
    private List<String> listImageUrl = new ArrayList<>();
    //图片转为的数组
    private String[] strImageUrl = new String[0];

    //添加商品
    private LinearLayout mLlAddGoods;
    //添加商品提示文字
    private TextView mTvAddGoods;
    //删除商品
    private ImageView mIvGoodsDelete;
    //商品图片
    private RoundImageView mIvGoods;
    //商品名字
    private TextView mTvGoodsName;
    //商品价格
    private TextView mTvGoodsPresent;
    //商品原价
    private TextView mTvGoodsOrginal;
    //商品详情布局
    private LinearLayout mLlGoodsInfo;
    //商品详情布局
    private RelativeLayout mRlGoodsInfo;
    //传递过来的商品id
    private long goodsId = 0;
    //商品数据
    private GoodsListResponse.DataBean.ListBean dataBeanGoods;


    /**
     * Tag that Event matches to recognise the sticky event carrying the chosen product.
     */
    public static String CHOOSE_GOODS_TOW_SUCCESS = "CHOOSE_GOODS_TOW_SUCCESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishing_dynamic);
        // context must be set before initRecycleView, because the layout manager and adapter are
        // built with it.
        context = this;
        EventBus.getDefault().register(context);
        themeId = R.style.picture_default_style;
        initView();
        initRecycleView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }


    private void initView() {

        loadingView = findViewById(R.id.loadingView);
        mEdtDynamic = findViewById(R.id.edt_dynamic);
        // The watcher keeps the character counter in step with every edit.
        mEdtDynamic.addTextChangedListener(new MyTextWatcherListener());
        mTvWordsNumber = findViewById(R.id.tv_words_number);
        mRecyclerView = findViewById(R.id.recyclerView);

        //添加商品
        mLlAddGoods = findViewById(R.id.ll_add_goods);
        mLlAddGoods.setOnClickListener(this);
        mTvAddGoods = findViewById(R.id.tv_add_goods);
        //删除商品
        mIvGoodsDelete = findViewById(R.id.iv_goods_delete);
        mIvGoodsDelete.setOnClickListener(this);
        //商品图片
        mIvGoods = findViewById(R.id.iv_goods);
        //名字
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        //现价
        mTvGoodsPresent = findViewById(R.id.tv_goods_present);
        //原价
        mTvGoodsOrginal = findViewById(R.id.tv_goods_orginal);
        //商品布局
        mLlGoodsInfo = findViewById(R.id.ll_goods_info);
        //商品布局
        mRlGoodsInfo = findViewById(R.id.rl_goods_info);
        // Tapping the whole product card opens the linked product's detail page, while its delete
        // icon only removes the link.
        mRlGoodsInfo.setOnClickListener(this);

    }

    /**
     * Because the subscription is sticky, a product posted before this screen registered is still
     * delivered. The message is cast to a goods list item, and its id becomes goodsId. A later
     * event replaces the earlier product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEventObject messageEventObject) {
        if (CHOOSE_GOODS_TOW_SUCCESS.equals(messageEventObject.getTag())) {
            // Removing the sticky event stops the same product from being handed again to a later
            // registration.
            EventBus.getDefault().removeStickyEvent(messageEventObject);
            mRlGoodsInfo.setVisibility(View.VISIBLE);
            dataBeanGoods = (GoodsListResponse.DataBean.ListBean) messageEventObject.getMessage();
            goodsId = dataBeanGoods.getId();
            setGoodsData(dataBeanGoods);
        }
    }

    /**
     * Builds a three-column grid of the picked media. The adapter shares selectList, and its add
     * tile opens the gallery through OnAddPicClickListener.
     */
    private void initRecycleView() {
        // 照片、视频 外部预览
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        gridImageAdapter = new GridImageAdapter(context, new OnAddPicClickListener());
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.white),
                getResources().getDimensionPixelOffset(R.dimen.dp_6), getResources().getColor(R.color.white), 0));
        gridImageAdapter.setList(selectList);

        // Uses the same limit of 9 that the gallery gets in OnAddPicClickListener.
        gridImageAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnItemClickListener(new GridImageOnItemClickListener());
        //删除已经选中的照片
        gridImageAdapter.setOnDeleteSelectedListClickListener(new GridImageAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View view) {
                // Removing by position keeps listImageUrl aligned with the grid, because
                // onActivityResult builds both lists in the same order. For example, deleting
                // position 1 of [a, b, c] leaves [a, c]. strImageUrl is then rebuilt so that
                // publishing sends only the remaining paths.
                listImageUrl.remove(position);
                strImageUrl = listImageUrl.toArray(new String[0]);
            }
        });

    }


    private void initData() {

        // Puts the publish action in the title bar; all publishing starts from this click.
        showRightBtn(getString(R.string.publishing_dynamic_publish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text blocks publishing even when images or a product are attached.
                if (TextUtils.isEmpty(editTextContent(mEdtDynamic))) {
                    HelpUtil.showToast(context, getString(R.string.publishing_dynamic_dynamic_tips));
                } else {
                    //先判断是否有图片需要上传
                    if (strImageUrl.length > 0) {
                        // Uploads first, and the upload callback then creates the post with the
                        // server URLs.
                        doUpLoadFile(strImageUrl);
                    } else {
                        // With an empty array, doCreateDynamic leaves imageList out of the request
                        // and skips wiping the cache.
                        strImageUrl = new String[]{};
                        // showloading is true here because no upload has shown the loading view
                        // yet.
                        doCreateDynamic(editTextContent(mEdtDynamic), strImageUrl, goodsId, HelpUtil.getUserToken(), true);
                    }
                }
            }
        });

    }

    //清理图片缓存目录
    private void wipeCache() {
        // Needs write-storage permission. If it is refused, only a toast is shown and the cache is
        // left in place. Runs only after a post with images is created.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                // With permission granted, the picture library's cache directory for this app is
                // deleted.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //删除商品
            case R.id.iv_goods_delete:
                // Resetting goodsId to 0 detaches the product, because doCreateDynamic sends
                // goodsId only when it is above 0. It also lets the add button open the search
                // again. dataBeanGoods is left unchanged.
                goodsId = 0;
                mRlGoodsInfo.setVisibility(View.GONE);
                break;
            //添加商品
            case R.id.ll_add_goods:
                // Only one product can be linked; while goodsId is set, the add button shows a tip
                // instead of navigating.
                if (goodsId > 0) {
                    //只可以选择一件商品
                    HelpUtil.showToast(context, getString(R.string.publishing_dynamic_tips));
                } else {
                    ARouterUtils.navigation("/Goods/SearchGoodsActivity");
                }
                break;
            //商品详情
            case R.id.rl_goods_info:
                // Opens the detail page by the current goodsId.
                IntentUtils.gotoGoodsDetailsActivity(goodsId);
                break;
            default:
                break;
        }

    }


    /**
     * 选择图片的按钮点击事件监听
     */
    class OnAddPicClickListener implements GridImageAdapter.onAddPicClickListener {
        /**
         * Opens the image gallery with the current selectList preselected. The result in
         * onActivityResult is therefore the whole new selection, not an addition to it.
         * Compression is on and files under 10 KB are left as they are, which is why
         * onActivityResult checks isCompressed.
         */
        @Override
        public void onAddPicClick() {

            PictureSelector.create(PublishingDynamicActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(themeId)//主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(".png")// 拍照保存图片格式后缀
                    .setOutputCameraPath("/" + RxAppTool.getAppName(context))// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(10)// 小于10kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    }


    /**
     * 选择好图片的点击事件监听
     */
    class GridImageOnItemClickListener implements GridImageAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int position, View v) {

            // The size check guards an empty selection. position is then used directly as an index
            // into selectList.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String mPath = media.getPath();

                int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                // Each media type opens its own previewer. Images get a swipeable preview of the
                // whole selection, starting at the tapped position.
                switch (pictureType) {
                    case PictureConfig.TYPE_IMAGE:
                        // 图片 预览一组图片
                        PictureSelector.create(PublishingDynamicActivity.this).externalPicturePreview(position, "/custom_file", selectList);
                        break;
                    case PictureConfig.TYPE_VIDEO:
                        // 视频
                        PictureSelector.create(PublishingDynamicActivity.this).externalPictureVideo(mPath);
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 音频
                        PictureSelector.create(PublishingDynamicActivity.this).externalPictureAudio(mPath);
                        break;
                    default:
                        break;
                }

            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled, so cancelling keeps the previous selection
        // and paths.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                listImageUrl.clear();
                // The returned list replaces selectList outright, so listImageUrl is cleared first
                // and rebuilt with one path per item.
                selectList = PictureSelector.obtainMultipleResult(data);

                // 已压缩的取压缩后的路径，否则取原图路径
                for (LocalMedia media : selectList) {
                    LogUtil.e(TAG, "压缩---->" + media.getCompressPath());
                    if (media.isCompressed()) {
                        listImageUrl.add(media.getCompressPath());
                    } else {
                        listImageUrl.add(media.getPath());
                    }
                }

                // The publish button checks this array, and a non-empty array sends publishing
                // through the upload path.
                strImageUrl = listImageUrl.toArray(new String[0]);

                // The adapter must be handed the new list, because selectList now points to a
                // different object than the one given in initRecycleView.
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 文字内容监听
     */
    class MyTextWatcherListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int startpo, int before, int count) {
            // Shows length over 2000: 150 characters gives "150/2000". The tip toast appears only
            // when the length is exactly 2000.
            mTvWordsNumber.setText(String.valueOf(s.length()) + "/2000");
            if (s.length() == 2000) {
                HelpUtil.showToast(context, getString(R.string.publishing_dynamic_dynamic_tips2));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int startpo, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 设置商品详情
     */
    private void setGoodsData(GoodsListResponse.DataBean.ListBean data) {
        // Without a main image, the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(data.getMainImage())) {
            Picasso.with(context).load(data.getMainImage()).placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).into(mIvGoods);
        }
        mTvGoodsName.setText(data.getName());
        //现价，特殊处理需要显示的文字
        String priceNow = HelpUtil.changeF2Y(data.getMoney(), false);
        // The two prices go through changeF2Y with different flags. Only the current price passes
        // through changeTVsize, and only the original price gets the currency prefix.
        mTvGoodsPresent.setText(HelpUtil.changeTVsize(priceNow));
        String priceOld = HelpUtil.changeF2Y(data.getOriginMoney(), true);
        mTvGoodsOrginal.setText(getString(R.string.rmb) + priceOld);

    }

    /**
     * 创建动态
     *
     * @param content  内容
     * @param imageArr 图片地址数组
     * @param goodsId  商品id
     * @param token    token
     */
    private void doCreateDynamic(String content, String[] imageArr, long goodsId, String token, boolean showloading) {
        // showloading is false after an upload, whose success callback has already hidden the
        // loading view.
        if (showloading) {
            showLoadingYD(loadingView, 2);
        }

        // Starts from the app's common request map, then adds this post's fields.
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        map.put("content", content);
        // imageList and goodsId are added only when present, so a text-only post sends just
        // content on top of the base fields.
        if (imageArr.length > 0) {
            map.put("imageList", imageArr);
        }
        if (goodsId > 0) {
            map.put("goodsId", goodsId);
        }

        new HLHttpUtils<BaseResponse>().postWithTokenAndObject(map, Cons.CREATE_DYNAMIC(),
                token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, getString(R.string.publishing_dynamic_success));
                //清理图片缓存目录
                if (imageArr.length > 0) {
                    wipeCache();
                }

                //发送通知给其他页面更新
                EventBus.getDefault().post(new MessageEvent(SecondTabFragment.REFRESH_SECOND, ""));
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                // The screen stays open with its text, images and product in place, so publishing
                // can be retried. After an upload, a retry uploads the files again, because
                // strImageUrl still holds local paths.
                HelpUtil.showToast(context, msg);
                hideLoadingYD(loadingView);
            }

            @Override
            public void result(String tag) {

            }
        });

    }


    /**
     * 上传图片
     */
    private void doUpLoadFile(String[] fileStrings) {
        // The loading view stays up until the upload callback returns.
        showLoadingYD(loadingView, 2);

        String[] imageUrls = new String[]{
                "/storage/emulated/0/Pictures/Screenshots/Screenshot_20190725-164001.jpg",
                "/storage/emulated/0/Pictures/Screenshots/Screenshot_20190805-165200.jpg",
                "file:///data/user/0/com.galnevex.jfcrowdfunding/cache/20190807_142853.jpeg"
        };


        // Keys are file MD5s, so two picked files with identical content become one upload entry.
        // listFileMD5 still keeps one hash per file, in selection order.
        Map<String, String> md5Name = new HashMap<>();

        List<String> listFileMD5 = new ArrayList<>();

        for (String fileString : fileStrings) {
            // The hash is taken over each file's contents, so every path must point to a readable
            // file.
            String md5 = RxEncryptTool.encryptMD5File2String(new File(fileString));
            md5Name.put(md5, fileString);
            listFileMD5.add(md5);
        }

        new HLHttpUtils<UploadMoreResponse>().uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.OTHER.getDirectoryName(),
                md5Name, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
                    @Override
                    public void onSuccess(UploadMoreResponse t) {
                        hideLoadingYD(loadingView);
                        // The reply maps the uploaded file hashes to their server addresses. It is
                        // split into parallel key and value lists so that indexOf can look them
                        // up.
                        Map<String, String> map = t.getData();
                        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();

                        List<String> keys = new ArrayList<>();
                        List<String> values = new ArrayList<>();

                        while (iter.hasNext()) {
                            Map.Entry entry = iter.next();
                            keys.add((String) entry.getKey());
                            values.add((String) entry.getValue());
                        }

                        // 按本地选择顺序取回服务器返回的图片地址
                        List<String> returnValues = new ArrayList<>(listFileMD5.size());

                        // Walks the local hashes in selection order, so the URLs follow the grid
                        // order rather than the map's order. A hash missing from the reply is
                        // skipped. For example, hashes [h1, h2, h1] with the reply {h1: u1, h2:
                        // u2} give [u1, u2, u1].
                        for (int i = 0; i < listFileMD5.size(); i++) {
                            if (keys.contains(listFileMD5.get(i))) {
                                returnValues.add(values.get(keys.indexOf(listFileMD5.get(i))));
                            }
                        }

                        // Server URLs are kept apart; strImageUrl still holds the local paths.
                        String[] serverImageUrl = returnValues.toArray(new String[0]);

                        // The text is read again at this point, so edits made during the upload
                        // are included. The loading view is not shown a second time.
                        doCreateDynamic(editTextContent(mEdtDynamic), serverImageUrl, goodsId, HelpUtil.getUserToken(), false);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // No post is created on upload failure, and the user only sees the
                        // message.
                        hideLoadingYD(loadingView);
                        Log.e("AAA", "onFailure: [" + code + "][" + msg + "]");
                        HelpUtil.showToast(context, msg);
                    }

                    @Override
                    public void result(String tag) {
                        Log.e("AAA", "uploadFile_result: " + tag);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that is not registered. The registration
        // from onCreate is undone here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
