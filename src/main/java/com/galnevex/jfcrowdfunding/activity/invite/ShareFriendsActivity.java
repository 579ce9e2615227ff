/*
 * Shows the list of goods a friend shared, identified by the shareId extra, and lets the viewer
 * open one item or add all buyable items to the cart. Every action goes through
 * getSelectShardGoodsList, whose type argument decides what exhibitShareGoods does with the
 * fetched list: 1 renders it in the RecyclerView, 2 turns it into cart entries and submits them,
 * and 3 does nothing. The sharer's masked phone number and avatar come from the extras. The top
 * view is sized to the status bar so ImmersionBar can use it as the status-bar background. A
 * static mInstance points at the live activity while it exists.
 */
package com.galnevex.jfcrowdfunding.activity.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.ShareListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.CreateCartBean;
import com.galnevex.jfcrowdfunding.bean.SelectShardGoodsResponse;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.aftersaleutls.AfterSaleRequsetManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareFriendsActivity extends BaseActivity {

    private List<SelectShardGoodsResponse.DataBean.ListBean> shareList;
    private ShareListAdapter shareListAdapter;
    private RecyclerView mRvShareList;
    private TextView mTvShareFriends;
    private LinearLayout mShareFriend;
    private RelativeLayout mRlBack;
    private String shareId;
    private RelativeLayout mRlNoNet;
    private int resource;
    private View mTopView;
    private String headImageUrl;
    private String phone;
    private ImageView mIvUserHeader;
    private TextView mShareFriendsPhone;
    private TextView mShareFriendsTips;
    /**
     * Static handle to the current activity, set in onCreate and cleared in onDestroy.
     */
    public static ShareFriendsActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friends);
        mInstance = this;
        Bundle bundle = getIntent().getExtras();
        // shareId drives every request; resource, headImageUrl and phone are only displayed or
        // passed on to the details page.
        shareId = bundle.getString("shareId");
        resource = bundle.getInt("resource");
        headImageUrl = bundle.getString("headImageUrl");
        phone = bundle.getString("phone");
        // initView must run before setTopViewHeight, which needs the top view that initView looks
        // up; the list request only starts here, and its callback fills the views later.
        initData();
        initView();
        setTopViewHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance's onDestroy from clearing the reference to a
        // newer instance that has already replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void initData() {
        // With an empty or null shareId no request is made and the list stays empty.
        if (!TextUtils.isEmpty(shareId)) {
            getSelectShardGoodsList(shareId, HelpUtil.getUserToken(), 1, 0);
        }
    }

    /**
     * 获取分享商品列表
     */
    private void getSelectShardGoodsList(String shareId, String userToken, int type, int position) {
        AfterSaleRequsetManager.getInstance().getSelectShardGoodsList(shareId, userToken, new ICurrencyResultCallBack<SelectShardGoodsResponse>() {
            @Override
            public void onSuccess(SelectShardGoodsResponse result) {
                if (result != null) {
                    // type and position are passed through unchanged to decide how the fetched
                    // list is used.
                    exhibitShareGoods(result,type, position);
                }
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError(String code, String msg) {
                // Only error code 300743 changes the screen, swapping the content for the
                // no-network layout; other errors are ignored.
                if(code.equals("300743")){
                    mShareFriend.setVisibility(View.GONE);
                    mRlNoNet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 展示分享的商品
     */
    private void exhibitShareGoods(SelectShardGoodsResponse result, int type, int position) {
        shareList = result.getData().getList();
        // type 2 comes from the share-friends button, type 3 leaves the screen unchanged, and any
        // other value, such as the 1 used at start-up, renders the list.
        if(type == 2){
            List<CreateCartBean> list = new ArrayList<>();
            for (int i = 0; i < shareList.size(); i++) {
                SelectShardGoodsResponse.DataBean.ListBean item = shareList.get(i);
                // Items with sale flag 3 or 4 are skipped, so for three items flagged 1, 3 and 4
                // only the first becomes a cart entry.
                if (item.getSaleFlag() != 3 && item.getSaleFlag() != 4 ) {
                    CreateCartBean createCartBean = new CreateCartBean();
                    createCartBean.setId(item.getGoodsId());
                    // The invitation order id is set only when positive, so items without an order
                    // are added without one.
                    if(item.getOrderId()>0){
                        createCartBean.setInvitationOrderId(item.getOrderId());
                    }
                    createCartBean.setGoodsSaleId(item.getGoodsSaleId());
                    // Each shared item goes into the cart with quantity 1.
                    createCartBean.setNum(1);
                    list.add(createCartBean);
                }
            }
            // Submits all entries in one request; if every item was filtered out, a
            // not-purchasable toast is shown instead.
            if (list.size() > 0) {
                getAddToShopListCart(list, HelpUtil.getUserToken());
            } else {
                HelpUtil.showToast(ShareFriendsActivity.this, "当前商品不可购买");
            }
        }else if(type == 3){
            return;
        }else{
            // A new adapter is created on each render, and taps on an item's invite button open
            // that item's details page.
            shareListAdapter = new ShareListAdapter(R.layout.item_rv_share_list, shareList);
            initNotDividerRecylerView(mRvShareList);
            mRvShareList.setAdapter(shareListAdapter);
            shareListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_invite:
                            SelectShardGoodsResponse.DataBean.ListBean item = shareListAdapter.getItem(position);
                            Bundle bundle = new Bundle();
                            // Passes the item, its invitation order and sale ids, the source
                            // labels and the sharer's masked phone and avatar, so the details page
                            // receives this share's context.
                            bundle.putLong("GoodsId", item.getGoodsId());
                            bundle.putLong("invitationOrderId", item.getOrderId()); //邀请好友下单
                            bundle.putLong("goodsSaleId", item.getGoodsSaleId());
                            bundle.putInt("resource", resource);
                            bundle.putInt("jumpAddress", 1);
                            bundle.putString("page_source", "多商品分享页");
                            bundle.putString("commodity_detail_souce", "好友分享");
                            bundle.putString("share_friend_phone", phone);
                            bundle.putString("share_friend_img", headImageUrl);
                            ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
                            break;
                    }
                }
            });
        }
    }

    //添加到购物车
    private void getAddToShopListCart(List<CreateCartBean> addToShopListCart, String userToken) {
        AfterSaleRequsetManager.getInstance().doAddToShopListCart(addToShopListCart, userToken, new ICurrencyResultCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Opens the shopping cart only when the response reports success; an unsuccessful
                // response shows nothing.
                if (result.isSuccess()) {
                    ARouterUtils.navigation("/Goods/ShoppingCart/ShoppingCartActivity");
                }
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError(String code, String msg) {
                HelpUtil.showToast(ShareFriendsActivity.this, msg);
            }
        });
    }

    private void initView() {
        mTopView = findViewById(R.id.top_view);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // Back goes to the home screen before finishing, rather than returning to whatever opened
        // this page.
        mRlBack.setOnClickListener(v -> {
            ARouterUtils.navigation("/Home/MainActivity");
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mShareFriend = (LinearLayout) findViewById(R.id.share_friend);
        mRlNoNet = (RelativeLayout) findViewById(R.id.rl_no_net);
        mRvShareList = (RecyclerView) findViewById(R.id.rv_share_list);
        mIvUserHeader = (ImageView) findViewById(R.id.iv_user_header);
        mShareFriendsPhone = (TextView) findViewById(R.id.share_friends_phone);
        mShareFriendsTips = (TextView) findViewById(R.id.share_friends_tips);
        mTvShareFriends = (TextView) findViewById(R.id.tv_share_friends);
        // Masks a value of 11 or more characters as its first three characters, six stars and
        // characters 10 and 11, e.g. 12345678901 becomes 123******01; shorter values are shown
        // unmasked, and the masked value is also what the details page receives.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            phone = phone.substring(0, 3) + "******" + phone.substring(9, 11);
        }
        mShareFriendsPhone.setText("好友" + (phone == null ? "" : phone));
        GlideUtil.getInstance().loadImage(ShareFriendsActivity.this, headImageUrl, mIvUserHeader);
        mTvShareFriends.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Re-fetches the share list with type 2 so the cart entries are built from fresh data.
            getSelectShardGoodsList(shareId, HelpUtil.getUserToken(),2,0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void setTopViewHeight() {
        // The status-bar height is only known at run time, so the top view's height is set here to
        // match it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Tells ImmersionBar to use the top view as the status-bar background, with dark
        // status-bar icons.
        ImmersionBar.with(this).statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .addTag("PicAndColor").init();
    }
}
