package com.galnevex.jfcrowdfunding.xpopupdialogutils.goodsdetails;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.imageutil.ImageDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsNormListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.UserCannotPurchaseRemindersResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.utils.TimeTools;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomSureDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * As an XPopup BottomPopupView, the layout from getImplLayoutId is inflated before onCreate runs,
 * and the view fields below are only assigned inside initView; no method that touches a view may
 * be called before the popup has been created.
 */
public class CustomGoodsDetailsSpecificationsDialog extends BottomPopupView {
    /**
     * Spec data supplied by the setters. initData copies its lists, its data id seeds
     * changeGoodsId, and the same id is sent to the purchase-restriction request on confirm, so it
     * and its data must be non-null before the popup is shown.
     */
    GoodsNormListResponse goodsNormListResponse;
    GoodsNormListResponse.DataBean dataBean;

    /**
     * Title of the main spec, shown above the main tags and appended to the prompt asking the user
     * to choose a main value.
     */
    String mainNormName;
    /**
     * Working copy of the main spec values, in the same order as the tags in mFlowLayoutMain, so
     * entry i always corresponds to child i of that layout; the isShowButton and
     * isShowButtonCurrent flags set on these entries decide which main tags are enabled.
     */
    private List<GoodsNormListResponse.DataBean.MainNormBean.NormListBean> listMainNormBeanList;

    /**
     * Title of the secondary spec; an empty value is how every method here recognises a product
     * with only a main spec.
     */
    String auxiliaryNormName;
    /**
     * Working copy of the secondary spec values, index-aligned with the tags in
     * mFlowLayoutSecondary in the same way as the main list.
     */
    private List<GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean> listAuxiliaryNormBeanList;

    /**
     * SKU list, one entry per main/secondary combination. currentPosition indexes into it, and the
     * entry it selects supplies money, original money, stock, restriction quantity and image for
     * the current choice.
     */
    private List<GoodsNormListResponse.DataBean.NormCartesianProductBean> listNormCartesianProductBeanList;

    /**
     * Group-sale items for the current spec. The list-taking setters append to it and onNormSelect
     * replaces its contents; initView hides the group-buy row when it is empty, and
     * initActionStatus and the confirm click compare its first item with the invited sale id.
     */
    private List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsListNew = new ArrayList<>();
    private GoodsDetailResponse.DataBean goodsDetailData;

    int isOriginPriceBuy = 0;

    RelativeLayout mRlCancel;
    ImageView mIvGoodsPic;
    TextView mTvMoney;
    TextView mTvStock;
    TextView mTvSelected;
    TextView mTvMain;
    TagFlowLayout mFlowLayoutMain;
    ConstraintLayout groupBuylayout;
    LinearLayout mLlSecondary;
    TextView mTvSecondary;
    TagFlowLayout mFlowLayoutSecondary;
    RelativeLayout mRlMinus;
    ImageView mIvMinus;
    TextView mTvBuyNum;
    RelativeLayout mRlPlus;
    ImageView mIvPlus;
    LinearLayout mLlLvInfo;
    TextView mTvLvInfo;
    LinearLayout mLlSeeLv;
    ImageView mIvSeeLv;
    LinearLayout mLlAddToCart;
    LinearLayout mLlIsOk;
    TextView mTvIsOk;
    TextView mTvLimitNum;

    /**
     * Index into listNormCartesianProductBeanList of the chosen SKU; -1 means no SKU has been
     * resolved, in which case hideSpecification asks setBaseData to fall back to the first SKU.
     */
    int currentPosition = -1;
    /**
     * Index of the selected main tag, -1 when none; the confirm and arrival-reminder clicks show a
     * prompt and stop while it is negative.
     */
    int mainNormSelectedPosition = -1;
    /**
     * Index of the selected secondary tag, -1 when none; only checked when the product has a
     * secondary spec.
     */
    int auxiliaryNormSelectedPosition = -1;
    /**
     * Stock of the current SKU, refreshed by setBaseData; PlusOnClickListener shows the
     * insufficient-stock toast when the upper bound is one item and this is 1.
     */
    int stockNum;
    /**
     * Names of the selected values, passed back to the owner with every selection callback and
     * emptied when a tag is deselected.
     */
    String mainNormSelectedName;
    String auxiliaryNormSelectedName;
    /**
     * Image URL for the current SKU; setBaseData replaces it with the SKU's norm image when a
     * chosen SKU is resolved, and the picture click opens it enlarged.
     */
    String mainImageUrl;
    long goodsId;
    /**
     * Id of the selected main value, 0 when none; compared with getMainNormId of each SKU to
     * locate currentPosition and to filter which secondary values stay enabled.
     */
    long mainNormId;
    /**
     * Id of the selected secondary value, 0 when none; used the same way as mainNormId for the
     * opposite spec.
     */
    long auxiliaryNormId;
    boolean isAddToCartNoBuy = false;
    /**
     * Set the first time setBaseData resolves a position for a single-spec product, so
     * comparePosition keeps that first position from then on.
     */
    boolean protectComparePosition;
    /**
     * Set by either tag listener; onNormSelect switches groupTv to the recommendation heading in
     * its non-matching join branch only once this is true.
     */
    boolean isShowTuijian;
    private int goodsGroupId;
    private int highestMoney;
    private int floorMoney;
    private int groupSales;
    private int groupStock;
    int comparePosition;
    // 邀请订单id
    long invitationOrderId = 0;
    /**
     * Source of the popup as given by the caller. Value 9 selects the join-a-group branches in
     * initView, initActionStatus and onNormSelect; value 1 makes the main button report the
     * selection without the purchase-restriction request.
     */
    int comeFromType = 0;

    private VerticalRangeSeekBar verticalSeekBar;
    NestedScrollView specificationScl;
    RelativeLayout specificationLin;

    int purchaseType = 1;
    /**
     * Quantity shown in mTvBuyNum; starts at 1, is changed only by the plus and minus listeners,
     * and is set back to 1 by resetRestrictionQuantity whenever findNowPosition resolves a new
     * choice.
     */
    int buyGoodsNum = 1;
    /**
     * Restriction quantity of the current SKU as read in the last part of setBaseData: positive
     * shows the limit label, 0 disables the plus button, negative leaves it enabled.
     */
    int limitNum;
    /**
     * Upper bound on the quantity, recomputed on every plus click from restrictionQuantity and
     * limitNum; a negative bound is treated as no limit with a cap of 50.
     */
    int bugGoodsNumMax = 1;
    private int restrictionQuantity;
    private int money;
    private int originMoney;
    /**
     * Currently chosen SKU. It starts as an empty bean, is replaced by the caller's bean and later
     * by entries of listNormCartesianProductBeanList; initView and setBaseData call its getters
     * before any tag is clicked, so the bean passed to the setter must not be null.
     */
    private GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean = new GoodsNormListResponse.DataBean.NormCartesianProductBean();
    /**
     * Sale flag of the SKU at currentPosition as last reported through onNormBeanSelect; 4 swaps
     * the bottom bar for the restock-reminder button and 3 for the off-shelf label.
     */
    int saleFlag;
    LinearLayout bottom_layout;
    /**
     * friend_invite carries the invitation or best-group title, tel the account of the shown sale
     * item, down_time the countdown text and priceName the caption of the group price.
     */
    private TextView friend_invite, tel, down_time, priceName;
    private String shareFriendPhone, shareFriendImg;
    /**
     * Chooses the main button's text wherever a purchase is offered: 0 shows the coupon text, any
     * other value the buy-now text.
     */
    private int ifDraw;
    private int linHeight;
    /**
     * Single countdown for the displayed group sale; countDownTime cancels and clears it before
     * starting another, so this field holds at most one running timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created in onCreate; cancelAllTimers cancels every timer stored in it in addition to
     * countDownTimer.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private String userCount, userImage;
    private ImageView userHeader;
    private TextView tvMoney;
    /**
     * Price of the group-sale item at pos. It fills tvMoney, and it replaces the SKU money in
     * mTvMoney when the group-buy checkbox is checked and its row is visible.
     */
    private int price;
    /**
     * Set by either tag listener; once true, hideSpecification no longer auto-scrolls to the
     * selected main tag, so the list stays where the user left it.
     */
    private boolean canScroll;
    /**
     * 199 dp in pixels, computed after the first layout. The spec scroll area is capped to this
     * height, and the delayed auto-scroll only happens when the content is taller.
     */
    private int targetHeight;
    private RelativeLayout verticalSeekBarLy;
    /**
     * Stock as passed to the setter; stockNum starts equal to it but is overwritten by setBaseData
     * with the chosen SKU's stock.
     */
    private int stockNumOrigin;
    /**
     * Index of the group-sale item to show. Only setCustomGoodsDetailsSpecificationsDialog1 sets
     * it; the other list-taking setter reads items at whatever this holds, 0 by default.
     */
    private int pos;
    private String endTime;
    private String serviceTime;
    private TextView arrivedAttention;
    /**
     * Set by the main tag listener and cleared when the countdown finishes; while true, the
     * matched join branch of onNormSelect starts friend_invite hidden.
     */
    boolean isTab;

    Context context;

    /**
     * Parses dateString with the given pattern in the default time zone and returns epoch
     * milliseconds. On a ParseException the stack trace is printed and the current time is
     * returned, so a caller that subtracts System.currentTimeMillis() gets about zero and treats
     * the sale as ended. Example: with yyyy-MM-dd HH:mm:ss, an end time one hour ahead gives a
     * difference of about 3,600,000.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /*下架或者售罄*/
    int mSellOutFlag;
    TextView groupTv;

    /**
     * Per the constructor comment, 1 turns group buying on; when 0, initView hides the group-buy
     * row unless comeFromType is 9.
     */
    int isGroupBuyMode; // 1开
    CheckBox checkBox;

    /**
     * Goods id of the group sale currently shown: first the spec response's data id, then the
     * goods id of the first item each onNormSelect call receives. It is compared with goodsId to
     * decide whether the best-group title is blanked.
     */
    private long changeGoodsId;

    /**
     * Stores only flags and share details; spec data must come from one of the setters before the
     * popup is shown, because onCreate reads goodsNormListResponse straight away.
     */
    public CustomGoodsDetailsSpecificationsDialog(Context context,
                                                  int isOffShelf,//是否下架
                                                  int mSellOutFlag,//是否售罄
                                                  int isGroupBuyMode, //1是 0否
                                                  String shareFriendPhone,
                                                  String shareFriendImg, int ifDraw) {
        super(context);
        this.context = context;
        this.isOffShelf = isOffShelf;
        this.mSellOutFlag = mSellOutFlag;
        this.isGroupBuyMode = isGroupBuyMode;
        this.shareFriendImg = shareFriendImg;
        this.shareFriendPhone = shareFriendPhone;
        this.ifDraw = ifDraw;
    }

    /**
     * Stores the caller's current choice without any group-sale items. The stored sale list keeps
     * whatever it held, price, pos and endTime keep their defaults, and onCreate starts no
     * countdown because endTime stays empty. Everything set here is read in onCreate, so this must
     * run before the popup is shown.
     */
    public void setCustomGoodsDetailsSpecificationsDialog(GoodsNormListResponse goodsNormListResponse,
                                                          int isOriginPriceBuy,
                                                          int purchaseType,
                                                          long goodsId,
                                                          String mainImageUrl,
                                                          int money,
                                                          int originMoney,
                                                          int unusedNum,
                                                          int stockNum,
                                                          int currentPosition,
                                                          long mainNormId,
                                                          long auxiliaryNormId,
                                                          String mainNormSelectedName,
                                                          String auxiliaryNormSelectedName,
                                                          GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                                          int mainNormSelectedPosition,
                                                          int auxiliaryNormSelectedPosition,
                                                          boolean isAddToCartNoBuy,
                                                          long invitationOrderId,
                                                          int comeFromType) {
        this.goodsNormListResponse = goodsNormListResponse;
        changeGoodsId = goodsNormListResponse.getData().getId();
        this.isOriginPriceBuy = isOriginPriceBuy;
        this.purchaseType = purchaseType;
        this.goodsId = goodsId;
        this.mainImageUrl = mainImageUrl;
        this.money = money;
        this.originMoney = originMoney;
        // stockNumOrigin preserves the stock passed in, while stockNum is the working value that
        // setBaseData overwrites.
        this.stockNumOrigin = stockNum;
        this.stockNum = stockNum;
        this.currentPosition = currentPosition;
        this.mainNormId = mainNormId;
        this.auxiliaryNormId = auxiliaryNormId;

        this.mainNormSelectedName = mainNormSelectedName;
        this.auxiliaryNormSelectedName = auxiliaryNormSelectedName;
        this.normCartesianProductBean = normCartesianProductBean;
        this.mainNormSelectedPosition = mainNormSelectedPosition;
        this.auxiliaryNormSelectedPosition = auxiliaryNormSelectedPosition;
        this.isAddToCartNoBuy = isAddToCartNoBuy;
        this.invitationOrderId = invitationOrderId;
        this.comeFromType = comeFromType;

    }

