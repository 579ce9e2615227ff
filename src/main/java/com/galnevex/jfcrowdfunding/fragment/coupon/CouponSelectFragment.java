/*
 * Shows one tab of a coupon picker. At position 0 it lists the usable coupons with a
 * recommendation banner and a running deduction total; any other position lists the unusable
 * coupons. newInstance packs the arguments, onCreate unpacks them into fields, and onCreateView
 * binds the views and runs initRecylerView, which fills mFinalList, marks the recommended coupons
 * and sets the tip visibility. After that, each adapter check callback and each tap on the
 * recommend row recount the isSelect flags on mFinalList's beans, recompute the deduction with the
 * freight cap, and redraw the same tip views.
 */
package com.galnevex.jfcrowdfunding.fragment.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.coupon.CouponSelectListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.goods.SettlementResponse2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponSelectFragment extends BaseFragment {

    @BindView(R.id.rv_coupon_list)
    RecyclerView mRvCouponList;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @BindView(R.id.rl_recommend)
    RelativeLayout mRlRecomend;
    @BindView(R.id.tv_coupon_select_tips)
    TextView mTvCouponSelectTips;
    @BindView(R.id.ll_coupon_selected_tips)
    LinearLayout mLlCouponSelectedTips;
    @BindView(R.id.tv_coupon_selected_tips)
    TextView mTvCouponSelectedTips;
    @BindView(R.id.tv_money_coupon)
    TextView mTvMoneyCoupon;
    @BindView(R.id.ll_recommend_coupon)
    LinearLayout mLlRecommendCoupon;

    private View mView;
    /**
     * Item layout handed to CouponSelectListAdapter for every coupon row.
     */
    private int mLayoutItemCoupon = R.layout.item_coupon;
    private CouponSelectListAdapter mCouponSelectListAdapter;
    /**
     * Upper bound on what freight coupons may deduct; it is compared with money2 in the same units
     * that HelpUtil.changeF2Y formats for display.
     */
    private int mTotalFreight;
    /**
     * When this is 1, selecting any couponType 1 coupon raises a toast; it stays 0 if no arguments
     * were set.
     */
    private int mIsUseYunB = 0;

    private List<Long> mGoodsCouponIdList=new ArrayList<>(); //推荐商品券
    private List<Long> mFreightCouponIdList=new ArrayList<>(); //推荐运费券
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mCanOptionalCouponItemVOList=new ArrayList<>(); //可用券

    /**
     * Unusable coupons, shown only when mCurrentPosition is non-zero.
     */
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mCanNotOptionalCouponItemVOList=new ArrayList<>();
    /**
     * 0 selects the usable-coupon tab with its recommendation logic; any other value shows the
     * unusable list.
     */
    private int mCurrentPosition;
    /**
     * The list actually handed to the adapter; it is cleared and refilled from one of the two
     * source lists in initRecylerView.
     */
    private List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> mFinalList=new ArrayList<>();

    /**
     * Number of recommended IDs, set only when both the goods and the freight ID lists are
     * non-empty, else 0; while it is 0, every branch that shows or relies on the recommendation is
     * skipped.
     */
    private int mRecommendConponNumGlobal=0;

    /**
     * Each list is cast to Serializable, so callers must pass Serializable list types such as
     * ArrayList or the cast throws ClassCastException; null passes the cast.
     */
    public static CouponSelectFragment newInstance(
                                                   int isUseYunB,
                                                   int totalFreight,
                                                   List<Long> goodsCouponIdList,
                                                   List<Long> freightCouponIdList,
                                                   List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canOptionalCouponItemVOList,
                                                   List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> canNotOptionalCouponItemVOList,
                                                   int currentPosition
    ){

        CouponSelectFragment fragment=new CouponSelectFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("isUseYunB",isUseYunB);
        bundle.putInt("totalFreight",totalFreight);
        bundle.putSerializable("goodsCouponIdList", (Serializable) goodsCouponIdList);
        bundle.putSerializable("freightCouponIdList", (Serializable) freightCouponIdList);
        bundle.putSerializable("canOptionalCouponItemVOList", (Serializable) canOptionalCouponItemVOList);
        bundle.putSerializable("canNotOptionalCouponItemVOList", (Serializable) canNotOptionalCouponItemVOList);
        bundle.putInt("currentPosition",currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: empty lists and position 0.
        if (getArguments() != null) {
            mIsUseYunB = getArguments().getInt("isUseYunB");
            mTotalFreight = getArguments().getInt("totalFreight");
            // A missing key yields null here, and initRecylerView's size() and addAll calls then
            // throw, so at position 0 the two ID lists and the usable list must be present, and
            // otherwise the unusable list must be.
            mGoodsCouponIdList = (List<Long>) getArguments().getSerializable("goodsCouponIdList");
            mFreightCouponIdList = (List<Long>) getArguments().getSerializable("freightCouponIdList");
            mCanOptionalCouponItemVOList= (List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean>)
                    getArguments().getSerializable("canOptionalCouponItemVOList");
            mCanNotOptionalCouponItemVOList= (List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean>)
                    getArguments().getSerializable("canNotOptionalCouponItemVOList");
            mCurrentPosition=getArguments().getInt("currentPosition");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before initRecylerView because it writes to the bound tip views
        // immediately.
        mView = inflater.inflate(R.layout.fragment_coupon_select, container, false);
        ButterKnife.bind(this, mView);
        initRecylerView();
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initRecylerView() {
        // Cleared first because onCreateView can run again for the same fragment instance, which
        // would otherwise append the source list a second time.
        mFinalList.clear();

        if (mCurrentPosition==0){
            //可以使用的券
            mFinalList.addAll(mCanOptionalCouponItemVOList);

            //初始recommendConponNumGlobal 是否有推荐
            if (mGoodsCouponIdList.size()>0&&mFreightCouponIdList.size()>0){
                // Example: goods IDs [11, 12] and freight IDs [21] give 3; goods [11] with empty
                // freight gives 0, so no recommendation is treated as present.
                mRecommendConponNumGlobal=mGoodsCouponIdList.size()+mFreightCouponIdList.size();
            }else {
                mRecommendConponNumGlobal=0;
            }

            //首次加载显示那些推荐券
            for (int i=0;i<mFinalList.size();i++){
                boolean isRecommendCoupon=false;
                for (long id:mGoodsCouponIdList){
                    // IDs equal to 0 never match; the loop does not break, so duplicate IDs only
                    // set the flag again.
                    if (id!=0&&id==mFinalList.get(i).getId()){
                        isRecommendCoupon=true;
                    }
                }
                for (long id:mFreightCouponIdList){
                    if (id!=0&&id==mFinalList.get(i).getId()){
                        isRecommendCoupon=true;
                    }
                }

                // The flag is rewritten on every item, which clears any recommend flag a bean
                // carried in from earlier.
                if (isRecommendCoupon){
                    mFinalList.get(i).setRecomendCoupon(true);
                }else {
                    mFinalList.get(i).setRecomendCoupon(false);
                }
            }

            // recommendCoupon counts recommended items, selectCoupon counts items both selected
            // and recommended, selectMoney counts all selected items, money1 sums reducedPrice of
            // selected type 1 coupons, money2 sums faceValueMoney of selected type 2 coupons, and
            // xx records whether anything is selected. Types other than 1 and 2 count in
            // selectMoney but add no money.
            int recommendCoupon=0;
            int selectCoupon=0;
            int selectMoney=0;
            int money1=0;int money2=0;
            int money=0;
            boolean xx=false;
            for (int k=0;k<mFinalList.size();k++){
                if (mFinalList.get(k).isRecomendCoupon()){
                    recommendCoupon++;
                }
                if (mFinalList.get(k).isSelect()){
                    if (mFinalList.get(k).isRecomendCoupon()){
                        selectCoupon++;
                    }
                    //获取计算的金额
                    selectMoney++;
                    if (mFinalList.get(k).getCouponType()==1){//商品券
                        money1=money1+mFinalList.get(k).getReducedPrice();
                    }
                    if (mFinalList.get(k).getCouponType()==2){//运费券
                        money2+=mFinalList.get(k).getFaceValueMoney();
                    }
                    xx=true;
                }
            }

            //计算金额，运费券最多抵扣运费
            if (money2>mTotalFreight){
                money=money1+mTotalFreight;
            }else{
                money=money1+money2;
            }
            if (xx){
                // This branch is taken when the number of selected recommended coupons equals the
                // recommended total; selectMoney still includes any extra non-recommended picks,
                // and the recommend row is hidden.
                if (mRecommendConponNumGlobal>0&&selectCoupon==mRecommendConponNumGlobal){
                    mTvCouponSelectTips.setVisibility(View.GONE);
                    mTvCouponSelectedTips.setText("已选中推荐优惠，使用现金券"+selectMoney+"张，共抵扣");
                    mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb)+ HelpUtil.changeF2Y(money,false));
                    mLlCouponSelectedTips.setVisibility(View.VISIBLE);
                    mLlRecommendCoupon.setVisibility(View.GONE);
                }else {
                    mTvCouponSelectTips.setVisibility(View.GONE);
                    mTvCouponSelectedTips.setText("您已选中现金券"+selectMoney+"张，共抵扣");
                    mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb)+ HelpUtil.changeF2Y(money,false));

                    mLlCouponSelectedTips.setVisibility(View.VISIBLE);
                    // The recommend row is offered only when every recommended ID was found in the
                    // list and not all of them are selected.
                    if (mRecommendConponNumGlobal>0&&recommendCoupon==mRecommendConponNumGlobal&&recommendCoupon!=selectCoupon){
                        mLlRecommendCoupon.setVisibility(View.VISIBLE);
                    }else {
                        mLlRecommendCoupon.setVisibility(View.GONE);
                    }
                }

            }else {
                // Nothing is selected: the plain select tip shows, and the recommend row appears
                // only if all recommended coupons are present in the list.
                if (mRecommendConponNumGlobal>0&&recommendCoupon==mRecommendConponNumGlobal){
                    mTvCouponSelectTips.setVisibility(View.VISIBLE);
                    mLlCouponSelectedTips.setVisibility(View.GONE);
                    mLlRecommendCoupon.setVisibility(View.VISIBLE);
                }else {
                    mTvCouponSelectTips.setVisibility(View.VISIBLE);
                    mLlCouponSelectedTips.setVisibility(View.GONE);
                    mLlRecommendCoupon.setVisibility(View.GONE);
                }
            }
            // The recommendation header is shown only on the usable tab.
            mRlRecomend.setVisibility(View.VISIBLE);

        }else{
            //不可以使用的 券
            mFinalList.addAll(mCanNotOptionalCouponItemVOList);
            // The unusable tab skips all recommendation and total logic and leaves the tip views
            // as the layout defines them.
            mRlRecomend.setVisibility(View.GONE);
        }


        //输出细条
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRvCouponList.setLayoutManager(manager);

        mCouponSelectListAdapter = new CouponSelectListAdapter(mLayoutItemCoupon, mFinalList);
        mRvCouponList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.gray_F4F4F4)
                , getResources().getDimensionPixelOffset(R.dimen.dp_8), getResources().getColor(R.color.gray_F4F4F4),
                getResources().getDimensionPixelOffset(R.dimen.dp_8)));
        mRvCouponList.setAdapter(mCouponSelectListAdapter);

        mCouponSelectListAdapter.setTotalFreight(mTotalFreight);
        //点击事件
        mCouponSelectListAdapter.setOnCheckedListener(new CouponSelectListAdapter.onCheckedListener() {
            @Override
            public void onCheck(int position, boolean isChecked, boolean isFreightCoupon) {
                //计算　提示
                //首先　判断哪些是推荐的
                int recommendCoupon=0;
                int selectCoupon=0;
                int selectMoney=0;

                int money1=0;int money2=0;
                int money=0;
                boolean xx=false;
                for (int i=0;i<mFinalList.size();i++){
                    if (mFinalList.get(i).isRecomendCoupon()){
                        recommendCoupon++;
                    }
                    if (mFinalList.get(i).isSelect()){
                        if (mFinalList.get(i).isRecomendCoupon()){
                            selectCoupon++;
                        }
                        //获取计算的金额
                        selectMoney++;
                        if (mFinalList.get(i).getCouponType()==1){//商品券
                            money1=money1+mFinalList.get(i).getReducedPrice();
                        }
                        if (mFinalList.get(i).getCouponType()==2){//运费券
                            money2+=mFinalList.get(i).getFaceValueMoney();
                        }
                        xx=true;
                    }
                }

                //选择时候的提示
                if (mIsUseYunB==1){
                    boolean isNotCoupon=false;
                    for (SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean bean:mFinalList){
                        if (bean.isSelect()&&bean.getCouponType()==1){
                            isNotCoupon=true;
                            break;
                        }
                    }
                    if (isNotCoupon){
                        HelpUtil.showToast(mActivity,"亲，已选商品券不可和云币叠加使用哦");
                    }
                }

                // This warning is shown only when the change came from a freight coupon and the
                // selected freight face values exceed the freight.
                if (money2>mTotalFreight&&isFreightCoupon){
                    HelpUtil.showToast(mActivity,"运费券额度大于可抵扣运费，超出部分不退款哦");
                }
                //计算金额
                if (money2>mTotalFreight){
                    money=money1+mTotalFreight;
                }else{
                    money=money1+money2;
                }

                if (xx){
                    if (mRecommendConponNumGlobal>0&&selectCoupon==mRecommendConponNumGlobal){
                        mTvCouponSelectTips.setVisibility(View.GONE);
                        mTvCouponSelectedTips.setText("已选中推荐优惠，使用现金券"+selectMoney+"张，共抵扣");
                        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb)+ HelpUtil.changeF2Y(money,false));
                        mLlCouponSelectedTips.setVisibility(View.VISIBLE);
                        mLlRecommendCoupon.setVisibility(View.GONE);
                    }else {
                        mTvCouponSelectTips.setVisibility(View.GONE);
                        mTvCouponSelectedTips.setText("您已选中现金券"+selectMoney+"张，共抵扣");
                        mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb)+ HelpUtil.changeF2Y(money,false));

                        mLlCouponSelectedTips.setVisibility(View.VISIBLE);
                        if (mRecommendConponNumGlobal>0&&recommendCoupon==mRecommendConponNumGlobal&&recommendCoupon!=selectCoupon){
                            mLlRecommendCoupon.setVisibility(View.VISIBLE);
                        }else {
                            mLlRecommendCoupon.setVisibility(View.GONE);
                        }
                    }


                }else {
                    if (mRecommendConponNumGlobal>0&&recommendCoupon==mRecommendConponNumGlobal){
                        mTvCouponSelectTips.setVisibility(View.VISIBLE);
                        mLlCouponSelectedTips.setVisibility(View.GONE);
                        mLlRecommendCoupon.setVisibility(View.VISIBLE);
                    }else {
                        mTvCouponSelectTips.setVisibility(View.VISIBLE);
                        mLlCouponSelectedTips.setVisibility(View.GONE);
                        mLlRecommendCoupon.setVisibility(View.GONE);
                    }
                }

                // The whole list with its current flags goes to the listener after each check; the
                // recommend-row tap in onViewClicked does not call it.
                if (onTheListListener!=null){
                    onTheListListener.onTheCouponList(mFinalList);
                }

            }
        });


        emptyView();
    }



    /**
     * Selects exactly the coupons whose non-zero ID is in either recommended list, deselects all
     * others, and shows the recommended-selection tip with that count and the capped total.
     */
    @OnClick(R.id.ll_recommend_coupon)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_recommend_coupon:

                int recommandCuont=0;
                int money1=0;int money2=0;
                int money=0;
                for (int i=0;i<mFinalList.size();i++){
                    boolean isRecommendCoupon=false;
                    for (long id:mGoodsCouponIdList){
                        if (id!=0&&id==mFinalList.get(i).getId()){
                            isRecommendCoupon=true;
                        }
                    }
                    for (long id:mFreightCouponIdList){
                        if (id!=0&&id==mFinalList.get(i).getId()){
                            isRecommendCoupon=true;
                        }
                    }

                    if (isRecommendCoupon){
                        recommandCuont++;
                        mFinalList.get(i).setSelect(true);
                        mFinalList.get(i).setRecomendCoupon(true);
                        //获取计算的金额

                        if (mFinalList.get(i).getCouponType()==1){//商品券
                            money1=money1+mFinalList.get(i).getReducedPrice();
                        }
                        if (mFinalList.get(i).getCouponType()==2){//运费券
                            money2+=mFinalList.get(i).getFaceValueMoney();
                        }

                    }else {
                        // Non-recommended coupons the user had picked are deselected here as well.
                        mFinalList.get(i).setSelect(false);
                        mFinalList.get(i).setRecomendCoupon(false);
                    }

                }

                //计算金额
                if (money2>mTotalFreight){
                    money=money1+mTotalFreight;
                }else{
                    money=money1+money2;
                }
                // Rows are redrawn because the select and recommend flags were changed directly on
                // the beans.
                mCouponSelectListAdapter.notifyDataSetChanged();

                mTvCouponSelectTips.setVisibility(View.GONE);
                mTvCouponSelectedTips.setText("已选中推荐优惠，使用现金券"+recommandCuont+"张，共抵扣");
                mTvMoneyCoupon.setText(mActivity.getResources().getString(R.string.rmb)+HelpUtil.changeF2Y(money,false));
                mLlCouponSelectedTips.setVisibility(View.VISIBLE);
                mLlRecommendCoupon.setVisibility(View.GONE);

                // The same type 1 coupon and YunB warning as in onCheck, run after the bulk
                // selection.
                if (mIsUseYunB==1){
                    boolean isNotCoupon=false;
                    for (SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean bean:mFinalList){
                        if (bean.isSelect()&&bean.getCouponType()==1){
                            isNotCoupon=true;
                            break;
                        }
                    }
                    if (isNotCoupon){
                        HelpUtil.showToast(mActivity,"亲，已选商品券不可和云币叠加使用哦");
                    }
                }
                break;

        }
    }

    /**
     * Shows the no-data view in place of the scroll view when the displayed list is null or empty.
     */
    private void emptyView() {
        if (null == mFinalList || mFinalList.size() == 0) {//数据为空
            mNestedScrollView.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mNestedScrollView.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Callback that receives mFinalList after each check change, so the host can read the selected
     * coupons.
     */
    public interface OnTheListListener {
        void onTheCouponList(List<SettlementResponse2.DataBean.NewOptionalCouponVOBean.OptionalCouponItemVOListBean> couponList);
    }

    /**
     * Package-visible and may be null; onCheck checks for null before calling it.
     */
    OnTheListListener onTheListListener;

    public void setOnTheListListener(OnTheListListener onTheListListener) {
        this.onTheListListener = onTheListListener;
    }

}
