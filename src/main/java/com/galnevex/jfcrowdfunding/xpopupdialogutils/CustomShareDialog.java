/*
 * A full-screen bottom popup that shares a group-buy item or list to WeChat friends or Moments, or
 * first builds a poster to share or save. setCustomContentDialog must run before the popup is
 * created, because onCreate reads listBean, type and shareId at once. onCreate binds the views,
 * fills a hidden Moments card, then requests a QR code as base64; the decoded bitmap field is read
 * later by the click handlers. Tapping the poster button sets isShowMore, which switches both
 * share buttons to capturing the visible poster layout. Type 1 means a single item; any other
 * value is treated as a list.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.image.BitmapUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.Base64Response;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.utils.ThirdTools;
import com.galnevex.jfcrowdfunding.utils.UtilsToos;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * description：底部分享弹窗（微信好友、朋友圈分享及生成海报）
 */
public class CustomShareDialog extends BottomPopupView{

    Activity activity;
    InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList listBean;
    private boolean isShowMore;//是否显示长按保存按钮
    private OnShareClickListener onShareClickListener;
    private OnDoClickListener onDoClickListener;
    private RelativeLayout rlSingleLayout, rlMultiLayout;
    private ImageView ivGoods;
    private TextView tvMoney;
    private TextView tvRmb;
    private TextView tvOriginMoney;
    private TextView tvName;
    private ImageView ivSingleQrcode;
    private ImageView ivMultiQrcode;
    /**
     * QR code decoded in initData; null until the request succeeds, and still null if decoding
     * fails. The Moments handler and the save handler check it before use.
     */
    private Bitmap bitmap;
    String shareId;
    int type;//1单品,2清单
    LoadingFlashView loadingView;

    /**
     * The context is also kept in this class's own field, used for Picasso loads and dimension
     * lookups in initView.
     */
    public CustomShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    Context context;
    /**
     * Hidden card captured as the Moments image for a single item; its text is filled in initView
     * and its QR code at click time.
     */
    RelativeLayout rlContainerCircle;

    /**
     * Only stores values and touches no views, so it must be called before the popup is shown;
     * initView dereferences listBean directly, so a null listBean fails at creation.
     */
    public void setCustomContentDialog(Activity activity, InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList listBean, String shareId, int type) {
        this.listBean = listBean;
        this.activity = activity;
        this.shareId = shareId;
        this.type = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // initView must come first, because the request callback writes into the QR image views
        // that initView looks up.
        initData();
    }

