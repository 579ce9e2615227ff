/*
 * Renders the home screen's activity sections, one `ActivityListBean` per row, and picks a layout
 * for each row from the bean's numeric type. `bindView` first looks up the seven section
 * containers in the recycled holder. It then shows only the container that matches the type, fills
 * it from the bean's content list and wires click handlers. Those handlers open pages through
 * `IntentUtils`, `ARouterUtils` or a web view, and each click also fires an analytics event
 * through `activityBuried`. Type 5 runs a per-row `CountDownTimer`, tracked in `countDownMap` so
 * that a reused holder cancels its previous timer. Type 6 drives a single shared `SecondKillUtil`
 * countdown, which `destroyCountDown` releases. Callers load rows with `setData` or `addData`, and
 * they must call `cancelAllTimers` and `destroyCountDown` to stop the countdowns.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.gcssloop.widget.RCRelativeLayout;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.time.SecondKillUtil;
import com.galnevex.baselibrary.utils.time.TimeUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.MyAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GalleryUtils.GalleryLayoutManager;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GalleryUtils.RecyclerViewAdapter;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GalleryUtils.Transformer;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.OnHomeDataItemClick;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.TimeTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds home-screen sections whose content list comes from the server. Views are found through the
 * holder passed to each bind, so the view fields below only hold the views of the holder bound
 * most recently.
 */
public class HomeDataAdapter extends BaseRecycleAdapter<HomeDataResponse.DataBean.ActivityListBean> {
    /**
     * Root containers of the seven section layouts inside each row. Every non-empty bind makes
     * exactly one of them visible, and an empty bind hides them all.
     */
    private LinearLayout mLlType1, mLlType2, mLlType3, mLlType4, mLlType5, mLlType6, mLlType8;
    private LinearLayout mLlMore1;
    private RelativeLayout mRlType1Right;
    private LinearLayout mLlMore2;
    private RecyclerView mRvGoods2;
    private LinearLayout mLlMore3;
    private RecyclerView mRvGoods3;
    private LinearLayout mLlMore4;
    private RecyclerView mRvGoods4;
    private LinearLayout mLlMore5;
    private RecyclerView mRvGoods5;
    private LinearLayout mLlMore8;

    /**
     * 同一行内显示：左大右小（大网小网，1大n小）
     */
    private final int[] intIvGoods1 = new int[]{R.id.iv_goods1_1, R.id.iv_goods2_1, R.id.iv_goods3_1, R.id.iv_goods4_1, R.id.iv_goods5_1};
    //存储小的5个ImageView
    private final List<ImageView> listImageViewGoods1 = new ArrayList<>();
    private final int[] intRcRlGoods1 = new int[]{R.id.rcrl_goods1_1, R.id.rcrl_goods2_1, R.id.rcrl_goods3_1,
            R.id.rcrl_goods4_1, R.id.rcrl_goods5_1};//存储小的5个RCRelativeLayout
    private final List<RCRelativeLayout> listRCRelativeLayoutGoods1 = new ArrayList<>();//存储小的5个RCRelativeLayout
    /**
     * 静态活动（三列式）
     */
    private final int[] intIvGoods6 = new int[]{R.id.iv_goods6_1, R.id.iv_goods6_2, R.id.iv_goods6_3};//存储3个ImageView
    /**
     * Rebuilt on every type-6 bind from `intIvGoods6`, so index i matches `intIvGoods6[i]` and
     * content item i.
     */
    private final List<ImageView> listImageViewGoods6 = new ArrayList<>();
    /**
     * 四件式-大牌补贴
     */
    private final int[] intRlGood8 = new int[]{R.id.rl_goods8_1, R.id.rl_goods8_2, R.id.rl_goods8_3, R.id.rl_goods8_4};
    /**
     * The type-8 id arrays run in parallel: index i in each one points at the view for the i-th of
     * the four products shown.
     */
    private final int[] intTvGoodsName8 = new int[]{R.id.tv_goods_name8_1, R.id.tv_goods_name8_2, R.id.tv_goods_name8_3, R.id.tv_goods_name8_4};
    private final int[] intTvMoney8 = new int[]{R.id.tv_money8_1, R.id.tv_money8_2, R.id.tv_money8_3, R.id.tv_money8_4};
    private final int[] intTvOriginMoney8 = new int[]{R.id.tv_origin_money8_1, R.id.tv_origin_money8_2, R.id.tv_origin_money8_3, R.id.tv_origin_money8_4};
    private final int[] intIvGoods8 = new int[]{R.id.iv_goods8_1, R.id.iv_goods8_2, R.id.iv_goods8_3, R.id.iv_goods8_4};
    /**
     * 拼团的flag
     */
    private final int[] intIvGroupingFlag8 = new int[]{R.id.iv_grouping_flag8_1, R.id.iv_grouping_flag8_2,
            R.id.iv_grouping_flag8_3, R.id.iv_grouping_flag8_4};
    /**
     * Text views that show the subsidy line for each of the four type-8 products.
     */
    private final int[] tvGoods8 = new int[]{R.id.tv_goods8_1, R.id.tv_goods8_2, R.id.tv_goods8_3, R.id.tv_goods8_4};
    /**
     * One countdown helper shared by every type-6 row. It is created lazily on the first type-6
     * bind that has a future end time, and it is destroyed and rebuilt on each such bind.
     */
    private SecondKillUtil mKillUtil;
    private OnMoreClickListener1 onMoreClickListener1;
    private OnGoodsClickListener1 onGoodsClickListener1;
    private onClickGoodsItem mOnClickGoodsItem;
    private OnCountDownFinishListener mOnCountDownFinishListener;
    private OnDownTimeFinishListener mOnDownTimeFinishListener;
    /**
     * Both hold whatever `bindView` handled last, not a particular row. `setNewItem` reads `bean`
     * from here.
     */
    private BaseRecycleHolder baseRecycleHolder;
    private HomeDataResponse.DataBean.ActivityListBean bean;