    /**
     * Same as the first setter, but it also appends the given group-sale items and copies price,
     * account, avatar, end time and server time from the item at index pos. This overload does not
     * set pos, so it reads index 0 unless pos was set earlier, and the list must contain that
     * index or get throws IndexOutOfBoundsException.
     */
    public void setCustomGoodsDetailsSpecificationsDialog(GoodsNormListResponse goodsNormListResponse,
                                                          int isOriginPriceBuy,
                                                          int purchaseType,
                                                          long goodsId,
                                                          String mainImageUrl,
                                                          int money,
                                                          int originMoney,
                                                          int unusedNum,
                                                          int stockNum,
                                                          int currentPosition,
                                                          long mainNormId,
                                                          long auxiliaryNormId,
                                                          String mainNormSelectedName,
                                                          String auxiliaryNormSelectedName,
                                                          GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                                          int mainNormSelectedPosition,
                                                          int auxiliaryNormSelectedPosition,
                                                          boolean isAddToCartNoBuy,
                                                          long invitationOrderId,
                                                          int comeFromType,
                                                          List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList,
                                                          GoodsDetailResponse.DataBean goodsDetailData
    ) {
        // addAll appends, so calling a list-taking setter twice on one instance keeps both lists'
        // items until onNormSelect clears the list.
        listGoodsGoodsSaleItemsListNew.addAll(listGoodsGoodsSaleItemsList);
        this.goodsNormListResponse = goodsNormListResponse;
        changeGoodsId = goodsNormListResponse.getData().getId();
        this.isOriginPriceBuy = isOriginPriceBuy;
        this.purchaseType = purchaseType;
        this.goodsId = goodsId;
        this.mainImageUrl = mainImageUrl;
        this.money = money;
        this.originMoney = originMoney;
        this.stockNumOrigin = stockNum;
        this.stockNum = stockNum;
        this.currentPosition = currentPosition;
        this.mainNormId = mainNormId;
        this.auxiliaryNormId = auxiliaryNormId;

        this.mainNormSelectedName = mainNormSelectedName;
        this.auxiliaryNormSelectedName = auxiliaryNormSelectedName;
        this.normCartesianProductBean = normCartesianProductBean;
        this.mainNormSelectedPosition = mainNormSelectedPosition;
        this.auxiliaryNormSelectedPosition = auxiliaryNormSelectedPosition;
        this.isAddToCartNoBuy = isAddToCartNoBuy;
        this.invitationOrderId = invitationOrderId;
        this.comeFromType = comeFromType;
        this.price = listGoodsGoodsSaleItemsList.get(pos).getPrice();
        this.userCount = listGoodsGoodsSaleItemsList.get(pos).getUserAccount();
        this.userImage = listGoodsGoodsSaleItemsList.get(pos).getUserImage();
        this.endTime = listGoodsGoodsSaleItemsList.get(pos).getEndTime();
        this.serviceTime = listGoodsGoodsSaleItemsList.get(pos).getServiceTime();
        this.goodsDetailData = goodsDetailData;
    }


    /**
     * Same as the previous setter with an explicit pos, and it also publishes the item at pos to
     * Constant.goodsSaleId and Constant.goodsSaleItemsBean. The join branch of onNormSelect later
     * looks for that id in the refreshed list and, when the goods ids match, shows the stored item
     * rather than the first one. Example: pos 2 with three items publishes the third item's id and
     * data.
     */
    public void setCustomGoodsDetailsSpecificationsDialog1(GoodsNormListResponse goodsNormListResponse,
                                                           int isOriginPriceBuy,
                                                           int purchaseType,
                                                           long goodsId,
                                                           String mainImageUrl,
                                                           int money,
                                                           int originMoney,
                                                           int unusedNum,
                                                           int stockNum,
                                                           int currentPosition,
                                                           long mainNormId,
                                                           long auxiliaryNormId,
                                                           String mainNormSelectedName,
                                                           String auxiliaryNormSelectedName,
                                                           GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean,
                                                           int mainNormSelectedPosition,
                                                           int auxiliaryNormSelectedPosition,
                                                           boolean isAddToCartNoBuy,
                                                           long invitationOrderId,
                                                           int comeFromType,
                                                           List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList,
                                                           int pos, GoodsDetailResponse.DataBean goodsDetailData
    ) {
        listGoodsGoodsSaleItemsListNew.addAll(listGoodsGoodsSaleItemsList);
        Constant.goodsSaleId = listGoodsGoodsSaleItemsList.get(pos).getId();
        Constant.goodsSaleItemsBean = listGoodsGoodsSaleItemsList.get(pos);
        this.goodsNormListResponse = goodsNormListResponse;
        changeGoodsId = goodsNormListResponse.getData().getId();
        this.isOriginPriceBuy = isOriginPriceBuy;
        this.purchaseType = purchaseType;
        this.goodsId = goodsId;
        this.mainImageUrl = mainImageUrl;
        this.money = money;
        this.originMoney = originMoney;
        this.stockNumOrigin = stockNum;
        this.stockNum = stockNum;
        this.currentPosition = currentPosition;
        this.mainNormId = mainNormId;
        this.auxiliaryNormId = auxiliaryNormId;

        this.mainNormSelectedName = mainNormSelectedName;
        this.auxiliaryNormSelectedName = auxiliaryNormSelectedName;
        this.normCartesianProductBean = normCartesianProductBean;
        this.mainNormSelectedPosition = mainNormSelectedPosition;
        this.auxiliaryNormSelectedPosition = auxiliaryNormSelectedPosition;
        this.isAddToCartNoBuy = isAddToCartNoBuy;
        this.invitationOrderId = invitationOrderId;
        this.comeFromType = comeFromType;
        this.pos = pos;
        this.price = listGoodsGoodsSaleItemsList.get(pos).getPrice();
        this.userCount = listGoodsGoodsSaleItemsList.get(pos).getUserAccount();
        this.userImage = listGoodsGoodsSaleItemsList.get(pos).getUserImage();
        this.endTime = listGoodsGoodsSaleItemsList.get(pos).getEndTime();
        this.serviceTime = listGoodsGoodsSaleItemsList.get(pos).getServiceTime();
        this.goodsDetailData = goodsDetailData;
    }

    private int isOffShelf;

