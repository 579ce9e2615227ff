/*
 * Runs a feedback form where the user picks a question type from a popup, types a description, and
 * may attach up to five images through a picture selector. The type dialog sets classisId, and the
 * submit button needs both it and non-blank text. Picked images land in onActivityResult, which
 * fills listImageUrl with local paths (HEIC files get a recompressed cache copy that is renamed
 * later) and mirrors it into strImageUrl. On submit, either the text is posted at once, or
 * doUpLoadFile uploads the files keyed by their MD5 and then posts the returned URLs in selection
 * order. After the post, message 10 on the handler hides the loading view, and a success closes
 * the host activity.
 */
package com.galnevex.jfcrowdfunding.fragment.me.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.base.adapter.pictureselector.GridImageAdapter;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.file.FileUtils;
import com.galnevex.baselibrary.utils.image.ImageBitmapUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.me.SuggestionClassisListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.NotificationPopup;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.feedback.CustomFeedbackQuestionTypeDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxEncryptTool;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackExperienceFragment extends BaseFragment {


    public static final String VIEW_PAGE = "view_page";
    /**
     * Bundle key that newInstance writes the position under and onCreate reads it back from.
     */
    public static final String CURRENT_POSITION = "current_position";
    private static final String TAG = FeedbackExperienceFragment.class.getSimpleName();
    private View view;
    //问题类型选择
    private RecyclerView mRecyclerViewType;
    private LoadingFlashView loadingFlashView;

    //反馈内容
    private EditText mEdtTips;
    private TextView mTvWordsNumber;

    //投订凭证
    private RecyclerView mRecyclerViewVoucher;
    private LinearLayout mLlModelVoucher;

    private LinearLayout mLlBtnSubmit;

    private RelativeLayout mRlQuestionType;
    private TextView mTvQuestionName;

    private int themeId;
    /**
     * Set by the position constructor and again from the arguments in onCreate, so it survives
     * when the system recreates the fragment with the no-argument constructor.
     */
    private int currentPosition = 0;

    //反馈分类
    private int layoutIdSuggestion = R.layout.item_feedback_problem;
    private SuggestionClassisListAdapter suggestionClassisListAdapter;
    private List<DataDictionaryListResponse.DataBean.ListBean> listSuggestion = new ArrayList<>();
    /**
     * Zero means no question type has been chosen yet, and the submit button refuses to proceed
     * while it is zero. The type dialog replaces it with the chosen item's id.
     */
    private long classisId = 0;

    //图片选择
    private GridImageAdapter gridImageAdapter;
    /**
     * Caps both the grid adapter's slot count and the selector's maxSelectNum, so the grid and the
     * picker agree on five images.
     */
    private int maxSelectNum = 5;
    /**
     * Media picked in the selector. onActivityResult replaces it as a whole. It is handed back to
     * the selector as the preselection, so reopening the picker shows what was already chosen.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local file paths to upload, kept at the same index as the matching item in selectList. A
     * HEIC entry points at its recompressed cache copy instead of the original.
     */
    private List<String> listImageUrl = new ArrayList<>();
    /**
     * Array copy of listImageUrl, rebuilt after every change to that list. Its length decides
     * whether submit uploads first. After a successful upload it holds the server URLs instead of
     * local paths.
     */
    private String[] strImageUrl = new String[]{};

    private String voucherImageList = "";

    /**
     * Handler(Callback) with no Looper argument binds to the looper of the thread that creates the
     * fragment. The submit callbacks post message 10 here to hide the loading view on that thread.
     * Returning false leaves the message to the Handler's own handleMessage as well.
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

    /**
     * The system needs a public no-argument constructor to recreate the fragment; the position is
     * then restored from the arguments bundle.
     */
    public FeedbackExperienceFragment() {
    }

    public FeedbackExperienceFragment(int position) {
        this.currentPosition = position;
    }

    /**
     * Stores the position both in the field, through the constructor, and in the arguments, so the
     * value is present right away and after recreation.
     */
    public static FeedbackExperienceFragment newInstance(int position) {
        FeedbackExperienceFragment feedbackExperienceFragment = new FeedbackExperienceFragment(position);
        Bundle args = new Bundle();
        args.putInt(CURRENT_POSITION, position);
        feedbackExperienceFragment.setArguments(args);
        return feedbackExperienceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the constructor value. When there are no arguments, the field keeps
        // whatever the constructor set, or 0.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt(CURRENT_POSITION);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback_1, container, false);
        // initView must run before initRecycleViewVoucher, because the grid setup uses
        // mRecyclerViewVoucher, which is only assigned here.
        initView(view);
        initRecycleViewVoucher();
        return view;
    }

    private void initView(View view) {
        loadingFlashView = (LoadingFlashView) view.findViewById(R.id.loadingView);
        mRecyclerViewType = (RecyclerView) view.findViewById(R.id.recyclerView_type);
        mEdtTips = view.findViewById(R.id.edt_tips);
        mEdtTips.addTextChangedListener(new MyTextWatcherListener());
        mTvWordsNumber = (TextView) view.findViewById(R.id.tv_words_number);
        mRecyclerViewVoucher = view.findViewById(R.id.recyclerView_voucher);
        mLlModelVoucher = (LinearLayout) view.findViewById(R.id.ll_model_voucher);
        mTvQuestionName = view.findViewById(R.id.tv_question_name);

        mLlBtnSubmit = view.findViewById(R.id.ll_btn_submit);
        mLlBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: question type first, then non-blank content. Images are
                // optional. Only the first failing check shows its toast.
                if (classisId == 0) {
                    HelpUtil.showToast(getContext(), "请选择问题类型");
                } else if (TextUtils.isEmpty(mEdtTips.getText().toString().trim())) {
                    HelpUtil.showToast(getContext(), getString(R.string.feedback_tips));
                } else {
                    //有图片先上传，无图片直接提交
                    if (strImageUrl.length > 0) {
                        doUpLoadFile(strImageUrl);
                    } else {
                        doSubmitSuggestion(classisId, "", mEdtTips.getText().toString().trim(), HelpUtil.getUserToken(), true);
                    }
                }
            }
        });

        //问题类型选择
        mRlQuestionType = view.findViewById(R.id.rl_question_type);
        mRlQuestionType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //问题类型弹窗
                CustomFeedbackQuestionTypeDialog customFeedbackQuestionTypeDialog = new CustomFeedbackQuestionTypeDialog(getContext());
                // A new dialog is built on every tap. The listener copies the chosen item's label
                // into the row, stores its id as classisId, then dismisses the dialog.
                customFeedbackQuestionTypeDialog.setOnSelectedClickListener(new CustomFeedbackQuestionTypeDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, DataDictionaryListResponse.DataBean.ListBean model) {
                        mTvQuestionName.setText(model.getContent());
                        classisId = model.getId();
                        customFeedbackQuestionTypeDialog.dismiss();
                    }
                });
                new XPopup.Builder(getContext())
                        .asCustom(customFeedbackQuestionTypeDialog)
                        .show();
            }
        });

    }


    /**
     * 投診凭证
     */
    private void initRecycleViewVoucher() {
        // The add-tile listener goes through applyPermission, so the picker only opens once the
        // storage and camera permissions are granted.
        gridImageAdapter = new GridImageAdapter(getContext(), new OnAddPicClickListener());
        // Three columns, matching imageSpanCount(3) in the selector configuration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        GridItemDecoration gridItemDecoration = new GridItemDecoration
                .Builder(getContext())
                .setHorizontalSpan(R.dimen.dp_8)
                .setVerticalSpan(R.dimen.dp_0)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();
        //添加分割线
        mRecyclerViewVoucher.addItemDecoration(gridItemDecoration);
        mRecyclerViewVoucher.setLayoutManager(gridLayoutManager);
        //关联保存已选择图片集合
        gridImageAdapter.setList(selectList);
        gridImageAdapter.setSelectMax(maxSelectNum);
        mRecyclerViewVoucher.setNestedScrollingEnabled(false);
        mRecyclerViewVoucher.setAdapter(gridImageAdapter);
        //点击事件（全屏查看）
        gridImageAdapter.setOnItemClickListener(new GridImageOnItemClickListener());
        // Removes the same index from listImageUrl that the adapter removed from its list, keeping
        // paths aligned with the grid, then rebuilds strImageUrl so the next submit sees the
        // shorter set.
        gridImageAdapter.setOnDeleteSelectedListClickListener(new GridImageAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View view) {
                listImageUrl.remove(position);
                //更新到数组中
                strImageUrl = listImageUrl.toArray(new String[0]);
            }
        });
    }

    /**
     * 清理选择器相关临时文件
     */
    private void deleteTempFile() {
        // 删除图片选择压缩后产生的，裁剪后的临时文件（.png格式）
        PictureFileUtils.deleteExternalCacheDirFile(mActivity);
        // 如果开启了压缩，会生成压缩临时文件，避免临时文件太多可以及时删除
        PictureFileUtils.deleteCacheDirFile(mActivity);
        //删除heic转换存放文件夹
        String filePath = PictureFileUtils.getDiskCacheDir(mActivity) + File.separator + "yundai_heic_pic";
        // Clears the selector's compression and crop caches and the app's disk cache. It then
        // broadcasts a media scan for the HEIC conversion folder path so the system media index
        // can drop entries for files that no longer exist.
        FileUtils.deleteDiskCacheDir(mActivity);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mActivity.sendBroadcast(intent);
    }


    //上传文件
    private void doUpLoadFile(final String[] filePaths) {
        // The loading view shown here stays up across hashing and the upload, and is hidden in
        // either upload callback.
        showLoadingYD(loadingFlashView, 2);
        String[] filePathList = new String[]{
                "/storage/emulated/0/Pictures/Screenshots/Screenshot_20190725-164001.jpg",
                "/storage/emulated/0/Pictures/Screenshots/Screenshot_20190805-165200.jpg",
                "file:///data/user/0/com.galnevex.jfcrowdfunding/cache/20190807_142853.jpeg"
        };

        // pathMap goes to the uploader with the MD5 of each file's content as key and the local
        // path as value. imageNameMD5 keeps those hashes in the order of filePaths. Example: paths
        // [a.jpg, b.jpg] with hashes H1 and H2 give {H1→a.jpg, H2→b.jpg} and [H1, H2]. Two files
        // with identical content share one key, so the map holds a single entry while the list
        // holds that hash twice.
        Map<String, String> pathMap = new HashMap<>();
        final List<String> imageNameMD5 = new ArrayList<>();
        for (String str : filePaths) {
            // MD5加密获取文件名称
            String fileName = RxEncryptTool.encryptMD5File2String(new File(str));
            pathMap.put(fileName, str);
            imageNameMD5.add(RxEncryptTool.encryptMD5File2String(new File(str)));
        }

        HLHttpUtils<UploadMoreResponse> uploadPhotoHttpUtils = new HLHttpUtils<>();
        // Sends every file in one multi-file request to the upload endpoint, under the OTHER
        // directory name.
        uploadPhotoHttpUtils.uploadFiles(Cons.UPLOAD_MORE(),
                PicUploadDirectory.OTHER.getDirectoryName(),
                pathMap, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
                    @Override
                    public void onSuccess(UploadMoreResponse response) {
                        // Temp files from compression and HEIC conversion are deleted only after
                        // the upload has read them.
                        hideLoadingYD(loadingFlashView);
                        deleteTempFile();
                        //服务端返回的map
                        Map<String, String> resultMap = response.getData();
//                        保存respFileNames为实现MD5作为map key的KeySet
                        List<String> respFileNames = new ArrayList<>();
//                        保存respFileUrls为目标Url
                        List<String> respFileUrls = new ArrayList<>();
                        // Splits the map into two parallel lists, so an index found in
                        // respFileNames picks the URL at the same index in respFileUrls.
                        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
                            respFileNames.add(entry.getKey());
                            respFileUrls.add(entry.getValue());
                        }

                        //按照filePaths顺序排列目标Url
                        List<String> sortedUrls = new ArrayList<String>(imageNameMD5.size());
                        // Rebuilds the URL list in the order the user picked the images, not the
                        // map's iteration order. Example: imageNameMD5 [H1, H2] and a response
                        // iterated as {H2→u2, H1→u1} give [u1, u2]. A hash missing from the
                        // response is skipped, so the result can be shorter than the selection.
                        for (int i = 0; i < imageNameMD5.size(); i++) {
                            if (respFileNames.contains(imageNameMD5.get(i))) {
                                sortedUrls.add(respFileUrls.get(respFileNames.indexOf(imageNameMD5.get(i))));
                            }
                        }
                        // From here strImageUrl holds remote URLs, not local paths.
                        strImageUrl = sortedUrls.toArray(new String[0]);

                        // All URLs of the reordered list go into the "image" field, comma-joined.
                        // showLoading is false, so no new loading view is started here. The submit
                        // callbacks still post message 10 to hide the loading view.
                        doSubmitSuggestion(classisId, TextUtils.join(",", strImageUrl), mEdtTips.getText().toString().trim(), HelpUtil.getUserToken(), false);

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // The loading view is hidden and strImageUrl keeps its local paths, so
                        // tapping submit again retries the whole upload.
                        Log.e("AAA", "onFailure: [" + code + "][" + message + "]");
                        HelpUtil.showToast(getContext(), message);
                        hideLoadingYD(loadingFlashView);
                    }

                    @Override
                    public void result(String result) {
                        Log.e("AAA", "uploadFile_result: " + result);
                    }
                });
    }

    /**
     * 提交意见反馈
     */
    public void doSubmitSuggestion(long classisIdValue, String imageUrl, String content, String token, boolean showLoading) {
        // Uploads hide their own loading view before calling here with false, so this request then
        // runs without a loading view.
        if (showLoading) {
            showLoadingYD(loadingFlashView, 2);
        }
        // Starts from the shared base parameters and adds the chosen type id, the comma-joined
        // image URLs (empty when there are none) and the trimmed text.
        Map<String, String> nparams = LibApplication.getBaseMapList();
        nparams.put("classisId", String.valueOf(classisIdValue));
        nparams.put("image", imageUrl);
        nparams.put("content", content);
        HLHttpUtils<BaseResponse> submitSuggestionHttpUtils = new HLHttpUtils<>();

        submitSuggestionHttpUtils.postWithToken(nparams, Cons.SUBMIT_SUGGESTION(), token).
                setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Hiding goes through the handler, so it runs on the handler's looper
                        // thread whatever thread delivers the callback.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), getString(R.string.feedback_submit_success));
                        // Success closes the whole host activity, not just this fragment.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // On failure the form keeps its type, text and images, so the user can
                        // submit again.
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(getContext(), message);
                    }

                    @Override
                    public void result(String result) {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, so only RESULT_OK with CHOOSE_REQUEST changes anything. A
        // cancelled picker leaves selectList and the path lists as they were.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // The path list is rebuilt from scratch, because the returned list is the
                    // complete selection: selectList was passed in as the preselection.
                    listImageUrl.clear();
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();切勿直接使用
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();切勿直接使用
                    // 4.media.getOriginalPath()); media.isOriginal());为true时此字段才有值
                    // 5.如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        //判断heic图片
                        if (media.getPath().contains(".heic")) {
                            //存放文件夹
                            int pos = media.getPath().lastIndexOf("/");
                            // Builds the cache copy path from the cache directory, the HEIC folder
                            // and the original file name. Example: ".../DCIM/IMG_1.heic" yields
                            // "<cache>/<heic folder>/IMG_1.heic".
                            final String mTargetPath = PictureFileUtils.getDiskCacheDir(mActivity)
                                    + File.separator + "yundai_heic_pic" + File.separator + media.getPath().substring(pos + 1);//自定义文件存放路径
                            // Writes a recompressed copy at quality 50 to the target path. The
                            // list gets the target path right away, so its index still lines up
                            // with the item in selectList.
                            ImageBitmapUtils.compressImage(media.getPath(), mTargetPath, 50);
                            listImageUrl.add(mTargetPath);
                            //延时等待转换完成后再替换后缀
                            new Handler().postDelayed(new Runnable() {
                                // Runs on the looper of the thread that handles the result, 800 ms
                                // later. It renames the copy by replacing ".heic" in its path with
                                // ".jpg", so "IMG_1.heic" becomes "IMG_1.jpg".
                                public void run() {
                                    File oldFile = new File(mTargetPath);
                                    //替换后缀
                                    String jpgName = mTargetPath.replace(".heic", ".jpg");
                                    File newFile = new File(jpgName);
                                    oldFile.renameTo(newFile);

                                    //刷新源文件夹下内容
                                    String[] delPaths = new String[]{
                                            newFile.getPath(),
                                            oldFile.getPath()
                                    };
                                    // Scans both the new and the old path so the media index adds
                                    // the renamed file and drops the old name.
                                    MediaScannerConnection.scanFile(mActivity, delPaths, null, null);
                                    //替换成功
                                    int heicIndex = listImageUrl.indexOf(mTargetPath);
                                    if (heicIndex >= 0) {
                                        listImageUrl.set(heicIndex, newFile.getPath());
                                    }
                                    //更新到数组中
                                    strImageUrl = listImageUrl.toArray(new String[0]);
                                }
                            }, 800);

                        } else {
                            listImageUrl.add(media.getPath());
                        }
                    }
                    //更新到数组中
                    strImageUrl = listImageUrl.toArray(new String[0]);
                    // The field now refers to the list the selector returned, so the adapter is
                    // pointed at it again and redrawn.
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }


    /**
     * 权限申请
     */
    @SuppressLint("CheckResult")
    private void applyPermission() {
        // If storage read, storage write and camera are all granted, the picker opens at once.
        // Otherwise an explanation popup is shown while the permissions are requested.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            // Images only, one to maxSelectNum of them, camera allowed, compression on with the
            // minimum size set to 10, cropping off. The result returns to onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())  // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)        // 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                    .maxSelectNum(maxSelectNum)            // 最大图片选择数量 int
                    .minSelectNum(1)                       // 最小选择数量 int
                    .imageSpanCount(3)                     // 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                    .previewImage(true)                    // 是否可预览图片 true or false
                    .previewVideo(true)                    // 是否可预览视频 true or false
                    .enablePreviewAudio(true)              // 是否可播放音频 true or false
                    .isCamera(true)                        // 是否显示拍照按钮 true or false
                    .isZoomAnim(true)                      // 图片列表点击 缩放效果 默认true
                    .imageFormat(".png")
                    .setOutputCameraPath("/" + RxAppTool.getAppName(getContext()))

                    .enableCrop(false)                      // 是否裁剪 true or false
                    .compress(true)                        // 是否压缩 true or false
                    .synOrAsy(true)                       // 同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)    // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)             // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)            // 是否显示uCrop工具栏，默认不显示 true or false
                    .isGif(false)                    // 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)             // 是否可拖动裁剪框(固定)
                    //是否圆形裁剪 true or false
                    .circleDimmedLayer(false)
                    .showCropFrame(false)                   // 是否显示裁剪框 true or false
                    .showCropGrid(false)                   // 是否显示裁剪矩阵 true or false
                    .openClickSound(false)                  // 拍照是否开启声音，默认false
                    .selectionMedia(selectList)             // 当前已选中的图片 List
                    .minimumCompressSize(10)              // 小于xxkb大小的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else {
            // The explanation popup stays on screen during the system permission prompt and is
            // dismissed in the callback, whether or not access was granted.
            final NotificationPopup notificationMsgPopup = new NotificationPopup(mActivity);
            notificationMsgPopup.setCustomDialog("需要申请存储权限、相机权限", "云待需要申请您的存储、相机权限，以便您在使用头像设置、客服、评论、分享或意见反馈中下载或打开本地文件时使用或保存图片、视频。拒绝或取消授权不影响使用其他服务");
            new XPopup.Builder(mActivity)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(notificationMsgPopup)
                    .show();
            // With several permissions passed to request, RxPermissions emits one Boolean that is
            // true only when every permission was granted.
            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            notificationMsgPopup.dismiss();
                            if (aBoolean) {
                                // Same selector configuration as the already-granted branch. A
                                // change to one builder chain needs the same change in the other.
                                PictureSelector.create(FeedbackExperienceFragment.this)
                                        .openGallery(PictureMimeType.ofImage())  // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                        .theme(R.style.picture_default_style)        // 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                        .maxSelectNum(maxSelectNum)            // 最大图片选择数量 int
                                        .minSelectNum(1)                       // 最小选择数量 int
                                        .imageSpanCount(3)                     // 每行显示个数 int
                                        .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                        .previewImage(true)                    // 是否可预览图片 true or false
                                        .previewVideo(true)                    // 是否可预览视频 true or false
                                        .enablePreviewAudio(true)              // 是否可播放音频 true or false
                                        .isCamera(true)                        // 是否显示拍照按钮 true or false
                                        .isZoomAnim(true)                      // 图片列表点击 缩放效果 默认true
                                        .imageFormat(".png")
                                        .setOutputCameraPath("/" + RxAppTool.getAppName(getContext()))

                                        .enableCrop(false)                      // 是否裁剪 true or false
                                        .compress(true)                        // 是否压缩 true or false
                                        .synOrAsy(true)                       // 同步true或异步false 压缩 默认同步
                                        .glideOverride(160, 160)    // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                        .withAspectRatio(1, 1)             // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                        .hideBottomControls(false)            // 是否显示uCrop工具栏，默认不显示 true or false
                                        .isGif(false)                    // 是否显示gif图片 true or false
                                        .freeStyleCropEnabled(true)             // 是否可拖动裁剪框(固定)
                                        //是否圆形裁剪 true or false
                                        .circleDimmedLayer(false)
                                        .showCropFrame(false)                   // 是否显示裁剪框 true or false
                                        .showCropGrid(false)                   // 是否显示裁剪矩阵 true or false
                                        .openClickSound(false)                  // 拍照是否开启声音，默认false
                                        .selectionMedia(selectList)             // 当前已选中的图片 List
                                        .minimumCompressSize(10)              // 小于xxkb大小的图片不压缩
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            } else {
                                // On denial only a toast is shown. The add tile can be tapped
                                // again to retry the request.
                                HelpUtil.showToast(mActivity, mActivity.getResources().getString(R.string.permission_refused_tips));
                            }
                        }
                    });
        }
    }

    class OnAddPicClickListener implements GridImageAdapter.onAddPicClickListener {
        @Override
        public void onAddPicClick() {
            // Every tap on the add tile re-checks permissions before the picker opens.
            applyPermission();
        }
    }

    class GridImageOnItemClickListener implements GridImageAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position, View v) {
            // Guards against an empty list. The position is taken as an index into selectList,
            // which the adapter also displays.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                // The case value picks the preview kind: 1 for images, 2 for video, 3 for audio.
                // Any other value does nothing.
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    case 1:
                        // 预览图片 可自定长按保存路径
                        PictureSelector.create(FeedbackExperienceFragment.this).externalPicturePreview(position, "/custom_file", selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(FeedbackExperienceFragment.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(FeedbackExperienceFragment.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        }
    }

    class MyTextWatcherListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter updates on every change. For example, 12 characters show "12/250".
            mTvWordsNumber.setText(s.length() + "/250");
            // The toast fires only when the length is exactly 250, and again each time an edit
            // leaves it at 250.
            if (s.length() == 250) {
                HelpUtil.showToast(getContext(), "请输入250字以内的反馈内容");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