    private void initData() {
        // The QR code opens the detail page when type is 1 and the friend-share page for any other
        // type.
        String path = type == 1 ?"pages/detail/detail" :"subPackages/friendShare/friendShare";
        AfterSaleRequsetManager.getInstance().getQrcodeBase64(path,shareId,HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String jsonStr) {

            }

            @Override
            public void onSuccess(Object bean) {
                // Only a Base64Response is used; errors and other results leave bitmap null, so
                // the save button does nothing and the pre-poster Moments share stops after hiding
                // its loading view.
                if (bean != null && bean instanceof Base64Response) {

                    String base64Code = ((Base64Response) bean).getData().getBase64Code();
                    bitmap = stringtoBitmap(base64Code);
                    // The QR code goes into the poster layout that matches type, so only that
                    // layout carries it when the poster is shown.
                    if(type == 1){
                        if (bitmap != null) {
                            ivSingleQrcode.setImageBitmap(bitmap);
                        }
                    }else {
                        if (bitmap != null) {
                            ivMultiQrcode.setImageBitmap(bitmap);
                        }
                    }
                }
            }

            @Override
            public void onError(String toastMessage, String errorCode) {
            }
        });

    }

    @Override
    protected int getMaxHeight() {
        // Both the maximum and the actual popup height are the full app height, so the sheet
        // covers the screen.
        return XPopupUtils.getAppHeight(getContext());
    }

    @Override
    protected int getPopupHeight() {
        return XPopupUtils.getAppHeight(getContext());
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    private void initView() {
        rlSingleLayout = findViewById(R.id.rl_single_layout);
        rlMultiLayout = findViewById(R.id.rl_multi_layout);

        rlContainerCircle = findViewById(R.id.rl_container_circle);
        ivGoods = findViewById(R.id.iv_goods);
        tvMoney = findViewById(R.id.tv_money);
        tvRmb = findViewById(R.id.tv_rmb);
        tvOriginMoney = findViewById(R.id.tv_origin_money);
        tvName = findViewById(R.id.tv_name);
        ivSingleQrcode = findViewById(R.id.iv_single_qrcode);
        ivMultiQrcode = findViewById(R.id.iv_multi_qrcode);
        loadingView = findViewById(R.id.loadingView);

        final ImageView ivGoodsCircle =findViewById(R.id.iv_goods_circle);
        final TextView tvRmbCircle = findViewById(R.id.tv_rmb_circle);
        final TextView tvMoneyCircle = findViewById(R.id.tv_money_circle);
        final TextView tvOriginMoneyCircle = findViewById(R.id.tv_origin_money_circle);
        final TextView tvNameCircle = findViewById(R.id.tv_name_circle);
        final ImageView ivQrcodeCircle = findViewById(R.id.iv_qrcode_circle);
        final TextView tvHbCircle = findViewById(R.id.tv_hb_circle);

        // The hidden Moments card is filled once at creation so it is ready to capture later; only
        // its QR code is set at click time.
        tvRmbCircle.setText(StringUtils.getString(R.string.rmb));
        tvRmbCircle.getPaint().setFakeBoldText(true);
        tvMoneyCircle.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y2(listBean.getLatestPrice(), true)));
        tvNameCircle.setText("【团购分享】"+listBean.getGoodsName());
        tvHbCircle.setText(listBean.getActivityCouponMoneyStr());

        HelpUtil.setTextViewTextStrikeThru(tvOriginMoneyCircle,StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginalPrice(),true));

        Picasso.with(context).load(listBean.getShareImg()).into(ivGoodsCircle);

        ViewGroup.LayoutParams layoutParams = tvNameCircle.getLayoutParams();
        // The name is limited to the app width minus dp_100 so that long names wrap inside the
        // card.
        layoutParams.width = XPopupUtils.getAppWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_100);
        tvNameCircle.setLayoutParams(layoutParams);


        LinearLayout weiGuangLayout = (LinearLayout) findViewById(R.id.ll_weixin_friend);
        weiGuangLayout.setOnClickListener(view -> {

            // A fast repeat tap is ignored but still reported to the analytics helper; every exit
            // from these handlers calls trackViewOnClick.
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Before the poster is generated, a mini-program card is shared; after it, the visible
            // poster image is shared instead.
            if(!isShowMore){
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading(2);
                //小程序分享
                View contentView;
                String title;
                if (type == 1) {
                    // The card is inflated with no parent and filled by hand, so it is never shown
                    // on screen; ImageUtils.view2Bitmap renders it into a bitmap.
                    contentView = activity.getLayoutInflater().inflate(R.layout.view_small_program_single_share, null);
                    ImageView ivGoods = contentView.findViewById(R.id.iv_goods);
                    TextView tvRmb = contentView.findViewById(R.id.tv_rmb);
                    TextView tvMoney = contentView.findViewById(R.id.tv_money);
                    TextView tvGroupSale = contentView.findViewById(R.id.tv_group_sale);
                    TextView tvOriginMoney = contentView.findViewById(R.id.tv_origin_money);

                    tvRmb.setText(StringUtils.getString(R.string.rmb));
                    tvRmb.getPaint().setFakeBoldText(true);
                    tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y2(listBean.getLatestPrice(), true)));
                    HelpUtil.setTextViewTextStrikeThru(tvOriginMoney,StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginalPrice(),true));

                    Picasso.with(context).load(listBean.getShareImg()).into(ivGoods);
                    title = "【团购分享】"+listBean.getGoodsName();
                } else {
                    // The list card is inflated without filling any of its views; only the title
                    // differs from the single-item case.
                    contentView = activity.getLayoutInflater().inflate(R.layout.view_small_program_multi_share, null);
                    title = "【团购清单分享】"+listBean.getGoodsName();
                }
                // The card is captured right away and compressed only if it exceeds the size
                // check; the share and the dismissal then run 500 ms later while the loading view
                // is shown.
                Bitmap bitmap =  contrastBitmap(ImageUtils.view2Bitmap(contentView));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThirdTools.shareSmallProgram(activity,bitmap,title,shareId,type,listBean.getGoodsId());
                        dialog.dismiss();
                    }

                },500);
            }else {
                // With the poster showing, the layout for the current type is captured at tap time
                // and shared to WeChat friends, and the dialog closes at once without a delay.
                if (type == 1) {
                    ThirdTools.share(activity,SHARE_MEDIA.WEIXIN,ImageUtils.view2Bitmap(rlSingleLayout));
                } else {
                    ThirdTools.share(activity,SHARE_MEDIA.WEIXIN,ImageUtils.view2Bitmap(rlMultiLayout));
                }

                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });

        LinearLayout weiCircleLayout = (LinearLayout) findViewById(R.id.ll_weixin_circle);
        weiCircleLayout.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Loading is shown before branching, and every branch below hides it again, either
            // directly or inside its delayed task.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading(2);

            if (!isShowMore) {
                if (type == 1) {
                    // If the QR code has not arrived, the handler only hides the loading view and
                    // the dialog stays open, so the user can tap again later.
                    if (bitmap != null) {
                        ivQrcodeCircle.setImageBitmap(bitmap);
                        // The hidden card is captured 500 ms after its QR image is set, then
                        // shared to Moments, and the dialog is dismissed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                                loadingView.hideLoading();
                                Bitmap bitmap = ImageUtils.view2Bitmap(rlContainerCircle);
                                ThirdTools.share(activity,SHARE_MEDIA.WEIXIN_CIRCLE,bitmap);
                                dialog.dismiss();
                            }
                        }, 500L);
                    }else {
                        loadingView.setVisibility(View.GONE);
                        loadingView.hideLoading();
                    }


                } else {
                    // Lists use a freshly inflated detached view instead of rlContainerCircle; it
                    // gets the coupon text and QR code, then is captured after the same 500 ms
                    // delay.
                    View multiContentView;
                    multiContentView = activity.getLayoutInflater().inflate(R.layout.view_multi_share, null);
                    ImageView ivQrcode = multiContentView.findViewById(R.id.iv_qrcode);
                    TextView tvHb = multiContentView.findViewById(R.id.tv_hb);
                    tvHb.setText(listBean.getActivityCouponMoneyStr());
                    if (bitmap != null) {
                        ivQrcode.setImageBitmap(bitmap);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                                loadingView.hideLoading();
                                Bitmap bitmap = ImageUtils.view2Bitmap(multiContentView);
                                ThirdTools.share(activity,SHARE_MEDIA.WEIXIN_CIRCLE,bitmap);
                                dialog.dismiss();
                            }
                        }, 500L);
                    }else {
                        loadingView.setVisibility(View.GONE);
                        loadingView.hideLoading();
                    }
                }
            }else {
                // The poster branch does not check bitmap and shares whatever the visible poster
                // layout shows, even without a QR code.
                if (type == 1) {
                    ThirdTools.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, ImageUtils.view2Bitmap(rlSingleLayout));
                } else {
                    ThirdTools.share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, ImageUtils.view2Bitmap(rlMultiLayout));
                }
                loadingView.setVisibility(View.GONE);
                loadingView.hideLoading();
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        //生成海报
        LinearLayout mLlGeneratePoster = findViewById(R.id.ll_generate_poster);
        LinearLayout mSaveImage = findViewById(R.id.ll_save_img);
        mSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Saving works only once the QR code has loaded; the visible poster layout is
                // saved under the goods name plus the current milliseconds, so repeated saves get
                // different names.
                if (bitmap!= null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    UtilsToos.savePic(activity,context, type == 1 ? rlSingleLayout : rlMultiLayout, listBean.getGoodsName()+currentTimeMillis);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView title = findViewById(R.id.share_title);

        // Generating the poster changes the title, shows the save button and hides this button; no
        // code sets isShowMore back to false, so the dialog stays in poster mode.
        mLlGeneratePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                title.setText("分享海报至");
                mSaveImage.setVisibility(View.VISIBLE);
                mLlGeneratePoster.setVisibility(View.GONE);
                isShowMore = true;
                if (type == 1) {
                    rlSingleLayout.setVisibility(View.VISIBLE);
                    rlMultiLayout.setVisibility(View.GONE);
                    // Only single-item posters get goods data here; the list poster gets nothing
                    // from this handler beyond being shown, and its QR code comes from initData.
                    Picasso.with(context).load(listBean.getShareImg()).into(ivGoods);
                    tvRmb.setText(StringUtils.getString(R.string.rmb));
                    tvRmb.getPaint().setFakeBoldText(true);
                    tvName.setText("【团购分享】"+listBean.getGoodsName());
                    tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y2(listBean.getLatestPrice(), true)));
                    HelpUtil.setTextViewTextStrikeThru(tvOriginMoney,StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(listBean.getOriginalPrice(),true));
                } else {
                    rlSingleLayout.setVisibility(View.GONE);
                    rlMultiLayout.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });



        final LinearLayout llCancle = findViewById(R.id.ll_cancle);
        // Cancel only forwards the tap to the listener and does not dismiss the popup; with no
        // listener set, the tap is only tracked.
        llCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDoClickListener != null) {
                    onDoClickListener.onCancleClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    /**
     * Decodes with Base64.DEFAULT and then BitmapFactory. It returns null when BitmapFactory
     * cannot read the bytes, or when decoding throws, for example on malformed or null input,
     * since the catch covers every Exception.
     */
    public Bitmap stringtoBitmap(String base64) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener){
        this.onShareClickListener = onShareClickListener;
    }
    public void setOnDoClickListener(OnDoClickListener onDoClickListener){
        this.onDoClickListener = onDoClickListener;
    }

    public interface OnShareClickListener {
        void onGeneratePosterClick(View view,String share_img,String share_goods_title);
    }

    public interface OnDoClickListener {
        void onCancleClick(View view);
    }
    /**
     * description：对bitmap进行压缩（若未超过128，不进行压缩）
     */
    private Bitmap contrastBitmap(Bitmap bitmap){
        // The same limit of 128 is passed to both the size check and the compression; a bitmap
        // within the limit is returned as the same instance.
        if(BitmapUtils.isOverSize(bitmap,128)){
            bitmap = BitmapUtils.compressImage(bitmap,128);
        }
        return bitmap;
    }
    @Override
    protected int getImplLayoutId() {
        // This layout must contain every id looked up in initView, because those lookups are used
        // without null checks.
        return R.layout.xpopup_custom_share;
    }


}
