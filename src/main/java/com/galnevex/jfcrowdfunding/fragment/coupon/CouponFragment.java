/*
 * Shows one tab of the signed-in user's coupons, filtered by a status number passed in at
 * creation, and routes a tap on a coupon's use button to a web page, the shop, a goods page or a
 * list of goods. newInstance puts the status in the arguments, and onCreate reads it back.
 * onCreateView binds the views and builds the list and the presenter, and onViewCreated sets the
 * receive banner and asks CouponPresenter for the list with the user token. onCouponSuccessData,
 * the ICouponView callback, refills the shared lists, refreshes the adapter and switches between
 * the list and the empty view.
 */
package com.galnevex.jfcrowdfunding.fragment.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.CouponActivity;
import com.galnevex.jfcrowdfunding.activity.coupon.presenter.CouponPresenter;
import com.galnevex.jfcrowdfunding.activity.coupon.view.ICouponView;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.coupon.CouponListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.coupon.CouponListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponFragment extends BaseFragment implements ICouponView {

    /**
     * Key under which newInstance stores the status in the arguments bundle and onCreate reads it
     * back.
     */
    private static final String COUPON_STATUS = "couponStatus";

    private int mLayoutItemCoupon = R.layout.item_coupon;
    @BindView(R.id.rl_coupon_receive)
    RelativeLayout mRlCouponReceive;
    @BindView(R.id.rv_coupon_list)
    RecyclerView mRvCouponList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    /**
     * Stays 0 when the fragment has no arguments, since onCreate only reads it when arguments
     * exist.
     */
    private int couponStatus;
    private CouponPresenter mPresenter;
    private List<CouponListResponse.DataBean.MyCouponVOBean> mList = new ArrayList<>();
    private CouponListAdapter mCouponListAdapter;
    private String id;
    private View mView;
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    /**
     * This instance is handed to the adapter at construction, and this class only ever clears and
     * refills it, never reassigns it.
     */
    private List<Object> objects = new ArrayList<>();

    public CouponFragment() {
    }

    /**
     * Use this factory rather than the empty constructor so the status lives in the arguments
     * bundle, which Android restores when it recreates the fragment.
     */
    public static CouponFragment newInstance(int couponStatus) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putInt(COUPON_STATUS, couponStatus);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponStatus = getArguments().getInt(COUPON_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_coupon, container, false);
        // Binding must come before initRecylerView, which reads mRvCouponList and would find null
        // otherwise.
        ButterKnife.bind(this, mView);
        initRecylerView();
        // The presenter is created here, before onViewCreated calls initData, which requests the
        // coupon list through it.
        initPresenter();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * 初始化 RecylerView
     */
    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvCouponList.setLayoutManager(linearLayoutManager);
        //设置适配器
        mCouponListAdapter = new CouponListAdapter(mLayoutItemCoupon, objects);
        mRvCouponList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_F8F8F8),
                getResources().getDimensionPixelOffset(R.dimen.dp_3), getResources().getColor(R.color.gray_F8F8F8),
                getResources().getDimensionPixelOffset(R.dimen.dp_3)));
        mRvCouponList.setAdapter(mCouponListAdapter);


        // The use handler picks a destination in this order: a non-empty jump link, then
        // applicationType 1, then 2 (split by how many goods ids there are), then anything else.
        mCouponListAdapter.setOnImmediateUseListener(new CouponListAdapter.onImmediateUseListener() {
            @Override
            public void onImmediateUse(View view, CouponListResponse.DataBean.MyCouponVOBean myCouponVOBean, int position) {//立即使用
                //判断是否为快速点击
                if (ClickUtils.isFastDoubleClick()) {
                    // Ignores a tap that ClickUtils reports as a rapid repeat, so one press does
                    // not open two screens.
                    return;
                }

                String jumpLink = myCouponVOBean.getJumpLink();
                if (!TextUtils.isEmpty(jumpLink)) {//有跳转值的时候，优先跳转接口拿到的跳转值

                    IntentUtils.gotoWebViewActivity(jumpLink, "");

                } else {//没有跳转值的时候 根据 applicationType 判断适用场景

                    //适用场景1=全场通用 2=适用于多个商品 3=适用于某一个商品
                    int applicationType = myCouponVOBean.getApplicationType();

                    if (applicationType == 1) {//适用场景1=全场通用

                        // CouponActivity.mInstance is a static reference and is finished only if
                        // it is set and not already finishing. After that, a MessageEvent keyed by
                        // MainActivity.GO_TO_SHOP_AND_JUMP_TO_TAB_1 is posted on the default
                        // EventBus.
                        if (CouponActivity.mInstance != null && !CouponActivity.mInstance.isFinishing()) {
                            CouponActivity.mInstance.finish();
                        }
                        //进入商城
                        EventBus.getDefault().post(new MessageEvent(MainActivity.GO_TO_SHOP_AND_JUMP_TO_TAB_1, ""));

                    } else if (applicationType == 2) {//适用场景 2=适用于多个商品
                        //拿到商品集合id
                        List<String> list = myCouponVOBean.getGoodsIdList();

                        // With zero ids or with several ids, the coupon opens the goods list
                        // screen with the template id, threshold flag, threshold money and face
                        // value as strings, plus false. Exactly one id skips that and opens that
                        // goods detail instead; for example, ["1024"] opens detail for 1024L.
                        if (list.size() == 0) {

                            IntentUtils.gotoCouponCanUseGoodsListActivity(mActivity, String.valueOf(myCouponVOBean.getCouponTemplateId()),
                                    String.valueOf(myCouponVOBean.getThresholdFlag()),
                                    String.valueOf(myCouponVOBean.getThresholdMoney()),
                                    String.valueOf(myCouponVOBean.getFaceValueMoney()),
                                    false);

                        } else if (list.size() == 1) {
                            //一个商品直接跳商品详情
                            IntentUtils.gotoGoodsDetailsActivity(Long.parseLong(list.get(0)));
                        } else if (list.size() > 1) {

                            IntentUtils.gotoCouponCanUseGoodsListActivity(mActivity, String.valueOf(myCouponVOBean.getCouponTemplateId()),
                                    String.valueOf(myCouponVOBean.getThresholdFlag()),
                                    String.valueOf(myCouponVOBean.getThresholdMoney()),
                                    String.valueOf(myCouponVOBean.getFaceValueMoney()),
                                    false);
                        }
                    } else {//applicationType == 3 适用于某一个商品 或其他情况

                        // Any applicationType other than 1 or 2, including 3, lands here and opens
                        // the same goods list screen with the same four string values.
                        IntentUtils.gotoCouponCanUseGoodsListActivity(mActivity, String.valueOf(myCouponVOBean.getCouponTemplateId()),
                                String.valueOf(myCouponVOBean.getThresholdFlag()),
                                String.valueOf(myCouponVOBean.getThresholdMoney()),
                                String.valueOf(myCouponVOBean.getFaceValueMoney()),
                                false);
                    }
                }


            }
        });
    }


    @Override
    public void initPresenter() {
        mPresenter = new CouponPresenter(this);
    }

    /**
     * Runs from onViewCreated, so the bound views and the presenter already exist. Only status 1
     * shows the receive banner; every other status hides it.
     */
    private void initData() {


        //中心领券首页：0-已领取；1-我的未使用；2-我的已使用；3-失效；4-全部
        //可领取：0-无活动可领优惠券；1-有活动可领取优惠券
        if (couponStatus == 1) {
            mRlCouponReceive.setVisibility(View.VISIBLE);
        } else {
            mRlCouponReceive.setVisibility(View.GONE);
        }

        mRlCouponReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The banner opens the collection-centre address from Cons in a web view with an
                // empty second argument, then reports the click to the analytics helper.
                IntentUtils.gotoWebViewActivity(Cons.COLLECTION_CENTER(), "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getCouponList(couponStatus);
    }


    /**
     * 获取数据
     *
     * @param status
     */
    private void getCouponList(int status) {
        // Sends the request for this fragment's status with the current user token; a list
        // response is consumed in onCouponSuccessData below.
        mPresenter.getMyCouponList(status, HelpUtil.getUserToken());
    }

    @Override
    public void onCouponSuccessData(CouponListResponse couponListResponse) {

        // Both lists are cleared first, so a null response or null data leaves them empty and the
        // empty view is shown rather than stale coupons.
        mList.clear();
        objects.clear();
        if (couponListResponse != null && couponListResponse.getData() != null) {
            mList.addAll(couponListResponse.getData().getMyCouponVO());
        }
        objects.addAll(mList);
        // The adapter is notified only after objects mirrors mList item for item.
        mCouponListAdapter.notifyDataSetChanged();
        emptyView();

    }

    /**
     * Chooses between the scrolling list and the no-data layout by the size of mList. With zero
     * coupons the scroll view is GONE and ll_no_data is VISIBLE; with one or more it is the
     * reverse.
     */
    private void emptyView() {
        if (mList == null || mList.size() == 0) {
            mNestedScrollView.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }


    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener) {
        this.onRefreshAndLoadMoreListener = onRefreshAndLoadMoreListener;
    }

    /**
     * Every callback carries the coupon status of the tab. doFinishLoadMore is overloaded: one
     * form takes the response and the status, the other only the status.
     */
    public interface OnRefreshAndLoadMoreListener {

        void doFinishRefresh(CouponListResponse couponListResponse, int couponStatus);

        void doFinishLoadMore(CouponListResponse couponListResponse, int couponStatus);

        void doFinishLoadMoreWithNoMoreData(CouponListResponse couponListResponse, int couponStatus);

        void doFinishLoadMore(int couponStatus);


    }


}
