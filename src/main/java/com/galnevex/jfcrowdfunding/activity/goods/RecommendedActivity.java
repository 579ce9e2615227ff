/*
 * Shows one goods item at the top and a two-column grid of goods recommended from it below.
 * onCreate reads the item from intent extras, either as a serialized ListBean under
 * "RecommendedData" or as separate id, price, original price, name and image extras. initView then
 * binds the views and listeners, and initData fills the header and requests recommendations for
 * the item's id. When the request returns a RecommendGoodsResponse, setDada puts its list into a
 * new RecommendAdapter, and tapping a row opens that row's goods details.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper.ScreenUtil;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecommendedActivity extends BaseActivity {
    private RecommendGoodsResponse.DataBean.ListBean recommendedData;// 推荐商品数据
    private Long recommendedId;//商品id
    /**recommendedData == null时需要的数据*/
    private int recommendedPrice;//现价
    private int recommendedOriginPrice;//原价
    private String recommendedName;//商品名称
    private String recommendedImg;//商品图片
    /**
     * Set to this in onCreate and used as the context for Glide and for the adapter.
     */
    private Activity activity;
    /** 服务推荐*/
    private RecyclerView recommendedRv;//推荐商品数据
    private LinearLayout recommendedLl;
    private TextView recommendedTips;//推荐商品提示语
    private LoadingFlashView loadingView; //加载动画
    private ImageView ivToTop, img;
    private NestedScrollView nestedScrollView;
    /** 新商品详情*/
    private TextView goodsName, rmb, money, originMoney;
    /**
     * Row layout that the recommendation grid's adapter inflates.
     */
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended);
        activity = this;
        // getLong returns 0 for a missing key, so when extras exist recommendedId is never null.
        // It stays null only when the intent has no extras at all.
        Bundle bundleA = getIntent().getExtras();
        if (bundleA != null) {
            recommendedData = (RecommendGoodsResponse.DataBean.ListBean) bundleA.getSerializable("RecommendedData");//推荐商品数据
            recommendedId = bundleA.getLong("recommendedId");//商品id
            recommendedPrice = bundleA.getInt("RecommendedPrice");//现价
            recommendedOriginPrice = bundleA.getInt("RecommendedOriginPrice");//原价
            recommendedName = bundleA.getString("RecommendedName");//商品名称
            recommendedImg = bundleA.getString("RecommendedImg");//商品图片
        }
        showTitleNameAndBackArrow("为你推荐", true);
        // initView must run first, because initData writes into the views that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar. autoDarkModeEnable(true) lets ImmersionBar choose dark icons against
        // the light colour.
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        /** 新商品详情*/
        img = findViewById(R.id.iv_goods);
        goodsName = findViewById(R.id.tv_goods_name);
        rmb = findViewById(R.id.tv_rmb);
        money = findViewById(R.id.tv_money);
        originMoney = findViewById(R.id.tv_origin_money);
        /** 服务推荐*/
        recommendedRv = findViewById(R.id.recommended_rv);//推荐商品数据
        recommendedLl = findViewById(R.id.recommended_ll);
        recommendedTips = findViewById(R.id.recommended_tips);//推荐商品提示语
        loadingView = findViewById(R.id.loadingView); //加载动画
        ivToTop = findViewById(R.id.iv_to_top);
        nestedScrollView = findViewById(R.id.nested_scrollView);

        // Keeps the RecyclerView from taking focus, so the NestedScrollView does not jump to it
        // when its rows appear.
        recommendedRv.setFocusable(false);
        recommendedRv.setFocusableInTouchMode(false);
        // 返回顶部
        ivToTop.setOnClickListener(view -> {
            nestedScrollView.scrollTo(0, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // 滚动超过一屏高度时显示返回顶部按钮
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button appears once scrollY + 200 reaches the screen height. For example, on
                // a 1920 px screen it stays hidden until scrollY is 1720.
                if (Math.abs(scrollY + 200) < ScreenUtil.getScreenHeight(context)) {// 高度
                    ivToTop.setVisibility(View.GONE);
                } else {
                    ivToTop.setVisibility(View.VISIBLE);
                }
            }
        });

        // The click is only reported to SensorsData and triggers no navigation.
        recommendedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        if (recommendedData != null) {
            /** 新商品详情*/
            recommendedLl.setVisibility(View.VISIBLE);
            recommendedTips.setVisibility(View.VISIBLE);
            Glide.with(activity).load(recommendedData.getMainImage()).into(img);
            goodsName.setText(recommendedData.getName());
            rmb.setText(R.string.rmb);
            money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(recommendedData.getMoney(), false)));
            HelpUtil.setTextViewTextStrikeThru(originMoney, getString(R.string.rmb) + HelpUtil.changeF2Y(recommendedData.getOriginMoney(), true));
            /** 服务推荐*/
            getRecommendedData(recommendedData.getId(), 500);
        } else {
            /** 新商品详情*/
            Glide.with(activity).load(recommendedImg).into(img);
            goodsName.setText(recommendedName);
            rmb.setText(R.string.rmb);
            money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(recommendedPrice, false)));
            HelpUtil.setTextViewTextStrikeThru(originMoney, getString(R.string.rmb) + HelpUtil.changeF2Y(recommendedOriginPrice, true));
            /** 服务推荐*/
            if (recommendedId != null) {
                getRecommendedData(recommendedId, 500);
            }
        }
    }

    private void getRecommendedData(long pId, int pOffset) {
        // The loading animation starts before the request. onError and onResult hide it, and
        // onSuccess hides it only when the result is a RecommendGoodsResponse.
        showLoadingYD(loadingView, 2);
        GoodsRequsetManager.getInstance().getRecommendByGoodsData(pId, pOffset, HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof RecommendGoodsResponse) {
                    RecommendGoodsResponse.DataBean data = ((RecommendGoodsResponse) result).getData();
                    setDada(data);
                    hideLoadingYD(loadingView);
                }
            }
            @Override
            public void onError(String errorUrl, String errorMsg) {
                hideLoadingYD(loadingView);
            }

            @Override
            public void onResult(String resultString) {
                hideLoadingYD(loadingView);
            }
        });

    }

    /**
     * Each call builds a new two-column vertical staggered layout manager and a new adapter, so a
     * repeated response replaces the grid instead of extending it.
     */
    private void setDada(RecommendGoodsResponse.DataBean result) {
        List<RecommendGoodsResponse.DataBean.ListBean> list = result.getList();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Auto-measure lets the grid measure its full height inside the NestedScrollView.
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        recommendedRv.setLayoutManager(staggeredGridLayoutManager);
        RecommendAdapter goodsListAdapter = new RecommendAdapter(activity, list, layoutIdGoodsListNewest);
        recommendedRv.setAdapter(goodsListAdapter);
        goodsListAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Uses the same list the adapter was given, so the clicked position matches the
                // row's item.
                IntentUtils.gotoGoodsDetailsActivity(list.get(position).getId());
            }
        });
    }
}
