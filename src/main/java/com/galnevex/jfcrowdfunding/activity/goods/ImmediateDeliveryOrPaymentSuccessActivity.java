/*
 * Shows a success screen after a payment (type 1) or an early shipment (type 2), then fills a
 * two-column staggered grid with recommended goods fetched page by page. onCreate reads the intent
 * extras, sizes the status-bar spacer, and sets up the grid and refresh listeners before initData
 * picks the banner texts and requests page one. Each load-more gesture advances mPageNo and
 * appends that page through the adapter, and a failed page rolls mPageNo back. Tapping a goods
 * item records its position and price, so a later price-change event on the main thread can
 * update, mark or remove that same item.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.OrderDetailActivity;
import com.galnevex.jfcrowdfunding.activity.order.ConfirmOrderManager;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.widget.event.EventCurrentGoodsMoneyChange;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 提前发货/支付成功 成功页
 * */
public class ImmediateDeliveryOrPaymentSuccessActivity extends BaseActivity {
    @BindView(R.id.ll_view_order)
    LinearLayout mLlViewOrder;
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;
    @BindView(R.id.tv_completed)
    TextView mTvComplete;
    @BindView(R.id.top_view)
    View mTopView;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_description_tips)
    TextView mTvDescriptionTips;
    @BindView(R.id.loadingView)
    LoadingFlashView loadingView;
    /**
     * Chooses the banner and title texts: 1 for payment success, 2 for early shipment; any other
     * value from the intent leaves the tip and title texts unset by this class.
     */
    private int mtype = 1;//1-支付成功 2-提前发货成功
    /**
     * Stays null when the intent carries no combineOrderId, and is passed as it is to the order
     * detail screen.
     */
    private Long mCombineOrderId;
    /**
     * Index of the last tapped grid item; it stays -1 until a tap, and while it is -1
     * onGoodsMoneyChange ignores every event.
     */
    private int mPosition=-1;
    /**
     * Price of the tapped item at tap time, compared with the price in a later change event to
     * decide whether the item needs updating.
     */
    private int mCurrentMoney=0;
    /**
     * Read only when mtype is 1: 0 and 1 pick different description texts, and other values leave
     * them unset.
     */
    private int tipsFlag;//提示词标识

    /**
     * Set from each successful response; onLoadMore fetches another page only while mPageNo is
     * below it, so before the first response no further page is requested.
     */
    private int totalPageCount = 0;
    private int mPageNo = 1;
    private int mPageSize=20;
    Context context;
    private CeilingSuctionAdapter ceilingSuctionAdapter;//吸顶的adapter
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;//可吸顶
    /**
     * Passed to the adapter's constructor; the click handler and onGoodsMoneyChange read items
     * from it by adapter position.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> listGoodsListNewest = new ArrayList<>();//吸顶

    /**
     * Static handle to the live instance; onDestroy clears it only if it still points to this
     * activity, so destroying an older instance does not clear a newer one.
     */
    public static ImmediateDeliveryOrPaymentSuccessActivity mInstance=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediate_delivery_or_payment_success);
        context = this;
        mInstance = this;
        // Stays registered until onDestroy, so price-change events still arrive while another
        // screen is on top.
        EventBus.getDefault().register(this);
        // Binding must come before setTopViewHeight, initRecycleView and initData, because all
        // three use the bound views.
        ButterKnife.bind(this);
        // Each key is read only when present, so missing keys keep the field defaults: type 1,
        // tipsFlag 0 and no order id.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("combineOrderId")) {
                mCombineOrderId = getIntent().getExtras().getLong("combineOrderId");
            }
            if (getIntent().getExtras().containsKey("type")) {
                mtype = getIntent().getExtras().getInt("type");
            }
            if(getIntent().getExtras().containsKey("tipsFlag")){
                tipsFlag = getIntent().getExtras().getInt("tipsFlag");
            }
        }
        setTopViewHeight();
        initRecycleView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * 设置沉浸式状态栏 初始化沉浸式
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)// 使用该属性,必须指定状态栏颜色
                .autoDarkModeEnable(true)
                .addTag("PicAndColor")  // 给以上设置的参数打标记
                .init();
    }

    private void setTopViewHeight() {
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Makes the spacer exactly as tall as the status bar, so the content below starts under
        // it.
        linearParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    private void initData() {
        if (mtype == 1){
            if(tipsFlag == 0){
                mTvTips.setText("支付成功");
                mTvDescriptionTips.setText("恭喜您，所购商品已成团，正在为您出库");
            }else if(tipsFlag == 1){
                mTvTips.setText("支付成功");
                mTvDescriptionTips.setText("商品正在为您出库");
            }
        }else if (mtype == 2){
            mTvTips.setText("提前发货成功");
            mTvDescriptionTips.setText("您购买的商品正在出库");
        }
        // Requests page one with the full loading view shown, because mPageNo is still 1 here.
        getGoodsList();
        setScrollView();
    }

    @OnClick({R.id.tv_completed, R.id.ll_view_order,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //查看订单
            case R.id.ll_view_order:
                //关闭OrderDetailActivity 需要关闭再跳转
                if(OrderDetailActivity.mInstance!=null&&!OrderDetailActivity.mInstance.isFinishing()){
                    OrderDetailActivity.mInstance.finish();
                }
                this.finish();
                IntentUtils.gotoOrderDetailActivity(mCombineOrderId);
                break;
            case R.id.tv_completed:
                if(mtype==1){
                    IntentUtils.gotoOrderActivity(ImmediateDeliveryOrPaymentSuccessActivity.this, 0,true);
                }else if (mtype==2){
                    IntentUtils.gotoOrderActivity(ImmediateDeliveryOrPaymentSuccessActivity.this, 0,true);
                }
                break;
        }
    }

    private void initRecycleView() {
        //Orientation == 0 水平方向
        //Orientation == 1 垂直方向
        int spanCount = 2;
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, 1);
        layoutManager.setAutoMeasureEnabled(true);//尽可能的填充控件 默认状态是 false (不能尽可能填充控件)
        mRvGoodsList.setLayoutManager(layoutManager);

        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, listGoodsListNewest, layoutIdGoodsListNewest);
        mRvGoodsList.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Kept so that onGoodsMoneyChange can later find this item and tell whether its
                // price changed.
                mPosition = position;
                GetTabGoodsResponse.DataBean.ListBean listBean = listGoodsListNewest.get(mPosition);
                mCurrentMoney = listBean.getMoney();
                IntentUtils.gotoGoodsDetailsActivity((listGoodsListNewest.get(position)).getId(), "",
                        Cons.page_souse_search_recommended);
            }
        });
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with totalPageCount 3, two load-more gestures fetch pages 2 and 3, and
                // a third shows the no-more-data footer.
                if (mPageNo < totalPageCount) {
                    mPageNo++;
                    getGoodsList();
                } else
                    mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only closes the indicator and does not reload the list.
                mSwipeRefreshLayout.finishRefresh();
            }
        });
    }

    private void setScrollView() {
        //设置滑动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Past 100 px of scroll the title bar turns opaque white with dark text and a
                    // title; at 100 px or less it returns to transparent with white text and no
                    // title.
                    if (scrollY > 100) {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        mTvTitle.setTextColor(getResources().getColor(R.color.black_3D3D3D));

                        if (mtype == 1){
                            mTvTitle.setText("支付成功");
                        }else if (mtype == 2){
                            mTvTitle.setText("提前发货成功");
                        }
                        mIvFrameBg.setVisibility(View.VISIBLE);
                        mTvComplete.setTextColor(getResources().getColor(R.color.black_3D3D3D));
                    } else {
                        mLlTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mTvTitle.setText("");
                        mIvFrameBg.setVisibility(View.GONE);
                        mTvComplete.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            });
        }
    }
    /**
     * 更新商品价格
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsMoneyChange(EventCurrentGoodsMoneyChange event) {
        GoodsDetailResponse.DataBean goodsDetailResponse = event.getGoodsDetailResponse();
        if (goodsDetailResponse == null) {return;}
        // Events that arrive before any item was tapped are ignored, because mPosition would not
        // identify a row.
        if (ceilingSuctionAdapter==null || mPosition < 0) {return;}
        //商品已下架
        int saleFlag = goodsDetailResponse.getSaleFlag();
        // Flags 3 and 4 remove the item; any other flag keeps it and refreshes its price and
        // new-item mark.
        if (saleFlag==3||saleFlag==4){
            ceilingSuctionAdapter.deleteItem(mPosition);
        }else {
            int money = goodsDetailResponse.getMoney();
            // The adapter is touched only when the price differs from the one recorded at tap
            // time.
            if (mCurrentMoney!=money){
                ceilingSuctionAdapter.updateItem(mPosition, money);
            }
            List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItems = goodsDetailResponse.getGoodsSaleItems();
            // The new-item mark is 0 when there are no sale items, there is no sale item at
            // mPosition, or the sale item at mPosition has a different goods id. Otherwise it is 1.
            if(ListUtil.isEmpty(goodsSaleItems)||mPosition>=goodsSaleItems.size()||goodsSaleItems.get(mPosition).getGoodsId()!=listGoodsListNewest.get(mPosition).getId()){
                ceilingSuctionAdapter.setNewItem(mPosition, 0);
            }else {
                ceilingSuctionAdapter.setNewItem(mPosition, 1);
            }
        }
    }
    public void getGoodsList(){
        // Only the first page shows the full loading view; later pages rely on the load-more
        // footer.
        if(mPageNo==1){
            showLoadingYD(loadingView, 2);
        }
        ConfirmOrderManager.getInstance().getRecommendGoodsList(HelpUtil.getUserToken(),mPageNo, mPageSize, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingYD(loadingView);
                if (data instanceof GetTabGoodsResponse) {
                    GetTabGoodsResponse response = (GetTabGoodsResponse) data;
                    if (response.getData() != null) {
                        // The total page count is refreshed from every successful response before
                        // the list is checked.
                        totalPageCount = response.getData().getPage().getTotalPageCount();
                        // An empty page ends load-more without adding anything to the grid.
                        if (response.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }
                        mSwipeRefreshLayout.finishLoadMore();
                        addDataNewest(response);
                    }
                }
            }
            @Override
            public void onError(String code, String msg) {
                hideLoadingYD(loadingView);
                // A failed later page steps mPageNo back so that the next load-more retries the
                // same page; a failed first page leaves mPageNo at 1.
                if (mPageNo > 1) {
                    mPageNo--;
                    mSwipeRefreshLayout.finishLoadMore(false);
                }
            }
            @Override
            public void onResult(String result) {
            }
        });
    }/**************最新********/
    /**
     * Appends the page's items to the grid, and returns without change if the adapter has not been
     * created yet.
     */
    public void addDataNewest(GetTabGoodsResponse response) {
        if (ceilingSuctionAdapter == null) {
            return;
        }
        ceilingSuctionAdapter.addData(response.getData().getList());
    }
}
