/*
 * Screen where a user enters or corrects the courier company, tracking number and up to five
 * voucher photos for an after-sale order identified by serviceId. Launch extras choose the mode:
 * "modify" first loads the existing record from the server and pre-fills the form and image grid,
 * while "add" starts blank, and both modes load the courier list for the picker dialog. Photos are
 * tracked twice, as LocalMedia in selectList for the grid and as path strings in listImageUrl,
 * with strImageUrl as the array copy that submission reads. On submit, local files are uploaded
 * first and swapped for the returned URLs, then the add or update request runs. Its success dialog
 * posts refresh events to other screens before closing this one.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.adapter.pictureselector.GridImageAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.file.FileUtils;
import com.galnevex.baselibrary.utils.image.ImageBitmapUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleOrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.goodscustomerservice.AfterSaleServiceActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.LogisticsInfoResponse;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newthridfragment.NewThirdTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.utils.PicUploadDirectory;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.aftersaleservice.CustomCourierCompanyDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonImageDialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

// 运单
public class WaybillNumberActivity extends BaseActivity {

    private static final String TAG = WaybillNumberActivity.class.getSimpleName();

    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    @BindView(R.id.tv_select_courier_company)
    TextView mTvSelectCourierCompany;
    @BindView(R.id.edt_waybill_number)
    EditText mEtWaybillNumber;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_btn_submit)
    LinearLayout mLlBtnSubmit;

    /**
     * Cap shared by the grid adapter and the gallery picker, so neither lets the user hold more
     * than five vouchers.
     */
    private int maxSelectNum = 5;
    /**
     * Set in initRecycleView and used only as the preview theme when a grid item is tapped.
     */
    private int themeId;
    private GridImageAdapter gridImageAdapter;//上传商品图片
    /**
     * Backs the image grid; filled with remote URLs by setData in modify mode and replaced
     * wholesale by the picker result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选择商品图片
    /**
     * Path strings kept in the same order as the grid, mixing remote URLs (containing "http") and
     * local file paths; submission decides whether to upload by which kinds are present.
     */
    private List<String> listImageUrl = new ArrayList<>();
    /**
     * Array copy of listImageUrl, rebuilt after each change to it; onViewClicked and doUpLoadFile
     * read this array, so a list change without a fresh toArray would be missed at submit.
     */
    private String[] strImageUrl = new String[0];

    /**
     * Courier entries loaded by getDataDictionaryList and handed to the company dialog; stays
     * empty until that request succeeds.
     */
    private List<DataDictionaryListResponse.DataBean.ListBean> listDataDictionaryList = new ArrayList<>();

    private CustomCommonImageDialog customCommonImageDialog;//确认对话框

    //物流公司弹窗
    private CustomCourierCompanyDialog customCourierCompanyDialog;

    /**
     * Null when the launching Intent has no "type" extra; then no title is set and neither the add
     * nor the update request is sent on submit.
     */
    private String mType;//用来标识是修改运单号还是填写运单号（"modify"：修改运单号，"add"：填写运单号）
    /**
     * Stays 0 if the extra is missing.
     */
    private long serviceId;//申请售后返回的售后订单号
    private String mWaybillNumber;//运单号
    /**
     * Id of the chosen courier, set only from the dialog callback and passed back to the dialog so
     * it can mark the current choice.
     */
    private String reasonId;
    /**
     * Courier name shown in the selector and sent as the company value on submit; the empty
     * default is what the submit check treats as no company chosen.
     */
    private String reasonContent = "";

    /**
     * Comma-separated voucher URLs from the server record, split in setData.
     */
    private String imageHttpUrls;

    private LogisticsInfoResponse.DataBean logisticsInfoResponseBean;//如果是修改运单号的话，需要取到的真实数据。

    /**
     * Main-thread callback that hides the loading view when the courier list request fails with
     * message code 10; returning false leaves the message unconsumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10) {
                hideLoadingYD(loadingView);
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_number);
        // Binding must run before anything below touches the @BindView fields.
        ButterKnife.bind(this);

        //接收售后申请调转页面传过来的数据
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                mType = bundle.getString("type");
            }
            if (bundle.containsKey("serviceId")) {
                serviceId = bundle.getLong("serviceId");
            }
        }

        // "modify" sets the 修改运单号 title and "add" sets 填写运单号; any other value leaves the title
        // unset.
        if (TextUtils.equals(mType, "modify")) {
            showTitleNameAndBackArrow("修改运单号", true);
        } else if (TextUtils.equals(mType, "add")) {
            showTitleNameAndBackArrow("填写运单号", true);
        }

        // The adapter must exist before initData, because in modify mode setData pushes the loaded
        // images into it.
        initRecycleView();

        initData();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with fitsSystemWindows so the content sits below it; autoDarkModeEnable
        // lets the library pick readable status icons on white.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).fitsSystemWindows(true).autoDarkModeEnable(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecycleView() {
        themeId = R.style.picture_default_style;
        //上传凭证
        gridImageAdapter = new GridImageAdapter(activity, new OnAddPicClickListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerLinearItemDecoration itemDecoration = new DividerLinearItemDecoration(getResources().getColor(R.color.white),
                getResources().getDimensionPixelOffset(R.dimen.dp_10),
                getResources().getColor(R.color.white),
                getResources().getDimensionPixelOffset(R.dimen.dp_0));
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter is given this list instance, so later additions to selectList appear after
        // notifyDataSetChanged; onActivityResult replaces the instance and therefore calls setList
        // again.
        gridImageAdapter.setList(selectList);
        gridImageAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnItemClickListener(new GridImageOnItemClickListener());
        gridImageAdapter.setOnDeleteSelectedListClickListener(new GridImageAdapter.OnDeleteSelectedListClickListener() {
            @Override
            public void onDeleteClick(int position, View v) {
                // Keeps the path list aligned with the grid by index: deleting position 1 from [a,
                // b, c] leaves [a, c], and the array is rebuilt to match. This relies on
                // listImageUrl having the grid's order.
                listImageUrl.remove(position);
                strImageUrl = listImageUrl.toArray(new String[0]);
            }
        });

    }

    private void initData() {

        // Only modify mode fetches the existing record; the courier list is loaded in both modes.
        if (TextUtils.equals(mType, "modify")) {
            getChangeLogisticsInfo(serviceId, HelpUtil.getUserToken(), true);
        }

        // Loads courier names for the company dialog; 3 and 0 are passed straight through as the
        // classisId and reasonType query values.
        getDataDictionaryList(3, 0, HelpUtil.getUserToken());
    }

    //如果是修改运单号的话需要从后台取到修改运单号数据
    private void setData(LogisticsInfoResponse.DataBean dataBean) {
        //物流信息
        mWaybillNumber = dataBean.getLogisticsNo();
        // Only the company name is taken from the record; the selector shows and later submits
        // this text.
        reasonContent = dataBean.getLogisticsCompany();

        //凭证图片
        imageHttpUrls = dataBean.getExpressVoucher();

        mTvSelectCourierCompany.setText(reasonContent);
        // Uses the normal black_333333 text colour now that a company is filled in.
        mTvSelectCourierCompany.setTextColor(getResources().getColor(R.color.black_333333));
        mEtWaybillNumber.setText(mWaybillNumber);

        // No images are added when the record has no voucher string. Otherwise "u1,u2" gives two
        // entries, each appended to both lists so their positions stay paired for deletion.
        if (!TextUtils.isEmpty(imageHttpUrls)) {
            String[] imageHttpUrlString = imageHttpUrls.split(",");
            for (String url : imageHttpUrlString) {
                listImageUrl.add(url);//保存在集合中
                // Rebuilt on every pass so the array matches the list even mid-loop.
                strImageUrl = listImageUrl.toArray(new String[0]);

                // Wraps a remote URL as LocalMedia so the grid and preview can show it; the
                // image/jpeg picture type makes a tap open the image preview.
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(url);
                localMedia.setMimeType(PictureMimeType.ofImage());
                localMedia.setPictureType("image/jpeg");

                selectList.add(localMedia);
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
            }

        }

    }

    @OnClick({R.id.ll_btn_submit, R.id.ll_select_courier_company})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_select_courier_company://选择物流供应商

                // Clears every selected flag first; the dialog then uses reasonId and
                // reasonContent to decide which entry to mark as current.
                for (int i = 0; i < listDataDictionaryList.size(); i++) {
                    listDataDictionaryList.get(i).setSelected(false);

                }
                // A new dialog is built on each tap, so it always shows the latest courier list.
                customCourierCompanyDialog = new CustomCourierCompanyDialog(WaybillNumberActivity.this);
                customCourierCompanyDialog.setCustomGoodsDetailsParamDialog("请选择物流公司", listDataDictionaryList, reasonId, reasonContent);
                customCourierCompanyDialog.setOnSelectedClickListener(new CustomCourierCompanyDialog.OnSelectedClickListener() {
                    @Override
                    public void onItemClick(View view, String reasonId, String reasonContent) {
                        // The callback parameters shadow the fields, hence the explicit
                        // WaybillNumberActivity.this to store the choice on the activity.
                        WaybillNumberActivity.this.reasonId = reasonId;
                        WaybillNumberActivity.this.reasonContent = reasonContent;
                        mTvSelectCourierCompany.setText(WaybillNumberActivity.this.reasonContent);

                        customCourierCompanyDialog.dismiss();

                    }
                });

                new XPopup.Builder(WaybillNumberActivity.this)
                        .asCustom(customCourierCompanyDialog).show();

                break;
            case R.id.ll_btn_submit:

                // Checks run in order, company then tracking number; the first missing one shows a
                // toast and stops. Images are optional.
                if (TextUtils.isEmpty(reasonContent)) {
                    HelpUtil.showToast(WaybillNumberActivity.this.activity, "请选择快递公司");
                    return;
                }

                // Trimmed, so a number made only of spaces counts as empty.
                mWaybillNumber = mEtWaybillNumber.getText().toString().trim();

                if (TextUtils.isEmpty(mWaybillNumber)) {
                    HelpUtil.showToast(WaybillNumberActivity.this.activity, "请填写您的运单号");
                    return;
                }

                boolean hasHttps = false;
                boolean hasNoHttps = false;
                for (String s : strImageUrl) {
                    if (s.contains("http")) {
                        hasHttps = true;
                    }
                    if (!s.contains("http")) {
                        hasNoHttps = true;
                    }
                }
                // Any local file forces an upload first; doUpLoadFile submits afterwards with
                // local paths replaced by returned URLs.
                if (hasHttps && hasNoHttps) {
                    doUpLoadFile(strImageUrl);
                } else if (hasHttps && !hasNoHttps) {
                    if (TextUtils.equals(mType, "modify")) {
                        updateLogisticsInfo(HelpUtil.getUserToken(), serviceId, mWaybillNumber, reasonContent, strImageUrl, false);
                    } else if (TextUtils.equals(mType, "add")) {
                        commitLogisticsInfo(HelpUtil.getUserToken(), serviceId, mWaybillNumber, reasonContent, strImageUrl, false);
                    }
                } else if (!hasHttps && hasNoHttps) {
                    doUpLoadFile(strImageUrl);
                } else {
                    // With no images a fresh empty array is sent.
                    strImageUrl = new String[]{};
                    if (TextUtils.equals(mType, "modify")) {
                        updateLogisticsInfo(HelpUtil.getUserToken(), serviceId, mWaybillNumber, reasonContent, strImageUrl, false);
                    } else if (TextUtils.equals(mType, "add")) {
                        commitLogisticsInfo(HelpUtil.getUserToken(), serviceId, mWaybillNumber, reasonContent, strImageUrl, false);
                    }
                }
                break;
        }
    }


    //提交物流信息
    private void commitLogisticsInfo(String token, long serviceId, String logisticsNo,
                                     String logisticsCompanyId, String[] imageUrlStr, boolean isRequest) {

        // Results arrive later through the callback; the success dialog reads the activity's
        // serviceId rather than this parameter.
        AfterSaleRequsetManager.getInstance().commitLogisticsInfo(token, serviceId, logisticsNo, logisticsCompanyId, imageUrlStr, new ICurrencyResultCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse successObject) {

                // Within this class the request is only sent in add mode, so 物流信息提交成功 is the
                // message seen.
                if (TextUtils.equals(mType, "modify")) {
                    showCommitLogiticsSuccessDialog(WaybillNumberActivity.this.serviceId, "运单信息修改成功");
                } else if (TextUtils.equals(mType, "add")) {
                    showCommitLogiticsSuccessDialog(WaybillNumberActivity.this.serviceId, "物流信息提交成功");
                }

            }

            @Override
            public void onError(String errorCode, String errorName) {

                // Hides the loading view shown by doUpLoadFile and shows the server's error text.
                hideLoadingYD(loadingView);
                HelpUtil.showToast(WaybillNumberActivity.this, errorName);

            }

            @Override
            public void onResult(String result) {
            }

        });

    }

    //修改物流信息
    private void updateLogisticsInfo(String token, long serviceId, String logisticsNo,
                                     String logisticsCompanyId, String[] imageUrlStr, boolean isRequest) {

        // Same arguments as commitLogisticsInfo but sent as an update; success always uses the
        // modify message.
        AfterSaleRequsetManager.getInstance().updateLogisticsInfo(token, serviceId, logisticsNo, logisticsCompanyId, imageUrlStr, new ICurrencyResultCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse successObject) {

                showCommitLogiticsSuccessDialog(WaybillNumberActivity.this.serviceId, "运单信息修改成功");

            }

            @Override
            public void onError(String errorCode, String errorName) {

                hideLoadingYD(loadingView);
                HelpUtil.showToast(WaybillNumberActivity.this, errorName);

            }

            @Override
            public void onResult(String result) {
            }

        });

    }

    //获取修改的物流信息（为了修改）
    private void getChangeLogisticsInfo(long serviceId, String token, boolean isRequest) {

        // initData passes true, so the loading view covers the form until the record arrives.
        if (isRequest) {
            showLoadingYD(loadingView, 2);
        }

        AfterSaleRequsetManager.getInstance().changeLogisticsInfo(serviceId, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object successObject) {

                hideLoadingYD(loadingView);

                // A null or differently typed result leaves the form empty, though the loading
                // view is already hidden.
                if (successObject != null && successObject instanceof LogisticsInfoResponse) {

                    LogisticsInfoResponse response = (LogisticsInfoResponse) successObject;
                    logisticsInfoResponseBean = response.getData();
                    // Keeps the raw record in logisticsInfoResponseBean and pre-fills the form
                    // from it.
                    setData(logisticsInfoResponseBean);

                }

            }

            @Override
            public void onError(String errorCode, String errorName) {

                hideLoadingYD(loadingView);
                HelpUtil.showToast(WaybillNumberActivity.this, errorName);

            }

            @Override
            public void onResult(String result) {
            }

        });

    }

    //提交成功的对话框
    private void showCommitLogiticsSuccessDialog(long serviceId, String success) {
        // The left button is 查看详情 and the right one 售后主页; the subtitle is left empty.
        customCommonImageDialog = new CustomCommonImageDialog(context);
        customCommonImageDialog.setCustomCommonDialog(success, "", "查看详情", "售后主页");
        customCommonImageDialog.setOnDoClickListener(new CustomCommonImageDialog.OnDoClickListener() {
            // Posts refresh events for the order detail, after-sale list, personal centre and
            // order list screens plus a switch to the processing tab, then closes this screen and
            // opens the after-sale order detail.
            @Override
            public void onLeftClick(View view) {
                //-----------------------------------发送消息----------------------------------------------------
                //刷新订单页面的订单信息
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
                //刷新售后列表界面
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                //刷新个人中心数据
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                //刷新订单列表界面
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
                //跳转到售后进度界面
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.TO_PROCESSING_TAB, ""));
                //-----------------------------------发送消息----------------------------------------------------

                WaybillNumberActivity.this.finish();
                // serviceId here is the method parameter, which callers pass as the activity's
                // serviceId.
                IntentUtils.gotoAfterSaleOrderDetailActivity(serviceId);
                customCommonImageDialog.dismiss();
            }

            // Posts the same events as the left button, but instead of opening the detail screen
            // it closes any open AfterSaleOrderDetailActivity along with this one.
            @Override
            public void onRightClick(View view) {
                //-----------------------------------发送消息----------------------------------------------------
                //刷新订单页面的订单信息
                EventBus.getDefault().post(new MessageEventObject(OrderDetailActivity.REFRESH_BECAUSE_OF_APPLY_CUSTOMER, ""));
                //刷新售后列表界面
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.REFRESH_AFTER_SALE_SERVICE, ""));
                //刷新个人中心数据
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_ORDER_NUM, ""));
                //刷新订单列表界面
                EventBus.getDefault().post(new MessageEvent(NewThirdTabFragment.REFRESH_AFTER_AFTER_SERVICE_SUCCESS, ""));
                //跳转到售后进度界面
                EventBus.getDefault().post(new MessageEventObject(AfterSaleServiceActivity.TO_PROCESSING_TAB, ""));
                //-----------------------------------发送消息----------------------------------------------------

                if (AfterSaleOrderDetailActivity.mInstance != null && !AfterSaleOrderDetailActivity.mInstance.isFinishing()) {
                    // Checked for null and finishing first, since the static instance may refer to
                    // a screen that is gone or already closing.
                    AfterSaleOrderDetailActivity.mInstance.finish();
                }

                WaybillNumberActivity.this.finish();
                customCommonImageDialog.dismiss();

            }
        });

        // Back presses and outside taps are disabled, so the screen only closes through one of the
        // two buttons.
        new XPopup.Builder(context).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonImageDialog)
                .show();
    }

    //通过数据字典Id拿到当前 选择了的数据
    private void getDataDictionaryList(int classisId, int reasonType, String token) {
        // Starts from the application's common parameter map and adds the two query values.
        Map<String, String> mapData = LibApplication.getBaseMapList();
        mapData.put("classisId", String.valueOf(classisId));
        mapData.put("reasonType", String.valueOf(reasonType));
        new HLHttpUtils<DataDictionaryListResponse>().get(mapData, Cons.DATA_DICTIONARY_LIST(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<DataDictionaryListResponse>() {
            @Override
            public void onSuccess(DataDictionaryListResponse response) {

                // A null data body leaves any earlier list in place; otherwise the list is
                // replaced, not appended, so repeated loads add no duplicates.
                if (response.getData() != null) {

                    listDataDictionaryList.clear();
                    listDataDictionaryList.addAll(response.getData().getList());

                }

            }

            @Override
            public void onFailure(String errorCode, String errorName) {
                // Hides the loading view through handler code 10; initData may have shown it for
                // the modify fetch.
                handler.sendEmptyMessage(10);
                HelpUtil.showToast(activity, errorName);

            }

            @Override
            public void result(String result) {
            }

        });

    }

    //商品图片
    class OnAddPicClickListener implements GridImageAdapter.onAddPicClickListener {

        @Override
        public void onAddPicClick() {
            // selectionMedia(selectList) preselects the current grid items, and the CHOOSE_REQUEST
            // code routes the picker's result to onActivityResult.
            PictureSelector.create(WaybillNumberActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                    .setOutputCameraPath("/" + RxAppTool.getAppName(activity))// 自定义拍照保存路径
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(false)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(10)// 小于多少kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves both lists unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://选择图片
                    // 图片选择结果回调
                    listImageUrl.clear();
                    // Replaces the grid list with the picker result and rebuilds listImageUrl from
                    // it in the same order, so index-based deletion stays aligned.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    listImageUrl.clear();
                    for (LocalMedia localMedia : selectList) {
                        // HEIC picks are recompressed into a cache folder and referred to by a
                        // .jpg name. Example: /DCIM/IMG_1.heic is compressed to
                        // <cache>/yundai_heic_pic/IMG_1.heic, and listImageUrl gets
                        // <cache>/yundai_heic_pic/IMG_1.jpg.
                        if (localMedia.getPath().contains(".heic")) {

                            int index = localMedia.getPath().lastIndexOf("/");
                            String targetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic" + File.separator + localMedia.getPath().substring(index + 1);
                            final String mTargetPath = targetPath;
                            // Quality 50; the output is still written under the .heic name.
                            ImageBitmapUtils.compressImage(localMedia.getPath(), mTargetPath, 50);
                            // 等待压缩完成后改为jpg后缀
                            new Handler().postDelayed(new Runnable() {
                                // After 800 ms the compressed file is renamed to .jpg and both
                                // paths are rescanned, so the media store picks up the new file
                                // and drops the old one.
                                public void run() {
                                    File heifPicFile = new File(mTargetPath);
                                    String overHeifPicPath = mTargetPath.replace(".heic", ".jpg");
                                    File overHeifPicFile = new File(overHeifPicPath);
                                    heifPicFile.renameTo(overHeifPicFile);
                                    String paths[] = {overHeifPicFile.getPath(), heifPicFile.getPath()};
                                    MediaScannerConnection.scanFile(context, paths, null, null);
                                }
                            }, 800);
                            // The .jpg name is recorded now, before the delayed rename has run;
                            // upload reads this path, so the rename must have happened by submit
                            // time.
                            listImageUrl.add(mTargetPath.replace(".heic", ".jpg"));
                        } else {
                            listImageUrl.add(localMedia.getPath());
                        }
                    }
                    // A single snapshot after the loop covers both branches.
                    strImageUrl = listImageUrl.toArray(new String[0]);
                    gridImageAdapter.setList(selectList);
                    gridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 上传订单对应的商品图片
     *
     * @param imagePath 图片路径，网络图片不上传
     */
    private void doUpLoadFile(String[] imagePath) {
        showLoadingYD(loadingView, 2);

        String[] samplePaths = {"/storage/emulated/0/Pictures/Screenshots/Screenshot_20190725-164001.jpg", "/storage/emulated/0/Pictures/Screenshots/Screenshot_20190805-165200.jpg", "file:///data/user/0/com.galnevex.jfcrowdfunding/cache/20190807_142853.jpeg"};
        {
            Map<String, String> map = new HashMap<String, String>();

            // 以文件MD5为key，便于对应上传结果
            List<String> imagePathslist = new ArrayList<>();
            // Remote URLs are skipped; each local file is keyed by its MD5 so server results can
            // be matched back. Two picks of the same file share one key in map but appear twice in
            // imagePathslist.
            for (String imgPath : imagePath) {
                if (!imgPath.contains("http")) {
                    map.put(RxEncryptTool.encryptMD5File2String(new File(imgPath)), imgPath);
                    imagePathslist.add(RxEncryptTool.encryptMD5File2String(new File(imgPath)));
                }
            }

            //上传本地图片
            {
                // Uploads the MD5-to-path map into the OTHER directory; the response data maps
                // those keys to uploaded URLs.
                new HLHttpUtils<UploadMoreResponse>().uploadFiles(Cons.UPLOAD_MORE(), PicUploadDirectory.OTHER.getDirectoryName(), map, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>() {
                    @Override
                    public void onSuccess(UploadMoreResponse response) {

                        // Cache files are removed before the response is used; from here on only
                        // the MD5 keys are needed, not the local files.
                        deleteTempFile();

                        //最后的处理结果
                        Map<String, String> mapPath = response.getData();

                        List<String> keysList = new ArrayList<>();
                        List<String> valueList = new ArrayList<>();

                        // Splits the entries into parallel key and value lists, so a key's index
                        // finds its URL.
                        for (Map.Entry<String, String> entry : mapPath.entrySet()) {
                            keysList.add(entry.getKey());
                            valueList.add(entry.getValue());
                        }
                        // Rebuilds the URLs in the order the local files were submitted, dropping
                        // any key missing from the response. Example: keys [k1, k2] with response
                        // {k2: u2, k1: u1} give [u1, u2].
                        List<String> nowListImg = new ArrayList<String>(imagePathslist.size());
                        for (int i = 0; i < imagePathslist.size(); i++) {
                            if (keysList.contains(imagePathslist.get(i))) {
                                nowListImg.add(valueList.get(keysList.indexOf(imagePathslist.get(i))));
                            }
                        }

                        // Already remote URLs are appended after the uploaded ones, so a mixed
                        // selection can be sent in a different order than the grid shows.
                        for (String imgPath : listImageUrl) {
                            if (imgPath.contains("http")) {
                                nowListImg.add(imgPath);
                            }
                        }
                        // Overwrites the array so the request below, and any later submit, sends
                        // only URLs.
                        strImageUrl = nowListImg.toArray(new String[0]);

                        // Same mode dispatch as the no-upload path in onViewClicked.
                        if (TextUtils.equals(mType, "modify")) {
                            updateLogisticsInfo(HelpUtil.getUserToken(), serviceId, mWaybillNumber, reasonContent, strImageUrl, false);
                        } else if (TextUtils.equals(mType, "add")) {
                            commitLogisticsInfo(HelpUtil.getUserToken(), serviceId, mWaybillNumber, reasonContent, strImageUrl, false);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorName) {
                        Log.e("AAA", "onFailure: [" + errorCode + "][" + errorName + "]");
                        hideLoadingYD(loadingView);
                        HelpUtil.showToast(activity, errorName);

                    }

                    @Override
                    public void result(String result) {
                        Log.e("AAA", "uploadFile_result: " + result);
                    }

                });
            }

        }

    }

    /**
     * Clears the picture selector's cache directories and the disk cache through FileUtils, then
     * broadcasts a media scan request for the HEIC conversion folder so the gallery can refresh
     * its entries for it.
     */
    private void deleteTempFile() {
        //删除本地所有缓存文件
        PictureFileUtils.deleteExternalCacheDirFile(activity);
        PictureFileUtils.deleteCacheDirFile(activity);

        String mTargetPath = PictureFileUtils.getDiskCacheDir(context) + File.separator + "yundai_heic_pic";

        FileUtils.deleteDiskCacheDir(context);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(mTargetPath)));
        context.sendBroadcast(intent);
    }

    /**
     * 跳转详细图片
     */
    class GridImageOnItemClickListener implements GridImageAdapter.OnItemClickListener {

        /**
         * A tap on a thumbnail picks a preview from the item's picture type: 1 image, 2 video, 3
         * audio; any other value does nothing.
         */
        @Override
        public void onItemClick(int position, View v) {
            // Skips an empty grid; position is taken as an index into selectList, which backs the
            // grid.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getPictureType();
                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                switch (mediaType) {
                    // The image preview opens the whole selection at the tapped position, styled
                    // with themeId.
                    case 1:
                        // 预览图片
                        PictureSelector.create(WaybillNumberActivity.this).themeStyle(themeId).openExternalPreview(position, selectList);
                        break;
                    case 2:
                        // 预览视频
                        PictureSelector.create(WaybillNumberActivity.this).externalPictureVideo(media.getPath());
                        break;
                    case 3:
                        // 预览音频
                        PictureSelector.create(WaybillNumberActivity.this).externalPictureAudio(media.getPath());
                        break;
                }
            }
        }

    }

}
