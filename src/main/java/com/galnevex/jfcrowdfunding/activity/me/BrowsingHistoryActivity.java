/*
 * Shows the goods browsing history stored on the device, grouped by date, and lets the user open a
 * goods detail, add an item to the cart, delete one record or clear them all. On create and on a
 * sticky refresh event, the cached JSON under the "BrowsingHistoryList" preference key is parsed
 * and every goods id is joined into a comma list. If a user token exists, the server is asked for
 * those goods, and its reply is regrouped under the cached dates to build the display list and a
 * new adapter. Each deletion edits both the display list and a copy of the cache, then saves that
 * copy back as JSON and posts a refresh event. Adding to the cart first runs a cart check, which
 * may show a dialog before one unit is added.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.adapter.me.BrowsingHistoryContentListAdapter;
import com.galnevex.jfcrowdfunding.adapter.me.BrowsingHistoryListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AddCartDTOSResponse;
import com.galnevex.jfcrowdfunding.bean.CheckAddShoppingListResponse;
import com.galnevex.jfcrowdfunding.bean.me.BrowsingHistoryListResponse;
import com.galnevex.jfcrowdfunding.bean.me.BrowsingHistoryResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.orderutils.OrderRequsetManager;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.CustomCommonX3Dialog;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 浏览记录
 */
public class BrowsingHistoryActivity extends BaseActivity {
    /**
     * The activity itself, used as the context for dialogs, preference reads and writes, and
     * EventBus registration.
     */
    Context context;
    private View mViewStatus;
    private RelativeLayout mToolBar;
    private RelativeLayout mRlBack;
    private ImageView mIvBackArrow;
    private TextView mTvTitleBar;
    private RelativeLayout mRlSettings;
    private ImageView mIvSettings;
    private RelativeLayout mRlRightTxt;
    private TextView mTvRightName;
    private LoadingFlashView loadingView;

    private RecyclerView mRecyclerView;
    private LinearLayout mLlNoData;// 暂无数据
    private BrowsingHistoryListAdapter browsingHistoryListAdapter;
    private BrowsingHistoryContentListAdapter browsingHistoryContentListAdapter;
    /**
     * Row layout handed to the outer adapter, which draws one row per date group.
     */
    private int layoutId = R.layout.item_rv_browsing_history;
    /**
     * Confirmation dialog for a single delete, created on each long press and dismissed by
     * doDeleteBrowsingHistory.
     */
    private CustomCommonDialog customCommonDialog;
    /**
     * Confirmation dialog for clearing everything, created on each tap of the right title button
     * and dismissed by doDeleteBrowsingHistory.
     */
    private CustomCommonDialog customCommonDialogAll;
    private BrowsingHistoryListResponse browsingHistoryListResponse;
    /**
     * Static handle to the live activity, set in onCreate and cleared in onDestroy only while it
     * still points at that same instance.
     */
    public static BrowsingHistoryActivity mInstance;

    /**
     * Maps date to server beans. LinkedHashMap keeps dates in the order they are first met in the
     * cache, so display groups follow cache order.
     */
    Map<String, List<BrowsingHistoryResponse.DataBean.ListBean>> dataMap = new LinkedHashMap<>();
    /**
     * Display list: one entry per date group, filled with server beans. Deletion finds the
     * matching cached entry in allListBrowsingHistory by date and goods id.
     */
    private List<BrowsingHistoryResponse.DataBean> listBrowsingHistory = new ArrayList<>();
    /**
     * Copy of the cached groups, each holding a date and its goods ids. This is the list saved
     * back to preferences after any deletion.
     */
    private List<BrowsingHistoryListResponse.DataBean.ListBean> allListBrowsingHistory = new ArrayList<>();// 存储原始数据
    /**
     * Flat list of server beans, appended to on each successful load; the add-to-cart click
     * compares positions against its size.
     */
    private List<BrowsingHistoryResponse.DataBean.ListBean> listBrowsingHistoryList = new ArrayList<>();
    /**
     * Tag that makes Event reload the history when it arrives on a MessageEvent.
     */
    public static String REFRESH_RECYCLEVIEW_BECAUSE_OF_GOODS_DETAILS = "REFRESH_RECYCLEVIEW_BECAUSE_OF_GOODS_DETAILS";

