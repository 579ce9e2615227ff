/*
 * Shows the signed-in user's collected goods in a paged pull-to-refresh list. From that list the
 * user can open an item's details, add it to the cart, remove one item by long press, or switch on
 * an edit mode to remove several at once. Each page is fetched through GoodsRequsetManager into
 * listCollectedGoods, the one list the adapter also reads. processingData then replaces or extends
 * that list and switches the data, empty and bottom-bar views. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy. On leaving after any removal, it posts a
 * sticky event so the fourth tab refreshes its collected list.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.me.CollectedGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.me.CollectedGoodsListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX3Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener only for the confirm button, and OnRefreshLoadMoreListener for
 * the SmartRefreshLayout set up in initView.
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    Context context;
    private ImageView mIvBackArrow;
    private TextView mTvTitleBar;
    private RelativeLayout mRlRightTxt;
    private TextView mTvRightName;
    private View mViewStatus;
    private RelativeLayout mToolBar;
    private RelativeLayout mRlBack;
    private RelativeLayout mRlSettings;
    private ImageView mIvSettings;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds the 1-based page of the latest request. Refresh resets it to 1, load-more increments
     * it before requesting, and a failed load-more steps it back.
     */
    private int currentPage = 1;
    private static final int PAGE_SIZE = 20;
    private static final int REFRESH = 0X01;//刷新
    private static final int LOADMORE = 0X02;//加载更多
    /**
     * Set from every successful response; when currentPage equals it, load-more is turned off.
     */
    private int totalPageCount = 0;
    private int layoutId = R.layout.item_rv_my_collection;
    /**
     * The adapter is built on this same instance, so it is only ever changed in place (clear,
     * addAll, remove) and then followed by a notify call.
     */
    private List<CollectedGoodsListResponse.DataBean.ListBean> listCollectedGoods = new ArrayList<>();
    private CollectedGoodsListAdapter collectedGoodsListAdapter;
    private CheckBox mCbCheck;
    private LinearLayout mLlBottom;
    private TextView mTvConfirm;
    /**
     * Edit-mode flag flipped by the title bar's right button; it decides whether the bottom bar
     * and the adapter's check boxes are shown.
     */
    private boolean isShow;
    private LinearLayout mLlHasData;
    private LinearLayout mLlNoData;
    private LoadingFlashView loadingView;
    private CustomCommonDialog customCommonDialog;
    private CustomCommonX3Dialog customCommonX3Dialog;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so a
     * newer instance survives an older one's destruction.
     */
    public static MyCollectionActivity mInstance;
    /**
     * Tag that Event compares against to trigger a reload from page 1.
     */
    public static String REFRESH_BEACUSE_OF_CANCEL_COLLECTION = "REFRESH_BEACUSE_OF_CANCEL_COLLECTION";
    /**
     * Set once any removal is confirmed and never reset here; both back paths use it to decide
     * whether to post the sticky refresh event.
     */
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initRecycleView, because the latter uses the check box and
        // RecyclerView found in the former.
        setContentView(R.layout.activity_my_collection);
        mInstance = this;
        context = MyCollectionActivity.this;
        showTitleNameAndBackArrow("我的收藏", true);
        // The right button starts with the non-edit label; the same listener swaps the label each
        // time it toggles.
        showRightBtn(getString(R.string.me_collect_settings), onClickListener);
        initView();
        initRecycleView();
        // The subscriber is sticky, so registering can deliver a pending refresh event at once, on
        // top of the explicit first load below.
        EventBus.getDefault().register(context);
        // Loads page 1 directly; the refresh layout argument is not read by onRefresh.
        onRefresh(mSwipeRefreshLayout);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        loadingView = findViewById(R.id.loadingView);
        mViewStatus = findViewById(R.id.view_status);
        mToolBar = findViewById(R.id.tool_bar);
        mRlBack = findViewById(R.id.rl_back);
        mIvBackArrow = findViewById(R.id.iv_back_arrow);
        mTvTitleBar = findViewById(R.id.tv_title_bar);
        mRlSettings = findViewById(R.id.rl_settings);
        mIvSettings = findViewById(R.id.iv_settings);
        mRlRightTxt = findViewById(R.id.rl_right_txt);
        mTvRightName = findViewById(R.id.tv_right_name);
        mClassicsFooter = findViewById(R.id.load_more);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        mLlHasData = findViewById(R.id.ll_has_data);
        mLlNoData = findViewById(R.id.ll_no_data);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCbCheck = findViewById(R.id.cb_check);
        mLlBottom = findViewById(R.id.ll_bottom);
        mTvConfirm = findViewById(R.id.tv_confirm);
        // Stays disabled until at least one item is checked, through select-all or the per-item
        // check listener.
        mTvConfirm.setEnabled(false);
        mTvConfirm.setOnClickListener(this);
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted as sticky so the fragment still receives it if it registers after this
                // activity finishes.
                if (isDelete) {
                    MessageEvent messageEvent = new MessageEvent(NewFourthTabFragment.REFRESH_COLLECTED_GOODS_LIST, "");
                    EventBus.getDefault().postSticky(messageEvent);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void initRecycleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        // The adapter shares listCollectedGoods, so later list changes appear after a notify call
        // without rebinding.
        collectedGoodsListAdapter = new CollectedGoodsListAdapter(layoutId, listCollectedGoods);
        mRecyclerView.setAdapter(collectedGoodsListAdapter);
        mCbCheck.setChecked(false);
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Programmatic setChecked calls also fire this listener, for example from
                // onRefresh, onLoadMore and the per-item sync below. Without this guard,
                // unchecking one of three checked items would sync select-all to false and then
                // clear the other two.
                if (!compoundButton.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                    return;
                }
                // Select-all affects only the items loaded so far, since the list holds just the
                // pages fetched.
                if (b) {//判断是否为选中状态
                    for (int i = 0; i < listCollectedGoods.size(); i++) {
                        CollectedGoodsListResponse.DataBean.ListBean listBean = listCollectedGoods.get(i);
                        listBean.setChecked(true);
                    }
                    mTvConfirm.setEnabled(true);
                } else {
                    for (int i = 0; i < listCollectedGoods.size(); i++) {
                        CollectedGoodsListResponse.DataBean.ListBean listBean = listCollectedGoods.get(i);
                        listBean.setChecked(false);
                    }
                    mTvConfirm.setEnabled(false);
                }
                collectedGoodsListAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        collectedGoodsListAdapter.setOnCheckedListener(new CollectedGoodsListAdapter.onCheckedListener() {
            @Override
            public void onCheck(int position, boolean isCheck) {
                // Updates the model first, then derives the select-all box and the confirm
                // button's enabled state from the whole list.
                CollectedGoodsListResponse.DataBean.ListBean listBean = listCollectedGoods.get(position);
                listBean.setChecked(isCheck);
                mCbCheck.setChecked(isCheckAll());
                //判断是否有选中的数据
                mTvConfirm.setEnabled(isCheckData());
                // Passing a payload asks the adapter for a partial rebind of just this row.
                collectedGoodsListAdapter.notifyItemChanged(position, listCollectedGoods);
            }
        });
        collectedGoodsListAdapter.setOnClickAddToCartListener(new CollectedGoodsListAdapter.onClickAddToCartListener() {
            @Override
            public void onAddToCartClick(int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Bounds check for a click that arrives after the list has shrunk, such as after a
                // removal.
                if (position >= listCollectedGoods.size()) {
                    return;
                }
                // Asks the server whether the cart can take the item before adding it.
                checkGoodsNumToCollect(listCollectedGoods.get(position).getId(), position);
            }
        });
        //Item单击事件
        collectedGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // These bundle keys are what the detail route is given; the flag is false because
                // this entry point is the collection, not the browsing history.
                bundle.putBoolean("isComeFromBrowsingHistory", false);
                bundle.putLong("GoodsId", listCollectedGoods.get(position).getId());
                ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
            }
        });
        //Item长按删除事件
        collectedGoodsListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A fresh dialog is created on each long press and kept in the field so
                // doCollectGoods can dismiss it on success.
                customCommonDialog = new CustomCommonDialog(context);
                customCommonDialog.setCustomCommonDialog("商品提示", "是否确定删除此条收藏记录？", "取消", "确定");
                customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        customCommonDialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View v) {
                        //确定，取消收藏
                        isDelete = true;
                        // Uses the position captured at long-press time; doCollectGoods removes
                        // that index on success.
                        doCollectGoods(listCollectedGoods.get(position).getId(),
                                2,
                                position, HelpUtil.getUserToken());
                    }
                });
                // The dialog can only be closed through its buttons, not by back press or touching
                // outside.
                new XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customCommonDialog)
                        .show();
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
        });
    }

    /**
     * Shows loading and queries the server with the goods id. A non-empty returned list opens the
     * full-cart dialog. An empty one adds the item directly with quantity 1 and its listed money.
     */
    private void checkGoodsNumToCollect(long goodsId, int position) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(String.valueOf(goodsId), new ICurrencyResultCallBack() {
            @Override
            public void onResult(String data) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                // Responses of any other type are ignored, and loading has already been hidden.
                if (object != null) {
                    if (object instanceof CheckAddShoppingListResponse) {
                        CheckAddShoppingListResponse response = (CheckAddShoppingListResponse) object;
                        if ((response.getData().getList() != null) && response.getData().getList().size() > 0) {
                            showMultiGoodsAddShoppingDialog(response, position);
                        } else {
                            // Builds a one-entry request: this collected item, quantity 1, its own
                            // money.
                            List<AddCartDTOSResponse> data = new ArrayList<>();
                            CollectedGoodsListResponse.DataBean.ListBean listBean = listCollectedGoods.get(position);
                            AddCartDTOSResponse addCartDTOSResponse = new AddCartDTOSResponse();
                            addCartDTOSResponse.setId(listBean.getId());
                            addCartDTOSResponse.setNum(1);
                            addCartDTOSResponse.setMoney(listBean.getMoney());
                            data.add(addCartDTOSResponse);
                            addToShopCartList(data, HelpUtil.getUserToken());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoadingYD(loadingView);
            }
        });
    }

    /**
     * Shows only the first entry of the returned list. The left button adds the collected item
     * with quantity 1; the right and collect buttons do nothing here. The dialog stays open until
     * addToShopCartList succeeds and dismisses it.
     */
    private void showMultiGoodsAddShoppingDialog(CheckAddShoppingListResponse response, int position) {
        List<CheckAddShoppingListResponse.DataBean.ListBean> list = response.getData().getList();
        CheckAddShoppingListResponse.DataBean.ListBean listBean = list.get(0);
        customCommonX3Dialog = new CustomCommonX3Dialog(MyCollectionActivity.this);
        customCommonX3Dialog.setCustomCommonDialog("清理即可成功加购", "购物袋已满", listBean.getMainImage(), listBean.getShowInfo(), "", "确认加购", true);
        customCommonX3Dialog.setOnDoClickListener(new CustomCommonX3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View v) {
                List<AddCartDTOSResponse> data = new ArrayList<>();
                CollectedGoodsListResponse.DataBean.ListBean listBean = listCollectedGoods.get(position);
                AddCartDTOSResponse addCartDTOSResponse = new AddCartDTOSResponse();
                addCartDTOSResponse.setId(listBean.getId());
                addCartDTOSResponse.setNum(1);
                addCartDTOSResponse.setMoney(listBean.getMoney());
                data.add(addCartDTOSResponse);
                addToShopCartList(data, HelpUtil.getUserToken());
            }

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onCollectClick(View v) {

            }

        });
        new XPopup.Builder(MyCollectionActivity.this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(customCommonX3Dialog)
                .show();
    }

    /**
     * Adds the ids to the base parameter map, sends them with a PUT and the token, and dismisses
     * the given dialog on success; the failure callback takes no action.
     */
    private void doCollectionAndDeleteGoods(List<Long> ids, String token, CustomCommonX3Dialog customCommonX3Dialog) {
        Map map = LibApplication.getBaseMapListObject();
        map.put("ids", ids);
        HLHttpUtils httpUtils = new HLHttpUtils();
        httpUtils.put(map, Cons.COLLENTION_AND_DELETE_GOODS(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void result(String response) {
                    }

                    @Override
                    public void onSuccess(BaseResponse addCartResponse) {
                        customCommonX3Dialog.dismiss();

                    }

                    @Override
                    public void onFailure(String responseCode, String responseMessage) {

                    }
                });
    }

    /**
     * On success it toasts, closes the full-cart dialog if it is showing, and notifies the fifth
     * tab; on error it toasts the server message.
     */
    private void addToShopCartList(List<AddCartDTOSResponse> data, String userToken) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().addToShopCartList(data, userToken, new IHomeResultCallBack() {
            @Override
            public void onResult(String data) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, "加入成功");
                if (customCommonX3Dialog != null && customCommonX3Dialog.isShow()) {
                    customCommonX3Dialog.dismiss();
                }
                // A non-sticky post, so only subscribers registered at this moment receive it.
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
                hideLoadingYD(loadingView);
            }
        });
    }

    /**
     * Flips edit mode, shows or hides the bottom bar, and re-registers itself with the matching
     * label so the next tap flips back.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isShow = !isShow;
            if (isShow) {
                mLlBottom.setVisibility(View.VISIBLE);
                showRightBtn(getString(R.string.new_fifthh_fragment_complete), onClickListener);
            } else {
                mLlBottom.setVisibility(View.GONE);
                showRightBtn(getString(R.string.me_collect_settings), onClickListener);
            }
            collectedGoodsListAdapter.setShow(isShow);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * 判断是否为全选状态
     *
     * @return
     */
    private boolean isCheckAll() {
        // Returns on the first unchecked item. An empty list returns true, because the loop never
        // runs.
        boolean boo = true;
        for (int i = 0; i < listCollectedGoods.size(); i++) {
            CollectedGoodsListResponse.DataBean.ListBean collectBean = listCollectedGoods.get(i);
            if (!collectBean.isChecked()) {
                boo = false;
                return boo;
            }
        }
        return boo;
    }


    /**
     * 判断是否有选中的数据
     *
     * @return
     */
    private boolean isCheckData() {
        // Returns true on the first checked item; an empty list returns false.
        boolean boo = false;
        for (int i = 0; i < listCollectedGoods.size(); i++) {
            CollectedGoodsListResponse.DataBean.ListBean collectBean = listCollectedGoods.get(i);
            if (collectBean.isChecked()) {
                boo = true;
                return boo;
            }
        }
        return boo;
    }

    /**
     * Runs on the main thread. Being sticky, it also receives the latest posted MessageEvent when
     * registering, but only the cancel-collection tag triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)//在ui线程执行
    public void Event(MessageEvent messageEvent) {
        if (REFRESH_BEACUSE_OF_CANCEL_COLLECTION.equals(messageEvent.getTag())) {
            //有商品取消收藏时，我的收藏界面也要刷新数据
            onRefresh(mSwipeRefreshLayout);
        }
    }


    @Override
    public void onBackPressed() {
        // Same sticky notification as the back arrow, so both exit paths tell the fourth tab to
        // refresh.
        if (isDelete) {
            MessageEvent messageEvent = new MessageEvent(NewFourthTabFragment.REFRESH_COLLECTED_GOODS_LIST, "");
            EventBus.getDefault().postSticky(messageEvent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded so a destroy without a matching registration does not call unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * Only the confirm button is handled. It removes every checked item in one request keyed by
     * collection id, not goods id.
     */
    @Override
    public void onClick(View view) {
        //删除收藏列表
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Guarantees at least one id is appended below, so the trailing comma exists and
                // lastIndexOf never returns -1.
                if (!isCheckData()) {
                    //无被选中的数据
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                isDelete = true;
                StringBuilder collectIdsBuilder = new StringBuilder();
                List<CollectedGoodsListResponse.DataBean.ListBean> collectDeleteList = new ArrayList<>();
                for (int i = 0; i < listCollectedGoods.size(); i++) {
                    CollectedGoodsListResponse.DataBean.ListBean collectBean = listCollectedGoods.get(i);
                    if (collectBean.isChecked()) {
                        collectIdsBuilder.append(collectBean.getCollectionId()).append(",");
                        collectDeleteList.add(collectBean);
                    }
                }
                // Strips the final comma: checked collection ids 11 and 42 build "11,42," which
                // becomes "11,42".
                String collectIds = collectIdsBuilder.substring(0, collectIdsBuilder.toString().lastIndexOf(","));
                GoodsRequsetManager goodsRequsetManager = GoodsRequsetManager.getInstance();
                goodsRequsetManager.DeleteGoodsCollectionList(collectIds, HelpUtil.getUserToken(), new ICurrencyResultCallBack<BaseResponse>() {
                    @Override
                    public void onResult(String data) {

                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        RxToast.showToast(getResources().getString(R.string.un_favorite_successfully));
                        // Reloads from page 1 so the list reflects the server's state;
                        // processingData sets the views again once that page arrives.
                        currentPage = 1;
                        onRefresh(null);
                        if (listCollectedGoods.size() > 0) {
                            mLlHasData.setVisibility(View.VISIBLE);
                            mLlNoData.setVisibility(View.GONE);
                            if (isShow) {
                                showRightBtn(getString(R.string.new_fifthh_fragment_complete), onClickListener);
                                mLlBottom.setVisibility(View.VISIBLE);
                            } else {
                                showRightBtn(getString(R.string.me_collect_settings), onClickListener);
                                mLlBottom.setVisibility(View.GONE);
                            }
                        } else {
                            //数据为空
                            if (mLlBottom.getVisibility()==View.VISIBLE){
                                mCbCheck.setChecked(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        RxToast.showToast(errorMessage);
                    }
                });

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pre-increment, so the stored page and the requested page match; onError steps the field
        // back if this request fails.
        int pageNum = ++currentPage;
        // Unchecks select-all because newly appended items arrive unchecked by this screen; the
        // isPressed guard keeps this from clearing existing item checks.
        mCbCheck.setChecked(false);
        mClassicsFooter.setVisibility(View.VISIBLE);
        getCollectedGoodsList(pageNum, PAGE_SIZE, LOADMORE, HelpUtil.getUserToken(), false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so processingData sees page 1 and replaces the list instead of appending.
        currentPage = 1;
        mCbCheck.setChecked(false);
        getCollectedGoodsList(currentPage, PAGE_SIZE, REFRESH, HelpUtil.getUserToken(), false);
    }

    /**
     * 获取收藏夹Goods列表
     *
     * @param currentPage
     * @param pageSize
     * @param refresh
     * @param token
     */
    private void getCollectedGoodsList(int currentPage, int pageSize, int refresh, String token, boolean isAuth) {
        GoodsRequsetManager goodsRequsetManager = GoodsRequsetManager.getInstance();
        goodsRequsetManager.getCollectedGoodsList(currentPage, pageSize, refresh, token, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String data) {
            }

            @Override
            public void onSuccess(Object object) {
                if (object instanceof CollectedGoodsListResponse) {
                    CollectedGoodsListResponse response = (CollectedGoodsListResponse) object;
                    processingData(response, refresh);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Both finish calls are made because the callback does not know which gesture
                // started the request.
                mSwipeRefreshLayout.finishRefresh();
                mSwipeRefreshLayout.finishLoadMore();
                // Only a failed load-more is undone. If page 3 fails, the field returns to 2 and
                // the next load-more asks for page 3 again.
                if (refresh == LOADMORE && MyCollectionActivity.this.currentPage > 1) {
                    MyCollectionActivity.this.currentPage--;
                }
                HelpUtil.showToast(context, errorMessage);
            }
        });

    }

    /**
     * Reads the field currentPage, not the request's own page. With totalPageCount 3 and
     * currentPage 3, load-more is finished with no more data. Page 1 replaces the list; any other
     * page appends to it.
     */
    private void processingData(CollectedGoodsListResponse response, int refresh) {
        totalPageCount = response.getData().getPage().getTotalPageCount();
        mSwipeRefreshLayout.finishRefresh();
        if (currentPage == totalPageCount) {
            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
        } else {
            mSwipeRefreshLayout.finishLoadMore();
            // Clears a previous no-more-data state, such as after a refresh that follows reaching
            // the last page.
            mSwipeRefreshLayout.resetNoMoreData();
        }
        if (currentPage == 1) {
            setData(response);
        } else {
            addData(response);
        }
        //处理数据为空逻辑
        if (listCollectedGoods.size() > 0) {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            if (isShow) {
                showRightBtn(getString(R.string.new_fifthh_fragment_complete), onClickListener);
                mLlBottom.setVisibility(View.VISIBLE);
            } else {
                showRightBtn(getString(R.string.me_collect_settings), onClickListener);
                mLlBottom.setVisibility(View.GONE);
            }

        } else {
            mLlHasData.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
            // With no data, the right button gets empty text and no listener, so edit mode cannot
            // be toggled.
            showRightBtn("", null);
        }
    }

    public void setData(CollectedGoodsListResponse response) {
        // Skips if the adapter is not created yet; otherwise replaces the contents in place so the
        // adapter keeps the same list.
        if (collectedGoodsListAdapter == null) {
            return;
        }
        listCollectedGoods.clear();
        listCollectedGoods.addAll(response.getData().getList());
        collectedGoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page in place; it relies on processingData calling it only for pages after the
     * first.
     */
    public void addData(CollectedGoodsListResponse response) {
        if (collectedGoodsListAdapter == null) {
            return;
        }
        listCollectedGoods.addAll(response.getData().getList());
        collectedGoodsListAdapter.notifyDataSetChanged();
    }

    /**
     * 收藏或者取消收藏
     *
     * @param id
     * @param favoriteType
     * @param position
     * @param token
     */
    private void doCollectGoods(long id, int favoriteType, int position, String token) {
        showLoadingYD(loadingView, 2);
        GoodsRequsetManager goodsRequsetManager = GoodsRequsetManager.getInstance();
        goodsRequsetManager.doCollectGoods(id, favoriteType, token, new ICurrencyResultCallBack() {
            @Override
            public void onResult(String data) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingYD(loadingView);
                // Removes by index, so the position must still refer to the same row as when the
                // dialog opened.
                listCollectedGoods.remove(position);
                collectedGoodsListAdapter.notifyDataSetChanged();
                // Only the data and empty views are swapped here; the bottom bar and right button
                // keep their current state.
                if (listCollectedGoods.size() == 0) {
                    mLlHasData.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
                if (customCommonDialog != null) {
                    customCommonDialog.dismiss();
                }
                //发送通知给第4个界面通知刷新收藏数量
                EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_BECAUSE_OF_TOP_4, ""));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, errorMessage);
            }
        });

    }
}