    /**
     * Optional. Type 4 and type 5 item clicks notify this listener, when set, before they
     * navigate.
     */
    public void setOnHomeDataItemClick(OnHomeDataItemClick onHomeDataItemClick) {
        this.onHomeDataItemClick = onHomeDataItemClick;
    }

    private OnHomeDataItemClick onHomeDataItemClick;

    //保存每个倒计时,用来统一cancel
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * Keys are compared with the bean's own `equals` and `hashCode`. Because the map is a
     * `WeakHashMap`, an entry goes away once nothing else holds that bean, and a fresh bean for
     * the same section starts a new first-bind time.
     */
    private final Map<HomeDataResponse.DataBean.ActivityListBean, Long> firstBindTimes = new WeakHashMap<>();

    /**
     * Starts with an empty backing list; rows arrive later through `setData` or `addData`. The
     * timer map is created here so that type-5 binds and `cancelAllTimers` can use it.
     */
    public HomeDataAdapter(Context mContext, int mLayoutId) {
        super(mContext, new ArrayList<HomeDataResponse.DataBean.ActivityListBean>(), mLayoutId);
        if (countDownMap == null) {
            countDownMap = new SparseArray<>();
        }
    }

    public HomeDataAdapter(Context mContext, List<HomeDataResponse.DataBean.ActivityListBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
        if (countDownMap == null) {
            countDownMap = new SparseArray<>();
        }

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, HomeDataResponse.DataBean.ActivityListBean bean) {
        // The holder and bean are stored in fields as well as used locally. Later binds overwrite
        // them.
        baseRecycleHolder = holder;
        this.bean = bean;
        mLlType1 = (LinearLayout) holder.getView(R.id.ll_type_1);
        mLlType2 = (LinearLayout) holder.getView(R.id.ll_type_2);
        mLlType3 = (LinearLayout) holder.getView(R.id.ll_type_3);
        mLlType4 = (LinearLayout) holder.getView(R.id.ll_type_4);
        mLlType5 = (LinearLayout) holder.getView(R.id.ll_type_5);
        mLlType6 = (LinearLayout) holder.getView(R.id.ll_type_6);
        mLlType8 = (LinearLayout) holder.getView(R.id.ll_type_8);
        // The listed types are 1 to 6 and 8. Each case has its own minimum content size, below
        // which the whole row collapses to nothing.
        switch (bean.getType()) {
            //type 1，同一行内显示：左大右小（大网小网，1大n小）
            case 1:
                // An empty content list hides every section and returns before any view lookup, so
                // the row takes no height while its holder stays in the list.
                if (bean.getContentList().size() == 0) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.VISIBLE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    // Looked up again on each bind, because a recycled holder may show a different
                    // section.
                    mLlMore1 = (LinearLayout) holder.getView(R.id.ll_more_1);
                    mRlType1Right = (RelativeLayout) holder.getView(R.id.rl_type_1_right);
                    mLlMore1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreClick(bean);

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The slot lists are cleared before they are refilled. Without the clear,
                    // every bind would append five more views and the loops below would run past
                    // the id arrays.
                    listRCRelativeLayoutGoods1.clear();
                    for (int i = 0; i < intRcRlGoods1.length; i++) {
                        listRCRelativeLayoutGoods1.add(holder.getView(intRcRlGoods1[i]));
                    }
                    listImageViewGoods1.clear();
                    for (int i = 0; i < intIvGoods1.length; i++) {
                        listImageViewGoods1.add((ImageView) holder.getView(intIvGoods1[i]));
                    }
                    // The large left card always shows content item 0. Its price and
                    // struck-through original price go through `HelpUtil.changeF2Y`, called with
                    // false for the price and true for the original.
                    holder
                            .setTextViewText(R.id.tv_title_1, bean.getTitle())//标题
                            .setTextViewText(R.id.tv_detail_title_1, bean.getDetailTitle())//副标题

                            .setTextViewText(R.id.tv_goods_name_1, bean.getContentList().get(0).getShorterName())//商品名称
                            .setTextViewText(R.id.tv_money_1, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(
                                    bean.getContentList().get(0).getPrice(), false))//价位
                            .setTextViewTextStrikeThru(R.id.tv_origin_1, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(
                                    bean.getContentList().get(0).getOriginPrice(), true))         //原价位
                    ;
                    int contentListSize = bean.getContentList().size();

                    // The small right-hand grid appears only when there is more than one item.
                    // With exactly one item it is made INVISIBLE rather than GONE, so the left
                    // card keeps its width.
                    if (contentListSize > 1) {
                        mRlType1Right.setVisibility(View.VISIBLE);
                    } else {
                        mRlType1Right.setVisibility(View.INVISIBLE);
                    }
                    // Small slot i is visible only when content item i exists. For example, three
                    // items show slots 0, 1 and 2 and hide slots 3 and 4. Slot 0 repeats item 0
                    // from the large card.
                    for (int i = 0; i < listRCRelativeLayoutGoods1.size(); i++) {
                        if (i < contentListSize) {
                            listRCRelativeLayoutGoods1.get(i).setVisibility(View.VISIBLE);
                        } else {
                            listRCRelativeLayoutGoods1.get(i).setVisibility(View.GONE);
                        }
                        final int finalI = i;
                        // Each slot reports its own index, fixed through `finalI`, together with
                        // the whole section bean. `setOnGoodsClickListener1` must have been called
                        // before a type-1 slot is tapped, because the listener is called without a
                        // null check.
                        listRCRelativeLayoutGoods1.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onGoodsClickListener1.onItemClick(v, finalI, bean);
                                Log.d("HQ", "onClick: ------temp1");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    // Images are loaded only for slots that have data. Hidden slots keep whatever
                    // image a previous bind left, but they are not shown.
                    for (int i = 0; i < listImageViewGoods1.size(); i++) {
                        if (i < contentListSize) {
                            holder.setImageViewURI(intIvGoods1[i], bean.getContentList().get(i).getImgUrl(),
                                    R.drawable.picasso_placeholder, R.drawable.picasso_error);
                        }
                    }
                }
                break;
            //type 2，商品推荐（ScrollView嵌套RecyclerView）
            case 2:
                if (bean.getContentList().size() == 0) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.VISIBLE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    mLlMore2 = (LinearLayout) holder.getView(R.id.ll_more_2);
                    mRvGoods2 = (RecyclerView) holder.getView(R.id.rv_goods_2);
                    mLlMore2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            moreClick(bean);
                            activityBuried(bean.getTitle(), "", bean.getId() + "", bean.getId() + "");

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Keeping the nested list non-focusable stops it from taking focus when it
                    // lays out inside the scrolling parent.
                    mRvGoods2.setFocusable(false);
                    mRvGoods2.setFocusableInTouchMode(false);
                    holder
                            .setTextViewText(R.id.tv_title_2, bean.getTitle())
                            .setTextViewText(R.id.tv_detail_title_2, bean.getDetailTitle());
                    // A new layout manager and a new inner adapter are created on every bind. The
                    // inner list therefore always reflects the current bean, even when the holder
                    // is reused for another section.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    mRvGoods2.setLayoutManager(linearLayoutManager);
                    mRvGoods2.setHasFixedSize(true);
                    mRvGoods2.setItemAnimator(null);
                    List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> temp2 = new ArrayList<>();
                    temp2.clear();
                    // Only the first ten items are shown. With 15 items, `temp2` gets indexes 0 to
                    // 9; with 7 items it gets all 7.
                    if (bean.getContentList().size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            temp2.add(bean.getContentList().get(i));
                        }
                    } else {
                        temp2.addAll(bean.getContentList());
                    }
                    HomeGoodsListType2Adapter homeGoodsListType2Adapter = new HomeGoodsListType2Adapter(context,
                            temp2, R.layout.item_rv_home_goods_type_2);
                    // The `RecyclerView` survives recycling with its decorations, so the 8dp gap
                    // is added only when none exists yet. Adding it on every bind would make the
                    // spacing grow with each rebind.
                    if (mRvGoods2.getItemDecorationCount() == 0) {
                        mRvGoods2.addItemDecoration(new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent),
                                context.getResources().getDimensionPixelOffset(R.dimen.dp_8), context.getResources().getColor(R.color.transparent),
                                context.getResources().getDimensionPixelOffset(R.dimen.dp_0)));

                    }
                    mRvGoods2.setAdapter(homeGoodsListType2Adapter);
                    // `index` points into `temp2`, which is a prefix of the content list, so the
                    // same index reads the matching item from `bean.getContentList()`.
                    homeGoodsListType2Adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index) {
                            IntentUtils.gotoGoodsDetailsActivity(bean.getContentList().get(index).getId(), Cons.page_souse_front, bean.getTitle());
                            // The analytics id uses the item's `refContent` when it is non-empty
                            // and falls back to its numeric id otherwise. The same rule is
                            // repeated in every item click below.
                            activityBuried(bean.getTitle(), "", bean.getId() + "", TextUtils.isEmpty(bean.getContentList().get(index).getRefContent()) ? (bean.getContentList().get(index).getId() + "") : bean.getContentList().get(index).getRefContent());
                            Log.d("HQ", "onClick: ------temp2");
                        }
                    });
                }
                break;
            //type 3，更多文章（暂定10条）（ScrollView嵌套RecyclerView）
            case 3:
                if (bean.getContentList().size() == 0) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.VISIBLE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    mLlMore3 = (LinearLayout) holder.getView(R.id.ll_more_3);
                    mRvGoods3 = (RecyclerView) holder.getView(R.id.rv_goods_3);
                    mLlMore3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps that come too soon after the previous one, as judged by
                            // `ClickUtils.isFastDoubleClick`, are dropped, so a double tap does
                            // not open two pages. The analytics tracking call outside this guard
                            // still runs.
                            if (!ClickUtils.isFastDoubleClick()) {
                                moreClick(bean);
                                activityBuried(bean.getTitle(), "H5页面（主题活动）", bean.getId() + "", bean.getId() + "");
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mRvGoods3.setFocusable(false);
                    mRvGoods3.setFocusableInTouchMode(false);
                    holder
                            .setTextViewText(R.id.tv_title_3, bean.getTitle())
                            .setTextViewText(R.id.tv_detail_title_3, bean.getDetailTitle());
                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    mRvGoods3.setLayoutManager(linearLayoutManager3);
                    mRvGoods3.setHasFixedSize(true);
                    mRvGoods3.setItemAnimator(null);
                    List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> temp3 = new ArrayList<>();
                    temp3.clear();
                    if (bean.getContentList().size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            temp3.add(bean.getContentList().get(i));
                        }
                    } else {
                        temp3.addAll(bean.getContentList());
                    }
                    HomeGoodsListType3Adapter homeGoodsListType3Adapter = new HomeGoodsListType3Adapter(context,
                            temp3, R.layout.item_rv_home_goods_type_3);
                    if (mRvGoods3.getItemDecorationCount() == 0) {
                        mRvGoods3.addItemDecoration(new DividerLinearItemDecoration(context.getResources().getColor(R.color.transparent),
                                context.getResources().getDimensionPixelOffset(R.dimen.dp_8), context.getResources().getColor(R.color.transparent),
                                context.getResources().getDimensionPixelOffset(R.dimen.dp_0)));
                    }
                    mRvGoods3.setAdapter(homeGoodsListType3Adapter);
                    homeGoodsListType3Adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (!ClickUtils.isFastDoubleClick()) {
                                // Article items open a web view through the router path
                                // "/WebView/WebViewActivity", passing the item's `refContent`
                                // under the "H5Url" key.
                                Bundle bundle = new Bundle();
                                bundle.putString("H5Url", bean.getContentList().get(position).getRefContent());
                                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                                activityBuried(bean.getTitle(), "H5页面（主题活动）", bean.getContentList().get(position).getId() + "", TextUtils.isEmpty(bean.getContentList().get(position).getRefContent()) ? (bean.getContentList().get(position).getId() + "") : bean.getContentList().get(position).getRefContent());
                            }
                            Log.d("HQ", "onClick: ------temp3");
                        }
                    });
                }
                break;
            //type 4，爆品推荐（三列宫格，最多2行）
            case 4:
                if (bean.getContentList().size() == 0) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);

                    //获取list大小
                    int contentListSize = bean.getContentList().size();
                    mLlMore4 = (LinearLayout) holder.getView(R.id.ll_more_4);
                    // Worked cases: 1 or 2 items hide the section; exactly 3 show one row without
                    // "more"; 4 or 5 show one row plus "more"; 6 or more show up to two rows plus
                    // "more". The first two branches also hide the `ll_more_4` view.
                    if (contentListSize < 3) {
                        // 爆品推荐 - 隐藏 列表
                        mLlType4.setVisibility(View.GONE);
                        mLlMore4.setVisibility(View.GONE);
                    } else if (contentListSize == 3) {
                        // 爆品推荐 - 隐藏 查看更多
                        mLlType4.setVisibility(View.VISIBLE);
                        mLlMore4.setVisibility(View.GONE);
                    } else if (contentListSize < 6) {
                        // 显示 查看更多
                        mLlType4.setVisibility(View.VISIBLE);
                        mLlMore4.setVisibility(View.VISIBLE);
                    } else {
                        mLlType4.setVisibility(View.VISIBLE);
                        mLlMore4.setVisibility(View.VISIBLE);
                    }

                    mRvGoods4 = (RecyclerView) holder.getView(R.id.rv_goods_4);
                    mLlMore4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastDoubleClick()) {
                                moreClick(bean);
                                activityBuried(bean.getTitle(), "商品详情（双排）", bean.getId() + "", bean.getId() + "");
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    mRvGoods4.setFocusable(false);
                    mRvGoods4.setFocusableInTouchMode(false);
                    holder
                            .setTextViewText(R.id.tv_title_4, bean.getTitle())
                            .setTextViewText(R.id.tv_detail_title_4, bean.getDetailTitle());
                    // A three-column grid, so the trimmed list below fills one row of 3 or two
                    // rows of 6.
                    GridLayoutManager gridLayoutManager4 = new GridLayoutManager(context, 3);
                    GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(context)
                            .setHorizontalSpan(R.dimen.dp_3)
                            .setVerticalSpan(R.dimen.dp_1)
                            .setColorResource(R.color.transparent)
                            .setShowLastLine(false)
                            .build();
                    mRvGoods4.setLayoutManager(gridLayoutManager4);
                    mRvGoods4.setHasFixedSize(true);
                    mRvGoods4.setItemAnimator(null);
                    List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> temp4 = new ArrayList<>();
                    temp4.clear();
                    // Trimming keeps the grid to whole rows. With 5 items, `temp4` takes 3; with 6
                    // items the last branch keeps all 6; with 8 items it takes 6. Lists of 1 or 2
                    // are copied whole, but the section is already hidden.
                    if (contentListSize > 6) {
                        for (int i = 0; i < 6; i++) {
                            temp4.add(bean.getContentList().get(i));
                        }
                    } else if (contentListSize > 3 && contentListSize < 6) {
                        for (int i = 0; i < 3; i++) {
                            temp4.add(bean.getContentList().get(i));
                        }
                    } else {
                        temp4.addAll(bean.getContentList());
                    }
                    HomeGoodsListType4Adapter homeGoodsListType4Adapter = new HomeGoodsListType4Adapter(context,
                            temp4, R.layout.item_rv_home_goods_type_4);
                    if (mRvGoods4.getItemDecorationCount() == 0) {
                        mRvGoods4.addItemDecoration(gridItemDecoration);
                    }
                    mRvGoods4.setAdapter(homeGoodsListType4Adapter);
                    homeGoodsListType4Adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if (onHomeDataItemClick != null) {
                                // The listener gets the `temp4` item, while navigation reads
                                // `bean.getContentList()`. Both resolve to the same product
                                // because `temp4` is a prefix of that list.
                                onHomeDataItemClick.onItemClick(homeGoodsListType4Adapter, temp4.get(position), position);
                            }
                            IntentUtils.gotoGoodsDetailsActivity(bean.getContentList().get(position).getId(), Cons.page_souse_front, bean.getTitle());
                            activityBuried(bean.getTitle(), "商品详情（双排）", bean.getId() + "", TextUtils.isEmpty(bean.getContentList().get(position).getRefContent()) ? (bean.getContentList().get(position).getId() + "") : bean.getContentList().get(position).getRefContent());
                            Log.d("HQ", "onClick: ------temp4");
                        }
                    });
                }
                break;
            //type 5，(结束时间)+超值特惠
            case 5:
                if (bean.getContentList().size() == 0) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.VISIBLE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    mLlMore5 = (LinearLayout) holder.getView(R.id.ll_more_5);
                    mRvGoods5 = (RecyclerView) holder.getView(R.id.rv_goods_5);
                    mRvGoods5.setFocusable(false);
                    mRvGoods5.setFocusableInTouchMode(false);
                    if (bean != null) {
                        holder.setTextViewText(R.id.tv_title_5, bean.getTitle())
                                .setTextViewText(R.id.tv_detail_title_5, bean.getDetailTitle());

                    }
                    // 用服务器时间和结束时间计算倒计时
                    LinearLayout mLlDownTime = (LinearLayout) holder.getView(R.id.ll_down_time);//倒计时View
                    TextView downTime = (TextView) holder.getView(R.id.current_down_time);

                    // Both times use the same pattern and the default time zone, so the zone
                    // cancels out of their difference. A field that is empty counts as 0.
                    long stringToDate = !TextUtils.isEmpty(bean.getGoodsEndTime())
                            ? getStringToDate(bean.getGoodsEndTime(), "yyyy-MM-dd HH:mm:ss") : 0;
                    long stringToDate2 = !TextUtils.isEmpty(bean.getServerTime())
                            ? getStringToDate(bean.getServerTime(), "yyyy-MM-dd HH:mm:ss") : 0;

                    // The countdown row shows only when both an end time and a server time are
                    // present.
                    if (!TextUtils.isEmpty(bean.getGoodsEndTime()) && !TextUtils.isEmpty(bean.getServerTime())) {
                        mLlDownTime.setVisibility(View.VISIBLE);
                    } else {
                        mLlDownTime.setVisibility(View.GONE);
                    }

                    // Example: an end time 90 minutes after the server time gives 5,400,000 ms. On
                    // a later bind of the same bean, the adjustment on the next line subtracts the
                    // time since its first bind.
                    long diffTime = stringToDate - stringToDate2;
                    // On a later bind of the same item, subtract the time elapsed since its first bind
                    diffTime -= HelpUtil.elapsedSinceFirstBind(firstBindTimes, bean);


                    // Timers are keyed by the hash code of this holder's countdown `TextView`. A
                    // recycled holder reuses that `TextView`, so it finds and cancels the timer it
                    // started before and never runs two timers on one label.
                    CountDownTimer countDownTimer = countDownMap.get(downTime.hashCode());
                    if (countDownTimer != null) {
                        // 上一次倒计时还没结束，要取消掉
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // With 100 ms ticks, the label is refreshed ten times a second from the
                    // remaining milliseconds, formatted by `TimeTools`.
                    if (diffTime > 0) {
                        // 设置倒计时时间 单位 毫秒
                        countDownTimer = new CountDownTimer(diffTime, 100) {
                            //每100ms执行一次onTick
                            @Override
                            public void onTick(long millisUntilFinished) {
                                downTime.setText("" + TimeTools.getCountTimeByLong(millisUntilFinished));
                            }

                            //倒计时完成
                            @Override
                            public void onFinish() {
                                downTime.setText("00:00:00");
                                mLlDownTime.setVisibility(View.GONE);
                                if (mOnDownTimeFinishListener != null) {
                                    mOnDownTimeFinishListener.downTimeFinish();
                                }
                            }
                        }.start();
                        countDownMap.put(downTime.hashCode(), countDownTimer);
                    } else {
                        // When the end time is not after the server time (after adjustment), no
                        // timer starts and the label reads zero.
                        downTime.setText("00:00:00");
                    }
                    List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> temp5 = new ArrayList<>();
                    temp5.clear();
                    temp5.addAll(bean.getContentList());
                    mLlMore5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickUtils.isFastDoubleClick()) {
                                // The same routing as `moreClick`, except that the full-goods page
                                // also receives the value 5 as an extra argument.
                                if (bean.getLowPriceType() == 1) {
                                    // 跳转到 全部商品（筛选）页
                                    if (bean.getFaceStyle() == 1) {
                                        goWebView(bean.getH5Url(), bean.getId(), "");
                                    } else {
                                        // `Cons.GOODS_TYPE` is a shared static value. It is set to
                                        // 5 before the full-goods page opens, and `moreClick` does
                                        // the same.
                                        Cons.GOODS_TYPE = 5;
                                        IntentUtils.gotoClassisAllActivity(bean.getId(), bean.getTitle(), 5);
                                    }
                                } else {
                                    // 跳转到 活动混合列表页
                                    if (bean.getFaceStyle() == 1) {
                                        goWebView(bean.getH5Url(), bean.getId(), "");
                                    } else {
                                        IntentUtils.gotoActivityDetailActivity(bean.getId(), bean.getTitle());
                                    }
                                }

                                activityBuried(bean.getTitle(), "商品详情（卡片-超值特惠）", bean.getId() + "", bean.getId() + "");
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                    // Type 5 shows every content item, untrimmed, in a horizontal gallery whose
                    // cards are shaped by `Transformer`.
                    GalleryLayoutManager layoutManager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
                    // Clears any fling listener left on this recycled `RecyclerView` by an earlier
                    // bind, before the layout manager attaches to it again.
                    mRvGoods5.setOnFlingListener(null);
                    layoutManager.attach(mRvGoods5, 1);
                    // The start index grows with the item count. With 4 items it is 4 * 500 + 1 =
                    // 2001.
                    layoutManager.attach(mRvGoods5,
                            bean.getContentList().size() * 500 + 1);
                    mRvGoods5.setItemAnimator(null);
                    layoutManager.setItemTransformer(new Transformer());
                    RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(context, temp5);
                    mRvGoods5.setAdapter(recyclerViewAdapter);
                    recyclerViewAdapter.setOnItemClickListener(new MyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // `temp5` is a full copy of the content list, so `position` picks the
                            // same product from `temp5` as from `bean.getContentList()`.
                            if (onHomeDataItemClick != null) {
                                onHomeDataItemClick.onItemClick(recyclerViewAdapter, temp5.get(position), position);
                            }
                            IntentUtils.gotoGoodsDetailsActivity(temp5.get(position).getId(), Cons.page_souse_front, bean.getTitle());
                            activityBuried(bean.getTitle(), "商品详情（卡片-超值特惠）", bean.getId() + "", TextUtils.isEmpty(bean.getContentList().get(position).getRefContent()) ? (bean.getContentList().get(position).getId() + "") : bean.getContentList().get(position).getRefContent());
                            Log.d("HQ", "onClick: ------temp5");
                        }
                    });
                }
                break;
            //type 6，静态活动（三列式）
            case 6:
                if (bean.getContentList().size() == 0) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.VISIBLE);
                    mLlType8.setVisibility(View.GONE);
                    List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> temp6 = new ArrayList<>();
                    temp6.clear();
                    // Only the first three items fill the three image slots. With two items, slot
                    // 2 gets no image and no click handler.
                    if (bean.getContentList().size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            temp6.add(bean.getContentList().get(i));
                        }
                    } else {
                        temp6.addAll(bean.getContentList());
                    }

                    listImageViewGoods6.clear();
                    for (int i = 0; i < intIvGoods6.length; i++) {
                        listImageViewGoods6.add((ImageView) holder.getView(intIvGoods6[i]));
                    }
                    for (int i = 0; i < listImageViewGoods6.size(); i++) {
                        if (i < bean.getContentList().size()) {
                            holder
                                    .setImageViewURI(intIvGoods6[i], temp6.get(i).getImgUrl(),
                                            R.drawable.picasso_placeholder, R.drawable.picasso_error);

                        }
                    }
                    for (int i = 0; i < listImageViewGoods6.size(); i++) {
                        if (i < bean.getContentList().size()) {
                            final int finalI = i;
                            listImageViewGoods6.get(finalI).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Routing depends on the item's data source. Source 1 opens a
                                    // web view when the item's `faceStyle` is 1, and the activity
                                    // detail page otherwise. Source 3 always opens a web view. Any
                                    // other value opens the activity detail page.
                                    int goodsDataSource = temp6.get(finalI).getGoodsDataSource();
                                    if (goodsDataSource == 1) {//商品
                                        if (bean.getContentList().get(finalI).getFaceStyle() == 1) {
                                            IntentUtils.gotoWebViewActivity(temp6.get(finalI).getRefContent(), "");
                                        } else {
                                            IntentUtils.gotoActivityDetailActivity(temp6.get(finalI).getId(), temp6.get(finalI).getName());
                                        }

                                    } else if (goodsDataSource == 3) {//活动H5
                                        IntentUtils.gotoWebViewActivity(temp6.get(finalI).getRefContent(), "");

                                    } else {//活动混合列表
                                        IntentUtils.gotoActivityDetailActivity(temp6.get(finalI).getId(), temp6.get(finalI).getName());
                                    }

                                    // Unlike the other sections, the theme name sent to analytics
                                    // is the tapped item's name, not the section title.
                                    activityBuried(bean.getContentList().get(finalI).getName(), "静态活动（三列式）", temp6.get(finalI).getId() + "", TextUtils.isEmpty(bean.getContentList().get(finalI).getRefContent()) ? (bean.getContentList().get(finalI).getId() + "") : bean.getContentList().get(finalI).getRefContent());
                                    Log.d("HQ", "onClick: ------temp6--" + temp6.get(finalI).getRefContent());

                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }

                    LinearLayout llCountdownTime = (LinearLayout) holder.getView(R.id.ll_countdown_time);

                    // The countdown reads its times only from item 0, so every slot shares that
                    // one end time.
                    String activityEndTime = bean.getContentList().get(0).getActivityEndTime();
                    if (activityEndTime == null || TextUtils.isEmpty(activityEndTime)) {
                        llCountdownTime.setVisibility(View.GONE);
                    } else {
                        String activityNowTime = bean.getContentList().get(0).getServerTime();
                        String activityEndTime1 = bean.getContentList().get(0).getActivityEndTime();

                        // `TimeUtils` turns both strings into timestamps. An end time earlier than
                        // the server time hides the row and starts nothing.
                        long loadTime = TimeUtils.dateToTimestamp(activityNowTime);
                        long endTime = TimeUtils.dateToTimestamp(activityEndTime1);
                        if (endTime < loadTime) {//结束时间早于服务器时间时不开启倒计时
                            llCountdownTime.setVisibility(View.GONE);
                        } else {
                            // 开启倒计时
                            destroyCountDown();
                            if (mKillUtil == null) {
                                // The cast requires the adapter's context to be a
                                // `FragmentActivity`. The helper receives that activity's
                                // `Lifecycle`.
                                mKillUtil = new SecondKillUtil(((FragmentActivity) context).getLifecycle());
                            }
                            mKillUtil.start(loadTime, endTime, new SecondKillUtil.OnCountDownCallBack() {
                                @Override
                                public void onProcess(String day, String hour, String min, String sec) {
                                    holder.setTextViewText(R.id.tv_time_h, hour);
                                    holder.setTextViewText(R.id.tv_time_m, min);
                                    holder.setTextViewText(R.id.tv_time_s, sec);
                                }

                                @Override
                                public void onFinish() {
                                    if (mOnCountDownFinishListener != null) {
                                        mOnCountDownFinishListener.countDownFinish();
                                    }
                                }
                            });
                        }
                        // An end time equal to the server time counts as not ended, so the row is
                        // shown in that case.
                        llCountdownTime.setVisibility(endTime < loadTime ? View.GONE : View.VISIBLE);
                    }
                }
                break;
            //type 8，四件-大牌补贴（一行四件商品+角标+商品名称）
            case 8:
                // Type 8 needs at least four items. Anything shorter hides the whole row, because
                // the layout has exactly four fixed product cells.
                if (bean.getContentList().size() < 4) {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.GONE);
                    return;
                } else {
                    mLlType1.setVisibility(View.GONE);
                    mLlType2.setVisibility(View.GONE);
                    mLlType3.setVisibility(View.GONE);
                    mLlType4.setVisibility(View.GONE);
                    mLlType5.setVisibility(View.GONE);
                    mLlType6.setVisibility(View.GONE);
                    mLlType8.setVisibility(View.VISIBLE);
                    holder
                            .setTextViewText(R.id.tv_title_8, bean.getTitle());

                    mLlMore8 = (LinearLayout) holder.getView(R.id.ll_more_8);
                    mLlMore8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.getFaceStyle() == 1) {
                                goWebView(bean.getH5Url(), bean.getId(), "");
                            } else {
                                // 跳转到 活动商品列表页
                                IntentUtils.gotoActivityDetailActivity(bean.getId(), bean.getTitle());
                            }
                            activityBuried(bean.getTitle(), "商品详情（四件式-大牌补贴）", bean.getId() + "", bean.getId() + "");

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Only the first four items are rendered. Any items after index 3 are ignored.
                    if (bean.getContentList() != null && bean.getContentList().size() >= 4) {
                        for (int i = 0; i < 4; i++) {
                            holder.setTextViewText(intTvGoodsName8[i], bean.getContentList().get(i).getName());
                            holder.setTextViewTextSpannableString(intTvMoney8[i]
                                    , HelpUtil.changeTVsize(HelpUtil.changeF2Y(
                                            bean.getContentList().get(i).getPrice(), false)));
                            TextView textView = (TextView) holder.getView(intTvOriginMoney8[i]);

                            // The subsidy is the original price minus the sale price, before
                            // formatting. For example, an original price of 5000 and a price of
                            // 3500 pass 1500 to `HelpUtil.changeF2Y1`.
                            holder.setTextViewText(tvGoods8[i], "补贴"
                                    + "¥" + HelpUtil.changeF2Y1(bean.getContentList().get(i).getOriginPrice() - bean.getContentList().get(i).getPrice(), true)//商品补贴金额用原价减去售价
                            );
                            HelpUtil.setTextViewTextStrikeThru(textView,
                                    HelpUtil.changeF2Y(bean.getContentList().get(i).getOriginPrice(), true));// 原价
                            holder.setImageViewURI(intIvGoods8[i],
                                    bean.getContentList().get(i).getImgUrl(),
                                    R.drawable.picasso_placeholder, R.drawable.picasso_error);
                            int iv_group_flag = intIvGroupingFlag8[i];
                            if (bean.getContentList().get(i).getInTheGroup() != null) {
                                bean.getContentList().get(i).getInTheGroup().intValue();
                            }
                            // The group-buy badge is hidden in every cell, whatever the item's
                            // `inTheGroup` value.
                            holder.setVisable(iv_group_flag, View.GONE);//拼团标签

                            final int finalI = i;
                            /**
                             * 点击跳转商品详情，埋点 id 优先用 refContent，为空时用 id
                             */
                            ((RelativeLayout) holder.getView(intRlGood8[i])).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentUtils.gotoGoodsDetailsActivity(bean.getContentList().get(finalI).getId(), Cons.page_souse_front, bean.getTitle());

                                    activityBuried(bean.getTitle(), "商品详情（四件式-大牌补贴）", bean.getId() + "", TextUtils.isEmpty(bean.getContentList().get(finalI).getRefContent()) ? (bean.getContentList().get(finalI).getId() + "") : bean.getContentList().get(finalI).getRefContent());
                                    Log.d("HQ", "onClick: ------temp8");

                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                }
                break;
        }

    }

    /**
     * Forwards all four values unchanged to `BuriedPointUtils`, in this order: theme, section, ref
     * id, activity id.
     */
    private void activityBuried(String ThemeName, String sectionName, String refId, String activityId) {
        BuriedPointUtils.ActiveClickBuried(ThemeName, sectionName, refId, activityId);
    }

    /**
     * Routes a section's "more" tap. When `lowPriceType` is 1 it goes to the full-goods list,
     * otherwise to the activity goods list. In either case, a `faceStyle` of 1 replaces the native
     * page with the section's H5 page.
     */
    private void moreClick(HomeDataResponse.DataBean.ActivityListBean bean) {
        if (bean.getLowPriceType() == 1) {
            // 跳转到 全部商品（筛选）页
            if (bean.getFaceStyle() == 1) {
                goWebView(bean.getH5Url(), bean.getId(), "");
            } else {
                // This static value is written before navigation, so the page that opens can read
                // 5 from it.
                Cons.GOODS_TYPE = 5;
                IntentUtils.gotoClassisAllActivity(bean.getId(), bean.getTitle());
            }
        } else {
            // 跳转到 活动商品列表页
            if (bean.getFaceStyle() == 1) {
                goWebView(bean.getH5Url(), bean.getId(), "");
            } else {
                IntentUtils.gotoActivityDetailActivity(bean.getId(), bean.getTitle());
            }
        }
    }

    /**
     * Builds the H5 address by appending "?toGetActivityId=<id>&token=<user token>". A missing
     * token leaves "token=" empty. `h5Url` must not already contain a query, because "?" is always
     * added. The log line below repeats the address without the token part.
     */
    private void goWebView(String h5Url, long id, String name) {
        IntentUtils.gotoWebViewActivity(h5Url + "?toGetActivityId=" +
                id + "&token=" + (TextUtils.isEmpty(HelpUtil.getUserToken()) ? "" : HelpUtil.getUserToken()), name);
        Log.d("HQ", "h5Url: " + h5Url + "?toGetActivityId=" + id);
    }

    /**
     * 设置数据
     */
    public void setData(List<HomeDataResponse.DataBean.ActivityListBean> newsList) {
        // Replaces the rows and redraws them all. `newsList` must be non-null; `addData` is the
        // method that accepts null.
        list.clear();
        list.addAll(newsList);
        notifyDataSetChanged();
    }


    /**
     * 向列表尾部添加数据
     */
    public void addData(List<HomeDataResponse.DataBean.ActivityListBean> newsList) {
        // Inserts after the current last row. Example: with 10 rows and 5 new ones, the range
        // reported starts at index 10 and covers 5 rows. A null list changes nothing.
        int length = list.size();
        if (newsList != null) {
            list.addAll(newsList);
            notifyItemRangeInserted(length, newsList.size());
        }
    }

    /**
     * 滚动刷新item
     */
    public void setNewItem(int position, int flag) {
        // The flag is written into the content list of the section bound most recently (the `bean`
        // field), and then every row is redrawn.
        if (position >= 0 && position < list.size()) {
            bean.getContentList().get(position).setInTheGroup(flag);
        }
        notifyDataSetChanged();
    }


    /**
     * Stores the listener only; the bind code shown here never calls it.
     */
    public void setOnMoreClickListener1(OnMoreClickListener1 onMoreClickListener1) {
        this.onMoreClickListener1 = onMoreClickListener1;
    }


    /**
     * Callback with a clicked view, its position, an id and a ref string.
     */
    public interface OnMoreClickListener1 {    //"点击事件"接口
        void onItemClick(View view, int position, long id, String refContent);
    }

    public void setOnGoodsClickListener1(OnGoodsClickListener1 onGoodsClickListener1) {
        this.onGoodsClickListener1 = onGoodsClickListener1;
    }

    /**
     * Called by type-1 small slots with the slot index (0 to 4) and the section bean, which lets
     * the receiver look up the content item.
     */
    public interface OnGoodsClickListener1 {    //"点击事件"接口
        void onItemClick(View view, int position, HomeDataResponse.DataBean.ActivityListBean bean);
    }

    public void setOnClickGoods(onClickGoodsItem mOnClickGoodsItem) {
        this.mOnClickGoodsItem = mOnClickGoodsItem;
    }

    /**
     * Callback carrying a content list and the index of the tapped entry.
     */
    public interface onClickGoodsItem {
        void onItemClick(View view, List<HomeDataResponse.DataBean.ActivityListBean.ContentListBean> goodsList, int index);
    }

    /**
     * 倒计时结束后接口回调
     */
    public interface OnCountDownFinishListener {
        /**
         * Called when the shared type-6 `SecondKillUtil` countdown reaches its end.
         */
        public void countDownFinish();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.mOnCountDownFinishListener = listener;
    }

    /**
     * 倒计时结束后接口回调
     */
    public interface OnDownTimeFinishListener {
        public void downTimeFinish();
    }

    /**
     * Called when a type-5 row's `CountDownTimer` finishes.
     */
    public void setOnDownTimeFinishListener(OnDownTimeFinishListener onDownTimeFinishListener) {
        this.mOnDownTimeFinishListener = onDownTimeFinishListener;
    }

    /**
     * 销毁 Second Kill Util
     */
    public void destroyCountDown() {
        // Releases the shared type-6 countdown and clears the field, so the next type-6 bind
        // creates a new helper. The type-5 timers are stopped separately by `cancelAllTimers`.
        if (mKillUtil != null) {
            mKillUtil.destroy();
            mKillUtil = null;
        }
    }

    /**
     * 按给定格式将时间字符串转换为毫秒时间戳
     */
    public static long getStringToDate(String strDate, String rule) {
        // A new formatter is made on each call, so calls never share parser state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(rule);
        Date date = new Date();
        // If parsing fails, `date` keeps its initial value of the current device time. A string
        // that does not match therefore yields "now" instead of an error.
        try {
            date = simpleDateFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Stops every type-5 timer recorded so far. The entries stay in the map, and the type-6
     * `SecondKillUtil` is untouched, so callers must also call `destroyCountDown`.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        CountDownTimer val;
        Log.e("TAG", "size :  " + countDownMap.size());
        int size = countDownMap.size();
        // The loop walks by index over the size captured before it starts. Cancelling does not
        // remove entries, so the size cannot change during the loop.
        for (int i = 0; i < size; i++) {
            int key = countDownMap.keyAt(i);
            val = countDownMap.get(key);
            if (val != null) {
                val.cancel();
            }
        }
    }
}
