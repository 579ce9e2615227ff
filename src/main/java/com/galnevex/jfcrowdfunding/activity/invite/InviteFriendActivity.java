/*
 * Shows the invite-friends screen for an order: it reads a combined order id and a reward response
 * from the launching intent, keeps only goods whose status is not 2, and lists them in one of two
 * card layouts depending on how many remain. A separate config request fills in the reward
 * description text. Sharing one item (a row's button, or the main invite button, which uses the
 * first item) or the whole combined order (the click_sharing button, which refetches the list)
 * goes through generateShareId, which asks the server for a share id and then opens the share
 * dialog. The listNumber passed along, 1 for one item and 2 for the whole order, decides whether a
 * refusal also sends the user to the order page.
 */
package com.galnevex.jfcrowdfunding.activity.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.enjoytoday.shadow.ShadowLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.InviteListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.InviteFriendItemsBean;
import com.galnevex.jfcrowdfunding.bean.InviteFriendShareResponse;
import com.galnevex.jfcrowdfunding.bean.InviteOrderRewardResponse;
import com.galnevex.jfcrowdfunding.bean.SysConfigToAppResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomShareDialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.invitefriends.CustomInviteFriendsAboutYunBDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so that the single onClick method serves all five clickable
 * views wired at the end of initData.
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind(this) in onCreate and stay null before that
     * call; note that the id tv_about_yunb1 is bound to a LinearLayout and tv_about_yunb2 to the
     * TextView that receives the reward text.
     */
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_about_yunb1)
    LinearLayout mTvAboutYunb;
    @BindView(R.id.tv_about_yunb2)
    TextView mTvAboutYunb1;
    @BindView(R.id.iv_question)
    ImageView mIvQuestion;
    @BindView(R.id.rv_goods_list)
    RecyclerView mRvGoodsList;

    @BindView(R.id.rv_goods_list1)
    RecyclerView mRvGoodsList1;


    @BindView(R.id.tv_invite_friends)
    TextView mTvInviteFriends;
    /**
     * many_lines and single are alternative containers, and after initData exactly one of them is
     * visible.
     */
    @BindView(R.id.many_lines)
    ShadowLayout many_lines;
    @BindView(R.id.single)
    ShadowLayout single;
    @BindView(R.id.ll_click_sharing)
    LinearLayout llClickSharing;
    @BindView(R.id.click_sharing)
    TextView clickSharing;
    private InviteListAdapter mInviteListAdapter;


    /**
     * Holds only the goods whose status is not 2 and is the backing list of the one adapter shared
     * by both recycler views, so a change to it shows in both.
     */
    private List<InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList> mInviteList = new ArrayList<>();
    /**
     * Assigned only when the combined-order list loads; the click lambda and onClick declare
     * locals of the same name that hide this field.
     */
    private List<InviteFriendItemsBean> itemsBeans;
    Context context;
    /**
     * Overwritten by each successful share-id request and passed straight to the share dialog.
     */
    private String shareId;
    /**
     * Read with getLong, which gives 0 when the key is absent; it is used only when the whole
     * combined order is shared.
     */
    private Long combineOrderId;

    /**
     * Supplied by the launching screen; initData walks its goods list to build mInviteList.
     */
    private InviteOrderRewardResponse inviteOrderRewardResponse;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, because the binding looks each view up
        // in the window's decor view.
        setContentView(R.layout.activity_invite_friend);

        context = this;
        ButterKnife.bind(this);


        Bundle bundct = getIntent().getExtras();
        if (bundct != null) {
            combineOrderId = bundct.getLong("combineOrderId");
            inviteOrderRewardResponse = (InviteOrderRewardResponse) bundct.getSerializable("inviteOrderRewardResponse");
        }



        // initView does nothing; initData must run after bind because it touches the bound views.
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Switches the status bar to dark icons and text for the light page background.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    private void initData() {

        // Asynchronous request; the reward text changes only when the result is a
        // SysConfigToAppResponse, so errors leave the layout's default text in place.
        AfterSaleRequsetManager.getInstance().getConfigToApp(HelpUtil.getUserToken(), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    if (result instanceof SysConfigToAppResponse) {
                        SysConfigToAppResponse sysConfigToAppResponse = (SysConfigToAppResponse) result;
                        SysConfigToAppResponse.DataBean data = sysConfigToAppResponse.getData();

                        String userType = "";
                        // A userType of 1 selects the "new user" label and any other value selects
                        // "returning user". For example, awardCoin 10, awardTimes 2 and userType 1
                        // produce a sentence promising 10 coins per shared friend, and 2 times
                        // that if the friend is a new user.
                        if (data.getUserType() == 1) {
                            userType = "新用户";
                        } else {
                            userType = "老用户";
                        }
                        mTvAboutYunb1.setText("每成功分享一位好友，即可获得" + data.getAwardCoin() + "云币奖励；若好友为" + userType + "，则将获得" + data.getAwardTimes() + "倍云币奖励。");

                    }
                }
            }



            @Override
            public void onError(String error, String msg) {

            }

            @Override
            public void onResult(String resultMess) {

            }
        });




        // Goods with status 2 are dropped here, so every later use of mInviteList sees only items
        // with another status.
        for (InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList item : inviteOrderRewardResponse.getData().getGoodsOrderRewardsList()) {
            if (item.getGoodsStatus() != 2) {
                mInviteList.add(item);
            }
        }

        // With more than one item, the multi-row card and the share-all button are shown; with 0
        // or 1 item, the single card is shown without that button. For example, 3 items show
        // many_lines, and 1 item shows single.
        if (mInviteList.size() > 1) {
            many_lines.setVisibility(View.VISIBLE);
            llClickSharing.setVisibility(View.VISIBLE);
            single.setVisibility(View.GONE);

        } else {
            many_lines.setVisibility(View.GONE);
            llClickSharing.setVisibility(View.GONE);
            single.setVisibility(View.VISIBLE);
        }


        // Both lists get the same adapter and data; only the one inside the visible container is
        // seen.
        initNotDividerRecylerView(mRvGoodsList);
        initNotDividerRecylerView(mRvGoodsList1);
        mInviteListAdapter = new InviteListAdapter(R.layout.item_rv_invite_list, mInviteList);
        mRvGoodsList.setAdapter(mInviteListAdapter);
        mRvGoodsList1.setAdapter(mInviteListAdapter);
        mRvGoodsList.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.transparent), 0));
        mRvGoodsList1.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_divider_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_0), getResources().getColor(R.color.transparent), 0));

        // The item comes from the adapter by position, so it is an entry of mInviteList.
        mInviteListAdapter.setOnItemChildClickListener((adapter1, view, position1) -> {

            InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList goodsOrderRewardsList = (InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList) adapter1.getItem(position1);

            switch (view.getId()) {
                case R.id.btn_invite:
                    List<InviteFriendItemsBean> itemsBeans = new ArrayList<>();
                    InviteFriendItemsBean itemsBean = new InviteFriendItemsBean();
                    // Items in mInviteList already passed the status filter, so the ids are always
                    // copied in this branch.
                    if (goodsOrderRewardsList.getGoodsStatus() != 2) {
                        itemsBean.setGoodsId(goodsOrderRewardsList.getGoodsId());
                        itemsBean.setOrderId(goodsOrderRewardsList.getOrderId());
                        itemsBean.setGoodsSaleId(goodsOrderRewardsList.getGoodsSaleId());
                    }
                    itemsBeans.add(itemsBean);
                    // listNumber 1 means a refused share only shows a toast and the user stays on
                    // this screen.
                    generateShareId(itemsBeans, goodsOrderRewardsList, HelpUtil.getUserToken(), 1);
                    break;
            }
        });
        mLlBack.setOnClickListener(this);
        mIvQuestion.setOnClickListener(this);
        mTvAboutYunb.setOnClickListener(this);
        mTvInviteFriends.setOnClickListener(this);
        clickSharing.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            // The rule dialog closes only when its yes listener reports isCheck true; back press
            // and outside touches are disabled for it.
            case R.id.iv_question: {
                CustomInviteFriendsAboutYunBDialog customInviteFriendsAboutYunBDialog = new CustomInviteFriendsAboutYunBDialog(this);
                customInviteFriendsAboutYunBDialog.setCustomIndexAgreementDialog(getString(R.string.invite_friend_invite_yunb_rule_title_4), getString(R.string.invite_friend_invite_yunb_rule_content_4_2));
                customInviteFriendsAboutYunBDialog.setOnDoYesClickListener((View view1, boolean isCheck) -> {
                    if (isCheck) {
                        customInviteFriendsAboutYunBDialog.dismiss();
                    }
                });
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customInviteFriendsAboutYunBDialog).show();
                break;
            }
            // A fast repeat tap returns early but still records the click, because the return
            // skips the tracking call at the end of onClick.
            case R.id.tv_about_yunb1:
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the rules web page through the router, passing the rules URL and the page
                // title "invitation rules".
                bundle.putString("H5Url", Cons.ACTIVITY_RULES_H5());
                bundle.putString("Flags", "邀请规则");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                break;
            case R.id.tv_invite_friends:
                // With no shareable goods there is nothing to send; the break still reaches the
                // tracking call below.
                if (mInviteList.isEmpty()) {
                    break;
                }
                List<InviteFriendItemsBean> itemsBeans = new ArrayList<>();
                InviteFriendItemsBean itemsBean = new InviteFriendItemsBean();
                // As in the row handler, this condition always holds for the filtered list, so the
                // first item's ids are copied.
                if (mInviteList.get(0).getGoodsStatus() != 2) {
                    itemsBean.setGoodsId(mInviteList.get(0).getGoodsId());
                    itemsBean.setOrderId(mInviteList.get(0).getOrderId());
                    itemsBean.setGoodsSaleId(mInviteList.get(0).getGoodsSaleId());
                }
                itemsBeans.add(itemsBean);
                generateShareId(itemsBeans, mInviteList.get(0), HelpUtil.getUserToken(), 1);
                break;
            // Uses the same early return and tracking as the rules link, then refetches the
            // combined order's goods from the server instead of reusing mInviteList.
            case R.id.click_sharing:
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                getGoodsOrderRewardsList(combineOrderId, HelpUtil.getUserToken());
                break;
        }
        // Each path that leaves the switch normally is tracked here once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMShareAPI share library so a share started in another app can
        // report back to it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On a non-empty list, builds one bean per goods item (items with status 2 get a bean with no
     * ids set) and requests one share id for all of them, showing the first item in the dialog
     * with listNumber 2. On an empty list, it shows the "already grouped, cannot share" toast,
     * opens the order page and posts the MainActivity.REFRESH_AND_JUMP_TO_ME event.
     */
    private void getGoodsOrderRewardsList(long combineOrderId, String userToken) {
        AfterSaleRequsetManager.getInstance().getGoodsCombinesOrderRewardsList(combineOrderId, userToken, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {

                if (result != null) {
                    if (result instanceof InviteOrderRewardResponse) {
                        InviteOrderRewardResponse inviteOrderRewardResponse = (InviteOrderRewardResponse) result;
                        List<InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList> inviteOrderRewardResponsedata = inviteOrderRewardResponse.getData().getGoodsOrderRewardsList();
                        if (inviteOrderRewardResponsedata.size() > 0) {
                            itemsBeans = new ArrayList<>();
                            for (InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList item : inviteOrderRewardResponsedata) {
                                InviteFriendItemsBean itemsBean = new InviteFriendItemsBean();
                                if (item.getGoodsStatus() != 2) {
                                    itemsBean.setGoodsId(item.getGoodsId());
                                    itemsBean.setOrderId(item.getOrderId());
                                    itemsBean.setGoodsSaleId(item.getGoodsSaleId());
                                }
                                itemsBeans.add(itemsBean);
                            }
                            generateShareId(itemsBeans, inviteOrderRewardResponsedata.get(0), HelpUtil.getUserToken(), 2);
                        } else {
                            HelpUtil.showToast(InviteFriendActivity.this, "列表商品已成团，不可分享");
                            IntentUtils.gotoOrderActivity(InviteFriendActivity.this, 0, true);
                            EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_ME, ""));
                        }
                    }

                }

            }


            @Override
            public void onError(String error, String msg) {

            }

            @Override
            public void onResult(String resultMess) {

            }
        });
    }


    /**
     * On a successful reply with data, the method stores the share id and opens the share dialog;
     * a null data object does nothing. Any other result shows the refusal toast, and for
     * listNumber 2 it also opens the order page and posts the MainActivity.REFRESH_AND_JUMP_TO_ME
     * event.
     */
    private void generateShareId(List<InviteFriendItemsBean> items, InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList goodsOrderRewardsList, String token, int listNumber) {
        AfterSaleRequsetManager.getInstance().getGenerateShareId(items, token, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                InviteFriendShareResponse response;
                if (result != null && result instanceof InviteFriendShareResponse) {
                    response = (InviteFriendShareResponse) result;
                    InviteFriendShareResponse.DataBean data = response.getData();
                    if (data != null) {
                        shareId = data.getShareId();//分享id
                        shareDialog(goodsOrderRewardsList, shareId, listNumber);
                        Log.d("goodsShareId", "onSuccess: " + shareId);
                    }
                } else {
                    HelpUtil.showToast(InviteFriendActivity.this, "列表商品已成团，不可分享");
                    if (listNumber == 2) {
                        IntentUtils.gotoOrderActivity(InviteFriendActivity.this, 0, true);
                        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_ME, ""));
                    }
                }
            }


            @Override
            public void onError(String error, String msg) {
                // Only an error whose message equals the refusal text is handled; any other error
                // is ignored without feedback.
                if (msg.equals("列表商品已成团，不可分享")) {
                    HelpUtil.showToast(InviteFriendActivity.this, msg);
                    if (listNumber == 2) {
                        IntentUtils.gotoOrderActivity(InviteFriendActivity.this, 0, true);
                        EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_ME, ""));
                    }
                }
            }

            @Override
            public void onResult(String resultMess) {

            }
        });
    }

    /**
     * The dialog closes only through its own click listener, because back press, outside touches
     * and dragging are all disabled.
     */
    private void shareDialog(InviteOrderRewardResponse.DataBean.GoodsOrderRewardsList goodsOrderRewardsList, String shareId, int listNumber) {
        CustomShareDialog customInviteFriendsAboutYunBDialog = new CustomShareDialog(context);
        customInviteFriendsAboutYunBDialog.setCustomContentDialog(this, goodsOrderRewardsList, shareId, listNumber);
        customInviteFriendsAboutYunBDialog.setOnDoClickListener(view1 -> {
            if (customInviteFriendsAboutYunBDialog != null) {
                customInviteFriendsAboutYunBDialog.dismiss();
            }
        });
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(customInviteFriendsAboutYunBDialog).show();
    }

    /**
     * Called from onCreate before initData and currently sets nothing up.
     */
    private void initView() {
    }

}