    private String browsingHistoryStr;// 缓存在本地的商品浏览记录
    private CustomCommonX3Dialog customCommonX3Dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browsing_history);

        mInstance = this;
        context = this;
        // Registered before initView runs; onDestroy unregisters it.
        EventBus.getDefault().register(context);
        // A missing entry falls back to the default given here, and initView treats it as having
        // no history.
        browsingHistoryStr = (String) SPUtils.get(context, "BrowsingHistoryList", "");// 缓存在本地的商品浏览记录

        showTitleNameAndBackArrow("浏览记录", true);
        initView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // White status bar; autoDarkModeEnable lets ImmersionBar pick dark status icons so they
        // stay visible on white.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    private void initView() {
        mViewStatus = findViewById(R.id.view_status);
        mToolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mTvTitleBar = (TextView) findViewById(R.id.tv_title_bar);
        mRlSettings = (RelativeLayout) findViewById(R.id.rl_settings);
        mIvSettings = (ImageView) findViewById(R.id.iv_settings);
        mRlRightTxt = (RelativeLayout) findViewById(R.id.rl_right_txt);
        mTvRightName = (TextView) findViewById(R.id.tv_right_name);
        loadingView = (LoadingFlashView) findViewById(R.id.loadingView);
        // The right title button becomes the clear-all action.
        mRlRightTxt.setVisibility(View.VISIBLE);
        mTvRightName.setText("清空");
        mRlRightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is stored in a field so doDeleteBrowsingHistory can dismiss it after
                // clearing.
                customCommonDialogAll = new CustomCommonDialog(context);
                customCommonDialogAll.setCustomCommonDialog("商品提示", "是否确定清空浏览记录？", "取消", "确定");
                customCommonDialogAll.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        customCommonDialogAll.dismiss();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // Both positions are ignored when isDeleteAll is true.
                        doDeleteBrowsingHistory(0, 0, true);
                    }
                });
                // Back press and outside taps are disabled, so the dialog closes only through one
                // of its two buttons.
                new XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customCommonDialogAll)
                        .show();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLlNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        // Nothing was cached, so no request is sent and the no-data view is shown.
        if (!TextUtils.isEmpty(browsingHistoryStr)) {
            browsingHistoryListResponse = GsonUtil.gsonToBean(browsingHistoryStr, BrowsingHistoryListResponse.class);
            // Each cached group holds a date and a content list whose entries carry goods ids.
            List<BrowsingHistoryListResponse.DataBean.ListBean> browsingHistoryList = browsingHistoryListResponse.getData().getList();

            StringBuilder goodsIds = new StringBuilder();// 所有的购物id
            List<Long> idList = new ArrayList<>();// 购物id的集合
            // Flattens the ids group by group, keeping cache order.
            for (int i = 0; i < browsingHistoryList.size(); i++) {
                List<BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean> myfs = browsingHistoryList.get(i).getContentList();
                for (int k = 0; k < myfs.size(); k++) {
                    idList.add(myfs.get(k).getId());
                }
            }
            // Joins the ids with commas and no trailing comma: ids 5, 9, 12 give "5,9,12". Each id
            // except the last gets a comma after it. An empty id list leaves the builder empty.
            for (int k = 0; k < idList.size(); k++) {
                if (k < idList.size() - 1) {
                    goodsIds.append(idList.get(k));
                    goodsIds.append(",");
                } else if (k == idList.size() - 1) {
                    goodsIds.append(idList.get(k));
                }
            }

            // The request is sent only when a token exists. Without one, the list stays empty and
            // the no-data view is left as laid out.
            if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                getHistoryData(goodsIds, browsingHistoryList, HelpUtil.getUserToken());
            }

            // Keeps the cached groups so deletions can edit and save them. The request callback
            // reads only the list passed into it, not this field.
            allListBrowsingHistory.clear();
            allListBrowsingHistory.addAll(browsingHistoryListResponse.getData().getList());

        } else {
            mLlNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the joined ids as "goodsIds", along with the base parameters, in a GET to the history
     * endpoint. On success it rebuilds listBrowsingHistory by placing the returned beans under the
     * dates of the cached groups, then builds a fresh adapter.
     */
    private void getHistoryData(StringBuilder goodsIds, List<BrowsingHistoryListResponse.DataBean.ListBean> browsingHistoryList, String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsIds", goodsIds.toString());
        new HLHttpUtils<BrowsingHistoryResponse>().get(map, Cons.GOODS_BROWSING_HISTORY(), token).setCallBackGet(new AbstarctGenericityHttpUtils.CallBack<BrowsingHistoryResponse>() {
            @Override
            public void onSuccess(BrowsingHistoryResponse response) {
                // Any other errcode leaves the display list and the no-data view untouched.
                if (response.getErrcode() == BaseResponse.HTTP_SUCCESS) {
                    // Both are cleared first, so a repeated load replaces the groups instead of
                    // adding to them.
                    listBrowsingHistory.clear();
                    dataMap.clear();
                    BrowsingHistoryResponse.DataBean data = response.getData();
                    // 对数据进行重新分组
                    List<BrowsingHistoryResponse.DataBean.ListBean> listBrowsingHistory1 = data.getList();
                    // For each cached group, a key is made for its date, and every returned bean
                    // whose id matches one of the group's ids is added under it. Example: cache
                    // d1:[5,9], d2:[12]; the server returns beans 9 and 12. The result is d1:[9],
                    // d2:[12], and id 5 is skipped. Groups sharing a date merge into one key. A
                    // date whose ids all go unmatched still gets a key with an empty list.
                    for (int i = 0; i < browsingHistoryList.size(); i++) {
                        BrowsingHistoryListResponse.DataBean.ListBean listBean = browsingHistoryList.get(i);
                        if (!dataMap.containsKey(listBean.getDate())) {
                            dataMap.put(listBean.getDate(), new ArrayList<>());
                        }
                        List<BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean> l = listBean.getContentList();
                        for (int j = 0; j < l.size(); j++) {
                            BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean listBean1 = l.get(j);
                            for (BrowsingHistoryResponse.DataBean.ListBean dataBean1 : listBrowsingHistory1) {
                                if (dataBean1.getId() == listBean1.getId()) {
                                    dataMap.get(listBean.getDate()).add(dataBean1);
                                }
                            }
                        }
                    }
                    // Builds one display DataBean per map entry in insertion order. Each bean
                    // reuses the map's list object.
                    for (Map.Entry<String, List<BrowsingHistoryResponse.DataBean.ListBean>> entry : dataMap.entrySet()) {
                        BrowsingHistoryResponse.DataBean dataBean = new BrowsingHistoryResponse.DataBean();
                        dataBean.setDate(entry.getKey());
                        dataBean.setList(entry.getValue());
                        listBrowsingHistory.add(dataBean);
                    }

                    listBrowsingHistoryList.addAll(data.getList());
                    // The no-data view depends only on whether any date group exists.
                    if (listBrowsingHistory == null || listBrowsingHistory.isEmpty()) {
                        mLlNoData.setVisibility(View.VISIBLE);
                    } else {
                        mLlNoData.setVisibility(View.GONE);
                    }
                    // Each successful load creates a new layout manager and adapter.
                    initRecycleView();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // On any failure the no-data view is shown, and the list data is not changed.
                mLlNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void result(String result) {

            }
        });
    }

    /**
     * Vertical list with a fixed size. The item animator is removed, so notifyDataSetChanged after
     * a delete redraws without animation.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);

        browsingHistoryListAdapter = new BrowsingHistoryListAdapter(this, listBrowsingHistory, layoutId);
        mRecyclerView.setAdapter(browsingHistoryListAdapter);

        // The outer adapter passes each group's inner adapter through this listener, so the
        // activity can attach the goods listeners.
        browsingHistoryListAdapter.setOnSomeClickListener(new MyOnSomeClickListener());
    }

    // 外层点击监听
    class MyOnSomeClickListener implements BrowsingHistoryListAdapter.OnSomeClickListener {
        @Override
        public void onItemClick(View clickView, int outerLayerPosition, BrowsingHistoryContentListAdapter browsingHistoryContentListAdapter) {
            browsingHistoryContentListAdapter.setOnItemClickListener(new MyOnGoodsClick(outerLayerPosition));
            browsingHistoryContentListAdapter.setOnItemLongClickListener(new MyOnGoodsLongClick(outerLayerPosition));
            browsingHistoryContentListAdapter.setOnSomeClickListener(new MyOnAddToCartClick(outerLayerPosition));
        }
    }

    // 对商品item点击事件进行监听
    class MyOnGoodsClick implements BaseRecycleAdapter.OnItemClickListener {
        /**
         * Index of the date group in listBrowsingHistory; the click's position indexes goods
         * within that group.
         */
        int outerLayerPosition;

        public MyOnGoodsClick(int outerLayerPosition) {
            this.outerLayerPosition = outerLayerPosition;
        }

        @Override
        public void onItemClick(View view, int position) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isComeFromBrowsingHistory", true);
            // The goods id is read from the display list at click time and sent to the detail
            // screen together with the browsing-history flag.
            bundle.putLong("GoodsId", listBrowsingHistory.get(outerLayerPosition).getList().get(position).getId());
            ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundle);
        }
    }

    // 对商品item长点击事件进行监听
    class MyOnGoodsLongClick implements BaseRecycleAdapter.OnItemLongClickListener {
        /**
         * Index of the date group whose goods was long-pressed, passed on to
         * doDeleteBrowsingHistory.
         */
        int outerLayerPosition;

        public MyOnGoodsLongClick(int outerLayerPosition) {
            this.outerLayerPosition = outerLayerPosition;
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // A new dialog on each long press, kept in the field so doDeleteBrowsingHistory can
            // dismiss it.
            customCommonDialog = new CustomCommonDialog(context);
            customCommonDialog.setCustomCommonDialog("商品提示", "是否确定删除此条浏览记录？", "取消", "确定");
            customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
                @Override
                public void onLeftClick(View view) {
                    customCommonDialog.dismiss();
                }

                @Override
                public void onRightClick(View view) {
                    // outerLayerPosition and position refer to the display list.
                    doDeleteBrowsingHistory(outerLayerPosition, position, false);
                }
            });
            new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(customCommonDialog)
                    .show();
        }
    }

    // 根据刷新订阅号进行刷新数据
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Sticky main-thread subscriber that reacts only to the refresh tag. It repeats initView's
        // parse, join and request steps, but fills the cache copy before sending the request.
        if (REFRESH_RECYCLEVIEW_BECAUSE_OF_GOODS_DETAILS.equals(event.getTag())) {
            // Re-reads the preference so the reload reflects what is stored now, not what was read
            // in onCreate.
            browsingHistoryStr = (String) SPUtils.get(context, "BrowsingHistoryList", "");// 缓存在本地的商品浏览记录
            if (!TextUtils.isEmpty(browsingHistoryStr)) {
                browsingHistoryListResponse = GsonUtil.gsonToBean(browsingHistoryStr, BrowsingHistoryListResponse.class);
                allListBrowsingHistory.clear();
                allListBrowsingHistory.addAll(browsingHistoryListResponse.getData().getList());

                List<BrowsingHistoryListResponse.DataBean.ListBean> browsingHistoryList = browsingHistoryListResponse.getData().getList();
                StringBuilder goodsIds = new StringBuilder();// 所有的购物id
                List<Long> idList = new ArrayList<>();// 购物id的集合
                for (int i = 0; i < browsingHistoryList.size(); i++) {
                    List<BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean> myfs = browsingHistoryList.get(i).getContentList();
                    for (int k = 0; k < myfs.size(); k++) {
                        idList.add(myfs.get(k).getId());
                    }
                }
                // Same comma join as in initView: ids 5, 9 give "5,9".
                for (int k = 0; k < idList.size(); k++) {
                    if (k < idList.size() - 1) {
                        goodsIds.append(idList.get(k));
                        goodsIds.append(",");
                    } else if (k == idList.size() - 1) {
                        goodsIds.append(idList.get(k));
                    }
                }

                if (!TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    getHistoryData(goodsIds, browsingHistoryList, HelpUtil.getUserToken());
                }

            } else {
                mLlNoData.setVisibility(View.VISIBLE);
            }
            // Redraws the current adapter right away with the current display list. Reloaded data
            // arrives later through getHistoryData, which sets a new adapter.
            if (browsingHistoryListAdapter != null) {
                browsingHistoryListAdapter.notifyDataSetChanged();
            }
        }
    }

    // 添加进入购物车的点击事件
    class MyOnAddToCartClick implements BrowsingHistoryContentListAdapter.OnSomeClickListener {
        /**
         * Index of the date group whose add-to-cart control was tapped, used to pick the goods
         * from listBrowsingHistory.
         */
        int outerLayerPosition;

        public MyOnAddToCartClick(int outerLayerPosition) {
            this.outerLayerPosition = outerLayerPosition;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Drops rapid repeat taps, so only one cart check starts per tap burst.
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            if (position > listBrowsingHistoryList.size()) {
                return;
            }
            // The goods is picked by its group index and item index in the display list.
            BrowsingHistoryResponse.DataBean.ListBean listBean = listBrowsingHistory.get(outerLayerPosition).getList().get(position);
            checkGoodsNumToCollect(listBean.getId(), listBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still refers to this activity, so a newer instance
        // keeps its own reference.
        if (mInstance == this) {
            mInstance = null;
        }
        // Unregisters only if registered, matching the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Shows the loading view and asks OrderRequsetManager to check the goods by id. On success, a
     * non-empty returned list leads to the cart-full dialog; otherwise the goods is added
     * directly. Errors only hide the loading view.
     */
    private void checkGoodsNumToCollect(long goodsId, BrowsingHistoryResponse.DataBean.ListBean listBean) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().checkGoodsNumToCollect(String.valueOf(goodsId), new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingView);
                // The loading view is hidden before the type check, so any other result type just
                // ends the flow.
                if (result != null && result instanceof CheckAddShoppingListResponse) {
                    CheckAddShoppingListResponse response = (CheckAddShoppingListResponse) result;
                    // A null or empty list skips the dialog and goes straight to adding.
                    if (response.getData().getList() != null && response.getData().getList().size() > 0) {
                        showMultiGoodsAddShoppingDialog(response, listBean);
                    } else {
                        // One cart entry: the goods id, quantity 1, and the money value from the
                        // history bean.
                        List<AddCartDTOSResponse> list = new ArrayList<>();
                        AddCartDTOSResponse response1 = new AddCartDTOSResponse();
                        response1.setId(listBean.getId());
                        response1.setNum(1);
                        response1.setMoney(listBean.getMoney());
                        list.add(response1);
                        addToShopCartList(list, HelpUtil.getUserToken());
                    }
                }
            }

            @Override
            public void onError(String newToken, String errMsg) {
                hideLoadingYD(loadingView);
            }

            @Override
            public void onResult(String result) {
            }
        });
    }

    /**
     * Builds the cart-full dialog from only the first returned item's image and info text. Only
     * the left button acts: it adds the same one-unit entry as the direct path. The right and
     * collect buttons do nothing.
     */
    private void showMultiGoodsAddShoppingDialog(CheckAddShoppingListResponse response, BrowsingHistoryResponse.DataBean.ListBean listBean) {
        List<CheckAddShoppingListResponse.DataBean.ListBean> listBeans = response.getData().getList();
        CheckAddShoppingListResponse.DataBean.ListBean listBean1 = listBeans.get(0);// 总共几条数据，只显示第一条
        customCommonX3Dialog = new CustomCommonX3Dialog(this);
        customCommonX3Dialog.setCustomCommonDialog("清理即可成功加购", "购物袋已满", listBean1.getMainImage(), listBean1.getShowInfo(), "", "确认加购", true);
        customCommonX3Dialog.setOnDoClickListener(new CustomCommonX3Dialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Same single entry as in checkGoodsNumToCollect: id, quantity 1 and money.
                List<AddCartDTOSResponse> list = new ArrayList<>();
                AddCartDTOSResponse response1 = new AddCartDTOSResponse();
                response1.setId(listBean.getId());
                response1.setNum(1);
                response1.setMoney(listBean.getMoney());
                list.add(response1);
                addToShopCartList(list, HelpUtil.getUserToken());
            }

            @Override
            public void onRightClick(View view) {
            }

            @Override
            public void onCollectClick(View view) {
            }
        });
        // Modal popup: back press and outside taps do not close it.
        new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonX3Dialog).show();
    }

    // 收藏并删除商品
    private void doCollectionAndDeleteGoods(List<Long> list, String token, CustomCommonX3Dialog customCommonX3Dialog) {
        // Sends the id list as "ids" in a PUT to the collect-and-delete endpoint. Only success
        // acts, by dismissing the dialog passed in; failures and the raw result are ignored.
        Map<String, Object> map = LibApplication.getBaseMapListObject();
        map.put("ids", list);
        new HLHttpUtils<BaseResponse>().put(map, Cons.COLLENTION_AND_DELETE_GOODS(), token)
                .setCallBackPut(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        customCommonX3Dialog.dismiss();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void result(String result) {
                    }
                });
    }

    /**
     * Shows the loading view and adds the given entries with the token. On success it shows a
     * toast, closes the cart-full dialog if it is open, and posts the add-to-cart refresh tag. On
     * error it shows the error message and hides the loading view.
     */
    private void addToShopCartList(List<AddCartDTOSResponse> list, String token) {
        showLoadingYD(loadingView, 2);
        OrderRequsetManager.getInstance().addToShopCartList(list, token, new IHomeResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingYD(loadingView);
                HelpUtil.showToast(context, "加入成功");
                // The dialog field stays null when the goods was added directly, so it is checked
                // before use.
                if (customCommonX3Dialog != null && customCommonX3Dialog.isShow()) {
                    customCommonX3Dialog.dismiss();
                }
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
            }

            @Override
            public void onError(String newToken, String errMsg) {
                ToastUtils.showShort(errMsg);
                hideLoadingYD(loadingView);
            }

            @Override
            public void onResult(String result) {

            }
        });
    }

    /**
     * Edits the display list and the cache copy, then always saves the cache copy as JSON under
     * the same preference key and posts the top-4 refresh event. Clearing everything leaves an
     * empty list in the saved JSON.
     */
    private void doDeleteBrowsingHistory(int outerLayerPosition, int position, boolean isDeleteAll) {
        if (isDeleteAll) {
            // Clearing empties both the display list and the cache copy; the save below then
            // stores an empty list.
            listBrowsingHistory.clear();
            allListBrowsingHistory.clear();
            if (browsingHistoryListAdapter != null) {
                browsingHistoryListAdapter.notifyDataSetChanged();
            }
            mLlNoData.setVisibility(View.VISIBLE);
            // Set by the clear-all handler that led to this call.
            customCommonDialogAll.dismiss();
        } else {
            // The bean and its date are captured first, because the group may be removed below.
            BrowsingHistoryResponse.DataBean.ListBean removedBean = listBrowsingHistory.get(outerLayerPosition).getList().get(position);
            String removedDate = listBrowsingHistory.get(outerLayerPosition).getDate();
            listBrowsingHistory.get(outerLayerPosition).getList().remove(listBrowsingHistory.get(outerLayerPosition).getList().indexOf(listBrowsingHistory.get(outerLayerPosition).getList().get(position)));
            // An emptied group is removed so no bare date header is left. Groups after it move up
            // by one position.
            if (listBrowsingHistory.get(outerLayerPosition).getList().size() == 0) {
                listBrowsingHistory.remove(outerLayerPosition);
            }

            // The cached entry is found by date and goods id, since the server may omit some ids.
            removeFromCache(removedDate, removedBean);

            // The no-data view follows whether any group remains after the removal.
            if (listBrowsingHistory.size() == 0) {
                mLlNoData.setVisibility(View.VISIBLE);
            } else {
                mLlNoData.setVisibility(View.GONE);
            }
            // Reached only from a long press, which needs a list built by initRecycleView, so the
            // adapter exists here.
            browsingHistoryListAdapter.notifyDataSetChanged();
            customCommonDialog.dismiss();
        }
        // Wraps the cache copy in a fresh response so the stored JSON has the shape that initView
        // and Event parse.
        BrowsingHistoryListResponse response = new BrowsingHistoryListResponse();
        BrowsingHistoryListResponse.DataBean dataBean = new BrowsingHistoryListResponse.DataBean();
        dataBean.setList(allListBrowsingHistory);
        response.setData(dataBean);
        SPUtils.put(context, "BrowsingHistoryList", GsonUtil.toJson(response));
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_BECAUSE_OF_TOP_4, ""));
    }

    /**
     * Searches groups whose date equals the given date (TextUtils.equals also matches two nulls).
     * Within such a group, it removes the first entry with the same goods id, drops the group if
     * it is now empty, and returns at once. Example: d1:[5] with 5 removed drops d1. If no group
     * has a match, the cache is left unchanged.
     */
    private void removeFromCache(String date, BrowsingHistoryResponse.DataBean.ListBean bean) {
        for (int i = 0; i < allListBrowsingHistory.size(); i++) {
            if (!TextUtils.equals(allListBrowsingHistory.get(i).getDate(), date)) {
                continue;
            }
            List<BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean> contentList = allListBrowsingHistory.get(i).getContentList();
            for (int k = 0; k < contentList.size(); k++) {
                if (contentList.get(k).getId() == bean.getId()) {
                    // Returning right after the removal means the shifted indexes are never used
                    // again.
                    contentList.remove(k);
                    if (contentList.isEmpty()) {
                        allListBrowsingHistory.remove(i);
                    }
                    return;
                }
            }
        }
    }
}
