/*
 * Bottom sheet in which the buyer picks a main specification, an optional auxiliary specification
 * and a quantity, then hands the choice to a listener. The caller must pass the specification
 * response and purchase type through setCustomGoodsDetailsSpecificationsDialog before the popup is
 * created. onCreate then builds the views, copies the response into three lists, shows product
 * combination 0 and builds both tag rows, in that order. Each tag tap stores the chosen id and
 * name; findNowPosition then finds the matching combination, enables or disables tags by stock,
 * and calls setBaseData to refresh price, image, stock and quantity limits. For purchase type 2, a
 * server request fills in the per-person and total price whenever the selection is complete or the
 * quantity changes.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsNormListResponse;
import com.galnevex.jfcrowdfunding.bean.goods.OnePersonGroupBuyGoodsMoneyResponse;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomGoodsDetailsSpecificationsDialog extends BottomPopupView {

    /**
     * View references filled by initView once the layout is inflated; none of them hold a view
     * before onCreate runs.
     */
    ImageView mIvGoodsPic;
    TextView mTvMoneyIcon;
    TextView mTvMoney;
    TextView mTvOriginMoney;
    TextView mTvStock;
    RelativeLayout mRlCancel;
    TextView mTvMain;
    TagFlowLayout mFlowLayoutMain;
    LinearLayout mLlSecondary;
    TextView mTvSecondary;
    TagFlowLayout mFlowLayoutSecondary;
    RelativeLayout mRlMinus;
    ImageView mIvMinus;
    TextView mTvBuyNum;
    RelativeLayout mRlPlus;
    ImageView mIvPlus;
    LinearLayout mLlPersonalGroup;
    TextView mTvPersonalgroupMoney;
    TextView mTvPersonalgroupTotalMoney;
    LinearLayout mLlIsOk;

    /**
     * Set by the caller before onCreate; initData dereferences it without a null check.
     */
    GoodsNormListResponse goodsNormListResponse;
    GoodsNormListResponse.DataBean dataBean;

    /**
     * Index into listNormCartesianProductBeanList whose price, stock and image are on screen; it
     * stays 0 until a tap matches both chosen ids.
     */
    int currentPosition = 0;//当前选中的下标
    /**
     * -1 means no tag is selected yet, so the tap listener has no previous tag to deselect.
     */
    int mainNormSelectedPosition = -1;//主规格当前选中的下标
    int auxiliaryNormSelectedPosition = -1;//副规格当前选中的下标

    /**
     * 0 until a tag is tapped; the personal group request is only sent once this is above 0.
     */
    int mainNormId;//主规格id
    int auxiliaryNormId;//副规格id
    String mainNormSelectedName;//选中的主规格名
    String auxiliaryNormSelectedName;//选中的副规格名

    /**
     * For 0 and 2 the code reads origin-buy stock and shows the highest money; for 1 it reads
     * group-buy stock and shows the plain money.
     */
    int purchaseType = 1;//购买类型，2为个人开团

    /**
     * Kept at 1 or more by the minus listener and by the clamp in setBaseData, which is also why
     * the price request can divide by it.
     */
    int buyGoodsNum = 1;//购买数量
    /**
     * Reloaded from the current combination on every setBaseData call, and used as the upper limit
     * of the plus button.
     */
    int stockNum;//可购买最大数

    private List<GoodsNormListResponse.DataBean.MainNormBean.NormListBean> listMainNormBeanList = new ArrayList<>();//主规格
    private List<GoodsNormListResponse.DataBean.AuxiliaryNormBean.NormListBean> listAuxiliaryNormBeanList = new ArrayList<>();//副规格
    /**
     * One entry per main/auxiliary pairing, each carrying its ids, stocks, prices and image.
     */
    private List<GoodsNormListResponse.DataBean.NormCartesianProductBean> listNormCartesianProductBeanList = new ArrayList<>();//规格组合

    String mainNormName;//主规格名
    String auxiliaryNormName;//副规格名

    private int goodsId;//商品id
    private int goodsGroupId;//商品组id
    private int highestMoney;//最高价
    private int floorMoney;//最低价
    private int groupSales;
    private int groupStock;
    /**
     * Given by the caller and only forwarded to the personal group request.
     */
    private int isOver;

    String goodsImageNow;

    /**
     * Plain money of the current combination, handed to the confirm callback whichever price is
     * displayed.
     */
    int goodsMoneyNow;//单个商品价格

    Context context;

    public CustomGoodsDetailsSpecificationsDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must run before the popup is shown, since onCreate reads goodsNormListResponse;
     * purchaseType, goodsId and isOver are also sent in the personal group request.
     */
    public void setCustomGoodsDetailsSpecificationsDialog(GoodsNormListResponse goodsNormListResponse, int purchaseType
            , int goodsId, int isOver) {
        this.goodsNormListResponse = goodsNormListResponse;
        this.purchaseType = purchaseType;
        this.goodsId = goodsId;
        this.isOver = isOver;
    }

    @Override
    protected void onCreate() {
        // The order matters: views must exist before initData writes to them, and the lists must
        // be filled before the tag rows are built from them.
        super.onCreate();
        initView();
        initData();
        initFlowMain();
        initFlowSecondary();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_custom_goods_details_specifications;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height; getPopupHeight returns the same value, so
        // the sheet opens at that fixed height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    private void initView() {
        mIvGoodsPic = (ImageView) findViewById(R.id.iv_goods_pic);
        mTvMoneyIcon = (TextView) findViewById(R.id.tv_money_icon);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvOriginMoney = (TextView) findViewById(R.id.tv_origin_money);
        mTvStock = (TextView) findViewById(R.id.tv_stock);
        mRlCancel = (RelativeLayout) findViewById(R.id.rl_cancel);
        mTvMain = (TextView) findViewById(R.id.tv_main);
        mFlowLayoutMain = (TagFlowLayout) findViewById(R.id.flowLayout_main);
        mLlSecondary = (LinearLayout) findViewById(R.id.ll_secondary);
        mTvSecondary = (TextView) findViewById(R.id.tv_secondary);
        mFlowLayoutSecondary = (TagFlowLayout) findViewById(R.id.flowLayout_secondary);
        mRlMinus = (RelativeLayout) findViewById(R.id.rl_minus);
        mIvMinus = (ImageView) findViewById(R.id.iv_minus);
        mTvBuyNum = (TextView) findViewById(R.id.tv_buy_num);
        mRlPlus = (RelativeLayout) findViewById(R.id.rl_plus);
        mIvPlus = (ImageView) findViewById(R.id.iv_plus);
        mLlPersonalGroup = (LinearLayout) findViewById(R.id.ll_personal_group);
        mTvPersonalgroupMoney = (TextView) findViewById(R.id.tv_personalgroup_money);
        mTvPersonalgroupTotalMoney = (TextView) findViewById(R.id.tv_personalgroup_total_money);
        mLlIsOk = (LinearLayout) findViewById(R.id.ll_is_ok);

        mRlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRlMinus.setOnClickListener(new MinusOnClickListener());
        mRlPlus.setOnClickListener(new PlusOnClickListener());
        mLlIsOk.setOnClickListener(new IsOkOnClickListener());

        // Tag taps go to these listeners, which drive findNowPosition.
        mFlowLayoutMain.setOnTagClickListener(new MainOnTagClickListener());
        mFlowLayoutSecondary.setOnTagClickListener(new SecondaryOnTagClickListener());

    }

    private void initData() {
        // The main norm, auxiliary norm and product list are dereferenced directly, so the
        // response must carry all three, even when the auxiliary norm has no name.
        dataBean = goodsNormListResponse.getData();
        mainNormName = dataBean.getMainNorm().getName();
        listMainNormBeanList.addAll(dataBean.getMainNorm().getNormList());
        // A null auxiliary name becomes an empty string; everywhere below, an empty auxiliary name
        // means the goods have only a main norm.
        auxiliaryNormName = dataBean.getAuxiliaryNorm().getName() == null ? "" : dataBean.getAuxiliaryNorm().getName();
        listAuxiliaryNormBeanList.addAll(dataBean.getAuxiliaryNorm().getNormList());
        listNormCartesianProductBeanList.addAll(dataBean.getNormCartesianProduct());

        mTvBuyNum.setText(String.valueOf(buyGoodsNum));
        // Shows combination 0 with isInitData true, which leaves the quantity and the plus and
        // minus buttons untouched.
        setBaseData(currentPosition, purchaseType, true);
    }

    /**
     * Loads the stock, ids, prices and image of one combination into fields and views. With
     * isInitData false the quantity is clamped into 1..stockNum: quantity 5 with stock 3 becomes 3
     * and plus is disabled; with stock 0 it becomes max(1, 0) = 1 and plus is disabled too. Minus
     * is greyed only when the result is 1 and is never re-enabled here.
     */
    private void setBaseData(int currentPosition, int purchaseType, boolean isInitData) {
        // Type 1 reads group-buy stock; every other type reads origin-buy stock.
        if (0 == purchaseType) {
            stockNum = listNormCartesianProductBeanList.get(currentPosition).getOriginBuyStock();
        } else if (1 == purchaseType) {
            stockNum = listNormCartesianProductBeanList.get(currentPosition).getGroupBuyStock();
        } else {
            stockNum = listNormCartesianProductBeanList.get(currentPosition).getOriginBuyStock();
        }
        if (!isInitData) {
            buyGoodsNum = Math.max(1, Math.min(buyGoodsNum, stockNum));
            mTvBuyNum.setText(String.valueOf(buyGoodsNum));
            boolean canPlus = buyGoodsNum < stockNum;
            mIvPlus.setBackgroundResource(canPlus ? R.drawable.icon_new_goods_details_plus : R.drawable.icon_new_goods_details_not_plus);
            mRlPlus.setEnabled(canPlus);
            mRlPlus.setClickable(canPlus);
            if (buyGoodsNum == 1) {
                mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_not_minus);
                mRlMinus.setEnabled(false);
                mRlMinus.setClickable(false);
            }
        }

        // Kept in fields because the plus and minus listeners resend these five values in the
        // personal group request.
        goodsGroupId = listNormCartesianProductBeanList.get(currentPosition).getGoodsGroupId();
        highestMoney = listNormCartesianProductBeanList.get(currentPosition).getHighestMoney();
        floorMoney = listNormCartesianProductBeanList.get(currentPosition).getFloorMoney();
        groupSales = listNormCartesianProductBeanList.get(currentPosition).getGroupSales();
        groupStock = listNormCartesianProductBeanList.get(currentPosition).getGroupStock();

        // Image URL kept for the confirm callback; Picasso shows a placeholder while loading and
        // an error image if the load fails.
        goodsImageNow = listNormCartesianProductBeanList.get(currentPosition).getNormImage();
        Picasso.with(context)
                .load(listNormCartesianProductBeanList.get(currentPosition).getNormImage())
                .placeholder(R.drawable.picasso_placeholder)
                .error(R.drawable.picasso_error)
                .into(mIvGoodsPic);

        goodsMoneyNow = listNormCartesianProductBeanList.get(currentPosition).getMoney();
        mTvMoneyIcon.setText(context.getString(R.string.rmb));
        // Types 0 and 2 show the highest money and any other type the plain money, both formatted
        // by HelpUtil.changeF2Y.
        String goodsMoney = (0 == purchaseType || 2 == purchaseType)
                ? HelpUtil.changeF2Y(listNormCartesianProductBeanList.get(currentPosition).getHighestMoney()) :
                HelpUtil.changeF2Y(listNormCartesianProductBeanList.get(currentPosition).getMoney());
        mTvMoney.setText(goodsMoney);
        // Replaces the paint flags with strike-through plus anti-alias, so the original price
        // shows crossed out.
        mTvOriginMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String originGoodsMoney = HelpUtil.changeF2Y(listNormCartesianProductBeanList.get(currentPosition).getOriginMoney());
        mTvOriginMoney.setText(context.getString(R.string.rmb) + originGoodsMoney);

        mTvStock.setText(context.getString(R.string.new_goods_details_left) + stockNum + context.getString(R.string.new_goods_details_piece));
        // Without an auxiliary norm the request needs only a main id; with one, both ids must be
        // chosen. On the first call mainNormId is still 0, so no request is sent.
        if (TextUtils.isEmpty(auxiliaryNormName)) {
            mLlSecondary.setVisibility(View.GONE);
            //个人开团时，除了选规格还有请求接口显示总价和个人平均价
            if (2 == purchaseType && mainNormId > 0) {
                getOnePersonGroupBuyGoodsMoney(goodsId, goodsGroupId, mainNormId, auxiliaryNormId, highestMoney
                        , floorMoney, groupSales, groupStock, isOver, buyGoodsNum, Cons.token);
            }
        } else {
            mLlSecondary.setVisibility(View.VISIBLE);

            //个人开团时，除了选规格还有请求接口显示总价和个人平均价
            if (2 == purchaseType && mainNormId > 0 && auxiliaryNormId > 0) {
                getOnePersonGroupBuyGoodsMoney(goodsId, goodsGroupId, mainNormId, auxiliaryNormId, highestMoney
                        , floorMoney, groupSales, groupStock, isOver, buyGoodsNum, Cons.token);
            }
        }

        // Titles are rewritten on every call; when the auxiliary name is empty, its row has just
        // been hidden above.
        mTvMain.setText(mainNormName);
        mTvSecondary.setText(auxiliaryNormName);
    }

    /**
     * 初始化主规格流布局
     */
    private void initFlowMain() {
        // Clears old tags; the adapter then creates one tag per main norm value in list order, so
        // tag i maps to listMainNormBeanList index i.
        mFlowLayoutMain.removeAllViews();
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < listMainNormBeanList.size(); i++) {
            listStr.add(listMainNormBeanList.get(i).getValue());
        }
        String[] gStr = listStr.toArray(new String[0]);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        // Single selection; the tap listener also sets the selected state itself.
        mFlowLayoutMain.setMaxSelectCount(1);
        TagAdapter mAdapter = new TagAdapter<String>(gStr) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView flowTv = (TextView) mInflater.inflate(R.layout.item_xpopup_goods_details_flow_tv,
                        mFlowLayoutMain, false);
                flowTv.setText(s);

                return flowTv;
            }
        };

        mFlowLayoutMain.setAdapter(mAdapter);

        // With only a main norm, product entry i is paired with main tag i, so this loop relies on
        // both lists sharing order and length. Tags whose stock for the current purchase type is 0
        // are disabled and the rest enabled.
        if (TextUtils.isEmpty(auxiliaryNormName)) {
            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                int stockNum = (0 == purchaseType || 2 == purchaseType)
                        ? listNormCartesianProductBeanList.get(i).getOriginBuyStock()
                        : listNormCartesianProductBeanList.get(i).getGroupBuyStock();
                if (0 == stockNum) {
                    mFlowLayoutMain.getChildAt(i).setFocusable(false);
                    mFlowLayoutMain.getChildAt(i).setClickable(false);
                    mFlowLayoutMain.getChildAt(i).setEnabled(false);
                } else {
                    mFlowLayoutMain.getChildAt(i).setFocusable(true);
                    mFlowLayoutMain.getChildAt(i).setClickable(true);
                    mFlowLayoutMain.getChildAt(i).setEnabled(true);
                }
            }
        }

    }

    /**
     * 选中主规格
     */
    class MainOnTagClickListener implements TagFlowLayout.OnTagClickListener {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Clears the previous selection by hand before marking the new one, using the stored
            // position because the click reports only the new one.
            if (mainNormSelectedPosition > -1) {
                parent.getChildAt(mainNormSelectedPosition).setSelected(false);
            }
            parent.getChildAt(position).setSelected(true);
            mainNormSelectedPosition = position;
            // Id and name come from the main list at the tapped position; the name also serves as
            // the main-chosen check on confirm.
            mainNormId = listMainNormBeanList.get(position).getId();
            mainNormSelectedName = listMainNormBeanList.get(position).getValue();
            // normType 1 tells findNowPosition to update auxiliary tag states from this main
            // choice.
            findNowPosition(1);
            return true;
        }
    }

    /**
     * 初始化副规格流布局
     */
    private void initFlowSecondary() {
        // Builds the auxiliary tags the same way as the main row; all start enabled, and only
        // findNowPosition disables any, after a main norm is chosen.
        mFlowLayoutSecondary.removeAllViews();
        List<String> listStr = new ArrayList<>();
        for (int i = 0; i < listAuxiliaryNormBeanList.size(); i++) {
            listStr.add(listAuxiliaryNormBeanList.get(i).getValue());
        }
        String[] gStr = listStr.toArray(new String[0]);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        mFlowLayoutSecondary.setMaxSelectCount(1);
        TagAdapter mAdapter = new TagAdapter<String>(gStr) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView flowTv = (TextView) mInflater.inflate(R.layout.item_xpopup_goods_details_flow_tv,
                        mFlowLayoutSecondary, false);
                flowTv.setText(s);
                return flowTv;
            }
        };

        mFlowLayoutSecondary.setAdapter(mAdapter);
    }

    /**
     * 选中副规格
     */
    class SecondaryOnTagClickListener implements TagFlowLayout.OnTagClickListener {

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (auxiliaryNormSelectedPosition > -1) {
                parent.getChildAt(auxiliaryNormSelectedPosition).setSelected(false);
            }
            parent.getChildAt(position).setSelected(true);
            auxiliaryNormSelectedPosition = position;
            // Id and name come from the auxiliary list at the tapped position; the name is what
            // confirm checks.
            auxiliaryNormId = listAuxiliaryNormBeanList.get(position).getId();
            auxiliaryNormSelectedName = listAuxiliaryNormBeanList.get(position).getValue();
            // normType 0 makes findNowPosition update main tag states from this auxiliary choice.
            findNowPosition(0);
            return true;
        }
    }

    /**
     * 找出当前第几个商品数据
     *
     * @param normType 1为选中主规格，0为选中副规格
     */
    private void findNowPosition(int normType) {
        // currentPosition takes the last combination matching the chosen ids and keeps its old
        // value if none matches. With an auxiliary norm, tapping a main tag before any auxiliary
        // tag leaves auxiliaryNormId at 0, so unless a combination has auxiliary id 0,
        // currentPosition stays where it was and setBaseData redraws that combination.
        if (1 == normType) {
            // Without an auxiliary norm, the main row is refreshed by the same index pairing used
            // in initFlowMain.
            if (TextUtils.isEmpty(auxiliaryNormName)) {
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    int stockNum = (0 == purchaseType || 2 == purchaseType)
                            ? listNormCartesianProductBeanList.get(i).getOriginBuyStock()
                            : listNormCartesianProductBeanList.get(i).getGroupBuyStock();

                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                        currentPosition = i;
                    }

                    if (0 == stockNum) {//等于0设置不可选
                        mFlowLayoutMain.getChildAt(i).setFocusable(false);
                        mFlowLayoutMain.getChildAt(i).setClickable(false);
                        mFlowLayoutMain.getChildAt(i).setEnabled(false);
                    } else {
                        mFlowLayoutMain.getChildAt(i).setFocusable(true);
                        mFlowLayoutMain.getChildAt(i).setClickable(true);
                        mFlowLayoutMain.getChildAt(i).setEnabled(true);
                    }
                }
            } else {
                // Re-enables every auxiliary tag first, so a tag disabled under a previous main
                // choice is freed before the new main choice is applied.
                for (int j = 0; j < listAuxiliaryNormBeanList.size(); j++) {
                    mFlowLayoutSecondary.getChildAt(j).setFocusable(true);
                    mFlowLayoutSecondary.getChildAt(j).setClickable(true);
                    mFlowLayoutSecondary.getChildAt(j).setEnabled(true);
                }
                for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                    int stockNum = (0 == purchaseType || 2 == purchaseType)
                            ? listNormCartesianProductBeanList.get(i).getOriginBuyStock()
                            : listNormCartesianProductBeanList.get(i).getGroupBuyStock();
                    // Only a match of both ids moves currentPosition.
                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId && listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                        currentPosition = i;
                    }
                    if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId) {
                        if (0 == stockNum) {
                            // Only combinations of the chosen main norm touch the auxiliary tags.
                            // All auxiliary tags start enabled, and a zero-stock entry disables
                            // its own tag, so the result does not depend on list order.
                            for (int j = 0; j < listAuxiliaryNormBeanList.size(); j++) {
                                if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == listAuxiliaryNormBeanList.get(j).getId()) {
                                    mFlowLayoutSecondary.getChildAt(j).setFocusable(false);
                                    mFlowLayoutSecondary.getChildAt(j).setClickable(false);
                                    mFlowLayoutSecondary.getChildAt(j).setEnabled(false);
                                }
                            }
                        } else {
                            for (int j = 0; j < listAuxiliaryNormBeanList.size(); j++) {
                                if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == listAuxiliaryNormBeanList.get(j).getId()) {
                                    mFlowLayoutSecondary.getChildAt(j).setFocusable(true);
                                    mFlowLayoutSecondary.getChildAt(j).setClickable(true);
                                    mFlowLayoutSecondary.getChildAt(j).setEnabled(true);
                                }
                            }
                        }

                    }
                }
            }
        } else {
            // Auxiliary tap: main tags are reset to enabled, then each combination of the chosen
            // auxiliary norm sets its main tag by stock. This branch does not test
            // auxiliaryNormName, because only auxiliary tag taps reach it.
            for (int j = 0; j < listMainNormBeanList.size(); j++) {
                mFlowLayoutMain.getChildAt(j).setFocusable(true);
                mFlowLayoutMain.getChildAt(j).setClickable(true);
                mFlowLayoutMain.getChildAt(j).setEnabled(true);
            }
            for (int i = 0; i < listNormCartesianProductBeanList.size(); i++) {
                int stockNum = (0 == purchaseType || 2 == purchaseType)
                        ? listNormCartesianProductBeanList.get(i).getOriginBuyStock()
                        : listNormCartesianProductBeanList.get(i).getGroupBuyStock();
                if (listNormCartesianProductBeanList.get(i).getMainNormId() == mainNormId && listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                    currentPosition = i;
                }

                if (listNormCartesianProductBeanList.get(i).getAuxiliaryNormId() == auxiliaryNormId) {
                    if (0 == stockNum) {
                        // Mirror of the main-norm case: only combinations of the chosen auxiliary
                        // norm update the main tags, with the same enable and disable rules.
                        for (int j = 0; j < listMainNormBeanList.size(); j++) {
                            if (listNormCartesianProductBeanList.get(i).getMainNormId() == listMainNormBeanList.get(j).getId()) {
                                mFlowLayoutMain.getChildAt(j).setFocusable(false);
                                mFlowLayoutMain.getChildAt(j).setClickable(false);
                                mFlowLayoutMain.getChildAt(j).setEnabled(false);
                            }
                        }
                    } else {
                        for (int j = 0; j < listMainNormBeanList.size(); j++) {
                            if (listNormCartesianProductBeanList.get(i).getMainNormId() == listMainNormBeanList.get(j).getId()) {
                                mFlowLayoutMain.getChildAt(j).setFocusable(true);
                                mFlowLayoutMain.getChildAt(j).setClickable(true);
                                mFlowLayoutMain.getChildAt(j).setEnabled(true);
                            }
                        }
                    }
                }
            }
        }

        // Runs after every tag tap. stockNum is reloaded here and buyGoodsNum is capped to it.
        setBaseData(currentPosition, purchaseType, false);
    }

    /**
     * 个人开团时请求接口获取商品总价和个人平均价
     */
    private void getOnePersonGroupBuyGoodsMoney(int goodsId, int goodsGroupId, int mainNormId, int auxiliaryNormId, int highestMoney
            , int floorMoney, int groupSales, int groupStock, int isOver, int num, String token) {
        // Parameters shadow the fields of the same names; callers pass the fields, so the request
        // carries the current combination and quantity. The shared base map from LibApplication is
        // filled with these values as strings.
        Map<String, String> params = LibApplication.getBaseMapList();
        params.put("goodsId", String.valueOf(goodsId));
        params.put("goodsGroupId", String.valueOf(goodsGroupId));
        params.put("mainNormId", String.valueOf(mainNormId));
        // Sent only when above 0, so goods with only a main norm omit it.
        if (auxiliaryNormId > 0) {
            params.put("auxiliaryNormId", String.valueOf(auxiliaryNormId));
        }
        params.put("highestMoney", String.valueOf(highestMoney));
        params.put("floorMoney", String.valueOf(floorMoney));
        params.put("groupSales", String.valueOf(groupSales));
        params.put("groupStock", String.valueOf(groupStock));
        params.put("isOver", String.valueOf(isOver));
        params.put("num", String.valueOf(num));

        // Posts with the token; the outcome arrives through the callback below.
        new HLHttpUtils<OnePersonGroupBuyGoodsMoneyResponse>()
                .postWithToken(params, Cons.ONE_PERSON_GROUP_BUY_GOODS_MONEY(), token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<OnePersonGroupBuyGoodsMoneyResponse>() {
                    @Override
                    public void onSuccess(OnePersonGroupBuyGoodsMoneyResponse onePersonGroupBuyGoodsMoneyResponse) {
                        // A response without data leaves the personal group row as it was.
                        if (onePersonGroupBuyGoodsMoneyResponse.getData() != null) {
                            mLlPersonalGroup.setVisibility(View.VISIBLE);
                            int totalMoney = onePersonGroupBuyGoodsMoneyResponse.getData().getTotalMoney();
                            // Per-person price is an integer division of the total by the
                            // quantity, e.g. total 1000 and num 3 give 333 with the remainder
                            // dropped; num is at least 1, so this cannot divide by zero.
                            int money = totalMoney / num;
                            mTvPersonalgroupMoney.setText(context.getString(R.string.rmb) + HelpUtil.changeF2Y(money));
                            mTvPersonalgroupTotalMoney.setText(context.getString(R.string.rmb) + HelpUtil.changeF2Y(totalMoney));
                        }
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        // A failure only shows the server message; prices already on screen stay.
                        HelpUtil.showToast(context, errorMsg);
                    }

                    @Override
                    public void result(String result) {

                    }
                });
    }

    /**
     * 减号点击事件
     */
    class MinusOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any decrement leaves room to add again, so plus is re-enabled first. The count never
            // goes below 1; at 1 the button is greyed and disabled instead. Example: 3 → 2 keeps
            // minus on, and 2 → 1 turns it off.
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

            // Same request rule as in setBaseData, resent so the totals follow the new quantity.
            if (TextUtils.isEmpty(auxiliaryNormName)) {
                mLlSecondary.setVisibility(View.GONE);
                //个人开团时，除了选规格还有请求接口显示总价和个人平均价
                if (2 == purchaseType && mainNormId > 0) {
                    getOnePersonGroupBuyGoodsMoney(goodsId, goodsGroupId, mainNormId, auxiliaryNormId, highestMoney
                            , floorMoney, groupSales, groupStock, isOver, buyGoodsNum, Cons.token);
                }
            } else {
                mLlSecondary.setVisibility(View.VISIBLE);
                //个人开团时，除了选规格还有请求接口显示总价和个人平均价
                if (2 == purchaseType && mainNormId > 0 && auxiliaryNormId > 0) {
                    getOnePersonGroupBuyGoodsMoney(goodsId, goodsGroupId, mainNormId, auxiliaryNormId, highestMoney
                            , floorMoney, groupSales, groupStock, isOver, buyGoodsNum, Cons.token);
                }
            }
        }

    }

    /**
     * 加号点击事件
     */
    class PlusOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Minus is re-enabled on every tap; if the count is still 1, a later minus tap just
            // greys it again. Plus rises only while below stockNum and turns off on reaching it:
            // with stock 3, 1 → 2 → 3 and then plus is disabled. With stock 0 the count stays 1
            // and plus is disabled.
            mIvMinus.setBackgroundResource(R.drawable.icon_new_goods_details_minus);
            mRlMinus.setEnabled(true);
            mRlMinus.setClickable(true);
            if (buyGoodsNum > 0 && buyGoodsNum < stockNum) {
                buyGoodsNum++;
                if (buyGoodsNum == stockNum) {
                    mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                    mRlPlus.setEnabled(false);
                    mRlPlus.setClickable(false);
                }
            } else {
                mIvPlus.setBackgroundResource(R.drawable.icon_new_goods_details_not_plus);
                mRlPlus.setEnabled(false);
                mRlPlus.setClickable(false);
            }
            mTvBuyNum.setText(String.valueOf(buyGoodsNum));
            // Mirrors the minus listener, refreshing the personal group totals for the new count.
            if (TextUtils.isEmpty(auxiliaryNormName)) {
                mLlSecondary.setVisibility(View.GONE);
                //个人开团时，除了选规格还有请求接口显示总价和个人平均价
                if (2 == purchaseType && mainNormId > 0) {
                    getOnePersonGroupBuyGoodsMoney(goodsId, goodsGroupId, mainNormId, auxiliaryNormId, highestMoney
                            , floorMoney, groupSales, groupStock, isOver, buyGoodsNum, Cons.token);
                }
            } else {
                mLlSecondary.setVisibility(View.VISIBLE);
                //个人开团时，除了选规格还有请求接口显示总价和个人平均价
                if (2 == purchaseType && mainNormId > 0 && auxiliaryNormId > 0) {
                    getOnePersonGroupBuyGoodsMoney(goodsId, goodsGroupId, mainNormId, auxiliaryNormId, highestMoney
                            , floorMoney, groupSales, groupStock, isOver, buyGoodsNum, Cons.token);
                }
            }
        }

    }

    /**
     * 确认按钮点击
     */
    class IsOkOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The selected names, not the ids, decide whether a choice was made; a missing choice
            // shows a toast naming the norm and stops here.
            if (TextUtils.isEmpty(mainNormSelectedName)) {
                HelpUtil.showToast(context, "请选择" + mainNormName);
                return;
            }
            // The auxiliary choice is required only when the goods have an auxiliary norm.
            if (!TextUtils.isEmpty(auxiliaryNormName) && TextUtils.isEmpty(auxiliaryNormSelectedName)) {
                HelpUtil.showToast(context, "请选择" + auxiliaryNormName);
                return;
            }
            // onSelectedClickListener is dereferenced without a check, so
            // setOnSelectedClickListener must be called before the user can confirm; stockNum and
            // goodsMoneyNow come from the last setBaseData call.
            onSelectedClickListener.onItemClick(v, mainNormId, auxiliaryNormId, buyGoodsNum
                    , mainNormSelectedName, auxiliaryNormSelectedName, goodsImageNow, stockNum, goodsMoneyNow);
        }
    }

    /**
     * 点击确认的回调
     */
    public interface OnSelectedClickListener {
        /**
         * When the goods have no auxiliary norm, auxiliaryNormId arrives as 0 and
         * auxiliaryNormSelectedName as null.
         */
        void onItemClick(View view, int mainNormId, int auxiliaryNormId, int buyGoodsNum
                , String mainNormSelectedName, String auxiliaryNormSelectedName, String goodsImageNow, int stockNum, int goodsMoneyNow);
    }

    private OnSelectedClickListener onSelectedClickListener;

    public void setOnSelectedClickListener(OnSelectedClickListener onSelectedClickListener) {
        this.onSelectedClickListener = onSelectedClickListener;
    }
}