    /**
     * Order matters here. initView binds the views and sets the first group-row state, initData
     * needs those views and fills the three lists, the two flow initialisers create one tag per
     * list entry, and only then can hideSpecification and doSelectBaseSpecification address tags
     * by index. The listener registered next casts context, so the popup must be built with a
     * GoodsDetailsActivity.
     */
    @Override
    protected void onCreate() {
        super.onCreate();

        // Created before anything else so cancelAllTimers does not return early once the popup
        // exists.
        countDownMap = new SparseArray<>();

        initView();
        initData();
        initFlowMain();
        initFlowSecondary();
        hideSpecification();
        doSelectBaseSpecification();

        ((GoodsDetailsActivity) context).setOnNormSelectListener(new GoodsDetailsActivity.OnNormSelectListener() {
            // Called by the host with refreshed group-sale items. It replaces the stored list and
            // sets Constant.isFirst, then either hides the group row for an empty list or redraws
            // the group price, account, avatar, countdown and friend_invite label. Whenever the
            // price is 0, the checkbox is unchecked or the row is hidden, mTvMoney falls back to
            // the SKU money instead of the group price.
            @Override
            public void onNormSelect(List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList) {

                // With group mode 1 the user may toggle the checkbox and the row itself is
                // disabled; in any other mode the checkbox is forced on and cannot be changed.
                checkBox.setClickable(Constant.groupModel == 1);
                groupBuylayout.setEnabled(Constant.groupModel != 1);
                if (Constant.groupModel == 1) {
                    checkBox.requestFocus();
                    // isChangeSpec becomes true after any tag click and is refreshed from the
                    // checkbox on confirm, so a spec change in group mode leaves the group price
                    // selected.
                    checkBox.setChecked(isChangeSpec);
                } else {
                    checkBox.setChecked(true);
                }

                // Clearing before addAll makes the stored list mirror the host's list exactly,
                // which initActionStatus and the confirm click rely on when reading its first
                // item.
                listGoodsGoodsSaleItemsListNew.clear();
                listGoodsGoodsSaleItemsListNew.addAll(listGoodsGoodsSaleItemsList);
                Log.d("TAGPrice", "onNormSelect------: " + saleFlag + "===" + normCartesianProductBean.getSaleFlag());

                // Constant.isFirst is shared state; onNormBeanSelect and initActionStatus test it
                // when choosing the main button's text.
                Constant.isFirst = true;
                if (listGoodsGoodsSaleItemsList.size() == 0) {
                    groupBuylayout.setVisibility(View.GONE);
                    groupTv.setVisibility(View.GONE);

                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));

                } else {
                    // Falls back to index 0 when pos is beyond the new list. Example: pos 3 with
                    // two items uses item 0; pos 1 with two items uses item 1.
                    int itemPos = pos < listGoodsGoodsSaleItemsList.size() ? pos : 0;
                    price = listGoodsGoodsSaleItemsList.get(itemPos).getPrice();
                    // money is taken from the current SKU rather than from the sale item, so the
                    // non-group price follows the spec choice.
                    money = normCartesianProductBean.getMoney();
                    changeGoodsId = listGoodsGoodsSaleItemsList.get(0).getGoodsId();
                    // Milliseconds left on the first item; an end time that fails to parse gives
                    // about 0, which fails the time > 0 test below.
                    time = getStringToDate(listGoodsGoodsSaleItemsList.get(0).getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    time = time - System.currentTimeMillis();
                    // Flags 3 and 4 hide the group row, the same test initView and setBaseData
                    // apply; the later price branches read the row's visibility, so this has to
                    // run first.
                    if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                        groupBuylayout.setVisibility(View.GONE);
                        groupTv.setVisibility(View.GONE);
                    } else {
                        groupBuylayout.setVisibility(View.VISIBLE);
                        groupTv.setVisibility(View.VISIBLE);
                    }
                    // Source 9 joins an existing group sale and goes through the matching logic
                    // below; other sources simply show the first item.
                    if (comeFromType == 9) {
                        // idSame is true when the group sale published by
                        // setCustomGoodsDetailsSpecificationsDialog1 is still present in the
                        // refreshed list.
                        boolean idSame = false;
                        for (int i = 0; i < listGoodsGoodsSaleItemsList.size(); i++) {
                            if (listGoodsGoodsSaleItemsList.get(i).getId() == Constant.goodsSaleId) {
                                idSame = true;
                                break;
                            }
                        }
                        if ((time > 0 && idSame) && listGoodsGoodsSaleItemsList.size() > 0) {
                            Log.i("mainnormal", comparePosition + ";" + mainNormSelectedPosition);
                            GoodsNormListResponse.DataBean data = goodsNormListResponse.getData();
                            // When this goods matches the item at itemPos, the details stored in
                            // Constant.goodsSaleItemsBean are displayed, keeping the group the
                            // user came in with; otherwise the first item of the new list is
                            // shown.
                            if (goodsId == listGoodsGoodsSaleItemsList.get(itemPos).getGoodsId()) { //适配具体商品的那个拼单
                                tel.setText(Constant.goodsSaleItemsBean.getUserAccount());
                                Glide.with(context).load(Constant.goodsSaleItemsBean.getUserImage()).into(userHeader);
                                countDownTime(Constant.goodsSaleItemsBean.getEndTime(), Constant.goodsSaleItemsBean.getServiceTime());
                                if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
                                } else {
                                    if (price != 0 && checkBox.isChecked() && groupBuylayout.getVisibility() == View.VISIBLE) {
                                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
                                    } else {
                                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                                    }
                                }
                                tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(itemPos).getPrice(), false)));
                            } else {
                                Log.d("TAGPrice", "onNormSelect: " + listGoodsGoodsSaleItemsList.get(0).getPrice());
                                tel.setText(listGoodsGoodsSaleItemsList.get(0).getUserAccount());
                                Glide.with(context).load(listGoodsGoodsSaleItemsList.get(0).getUserImage()).into(userHeader);
                                countDownTime(listGoodsGoodsSaleItemsList.get(0).getEndTime(), listGoodsGoodsSaleItemsList.get(0).getServiceTime());
                                if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(0).getPrice(), false)));
                                } else {
                                    if (price != 0 && checkBox.isChecked() && groupBuylayout.getVisibility() == View.VISIBLE) {
                                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(0).getPrice(), false)));
                                    } else {
                                        // In this branch the fallback is the first item's start
                                        // price rather than the SKU money.
                                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(0).getStartPrice(), false)));
                                    }
                                }
                                tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(0).getPrice(), false)));
                            }
                            groupTv.setText("参团选择");
                            // Pauses the calling thread for 3000 ms unless a click has already set
                            // isFinish.
                            if (!isFinish) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            int visibility;
                            final String title;
                            // friend_invite starts visible only when the countdown finished or a
                            // tag was clicked (isNext) and the main tag listener has not set
                            // isTab; the invitation cases below override this.
                            visibility = isNext && !isTab ? View.VISIBLE : View.GONE;
                            // The first item being the invited sale gives the friend-invitation
                            // title and always shows the label; a different first item hides it
                            // and uses the best-group title, blanked when this goods is the one
                            // the shown sale belongs to. Example: invitationOrderId 5 with the
                            // first id equal to Constant.invite_goods_sale_id gives the invitation
                            // title, visible.
                            if (invitationOrderId > 0 && listGoodsGoodsSaleItemsList.get(0).getId() == Constant.invite_goods_sale_id) {
                                title = "好友邀请";
                                visibility = View.VISIBLE;
                            } else if (invitationOrderId > 0 && listGoodsGoodsSaleItemsList.get(0).getId() != Constant.invite_goods_sale_id) {
                                visibility = View.GONE;
                                if (comeFromType == 9 && goodsId == changeGoodsId) {
                                    title = "";
                                } else {
                                    title = "当前最优团";
                                }
                            } else if (invitationOrderId == 0 && idSame) {
                                visibility = View.GONE;
                                if (comeFromType == 9 && goodsId == changeGoodsId) {
                                    title = "";
                                } else {
                                    groupTv.setText("参团推荐");
                                    title = "当前最优团";
                                }
                            } else {
                                title = "";
                            }
                            friend_invite.setText(title);
                            friend_invite.setVisibility(visibility);
                        } else {
                            // Without a live matching sale, the first item is still shown as long
                            // as the group row is visible.
                            if (listGoodsGoodsSaleItemsList.size() > 0 && groupBuylayout.getVisibility() == View.VISIBLE) {

                                tel.setText("" + listGoodsGoodsSaleItemsList.get(0).getUserAccount());
                                if (price != 0 && checkBox.isChecked() && groupBuylayout.getVisibility() == View.VISIBLE) {
                                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
                                } else {
                                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                                }
                                tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(0).getPrice(), false)));

                                Glide.with(context).load(listGoodsGoodsSaleItemsList.get(0).getUserImage()).into(userHeader);
                                if (!isFinish) {
                                    try {
                                        Thread.sleep(3000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                countDownTime(listGoodsGoodsSaleItemsList.get(0).getEndTime(), listGoodsGoodsSaleItemsList.get(0).getServiceTime());
                                // Unlike the matched branch, isTab is not consulted here.
                                int visibility = isNext ? View.VISIBLE : View.GONE;
                                final String title;
                                if (invitationOrderId > 0 && listGoodsGoodsSaleItemsList.get(0).getId() == Constant.invite_goods_sale_id) {
                                    title = "好友邀请";
                                    visibility = View.VISIBLE;
                                } else if (invitationOrderId > 0 && listGoodsGoodsSaleItemsList.get(0).getId() != Constant.invite_goods_sale_id) {
                                    visibility = View.GONE;
                                    if (comeFromType == 9 && goodsId == changeGoodsId) {
                                        title = "";
                                    } else {
                                        title = "当前最优团";
                                    }
                                } else {
                                    title = "";
                                }

                                // isShowTuijian is only set by tag clicks, so the recommendation
                                // heading appears only after the user has changed spec.
                                if (isShowTuijian) {
                                    groupTv.setText("参团推荐");

                                }
                                friend_invite.setText(title);
                                friend_invite.setVisibility(visibility);
                            }
                        }
                    } else {
                        // Sources other than 9 show the first item; friend_invite becomes visible
                        // only when that item is the invited sale.
                        if (listGoodsGoodsSaleItemsList.size() > 0) {

                            tel.setText("" + listGoodsGoodsSaleItemsList.get(0).getUserAccount());
                            if (price != 0 && checkBox.isChecked()) {
                                mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
                            } else {
                                mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                            }
                            tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(0).getPrice(), false)));

                            Glide.with(context).load(listGoodsGoodsSaleItemsList.get(0).getUserImage()).into(userHeader);
                            if (!isFinish) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            countDownTime(listGoodsGoodsSaleItemsList.get(0).getEndTime(), listGoodsGoodsSaleItemsList.get(0).getServiceTime());
                            final int visibility;
                            final String title;
                            if (invitationOrderId > 0 && listGoodsGoodsSaleItemsList.get(0).getId() == Constant.invite_goods_sale_id) {
                                title = "好友邀请";
                                visibility = View.VISIBLE;
                            } else {
                                title = "当前最优团";
                                visibility = View.GONE;
                            }

                            friend_invite.setText(title);
                            friend_invite.setVisibility(visibility);
                        }
                    }
                }

            }

            // Called with the host's SKU list; reads the sale flag of the entry at
            // currentPosition, so currentPosition must be a valid index at that moment. Flag 4
            // swaps the bottom bar for a clickable restock-reminder button, flag 3 for a
            // non-clickable off-shelf label, and any other flag restores the bar and picks the
            // main button's text and the add-to-cart visibility.
            @Override
            public void onNormBeanSelect(List<GoodsNormListResponse.DataBean.NormCartesianProductBean> listNormCartesianProductBeanList) {
                Log.d("dialogSetBaseData", "onNormBeanSelect: ");

                saleFlag = listNormCartesianProductBeanList.get(currentPosition).getSaleFlag();
                int addToCartVisibility = View.GONE;
                int isOkVisibility = View.VISIBLE;
                if (saleFlag == 4) {
                    //补货中
                    bottom_layout.setVisibility(View.GONE);
                    arrivedAttention.setVisibility(View.VISIBLE);
                    arrivedAttention.setClickable(true);
                    arrivedAttention.setBackgroundResource(R.drawable.shape_all_custom_4bc00f_bg_radius_26);
                    arrivedAttention.setText("补货中，设置到货提醒");
                    isOkVisibility = View.GONE;

                } else if (saleFlag == 3) {
                    bottom_layout.setVisibility(View.GONE);
                    arrivedAttention.setVisibility(View.VISIBLE);
                    arrivedAttention.setText("已下架");
                    arrivedAttention.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    arrivedAttention.setClickable(false);
                    isOkVisibility = View.GONE;
                } else {
                    // For sources other than 0 and 9 with Constant.resource not 1, only an
                    // invitation offers buy-now plus add-to-cart; without one a plain confirm text
                    // is shown.
                    if (Constant.resource != 1 && comeFromType != 9 && comeFromType != 0) {
                        if (invitationOrderId > 0) {
                            mTvIsOk.setText("立即购买");
                            addToCartVisibility = View.VISIBLE;
                        } else {
                            mTvIsOk.setText("确定");
                        }
                    } else if (!ListUtil.isEmpty(listGoodsGoodsSaleItemsListNew) && !Constant.isFirst || Constant.resource != 1) {
                        if (ifDraw == 0) {
                            mTvIsOk.setText("领券购买");
                        } else {
                            mTvIsOk.setText("立即购买");
                        }
                        addToCartVisibility = View.VISIBLE;
                    } else {
                        if (invitationOrderId > 0) {
                            mTvIsOk.setText("立即购买");
                            addToCartVisibility = View.VISIBLE;
                        } else {
                            mTvIsOk.setText("确定");
                        }
                    }
                    arrivedAttention.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                // Both visibilities are applied once here, so each branch above only decides the
                // values.
                mLlAddToCart.setVisibility(addToCartVisibility);
                mLlIsOk.setVisibility(isOkVisibility);
            }
        });
        // A countdown starts at creation only when a list-taking setter supplied an end time for
        // the item at pos.
        if (!TextUtils.isEmpty(endTime) && !isdelay) {
            countDownTime(endTime, serviceTime);
        }
    }

    /**
     * Caps the sheet at 85% of the app height; getPopupHeight returns the same value so the sheet
     * opens at that height. Example: 2000 px of app height gives 1700 px.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.85f);
    }

    /**
     * Binds every view, wires the click listeners, decides the first visibility of the group-buy
     * row and the first price text, and ends by setting the bottom buttons through
     * initActionStatus. It reads fields filled by the setters (price, userCount, userImage, money,
     * comeFromType, normCartesianProductBean), so one of them must have run.
     */
    private void initView() {
        tvMoney = findViewById(R.id.tv_money1);
        verticalSeekBarLy = findViewById(R.id.vertical_seekBar_ly);
        verticalSeekBar = findViewById(R.id.vertical_seekBar);
        tel = findViewById(R.id.tel);
        friend_invite = findViewById(R.id.friend_invite);
        down_time = findViewById(R.id.down_time);
        priceName = findViewById(R.id.price_name);
        userHeader = findViewById(R.id.iv_user_header);
        Log.d("TAGImg", "initView: " + mainImageUrl);
        // userImage and userCount come from the item at pos and stay null when the setter without
        // a sale list was used.
        Glide.with(context).load(userImage).into(userHeader);
        tvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
        tel.setText(userCount);
        specificationScl = findViewById(R.id.specification_scl);
        specificationLin = findViewById(R.id.specification_lin);

        // Measures the spec scroll area after its first layout: content taller than 199 dp is
        // capped to that height and the vertical seek bar is shown as a scroll indicator;
        // otherwise the bar is hidden. The listener removes itself so this runs once.
        specificationScl.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        specificationScl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        linHeight = specificationScl.getHeight();
                        targetHeight = DisplayUtils.dp2px(context, 199);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) specificationScl.getLayoutParams();//根据实际情况修改高度
                        if (linHeight > targetHeight) {
                            layoutParams.height = targetHeight;//根据实际情况修改高度
                            specificationScl.setLayoutParams(layoutParams);
                            verticalSeekBarLy.setVisibility(View.VISIBLE);
                        } else {
                            verticalSeekBarLy.setVisibility(View.GONE);
                        }
                        //滑动改成对应的seekbar进度
                        specificationScl.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                            //滑动的长度/总高度*100
                            int mScrollViewRange = specificationScl.computeVerticalScrollRange();//竖直方向的滚动总范围
                            int mScrollViewHeight = specificationScl.computeVerticalScrollExtent();//滚动视图的高度限制竖直方向滚动的范围
                            int mCurY = specificationScl.computeVerticalScrollOffset();//mCurY是ScrollView当前垂直滚动位置
                            // Maps the scroll offset to 0–100 as offset × 100 over the scrollable
                            // distance, with integer division before the float conversion.
                            // Example: range 1000, extent 400 and offset 150 give 15000 / 600 =
                            // 25. The zero test skips content that does not scroll.
                            if ((mScrollViewRange - mScrollViewHeight) != 0){
                                float progress = mCurY * 100 / (mScrollViewRange - mScrollViewHeight);
                                verticalSeekBar.setProgress(progress);

                            }
                        });


                    }
                }
        );
        arrivedAttention = findViewById(R.id.arrived_attention);
        // Prompts for a missing main or secondary choice first, then subscribes to the arrival
        // reminder only when Constant.goodsName is set and the button text contains the arrival
        // wording used by the restock state; the off-shelf text lacks it, so that label does
        // nothing on click.
        arrivedAttention.setOnClickListener(new View.OnClickListener() {  //商品到货提醒
            @Override
            public void onClick(View v) {
                // Every click handler sets isFinish, which lets onNormSelect skip its 3000 ms
                // pause.
                isFinish = true;
                if (mainNormSelectedPosition < 0) {
                    HelpUtil.showToast(context, "请选择" + mainNormName);
                    return;
                }

                if (!TextUtils.isEmpty(auxiliaryNormName) && auxiliaryNormSelectedPosition < 0) {
                    HelpUtil.showToast(context, "请选择" + auxiliaryNormName);
                    return;
                }
                if (!TextUtils.isEmpty(Constant.goodsName) && arrivedAttention.getText().toString().contains("到货")) {
                    addMessageSubscribe(goodsId, Constant.goodsName, HelpUtil.getUserToken());
                    return;
                }
            }
        });
        bottom_layout = findViewById(R.id.bottom_layout);
        checkBox = findViewById(R.id.checkbox);
        groupTv = findViewById(R.id.group_tv);
        groupBuylayout = findViewById(R.id.group_buy_layout);
        // An empty sale list hides the group row whatever the mode or source.
        if (listGoodsGoodsSaleItemsListNew != null && listGoodsGoodsSaleItemsListNew.size() == 0) {
            groupBuylayout.setVisibility(View.GONE);
            groupTv.setVisibility(View.GONE);
        } else {
            // Mode 0 hides both views, then source 9 shows the row again with the group-price
            // caption while groupTv stays hidden. In mode 1, source 9 shows the row with the join
            // heading, and other sources show row and heading unless the SKU's flag is 3 or 4.
            if (isGroupBuyMode == 0) {
                groupBuylayout.setVisibility(View.GONE);
                groupTv.setVisibility(View.GONE);
                if (comeFromType == 9) {
                    groupTv.setText("参团选择");
                    priceName.setText("团购价");
                    groupBuylayout.setVisibility(View.VISIBLE);
                    if (goodsId < goodsNormListResponse.getData().getId()) {

                    } else if (goodsId == goodsNormListResponse.getData().getId()) {

                    } else {

                    }
                }
            } else {
                if (comeFromType == 9) {
                    groupTv.setText("参团选择");
                    priceName.setText("团购价");
                    groupBuylayout.setVisibility(View.VISIBLE);
                    if (goodsId < goodsNormListResponse.getData().getId()) {
                    } else if (goodsId == goodsNormListResponse.getData().getId()) {
                    } else {
                    }
                } else {
                    if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                        groupBuylayout.setVisibility(View.GONE);
                        groupTv.setVisibility(View.GONE);
                    } else {
                        groupBuylayout.setVisibility(View.VISIBLE);
                        groupTv.setVisibility(View.VISIBLE);
                    }


                }
            }

        }

        // Starts hidden; initActionStatus at the end of this method decides its final state.
        friend_invite.setVisibility(View.GONE);

        mIvGoodsPic = findViewById(R.id.iv_goods_pic);
        // Opens the current main image enlarged; mainImageUrl follows the chosen SKU once
        // setBaseData has resolved one.
        mIvGoodsPic.setOnClickListener(new View.OnClickListener() {  //商品大图
            @Override
            public void onClick(View v) {
                isFinish = true;
                ImageDialogUtil.specificationsBigImageMultiple(context, mIvGoodsPic, mainImageUrl);
            }
        });

        Log.d("TAGPrice", "initView: " + price + "--" + money + "-=-=" + normCartesianProductBean.getMoney() + "==" + normCartesianProductBean.getOriginMoney());
        mTvMoneyIcon = findViewById(R.id.tv_money_icon);

        mTvMoney = findViewById(R.id.tv_money);
        // In group mode 1 the checkbox switches mTvMoney between the group price and the SKU money
        // and restyles the row; in any other mode it is locked on and the group price is shown.
        if (Constant.groupModel == 1) {
            groupBuylayout.setEnabled(false);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        groupBuylayout.setBackgroundResource(R.drawable.shape_all_ellipse_button_edf8ff);
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
                    } else {
                        groupBuylayout.setBackgroundResource(R.drawable.shape_all_ellipse_button_f3f3f3);
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                    }


                }
            });
        } else {
            checkBox.setClickable(false);
            checkBox.setChecked(true);
            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
        }
        // A click on the row itself only shows a toast; in group mode 1 the row is disabled, so
        // presses reach the checkbox instead.
        groupBuylayout.setOnClickListener(v -> {
            HelpUtil.showToast(context, "特价商品不可重复开团");
        });
        // Final first price text: the group price only when the checkbox is checked and the row is
        // visible, overriding the text set just above.
        if (checkBox.isChecked() && groupBuylayout.getVisibility() == View.VISIBLE) {
            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
        } else {
            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
        }
        mTvStock = findViewById(R.id.tv_stock);
        mTvSelected = findViewById(R.id.tv_selected);
        mRlCancel = findViewById(R.id.rl_cancel);
        // cancelOnclickListener calls onCancelClickListener directly, so the owner must set it
        // before the cancel area can be tapped.
        mRlCancel.setOnClickListener(new cancelOnclickListener());
        mTvMain = findViewById(R.id.tv_main);
        mFlowLayoutMain = findViewById(R.id.flowLayout_main);

        mLlSecondary = findViewById(R.id.ll_secondary);
        mTvSecondary = findViewById(R.id.tv_secondary);
        mFlowLayoutSecondary = findViewById(R.id.flowLayout_secondary);

        mRlMinus = findViewById(R.id.rl_minus);
        mRlMinus.setOnClickListener(new MinusOnClickListener());
        mIvMinus = findViewById(R.id.iv_minus);
        mTvBuyNum = findViewById(R.id.tv_buy_num);
        mRlPlus = findViewById(R.id.rl_plus);
        mRlPlus.setOnClickListener(new PlusOnClickListener());
        mIvPlus = findViewById(R.id.iv_plus);

        mLlLvInfo = findViewById(R.id.ll_lv_info);
        mTvLvInfo = findViewById(R.id.tv_lv_info);
        mLlSeeLv = findViewById(R.id.ll_see_lv);
        mIvSeeLv = findViewById(R.id.iv_see_lv);
        // Opens the membership web page with the user token appended, or the login screen when no
        // token exists.
        mLlSeeLv.setOnClickListener(new View.OnClickListener() { //查看等级
            @Override
            public void onClick(View v) {
                isFinish = true;
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(context);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("H5Url", Cons.MINE_MEMBER_SHIP_LEVEL_H5() + HelpUtil.getUserToken());
                    bundle.putString("Flags", "会员中心");
                    ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                }
            }
        });

        mLlAddToCart = findViewById(R.id.ll_add_to_cart);
        // Both bottom buttons share one listener class; the flag marks add-to-cart (true) versus
        // the main button (false).
        mLlAddToCart.setOnClickListener(new IsOkOnClickListener(true));

        mLlIsOk = findViewById(R.id.ll_is_ok);
        mLlIsOk.setOnClickListener(new IsOkOnClickListener(false));
        mTvIsOk = findViewById(R.id.tv_is_ok);
        mTvLimitNum = findViewById(R.id.tv_limit_num);

        mFlowLayoutMain.setOnTagClickListener(new MainOnTagClickListener());
        mFlowLayoutSecondary.setOnTagClickListener(new SecondaryOnTagClickListener());

        // restrictionQuantity still holds its field value here because setBaseData has not run
        // yet. Plus is enabled in both branches, and the else branch also disables minus to match
        // the starting quantity of 1; setBaseData later adjusts plus from the SKU's limit.
        if (restrictionQuantity > 1) {
            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
            mRlPlus.setEnabled(true);
            mRlPlus.setClickable(true);

        } else {
            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
            mRlPlus.setEnabled(true);
            mRlPlus.setClickable(true);

            mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
            mRlMinus.setEnabled(false);
            mRlMinus.setClickable(false);
        }

        initActionStatus();
    }

    /**
     * 根据来源与邀请状态设置底部按钮文案、加入购物车按钮及好友邀请标签的显示
     */
    private void initActionStatus() {
        // Resets the main button to its enabled style, then chooses its text and two visibilities
        // in three cases: the first sale item is the invited one; an invitation exists but the
        // first item is another sale and the source is not 9; everything else. Results are applied
        // together at the end. It runs from initView, setBaseData and resetRestrictionQuantity, so
        // every spec change recomputes the buttons.
        mLlIsOk.setBackgroundResource(R.drawable.shape_all_ellipse_button);
        mLlIsOk.setClickable(true);
        String friend_invite_text = "当前最优团";
        int visibilityActionGroup = View.GONE, visibilityFriendInvite = View.GONE;
        // Invited sale first: the label reads as a friend invitation and is shown; with
        // Constant.resource 1 the buy-now text and add-to-cart appear, a source other than 9 gets
        // the confirm text, and source 9 leaves the text as it was.
        if (invitationOrderId > 0 && !ListUtil.isEmpty(listGoodsGoodsSaleItemsListNew) && listGoodsGoodsSaleItemsListNew.get(0).getId() == Constant.invite_goods_sale_id) {
            friend_invite_text = "好友邀请";
            visibilityFriendInvite = View.VISIBLE;
            if (Constant.resource == 1) {
                mTvIsOk.setText("立即购买");
                visibilityActionGroup = View.VISIBLE;
            } else if (comeFromType != 9) {
                mTvIsOk.setText("确定");
            }

        } else if (invitationOrderId > 0 && !ListUtil.isEmpty(listGoodsGoodsSaleItemsListNew) && listGoodsGoodsSaleItemsListNew.get(0).getId() != Constant.invite_goods_sale_id && comeFromType != 9) {
            // An invitation whose first item is another sale offers buying, coupon or buy-now by
            // ifDraw, once Constant.isFirst is false and resource is 1; otherwise buy-now and
            // add-to-cart are shown.
            if (Constant.resource == 1 && !ListUtil.isEmpty(listGoodsGoodsSaleItemsListNew) && !Constant.isFirst) {
                visibilityActionGroup = View.VISIBLE;
                if (ifDraw == 0) {
                    mTvIsOk.setText("领券购买");
                } else {
                    mTvIsOk.setText("立即购买");
                }

            } else {
                if (invitationOrderId > 0) {
                    mTvIsOk.setText("立即购买");
                    visibilityActionGroup = View.VISIBLE;
                } else {
                    mTvIsOk.setText("确定");
                }

            }

        } else {
            // In the remaining cases the best-group label is blanked for source 9; with an
            // invitation and no sale items it is blanked only when the shown sale belongs to this
            // goods.
            if (invitationOrderId > 0 && listGoodsGoodsSaleItemsListNew.size() == 0) {
                if (comeFromType == 9 && goodsId == changeGoodsId) {
                    friend_invite_text = "";
                }

            } else {
                if (comeFromType == 9) {
                    friend_invite_text = "";
                }
            }

            // For sources other than 0 with resource not 1, source 9 offers buying and other
            // sources offer buy-now with the label shown only for an invitation. Past that, &&
            // binds tighter than ||, so resource not 1 or a non-empty list after the first refresh
            // offers buying, an invitation gives buy-now, and the rest show the confirm text.
            if (Constant.resource != 1 && comeFromType != 0) {
                if (comeFromType == 9) {
                    if (ifDraw == 0) {
                        mTvIsOk.setText("领券购买");
                    } else {
                        mTvIsOk.setText("立即购买");
                    }
                    visibilityActionGroup = View.VISIBLE;
                } else {
                    if (invitationOrderId > 0) {
                        mTvIsOk.setText("立即购买");
                        visibilityActionGroup = View.VISIBLE;
                        visibilityFriendInvite = View.VISIBLE;
                    } else {
                        mTvIsOk.setText("确定");
                    }

                }

            } else if (Constant.resource != 1 || !ListUtil.isEmpty(listGoodsGoodsSaleItemsListNew) && !Constant.isFirst) {
                if (ifDraw == 0) {
                    mTvIsOk.setText("领券购买");
                } else {
                    mTvIsOk.setText("立即购买");
                }
                visibilityActionGroup = View.VISIBLE;
            } else if (invitationOrderId > 0) {
                mTvIsOk.setText("立即购买");
                visibilityActionGroup = View.VISIBLE;
            } else {
                mTvIsOk.setText("确定");
            }
        }

        mLlAddToCart.setVisibility(visibilityActionGroup);
        mTvIsOk.setVisibility(View.VISIBLE);
        friend_invite.setText(friend_invite_text);
        friend_invite.setVisibility(visibilityFriendInvite);
    }

    /**
     * Fills the three working lists from the response and sets the first state of the bottom bar
     * from mSellOutFlag. addAll copies references, so the show flags later written on entries
     * change the response's own beans while list edits here do not.
     */
    private void initData() {
        dataBean = goodsNormListResponse.getData();

        mainNormName = dataBean.getMainNorm().getName();
        listMainNormBeanList = new ArrayList<>();
        listMainNormBeanList.addAll(dataBean.getMainNorm().getNormList());

        // A null secondary name becomes empty, which the rest of the class reads as a single-spec
        // product.
        auxiliaryNormName = null == dataBean.getAuxiliaryNorm().getName() ? "" : dataBean.getAuxiliaryNorm().getName();
        listAuxiliaryNormBeanList = new ArrayList<>();
        listAuxiliaryNormBeanList.addAll(dataBean.getAuxiliaryNorm().getNormList());
        listNormCartesianProductBeanList = new ArrayList<>();
        listNormCartesianProductBeanList.addAll(dataBean.getNormCartesianProduct());

        mTvBuyNum.setText(String.valueOf(buyGoodsNum));

        // Flag 4 shows the reminder button and hides both action buttons and the bar; flag 3 shows
        // the off-shelf label, not clickable; any other value shows the bar with both buttons.
        // This runs after initView, so it overrides the add-to-cart visibility chosen there until
        // setBaseData reruns initActionStatus.
        if (mSellOutFlag == 4) {
            arrivedAttention.setClickable(true);
            arrivedAttention.setVisibility(View.VISIBLE);
            mLlAddToCart.setVisibility(View.GONE);
            mLlIsOk.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
        } else if (mSellOutFlag == 3) {
            arrivedAttention.setVisibility(View.VISIBLE);
            arrivedAttention.setText("已下架");
            arrivedAttention.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
            arrivedAttention.setClickable(false);
            mLlAddToCart.setVisibility(View.GONE);
            mLlIsOk.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
        } else {
            mLlAddToCart.setVisibility(View.VISIBLE);
            mLlIsOk.setVisibility(View.VISIBLE);
            arrivedAttention.setVisibility(View.GONE);
            arrivedAttention.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
        }
        // When the response carries a group-sale item and detail data was supplied, the detail's
        // flag 3 or 4 hides the group row and any other flag shows it, overriding initView's
        // choice.
        if (goodsNormListResponse.getData().getGoodSaleItemBean() != null && goodsDetailData != null) {
            if (goodsDetailData.getSaleFlag() == 3 || goodsDetailData.getSaleFlag() == 4) {
                groupBuylayout.setVisibility(View.GONE);
                groupTv.setVisibility(View.GONE);
            } else {
                groupBuylayout.setVisibility(View.VISIBLE);
                groupTv.setVisibility(View.VISIBLE);
            }
        }
        Log.d("HQ_Share", "initData: " + shareFriendPhone + "==" + shareFriendImg);
    }

    TextView mTvMoneyIcon;

    /**
     * Resolves normCartesianProductBean, copies its limit, money, original money and stock into
     * fields, then refreshes the price text, selected-spec text, image, spec titles, bottom
     * buttons and plus button. With onlyGetMainNormName true the first SKU is used; otherwise
     * currentPosition picks the SKU when the needed ids are set (main for single-spec, both for
     * two-spec), and the first SKU is used when they are not. A negative currentPosition with
     * false leaves the bean and texts unchanged.
     */
    private void setBaseData(int currentPosition, int purchaseType, boolean onlyGetMainNormName) {

        //1.根据查询条件不同，确定对应展示价格，然后进行赋值
        if (TextUtils.isEmpty(auxiliaryNormName)) {
            mLlSecondary.setVisibility(View.GONE);

            if (onlyGetMainNormName) {
                // With an empty SKU list the previous bean stays in place and its getters are
                // still called.
                if (listNormCartesianProductBeanList.size() > 0) {
                    normCartesianProductBean = listNormCartesianProductBeanList.get(0);
                }
                restrictionQuantity = normCartesianProductBean.getRestrictionQuantity();
                money = normCartesianProductBean.getMoney();
                originMoney = normCartesianProductBean.getOriginMoney();
                stockNum = normCartesianProductBean.getStock();
                // Same checkbox rule as onNormSelect: group mode 1 follows isChangeSpec, other
                // modes force it on.
                if (Constant.groupModel == 1) {                    //开启拼团
                    checkBox.setChecked(isChangeSpec);
                } else {
                    checkBox.setChecked(true);
                }
                Log.d("TAGPrices", "setBaseData: " + price + "--" + money + "-=-=" + normCartesianProductBean.getMoney() + "==" + normCartesianProductBean.getOriginMoney());

                mTvMoneyIcon.setText(context.getString(R.string.rmb));
                // Without a group-sale item the SKU money is shown; with one, the text changes
                // only for flags 3 and 4, to that item's price, and otherwise keeps the price set
                // by initView or onNormSelect.
                if (goodsNormListResponse.getData().getGoodSaleItemBean() == null) {
                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                } else {
                    if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsNormListResponse.getData().getGoodSaleItemBean().getPrice(), false)));
                        //拼单已下架 //已售罄
                    }
                }

                mTvSelected.setText("已选：" + normCartesianProductBean.getMainNormName());
            } else {
                if (currentPosition > -1) {
                    // comparePosition keeps only the first position resolved here.
                    if (!protectComparePosition) {
                        comparePosition = currentPosition;
                        protectComparePosition = true;
                    }
                    // A main id selects the SKU at currentPosition and also loads its image and
                    // group figures; with no main id the first SKU's price and stock are shown
                    // instead. The tag listeners pass position 0 on deselect, so a cleared choice
                    // lands here.
                    if (mainNormId > 0) {
                        // The size test keeps the previous bean when currentPosition is out of
                        // range. Example: three SKUs and position 3 leave the bean unchanged.
                        if (listNormCartesianProductBeanList.size() > currentPosition) {
                            normCartesianProductBean = listNormCartesianProductBeanList.get(currentPosition);
                        }

                        restrictionQuantity = normCartesianProductBean.getRestrictionQuantity();
                        mainImageUrl = normCartesianProductBean.getNormImage();
                        money = normCartesianProductBean.getMoney();
                        originMoney = normCartesianProductBean.getOriginMoney();
                        stockNum = normCartesianProductBean.getStock();
                        goodsGroupId = normCartesianProductBean.getGoodsGroupId();
                        highestMoney = normCartesianProductBean.getHighestMoney();
                        floorMoney = normCartesianProductBean.getFloorMoney();
                        groupSales = normCartesianProductBean.getGroupSales();
                        groupStock = normCartesianProductBean.getInitialStock();
                    } else {
                        if (listNormCartesianProductBeanList.size() > 0) {
                            normCartesianProductBean = listNormCartesianProductBeanList.get(0);
                        }

                        restrictionQuantity = normCartesianProductBean.getRestrictionQuantity();
                        money = normCartesianProductBean.getMoney();
                        originMoney = normCartesianProductBean.getOriginMoney();
                        stockNum = normCartesianProductBean.getStock();
                    }

                    mTvMoneyIcon.setText(context.getString(R.string.rmb));
                    if (goodsNormListResponse.getData().getGoodSaleItemBean() == null) {
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                    } else {
                        if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsNormListResponse.getData().getGoodSaleItemBean().getPrice(), false)));
                            //拼单已下架   //已售罄
                        }
                    }
                    mTvSelected.setText("已选：" + normCartesianProductBean.getMainNormName());
                }
            }
        } else {
            mLlSecondary.setVisibility(View.VISIBLE);

            if (onlyGetMainNormName) {
                if (listNormCartesianProductBeanList.size() > 0) {
                    normCartesianProductBean = listNormCartesianProductBeanList.get(0);
                }

                restrictionQuantity = normCartesianProductBean.getRestrictionQuantity();
                money = normCartesianProductBean.getMoney();
                originMoney = normCartesianProductBean.getOriginMoney();
                stockNum = normCartesianProductBean.getStock();

                mTvMoneyIcon.setText(context.getString(R.string.rmb));

                if (goodsNormListResponse.getData().getGoodSaleItemBean() == null) {
                    mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                } else {
                    if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsNormListResponse.getData().getGoodSaleItemBean().getPrice(), false)));
                    }

                }
                // Two-spec products list both value names after the selected-spec prefix.
                mTvSelected.setText("已选：" + normCartesianProductBean.getMainNormName() + "；" + normCartesianProductBean.getAuxiliaryNormName());
            } else {
                if (currentPosition > -1) {
                    // Both ids are required to use currentPosition; a half-chosen pair shows the
                    // first SKU's price and stock.
                    if (mainNormId > 0 && auxiliaryNormId > 0) {
                        if (listNormCartesianProductBeanList.size() > currentPosition) {
                            normCartesianProductBean = listNormCartesianProductBeanList.get(currentPosition);
                        }

                        restrictionQuantity = normCartesianProductBean.getRestrictionQuantity();
                        mainImageUrl = normCartesianProductBean.getNormImage();
                        money = normCartesianProductBean.getMoney();
                        originMoney = normCartesianProductBean.getOriginMoney();
                        stockNum = normCartesianProductBean.getStock();
                        goodsGroupId = normCartesianProductBean.getGoodsGroupId();
                        highestMoney = normCartesianProductBean.getHighestMoney();
                        floorMoney = normCartesianProductBean.getFloorMoney();
                        groupSales = normCartesianProductBean.getGroupSales();
                        groupStock = normCartesianProductBean.getInitialStock();

                    } else {
                        if (listNormCartesianProductBeanList.size() > 0) {
                            normCartesianProductBean = listNormCartesianProductBeanList.get(0);
                        }
                        restrictionQuantity = normCartesianProductBean.getRestrictionQuantity();
                        money = normCartesianProductBean.getMoney();
                        originMoney = normCartesianProductBean.getOriginMoney();
                        stockNum = normCartesianProductBean.getStock();
                    }
                    mTvMoneyIcon.setText(context.getString(R.string.rmb));

                    if (goodsNormListResponse.getData().getGoodSaleItemBean() == null) {
                        mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                    } else {
                        if (normCartesianProductBean.getSaleFlag() == 3 || normCartesianProductBean.getSaleFlag() == 4) {
                            mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsNormListResponse.getData().getGoodSaleItemBean().getPrice(), false)));
                        }

                    }
                    mTvSelected.setText("已选：" + normCartesianProductBean.getMainNormName() + "；" + normCartesianProductBean.getAuxiliaryNormName());
                }
            }

        }
        //2.根据当前规格，获取到当前商品的主图地址，然后加载到当前商品规格页面的图片上
        if (!TextUtils.isEmpty(mainImageUrl)) {
            // Loads the image with placeholder and error drawables; an empty URL leaves the
            // previous image in place.
            Picasso.with(context)
                    .load(mainImageUrl)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(mIvGoodsPic);
        }

        //3.加载主辅规格名称
        mTvMain.setText(mainNormName);
        mTvSecondary.setText(auxiliaryNormName);

        initActionStatus();

        //4.判断限制购买数量，相应的判断加减号
        limitNum = normCartesianProductBean.getRestrictionQuantity();
        // Positive limit shows the limit label, and plus stays enabled unless the limit is 1. Zero
        // hides the label and disables plus. Negative enables plus and leaves the label untouched.
        // Example: 3 shows the label with 3 and keeps plus enabled; 1 disables plus at once.
        if (limitNum > 0) {
            mTvLimitNum.setText("(限购" + limitNum + "件)");
            mTvLimitNum.setVisibility(View.VISIBLE);
            if (limitNum == 1) {
                mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                mRlPlus.setEnabled(false);
                mRlPlus.setClickable(false);
            } else {
                mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
                mRlPlus.setEnabled(true);
                mRlPlus.setClickable(true);
            }
        } else {
            if (limitNum == 0) {
                mTvLimitNum.setVisibility(View.INVISIBLE);
                mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                mRlPlus.setEnabled(false);
                mRlPlus.setClickable(false);
            } else {
                mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
                mRlPlus.setEnabled(true);
                mRlPlus.setClickable(true);
            }
        }
    }

    /**
     * Builds one tag per main value in list order with single selection, so tag i matches entry i
     * of listMainNormBeanList. For single-spec products tag i is disabled when SKU i has zero
     * stock, which pairs SKU and tag by index.
     */
    private void initFlowMain() {
        mFlowLayoutMain.removeAllViews();

        List<String> datas = new ArrayList<>();
        for (int i = 0; i < listMainNormBeanList.size(); i++) {
            datas.add(listMainNormBeanList.get(i).getValue());
        }
        String[] stringArray = datas.toArray(new String[]{});

        final LayoutInflater mInflater = LayoutInflater.from(context);

        mFlowLayoutMain.setMaxSelectCount(1);
        TagAdapter tagAdapter = new TagAdapter<String>(stringArray) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_xpopup_goods_details_flow_tv,
                        mFlowLayoutMain, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutMain.setAdapter(tagAdapter);

        //无副规格时，库存为0的主规格不可点击
        if (TextUtils.isEmpty(auxiliaryNormName)) {
            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                int flag = listNormCartesianProductBeanList.get(i).getStock();

                if (flag == 0) {
                    // getChildAt returns null for an index past the last tag, so indices with more
                    // SKUs than tags are skipped.
                    if (mFlowLayoutMain != null && mFlowLayoutMain.getChildAt(i) != null) {
                        mFlowLayoutMain.getChildAt(i).setFocusable(false);
                        mFlowLayoutMain.getChildAt(i).setClickable(false);
                        mFlowLayoutMain.getChildAt(i).setEnabled(false);
                    }
                } else {
                    if (mFlowLayoutMain != null && mFlowLayoutMain.getChildAt(i) != null) {
                        mFlowLayoutMain.getChildAt(i).setFocusable(true);
                        mFlowLayoutMain.getChildAt(i).setClickable(true);
                        mFlowLayoutMain.getChildAt(i).setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Same as initFlowMain for secondary values but without stock checks; enabled state is set
     * later by hideSpecification and findNowPosition.
     */
    private void initFlowSecondary() {
        mFlowLayoutSecondary.removeAllViews();

        List<String> datas = new ArrayList<>();
        for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
            datas.add(listAuxiliaryNormBeanList.get(i).getValue());
        }
        String[] stringArray = datas.toArray(new String[]{});

        final LayoutInflater mInflater = LayoutInflater.from(context);

        mFlowLayoutSecondary.setMaxSelectCount(1);
        TagAdapter tagAdapter = new TagAdapter<String>(stringArray) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_xpopup_goods_details_flow_tv,
                        mFlowLayoutSecondary, false);
                tv.setText(s);
                return tv;
            }
        };
        mFlowLayoutSecondary.setAdapter(tagAdapter);
    }


    /**
     * 检查用户是否被限制购买
     */
    private void isUserCannotPurchaseReminders(View v, long goodsId) {
        // Sends this one goods id with the user token. Status 0 continues to the selection
        // callback through cannotPurchase, statuses 1 and 3 show the blocking dialog with the due
        // time from the response, status 2 shows it without one, and any other status does
        // nothing. An error only shows its message.
        List<Long> goodsIdList = new ArrayList<>();
        goodsIdList.add(goodsId);
        GoodsRequsetManager.getInstance().getUserCannotPurchaseReminders(goodsIdList, HelpUtil.getUserToken(), new ICurrencyResultCallBack<UserCannotPurchaseRemindersResponse>() {
            @Override
            public void onResult(String result) {

            }

            @Override
            public void onSuccess(UserCannotPurchaseRemindersResponse userCannotPurchaseRemindersResponse) {
                UserCannotPurchaseRemindersResponse.DateBean dateBean = userCannotPurchaseRemindersResponse.getData();
                int status = dateBean.getStatus();
                String remindersContent = dateBean.getDisableDueTime();
                switch (status) {
                    case 0:
                        cannotPurchase(v);
                        break;
                    case 1:
                        prohibitedTBuy(getResources().getString(R.string.reminders_content), remindersContent);
                        break;
                    case 2:
                        prohibitedTBuy(getResources().getString(R.string.reminders_content), "");
                        break;
                    case 3:
                        prohibitedTBuy(getResources().getString(R.string.reminders_content), remindersContent);
                        break;
                }
            }

            @Override
            public void onError(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }
        });
    }

    /**
     * 提示禁止购买
     */
    private void prohibitedTBuy(String title, String content) {
        // Shows a confirm-only dialog that neither back nor an outside touch can dismiss; its
        // button just closes it.
        CustomSureDialog customSureDialog = new CustomSureDialog(getContext());
        customSureDialog.setCustomCommonDialog(getResources().getString(R.string.dialog_tips), title, content, "1", getResources().getString(R.string.dialog_sure));
        customSureDialog.setOnDoClickListener(new CustomSureDialog.OnDoClickListener() {
            @Override
            public void onSureClick(View v) {
                customSureDialog.dismiss();
            }
        });
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customSureDialog)
                .show();
    }

    /**
     * Passes the full current selection to onSelectedClickListener, which the owner must have set
     * before a confirm click.
     */
    private void cannotPurchase(View v) {
        onSelectedClickListener.onItemClick(v, mainNormId, auxiliaryNormId, buyGoodsNum, mainNormSelectedName, auxiliaryNormSelectedName, mainImageUrl, stockNum, money, currentPosition, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, isAddToCartNoBuy);
    }


    /**
     * Reports a spec change only once the choice is complete: a main value, plus a secondary value
     * when the product has one. The add-to-cart argument is passed as false, and
     * onSpecificationSelectedClickListener must be set before the first complete choice.
     */
    private void exchangeSpecification(View v) {
        if (mainNormSelectedPosition < 0) {
            return;
        }

        if (!TextUtils.isEmpty(auxiliaryNormName) && auxiliaryNormSelectedPosition < 0) {
            return;
        }

        onSpecificationSelectedClickListener.onItemClick(v, mainNormId, auxiliaryNormId, buyGoodsNum, mainNormSelectedName, auxiliaryNormSelectedName, mainImageUrl, stockNum, money, currentPosition, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, false);
    }

    /**
     * After a tag is chosen, finds the SKU matching the selected ids (the last match if several),
     * recomputes which tags of the other spec are enabled, and reloads SKU data and quantity. type
     * 1 means a main tag was clicked, any other value a secondary tag.
     */
    private void findNowPosition(int type) {
        if (1 == type) { //主规格
            if (TextUtils.isEmpty(auxiliaryNormName)) { //零规格
                //处在sku数量<=viewMain的数量，可处理
                if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size()) {
                    // Stops when there are more SKUs than main tags, since the loop below
                    // addresses main tag i for every SKU index i.
                    return;
                }

                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    int flag = 1;
                    switch (purchaseType) {
                        case 0:
                            flag = listNormCartesianProductBeanList.get(i).getStock();
                            break;
                        case 1:
                            flag = listNormCartesianProductBeanList.get(i).getStock();
                            break;
                        case 2:
                            flag = listNormCartesianProductBeanList.get(i).getStock();
                            break;
                    }

                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                        currentPosition = i;
                    }
                    // Every main tag with a SKU index is enabled here, including zero-stock ones
                    // that initFlowMain disabled.
                    mFlowLayoutMain.getChildAt(i).setFocusable(true);
                    mFlowLayoutMain.getChildAt(i).setClickable(true);
                    mFlowLayoutMain.getChildAt(i).setEnabled(true);
                }
            } else { //双规格
                //处在sku数量<=viewMain数量*viewSecondary的数量，可处理
                if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size() * listAuxiliaryNormBeanList.size()) {
                    // A two-spec product has at most main × secondary SKUs; more than that stops
                    // processing. Example: 3 main and 2 secondary values allow up to 6 SKUs.
                    return;
                }
                // Indices of the SKUs that use the chosen main value.
                List<Integer> able = new ArrayList<>();
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    int flag = 1;
                    switch (purchaseType) {
                        case 0:
                            flag = listNormCartesianProductBeanList.get(i).getStock();
                            break;
                        case 1:
                            flag = listNormCartesianProductBeanList.get(i).getStock();
                            break;
                        case 2:
                            flag = listNormCartesianProductBeanList.get(i).getStock();
                            break;
                    }

                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId && listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                        currentPosition = i;
                    }

                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                        able.add(i);
                    }
                }

                // Marks a secondary value current when some SKU in able pairs it with the chosen
                // main value. Example: SKUs (A,X), (A,Y), (B,Z) with main A mark X and Y and leave
                // Z unmarked. With an empty able the marks from the previous pass stay.
                if (able.size() > 0) {
                    for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                        listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(0);
                        for (int j = 0; j < able.size(); j++) {
                            if (listAuxiliaryNormBeanList.get(i).getId() == listNormCartesianProductBeanList.get(able.get(j)).getAuxiliaryNormId()) {
                                listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(1);
                            }
                        }
                    }
                }

                // A secondary tag is enabled only when hideSpecification allowed it (isShowButton
                // 1) and it pairs with the chosen main value.
                for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                    if (listAuxiliaryNormBeanList.get(i).getIsShowButton() == 1 && listAuxiliaryNormBeanList.get(i).getIsShowButtonCurrent() == 1) {
                        mFlowLayoutSecondary.getChildAt(i).setFocusable(true);
                        mFlowLayoutSecondary.getChildAt(i).setClickable(true);
                        mFlowLayoutSecondary.getChildAt(i).setEnabled(true);
                    } else {
                        mFlowLayoutSecondary.getChildAt(i).setFocusable(false);
                        mFlowLayoutSecondary.getChildAt(i).setClickable(false);
                        mFlowLayoutSecondary.getChildAt(i).setEnabled(false);
                    }
                }
            }
        } else { //副规格
            // Mirror of the two-spec case for a secondary click: collects SKUs using the chosen
            // secondary value and enables only main tags that pair with it; this path has no size
            // guard.
            List<Integer> able = new ArrayList<>();
            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                int flag = 1;
                switch (purchaseType) {
                    case 0:
                        flag = listNormCartesianProductBeanList.get(i).getStock();
                        break;
                    case 1:
                        flag = listNormCartesianProductBeanList.get(i).getStock();
                        break;
                    case 2:
                        flag = listNormCartesianProductBeanList.get(i).getStock();
                        break;
                }

                if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId && listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                    currentPosition = i;
                }

                if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                    able.add(i);
                }
            }

            if (able.size() > 0) {
                for (int i = 0; i < listMainNormBeanList.size(); i++) {
                    listMainNormBeanList.get(i).setIsShowButtonCurrent(0);
                    for (int j = 0; j < able.size(); j++) {
                        if (listMainNormBeanList.get(i).getId() == listNormCartesianProductBeanList.get(able.get(j)).getMainNormId()) {
                            listMainNormBeanList.get(i).setIsShowButtonCurrent(1);
                        }
                    }
                }
            }

            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                if (listMainNormBeanList.get(i).getIsShowButton() == 1 && listMainNormBeanList.get(i).getIsShowButtonCurrent() == 1) {
                    mFlowLayoutMain.getChildAt(i).setFocusable(true);
                    mFlowLayoutMain.getChildAt(i).setClickable(true);
                    mFlowLayoutMain.getChildAt(i).setEnabled(true);
                } else {
                    mFlowLayoutMain.getChildAt(i).setFocusable(false);
                    mFlowLayoutMain.getChildAt(i).setClickable(false);
                    mFlowLayoutMain.getChildAt(i).setEnabled(false);
                }
            }
        }

        // setBaseData runs before the quantity reset, so the enabled plus and disabled minus that
        // resetRestrictionQuantity sets are what the user sees.
        setBaseData(currentPosition, purchaseType, false);

        resetRestrictionQuantity();
    }

    /**
     * 重置购买数量及加减按钮状态
     */
    private void resetRestrictionQuantity() {
        // Hides the limit hint, enables plus and disables minus to match the quantity of 1, then
        // recomputes the bottom buttons.
        mLlLvInfo.setVisibility(View.GONE);

        mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
        mRlPlus.setEnabled(true);
        mRlPlus.setClickable(true);

        mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
        mRlMinus.setEnabled(false);
        mRlMinus.setClickable(false);

        buyGoodsNum = 1;
        mTvBuyNum.setText(String.valueOf(buyGoodsNum));

        initActionStatus();
    }

    /**
     * After a tag is deselected, marks each value of the chosen list current only if its tag is
     * still selected, then enables tags that are both allowed and current. type 1 acts on the
     * secondary list, any other value on the main list; the main listener passes 1 and the
     * secondary one 0, so the opposite spec is reset. hideSpecification runs next and reapplies
     * enabled state from isShowButton alone.
     */
    private void resetSelectState(int type) {
        if (1 == type) { // list副规格
            for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                if (mFlowLayoutSecondary.getChildAt(i).isSelected()) {
                    listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(1);
                } else {
                    listAuxiliaryNormBeanList.get(i).setIsShowButtonCurrent(0);
                }
            }

            for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                if (listAuxiliaryNormBeanList.get(i).getIsShowButton() == 1 && listAuxiliaryNormBeanList.get(i).getIsShowButtonCurrent() == 1) {
                    mFlowLayoutSecondary.getChildAt(i).setFocusable(true);
                    mFlowLayoutSecondary.getChildAt(i).setClickable(true);
                    mFlowLayoutSecondary.getChildAt(i).setEnabled(true);
                } else {
                    mFlowLayoutSecondary.getChildAt(i).setFocusable(false);
                    mFlowLayoutSecondary.getChildAt(i).setClickable(false);
                    mFlowLayoutSecondary.getChildAt(i).setEnabled(false);
                }
            }
        } else { // list主规格
            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                if (mFlowLayoutMain.getChildAt(i).isSelected()) {
                    listMainNormBeanList.get(i).setIsShowButtonCurrent(1);
                } else {
                    listMainNormBeanList.get(i).setIsShowButtonCurrent(0);
                }
            }

            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                if (listMainNormBeanList.get(i).getIsShowButton() == 1 && listMainNormBeanList.get(i).getIsShowButtonCurrent() == 1) {
                    mFlowLayoutMain.getChildAt(i).setFocusable(true);
                    mFlowLayoutMain.getChildAt(i).setClickable(true);
                    mFlowLayoutMain.getChildAt(i).setEnabled(true);
                } else {
                    mFlowLayoutMain.getChildAt(i).setFocusable(false);
                    mFlowLayoutMain.getChildAt(i).setClickable(false);
                    mFlowLayoutMain.getChildAt(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * Recomputes currentPosition from the selected ids, sets isShowButton on each value, enables
     * tags from those flags, marks the selected tags and reloads SKU data. For two-spec products a
     * chosen secondary value limits main values to those paired with it, and a chosen main value
     * limits secondary values likewise; with nothing chosen on one side, every value of the other
     * side stays allowed. Example: SKUs (A,X), (A,Y), (B,X) with A and Y chosen allow only main A
     * and secondary X and Y.
     */
    private void hideSpecification() {
        if (listMainNormBeanList.size() > 0 && listAuxiliaryNormBeanList.size() > 0) {
            if (listNormCartesianProductBeanList.size() > 0) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId
                            && listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                        currentPosition = i;
                    }
                }
            }
        } else if (listAuxiliaryNormBeanList.size() == 0) { //零规格
            //处在sku数量<=viewMain的数量，可处理
            if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size()) {
                // Same tag-count guard as findNowPosition; returning here also skips setBaseData.
                return;
            }
            if (listMainNormBeanList.size() > 0 && listNormCartesianProductBeanList.size() > 0) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                        currentPosition = i;
                    }
                }
            }
        }

        if (listAuxiliaryNormBeanList.size() != 0) { //单双规格内部层级处理
            for (GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean : listMainNormBeanList) {
                // Main flags are cleared only when a secondary value is chosen, and the inner loop
                // re-allows values paired with it; with no secondary choice the blocks below end
                // with every main value allowed.
                if (auxiliaryNormId != 0) {
                    normListBean.setIsShowButton(0);
                }

                for (GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean : listNormCartesianProductBeanList) {
                    if (normListBean.getId() == normCartesianProductBean.getMainNormId()) {
                        if (normCartesianProductBean.getAuxiliaryNormId() == auxiliaryNormId) {
                            normListBean.setIsShowButton(1);
                            break;
                        }
                    }
                }
            }

            for (GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean : listAuxiliaryNormBeanList) {
                if (mainNormId != 0) {
                    normListBean.setIsShowButton(0);
                }

                for (GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean : listNormCartesianProductBeanList) {
                    if (normListBean.getId() == normCartesianProductBean.getAuxiliaryNormId()) {
                        if (normCartesianProductBean.getMainNormId() == mainNormId) {
                            normListBean.setIsShowButton(1);
                            break;
                        }
                    }
                }
            }

            if (mainNormId == 0 && auxiliaryNormId == 0) {
                for (GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean : listMainNormBeanList) {
                    normListBean.setIsShowButton(1);
                }

                for (GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean : listAuxiliaryNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
            }

            if (mainNormId == 0 && auxiliaryNormId != 0) {
                for (GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean normListBean : listAuxiliaryNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
            }

            if (mainNormId != 0 && auxiliaryNormId == 0) {
                for (GoodsNormListResponse.DataBean.MainNormBean.NormListBean normListBean : listMainNormBeanList) {
                    normListBean.setIsShowButton(1);
                }
            }
        } else { //零规格层级处理
            // Single-spec: allows each main value that appears in some SKU; nothing is set to 0
            // here, so other values keep the flag they already carry.
            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                for (int j = 0; j < listMainNormBeanList.size(); j++) {
                    if (listMainNormBeanList.get(j).getId() == listNormCartesianProductBeanList.get(i).getMainNormId()) {
                        listMainNormBeanList.get(j).setIsShowButton(1);
                    }
                }
            }
        }

        for (int i = 0; i < listMainNormBeanList.size(); i++) {
            if (listMainNormBeanList.get(i).getIsShowButton() == 1) {
                mFlowLayoutMain.getChildAt(i).setFocusable(true);
                mFlowLayoutMain.getChildAt(i).setClickable(true);
                mFlowLayoutMain.getChildAt(i).setEnabled(true);
            } else {
                mFlowLayoutMain.getChildAt(i).setFocusable(false);
                mFlowLayoutMain.getChildAt(i).setClickable(false);
                mFlowLayoutMain.getChildAt(i).setEnabled(false);
            }
        }

        for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
            if (listAuxiliaryNormBeanList.get(i).getIsShowButton() == 1) {
                mFlowLayoutSecondary.getChildAt(i).setFocusable(true);
                mFlowLayoutSecondary.getChildAt(i).setClickable(true);
                mFlowLayoutSecondary.getChildAt(i).setEnabled(true);
            } else {
                mFlowLayoutSecondary.getChildAt(i).setFocusable(false);
                mFlowLayoutSecondary.getChildAt(i).setClickable(false);
                mFlowLayoutSecondary.getChildAt(i).setEnabled(false);
            }
        }

        // Marks the tags matching the selected ids, then reloads with currentPosition, or with the
        // first SKU when no position is resolved.
        if (currentPosition >= 0) {
            for (int i = 0; i < listMainNormBeanList.size(); i++) {
                if (mainNormId > 0) {
                    if (listMainNormBeanList.get(i).getId() == mainNormId) {
                        mFlowLayoutMain.getChildAt(i).setSelected(true);
                        if (i != 0) {
                            // Auto-scrolls only before any tag click and only for a selected main
                            // tag other than the first. After 200 ms, when the content is taller
                            // than targetHeight, it scrolls so the selected tag's bottom sits as
                            // far above the lower edge as the first tag's bottom lies below the
                            // top. Example: area 500 px, first tag bottom 80, selected bottom 900
                            // give extra 420 and scrollY 480.
                            if (!canScroll) {
                                int finalI = i;
                                specificationScl.postDelayed(() -> {
                                    if (mFlowLayoutMain.getChildAt(finalI).isSelected() && specificationScl.getChildAt(0).getMeasuredHeight() > targetHeight) {
                                        int extraHeight = specificationScl.getHeight() - mFlowLayoutMain.getChildAt(0).getBottom();
                                        specificationScl.scrollTo(0, mFlowLayoutMain.getChildAt(finalI).getBottom() - extraHeight);
                                    }
                                }, 200);
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                if (auxiliaryNormId > 0) {
                    if (listAuxiliaryNormBeanList.get(i).getId() == auxiliaryNormId) {
                        mFlowLayoutSecondary.getChildAt(i).setSelected(true);
                    }
                }
            }

            setBaseData(currentPosition, purchaseType, false);
        } else {
            setBaseData(currentPosition, purchaseType, true);
        }
    }

    /*默认选中第一个规格组合*/

    private boolean isChangeSpec;
    /**
     * Preselects from the first SKU when the caller chose nothing. It returns at once for a
     * positive currentPosition, so it proceeds for 0 and -1. A main-only first SKU supplies its
     * main id and the matching tag is selected. A two-spec first SKU sets position 0 but selects
     * tags matching the ids already stored, so with both ids 0 no tag is marked. Paths that do not
     * return early end in setBaseData.
     */
    private void doSelectBaseSpecification() {
        if (currentPosition > 0) return;
        if (listNormCartesianProductBeanList != null && listNormCartesianProductBeanList.size() > 0) {
            if (listNormCartesianProductBeanList.get(0).getMainNormId() > 0 && listNormCartesianProductBeanList.get(0).getAuxiliaryNormId() == 0) {
                //处在sku数量<=viewMain的数量，可处理
                if (listNormCartesianProductBeanList.size() > listMainNormBeanList.size()) {
                    // Same guard as hideSpecification: more SKUs than main tags stops here without
                    // reloading.
                    return;
                }
                currentPosition = 0;
                mainNormId = listNormCartesianProductBeanList.get(0).getMainNormId();
                for (int i = 0; i < listMainNormBeanList.size(); i++) {
                    if (listMainNormBeanList.get(i).getId() == mainNormId) {
                        mainNormSelectedPosition = i;
                        mainNormSelectedName = listMainNormBeanList.get(i).getValue();
                        mFlowLayoutMain.getChildAt(i).setSelected(true);
                    }
                }
            } else if (listNormCartesianProductBeanList.get(0).getMainNormId() > 0 && listNormCartesianProductBeanList.get(0).getAuxiliaryNormId() > 0) {
                currentPosition = 0;
                for (int i = 0; i < listMainNormBeanList.size(); i++) {
                    if (listMainNormBeanList.get(i).getId() == mainNormId) {
                        mainNormSelectedPosition = i;
                        mainNormSelectedName = listMainNormBeanList.get(i).getValue();
                        mFlowLayoutMain.getChildAt(i).setSelected(true);
                    }
                }

                for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
                    if (listAuxiliaryNormBeanList.get(i).getId() == auxiliaryNormId) {
                        auxiliaryNormSelectedPosition = i;
                        auxiliaryNormSelectedName = listAuxiliaryNormBeanList.get(i).getValue();
                        mFlowLayoutSecondary.getChildAt(i).setSelected(true);
                    }
                }
            }
        }
        setBaseData(currentPosition, purchaseType, false);
    }


    /**
     * Cancels the timers before notifying the owner and dismissing, so the countdown stops
     * updating down_time once the popup closes.
     */
    class cancelOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            cancelAllTimers();
            isFinish = true;
            onCancelClickListener.onCancelClick();
            dismiss();
        }
    }

    /**
     * 主规格
     */
    class MainOnTagClickListener implements TagFlowLayout.OnTagClickListener {

        /**
         * Clicking the selected main tag clears the main choice and resets the secondary tags;
         * clicking another tag moves the selection and runs findNowPosition. Both paths then rerun
         * hideSpecification and report a complete choice through exchangeSpecification.
         */
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // These flags end the onNormSelect pause, allow friend_invite and the recommendation
            // heading, stop auto-scroll, and make the checkbox follow the group price at the next
            // refresh.
            isFinish = true;
            isNext = true;
            isShowTuijian = true;
            isTab = true;
            canScroll = true;
            isChangeSpec = true;
            if (parent.getChildAt(position).isSelected()) {
                parent.getChildAt(position).setSelected(false);
                mainNormSelectedPosition = -1;
                mainNormId = 0;
                mainNormSelectedName = "";
                resetSelectState(1);
                // With mainNormId now 0, position 0 makes setBaseData show the first SKU's price.
                setBaseData(0, purchaseType, false);
            } else {
                if (mainNormSelectedPosition > -1) {
                    // Deselects the previous tag so only one main tag stays selected.
                    parent.getChildAt(mainNormSelectedPosition).setSelected(false);
                }
                parent.getChildAt(position).setSelected(true);
                mainNormSelectedPosition = position;
                mainNormId = listMainNormBeanList.get(position).getId();
                mainNormSelectedName = listMainNormBeanList.get(position).getValue();

                findNowPosition(1);
            }
            hideSpecification();
            exchangeSpecification(view);

            return true;
        }
    }

    /**
     * 次规格
     */
    class SecondaryOnTagClickListener implements TagFlowLayout.OnTagClickListener {

        /**
         * Same as the main listener for secondary tags, except isTab is left alone and
         * findNowPosition receives 0.
         */
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            isFinish = true;
            isNext = true;
            isShowTuijian = true;
            canScroll = true;
            isChangeSpec = true;
            if (parent.getChildAt(position).isSelected()) {
                parent.getChildAt(position).setSelected(false);
                auxiliaryNormSelectedPosition = -1;
                auxiliaryNormId = 0;
                auxiliaryNormSelectedName = "";
                resetSelectState(0);

                setBaseData(0, purchaseType, false);
            } else {
                if (auxiliaryNormSelectedPosition > -1) {
                    parent.getChildAt(auxiliaryNormSelectedPosition).setSelected(false);
                }
                parent.getChildAt(position).setSelected(true);
                auxiliaryNormSelectedPosition = position;
                auxiliaryNormId = listAuxiliaryNormBeanList.get(position).getId();
                auxiliaryNormSelectedName = listAuxiliaryNormBeanList.get(position).getValue();

                findNowPosition(0);
            }
            hideSpecification();
            exchangeSpecification(view);

            return true;
        }
    }

    /**
     * Re-enables plus, lowers the quantity by one but not below 1, and disables minus when 1 is
     * reached. Example: 3 → 2 keeps minus enabled; 2 → 1 disables it.
     */
    class MinusOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            isFinish = true;
            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
            mRlPlus.setEnabled(true);
            mRlPlus.setClickable(true);

            if (buyGoodsNum > 1) {
                buyGoodsNum--;
                if (buyGoodsNum == 1) {
                    mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
                    mRlMinus.setEnabled(false);
                    mRlMinus.setClickable(false);
                }
            } else {
                mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
                mRlMinus.setEnabled(false);
                mRlMinus.setClickable(false);
            }

            mTvBuyNum.setText(String.valueOf(buyGoodsNum));

            mLlLvInfo.setVisibility(View.GONE);

            if (TextUtils.isEmpty(auxiliaryNormName)) {
                mLlSecondary.setVisibility(View.GONE);
            } else {
                mLlSecondary.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Raises the quantity toward bugGoodsNumMax. A bound of 1 never increments: it shows the stock
     * toast when stockNum is 1, or the limit hint otherwise. A negative bound means no limit and
     * allows up to 50. A bound of 0, or a quantity above the bound, only disables plus.
     */
    class PlusOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            isFinish = true;
            // Minus is enabled on every plus click unless restrictionQuantity is 1, even when the
            // quantity does not change.
            if (restrictionQuantity == 1) {
                mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
                mRlMinus.setEnabled(false);
                mRlMinus.setClickable(false);
            } else {
                mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_minus);
                mRlMinus.setEnabled(true);
                mRlMinus.setClickable(true);
            }

            // Example: restrictionQuantity 5 and limitNum 3 give 3; a limitNum of 0 or below gives
            // restrictionQuantity itself. setBaseData reads both from the same SKU field.
            bugGoodsNumMax = limitNum > 0 ? Math.min(restrictionQuantity, limitNum) : restrictionQuantity;
            /** 有限购数量或库存的时候 */
            if (buyGoodsNum > 0 && buyGoodsNum <= bugGoodsNumMax) {
                if (bugGoodsNumMax == 1) {
                    if (stockNum == 1) {
                        mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                        mRlPlus.setEnabled(false);
                        mRlPlus.setClickable(false);
                        mLlLvInfo.setVisibility(View.GONE);
                        HelpUtil.showToast(context, getResources().getString(R.string.goods_stocknum_insufficient));
                        return;
                    }

                    mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                    if (!(limitNum > 0 && limitNum <= 1)) {
                        mLlLvInfo.setVisibility(View.VISIBLE);
                        mTvLvInfo.setText(getResources().getString(R.string.goods_restrict_upper_limit));
                    }
                    return;
                }

                // At the bound plus is disabled, and the hint appears only when the bound is not a
                // positive limit within restrictionQuantity. Example: bound 3 and quantity 2 step
                // to 3 and disable plus on the same click.
                if (buyGoodsNum == bugGoodsNumMax) {
                    mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                    mRlPlus.setEnabled(false);
                    mRlPlus.setClickable(false);

                    if (!(limitNum > 0 && limitNum <= restrictionQuantity)) {
                        mLlLvInfo.setVisibility(View.VISIBLE);
                        mTvLvInfo.setText(getResources().getString(R.string.goods_restrict_upper_limit));
                    }
                } else {
                    buyGoodsNum++;

                    if (buyGoodsNum == bugGoodsNumMax) {
                        mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                        mRlPlus.setEnabled(false);
                        mRlPlus.setClickable(false);
                    }
                }
                /** 超出上限或上限非负时 */
            } else {
                if (bugGoodsNumMax >= 0) {

                    mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                    mRlPlus.setEnabled(false);
                    mRlPlus.setClickable(false);
                    /* bugGoodsNumMax 为负数时不限购，最多可加到50件 */
                } else {
                    // Example: bound -1 and quantity 49 step to 50 and disable plus.
                    if (buyGoodsNum < 50) {
                        mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_plus);
                        mRlPlus.setEnabled(true);
                        mRlPlus.setClickable(true);
                        buyGoodsNum++;
                        if (buyGoodsNum == 50) {
                            mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                            mRlPlus.setEnabled(false);
                            mRlPlus.setClickable(false);
                        }

                    } else {
                        mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                        mRlPlus.setEnabled(false);
                        mRlPlus.setClickable(false);
                    }
                }
            }

            mTvBuyNum.setText(String.valueOf(buyGoodsNum));

            if (TextUtils.isEmpty(auxiliaryNormName)) {
                mLlSecondary.setVisibility(View.GONE);
            } else {
                mLlSecondary.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles both bottom buttons. It drops rapid repeat clicks, sends users without a token to
     * login, clears Constant.resource unless the first sale item is the invited one, requires a
     * complete spec choice, records the checkbox state and refreshes the shown price. Add-to-cart,
     * or source 1, reports the selection at once; otherwise the purchase-restriction request
     * decides whether cannotPurchase reports it.
     */
    class IsOkOnClickListener implements View.OnClickListener {
        boolean isAddToCartNoBuys = false;

        public IsOkOnClickListener(boolean isAddToCartNoBuys) {
            this.isAddToCartNoBuys = isAddToCartNoBuys;
        }

        @Override
        public void onClick(View v) {
            if (ClickUtils.is1000Click()) {
                return;
            }
            if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                IntentUtils.toLogin(context);
                return;
            } else {
                if (ListUtil.isEmpty(listGoodsGoodsSaleItemsListNew)) {
                    Constant.resource = 0;
                } else {
                    if (listGoodsGoodsSaleItemsListNew.get(0).getId() != Constant.invite_goods_sale_id)
                        Constant.resource = 0;
                }
            }
            isFinish = true;

            if (mainNormSelectedPosition < 0) {

                HelpUtil.showToast(context, "请选择" + mainNormName);
                return;
            }

            if (!TextUtils.isEmpty(auxiliaryNormName) && auxiliaryNormSelectedPosition < 0) {
                HelpUtil.showToast(context, "请选择" + auxiliaryNormName);
                return;
            }

            // isChangeSpec carries the checkbox state into later refreshes; outside group mode 1
            // it stays true.
            if (Constant.groupModel == 1) {
                isChangeSpec = checkBox.isChecked();
            } else {
                isChangeSpec = true;
            }
            Log.d("TAGPrice", "onClick: " + price + "--" + money + "-=-=" + normCartesianProductBean.getMoney() + "==" + normCartesianProductBean.getOriginMoney());
            if (checkBox.isChecked() && groupBuylayout.getVisibility() == View.VISIBLE) {
                mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(price, false)));
            } else {
                mTvMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
            }

            isAddToCartNoBuy = isAddToCartNoBuys;
            if (isAddToCartNoBuy || comeFromType == 1) {
                onSelectedClickListener.onItemClick(v, mainNormId, auxiliaryNormId, buyGoodsNum, mainNormSelectedName, auxiliaryNormSelectedName, mainImageUrl, stockNum, money, currentPosition, normCartesianProductBean, mainNormSelectedPosition, auxiliaryNormSelectedPosition, isAddToCartNoBuy);
            } else {
                // The restriction request uses the response's data id, not the goodsId field.
                isUserCannotPurchaseReminders(v, goodsNormListResponse.getData().getId());
            }
        }
    }

    /**
     * Receives the final selection; the owner must set it before showing, since both call sites
     * use it directly.
     */
    private OnSelectedClickListener onSelectedClickListener;

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }

    /**
     * Arguments mirror the dialog's fields at click time; money is the SKU money, not the group
     * price.
     */
    public interface OnSelectedClickListener {

        void onItemClick(View v, long mainNormId, long auxiliaryNormId, int buyGoodsNum, String mainNormSelectedName, String auxiliaryNormSelectedName, String mainImageUrl, int stockNum, int money, int currentPosition, GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean, int mainNormSelectedPosition, int auxiliaryNormSelectedPosition, boolean isAddToCartNoBuy);
    }

    private OnSpecificationSelectedClickListener onSpecificationSelectedClickListener;

    public void setOnSpecificationSelectedClickListener(OnSpecificationSelectedClickListener onSpecificationSelectedClickListener) {
        this.onSpecificationSelectedClickListener = onSpecificationSelectedClickListener;
    }

    /**
     * True only when the group-buy checkbox is checked and its row is visible, the same test used
     * to put the group price into mTvMoney.
     */
    public boolean isChecked() {
        return checkBox.isChecked() && groupBuylayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Fired on each complete spec choice with the current quantity and add-to-cart false.
     */
    public interface OnSpecificationSelectedClickListener {

        void onItemClick(View v, long mainNormId, long auxiliaryNormId, int buyGoodsNum, String mainNormSelectedName, String auxiliaryNormSelectedName, String mainImageUrl, int stockNum, int money, int currentPosition, GoodsNormListResponse.DataBean.NormCartesianProductBean normCartesianProductBean, int mainNormSelectedPosition, int auxiliaryNormSelectedPosition, boolean isAddToCartNoBuy);
    }

    //订阅到货提醒
    private void addMessageSubscribe(long goodsId, String goodsName, String userToken) {
        // Posts an arrival subscription built from the base request map plus goodsId and
        // goodsTitle, authenticated with the token; the goodsId entry comes from Constant.goodsId.
        // Success and failure each only show a toast.
        Map<String, String> mapList = LibApplication.getBaseMapList();

        mapList.put("goodsId", String.valueOf(Constant.goodsId));
        mapList.put("goodsTitle", goodsName);
        HLHttpUtils<BaseResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(mapList, Cons.AddGoodsSubscriptions(), userToken).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            @Override
            public void result(String json) {

            }

            @Override
            public void onSuccess(BaseResponse bean) {
                HelpUtil.showToast(context, "设置成功，到货后会提醒您");
            }

            @Override
            public void onFailure(String code, String msg) {
                HelpUtil.showToast(context, msg);
            }
        });
    }


    /**
     * Starts a countdown to endTime, replacing any running one. The remaining time is the end time
     * minus the device clock; a past or unparsable end time leaves no timer and down_time keeps
     * its text. Ticks every 100 ms; on finish it shows zeros, sets isNext and clears isTab, which
     * lets onNormSelect show friend_invite again.
     */
    private void countDownTime(String endTime, String serverTime) {
        long time1 = getStringToDate(endTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis();
        getStringToDate(serverTime, "yyyy-MM-dd HH:mm:ss");
        Log.i("test0000", "--》" + time1);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (time1 > 0 && countDownTimer == null) {
            countDownTimer = new CountDownTimer(time1, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adds two seconds before formatting and shows only the first three parts
                    // returned by TimeTools.formatSecKillTime.
                    String[] times = TimeTools.formatSecKillTime(millisUntilFinished + 2000);
                    down_time.setText("剩余" + times[0] + ":" + times[1] + ":" + times[2]);
                    Log.i("CountDownTimer", times[0] + ":" + times[1] + ":" + times[2] + ":" + times[3]);
                }

                @Override
                public void onFinish() {
                    down_time.setText("剩余00:00:00");
                    isNext = true;
                    isTab = false;
                }
            }.start();
        }

    }


    /**
     * isNext and isFinish are written by clicks and the countdown and read in onNormSelect;
     * isdelay is read in onCreate before the first countdown.
     */
    private boolean isNext, isFinish, isdelay;

    /**
     * 全部取消
     */
    public void cancelAllTimers() {
        // Returns before onCreate has created the map; otherwise cancels each timer in the map,
        // then cancels and clears the single countdown so countDownTime can start afresh.
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        CountDownTimer countDownTimer;
        for (int i = 0; i < size; i++) {
            countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private OnCancelClickListener onCancelClickListener;

    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * Remaining milliseconds of the first sale item as computed in onNormSelect; until the first
     * refresh it holds the creation time.
     */
    long time = System.currentTimeMillis();

    /**
     * XPopup inflates this layout into the sheet; every id looked up in initView must exist in it.
     */
    @Override
    protected int getImplLayoutId() {

        return R.layout.xpopup_custom_goods_details_specifications;
    }

    /**
     * Notified from the cancel area just before the popup dismisses itself.
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }
}
