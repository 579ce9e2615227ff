/*
 * Lets the user pick one coupon from a list passed in the launching intent, then reports the
 * choice back over EventBus. onCreate reads the extras, builds the list over those items and marks
 * the coupon whose id matches the given couponId. It also shows either the list or the empty view.
 * getBundleValue must run before initRecylerView, because the adapter is built over objects, which
 * getBundleValue fills. Tapping the bottom bar posts a SETTLEMENT_COUPON_SELECT event carrying the
 * chosen item, or null when nothing is selected, and then closes the screen.
 */
package com.galnevex.jfcrowdfunding.activity.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.OrderManageActivity;
import com.galnevex.jfcrowdfunding.adapter.coupon.CouponListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe : 优惠券选择
 */
public class CouponSelectActivity extends BaseActivity {

    private String TAG = CouponSelectActivity.class.getSimpleName();


    @BindView(R.id.rl_has_data)
    RelativeLayout mRlHasData;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private CouponListAdapter mCouponListAdapter;
    /**
     * Id of the coupon already applied, taken from the extras. It stays 0 when the extra is
     * absent, and initData treats 0 as no preselection.
     */
    private long mCouponId;
    /**
     * Starts as an empty list, so initData and the copy into objects still work when the
     * optionalCouponList extra is missing.
     */
    private List<SettlementResponse2.DataBean.OptionalCouponVOBean.OptionalCouponItemVOListBean> mOptionalCouponItemVOList = new ArrayList<>();




    /**
     * Backing list handed to the adapter. It holds the same items as mOptionalCouponItemVOList in
     * the same order, so an adapter position can index straight into mOptionalCouponItemVOList on
     * click.
     */
    private List<Object> objects = new ArrayList<>();


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_select);
        ButterKnife.bind(this);
        showTitleNameAndBackArrow("选择优惠券", true);
        // Extras must be read before the adapter is created, because the adapter is built over
        // objects.
        getBundleValue();
        initRecylerView();
        initData();


    }

    private void getBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("couponId")) {
            mCouponId = bundle.getLong("couponId");
        }
        if (bundle.containsKey("optionalCouponList")) {
            mOptionalCouponItemVOList = (List<SettlementResponse2.DataBean.OptionalCouponVOBean.OptionalCouponItemVOListBean>) bundle.getSerializable("optionalCouponList");
        }


        // Copying in the same order keeps adapter positions aligned with mOptionalCouponItemVOList
        // indexes.
        objects.addAll(mOptionalCouponItemVOList);

    }


    private void initRecylerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mCouponListAdapter = new CouponListAdapter(R.layout.item_coupon, objects);
        // Gray 8dp divider between coupon items.
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_F8F8F8), getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.gray_F8F8F8), getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRecyclerView.setAdapter(mCouponListAdapter);
    }

    private void initData() {

        for (int i = 0; i < mOptionalCouponItemVOList.size(); i++) {
            // The loop does not break, so if two items share the id, the last one wins. Example:
            // couponId 5 matching the item at index 2 selects position 2.
            if (mCouponId != 0 && mCouponId == mOptionalCouponItemVOList.get(i).getId()) {
                mCouponListAdapter.setSelectedPos(i);
            }
        }

        // With an empty list, the bottom bar is hidden along with the list, so the confirm click
        // cannot fire without data.
        if (mOptionalCouponItemVOList.size() > 0) {
            mRlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            mRlBottom.setVisibility(View.VISIBLE);
        } else {
            mRlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.GONE);
        }


    }


    @OnClick(R.id.rl_bottom)
    void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                // -1 means no coupon is selected, and the event is then posted with a null
                // payload.
                if (mCouponListAdapter.getSelectedPos() == -1) {
                    EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SETTLEMENT_COUPON_SELECT, null));
                } else {
                    SettlementResponse2.DataBean.OptionalCouponVOBean.OptionalCouponItemVOListBean couponItemVOListBean = mOptionalCouponItemVOList.get(mCouponListAdapter.getSelectedPos());
                    EventBus.getDefault().post(new MessageEventObject(OrderManageActivity.SETTLEMENT_COUPON_SELECT, couponItemVOListBean));
                }
                // The activity closes right after posting, whether or not a coupon was chosen.
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
