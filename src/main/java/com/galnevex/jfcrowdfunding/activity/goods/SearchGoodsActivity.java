/*
 * Runs the goods search screen. Typing in the box requests suggestions, and the keyboard search
 * key, the search button, a suggestion, a history word or a hot word each open the second search
 * screen and finish this one. Search history is stored as one pipe-separated string in shared
 * preferences under SEARCH_HISTORY_KEY; it is read into two parallel lists on each onResume and
 * rewritten whenever an entry is added or removed. Hot words and up to five group-buy goods are
 * fetched through GoodsRequsetManager and shown in their own lists. An EventBus subscription,
 * registered in onCreate and removed in onDestroy, either adds a word to history or closes the
 * screen.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.manager.FlowLayoutManager;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.dynamic.PublishingDynamicActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.SearchGoodsAdapter;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.SearchGoodsHotListAdapter;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.SearchGoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetAppGoodsHotSearchLisResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetSalingGoodsResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.SalingListAdapter;
import com.galnevex.jfcrowdfunding.interfacerequestutils.ICurrencyResultCallBack;
import com.galnevex.jfcrowdfunding.interfacerequestutils.goodsutils.GoodsRequsetManager;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomConfirmReceiveGoodsDialog;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索界面
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBackArrow;
    private EditText mEdtSearch;
    private RelativeLayout mRlBack;
    private LinearLayout mLlBack;
    private LinearLayout mLlCancel;
    private RecyclerView mRecyclerView;
    private LinearLayout mSrlBrowsingHistory;
    private LinearLayout mLlBrowsingHistory;
    private RecyclerView searchRecycleView;
    private LinearLayout mLlTitleBarSearch;
    /**
     * Set to this activity in onCreate and used for EventBus registration, preferences and toasts.
     */
    Context context;
    /**
     * Fetched in onCreate; searchGoodsList uses it to hide the keyboard before leaving the screen.
     */
    private InputMethodManager inputMethodManager;
    private LinearLayout mLlDelete;
    private RecyclerView mRvHotSearch;
    /**
     * Kept in step with listSearchGoods: every add or remove is applied to both lists at the same
     * index. This list is the one joined with "|" and written back to preferences.
     */
    private List<String> listHistory = new ArrayList<>();
    /**
     * Backs SearchGoodsListAdapter, so history edits only show after notifyDataSetChanged on that
     * adapter.
     */
    private List<String> listSearchGoods =new ArrayList<>();
    /**
     * Replaced as a whole on each hot-search response that carries data.
     */
    private List<GetAppGoodsHotSearchLisResponse.DataBean.ListBean> listSearchHotGoods =new ArrayList<>();
    /**
     * Holds at most five group-buy goods. The group-buy click listeners read items from it by
     * adapter position.
     */
    private List<GetSalingGoodsResponse.DataBean.ListBean> salingGoodsResponses=new ArrayList<>();
    private SearchGoodsAdapter searchGoodsAdapter;
    /**
     * Read from the intent extras with a default of false, then passed unchanged to every
     * gotoSearchTwoActivity call.
     */
    private boolean isComeFromHomePage=false;
    private SearchGoodsListAdapter searchGoodsListAdapter;
    private SearchGoodsHotListAdapter searchGoodsHotListAdapter;
    /**
     * Item layout shared by the history adapter and the hot-word adapter.
     */
    private int layoutId = R.layout.item_rv_search_goods;
    /**
     * EventBus tags compared in Event; the first adds the message to history, the second closes
     * this screen.
     */
    public static String SEARCH_GOODS_TOW_SUCCESS = "SEARCH_GOODS_TOW_SUCCESS";
    public static String SEARCH_GOODS_AND_PAYMENT_SUCCESS = "SEARCH_GOODS_AND_PAYMENT_SUCCESS";
    private LinearLayout search;
    private View mTopView;
    private ShadowNoRadiusLayout groupBuyLl;
    private LinearLayout groupMore;
    private RecyclerView groupBuyRlv;
    private SalingListAdapter salingListAdapter;
    /**
     * Optional intent extra; when it is non-empty, onCreate prefills the box with it and requests
     * suggestions.
     */
    private String searchTwoName;
    /**
     * Held in a field so both the dialog's "no" branch and doDelete can dismiss it.
     */
    private CustomConfirmReceiveGoodsDialog customConfirmReceiveGoodsDialog;

    /**
     * Static handle to the live screen. onDestroy clears it only while it still points at the
     * instance being destroyed, so tearing down an older instance leaves a newer one's reference
     * in place.
     */
    public static SearchGoodsActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound by initView before setTopViewHeight and initRecycleView run. The
        // adapters must exist before the network callbacks below notify them.
        setContentView(R.layout.activity_search_goods);
        mInstance = this;
        context = this;
        EventBus.getDefault().register(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // A missing extra leaves the flag false.
            isComeFromHomePage=extras.getBoolean("isComeFromHomePage",false);
            searchTwoName=extras.getString("searchTwoName");
        }
        initView();
        setTopViewHeight();
        initRecycleView();
        getAppGoodsHotSearchList();
        getSalingGoodsList();
        // setText fires MyTextWatcherListener, which already requests suggestions for this word.
        // The keyword check in searchGoodData lets either response render only while the box still
        // holds that word.
        if (!TextUtils.isEmpty(searchTwoName)){
            mEdtSearch.setText(searchTwoName);
            // Moves the cursor to the end of the prefilled word.
            mEdtSearch.setSelection(searchTwoName.length());
            getSuggestPullDownData(searchTwoName);
        }
        String search_text = RxSPTool.getString(context, "SEARCH_TEXT");
        if (!TextUtils.isEmpty(search_text)){

        }

    }

    /**
     * 查询拼团中的商品
     */
    private void getSalingGoodsList() {
        // The token is sent as returned; an empty token still triggers the request.
        String userToken = HelpUtil.getUserToken();
        GoodsRequsetManager.getInstance().getSalingGoods(userToken, new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object responseResult) {
                if (responseResult instanceof GetSalingGoodsResponse){
                    GetSalingGoodsResponse response= (GetSalingGoodsResponse) responseResult;
                    // A response without data leaves the current list and visibility untouched.
                    if (response.getData()==null){
                        return;
                    }
                    salingGoodsResponses.clear();
                    List<GetSalingGoodsResponse.DataBean.ListBean> list = response.getData().getList();
                    // Trims to the first five goods. With eight goods, five are shown and the
                    // "more" link appears; with exactly five, all are shown and the link stays
                    // hidden.
                    if (!ListUtil.isEmpty(list)&&list.size()>5){
                        list=list.subList(0,5);
                    }
                    salingGoodsResponses.addAll(list);
                    // The whole group-buy block hides when nothing is left to show.
                    groupBuyLl.setVisibility(salingGoodsResponses.size()>0?View.VISIBLE:View.GONE);
                    // Uses the untrimmed response list, so the link shows only when more than five
                    // goods came back.
                    groupMore.setVisibility(response.getData().getList().size()>5?View.VISIBLE:View.GONE);
                    // The adapter receives the trimmed list, and the click handlers read
                    // salingGoodsResponses, which holds the same items in the same order.
                    salingListAdapter.setNewData(list);
                    salingListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResult(String endResponse) {

            }

            @Override
            public void onError(String errorCode, String msgDisplay) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons for the light search header.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 设置头部View的高度
     */
    private void setTopViewHeight() {
        // Turns the top spacer into a full-width view exactly as tall as the status bar, as
        // reported by ImmersionBar.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.height=ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(linearParams);
    }

    private void initView() {
        mIvBackArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mEdtSearch = (EditText) findViewById(R.id.edt_search);
        // Focusing the box on start lets the user type right away.
        mEdtSearch.requestFocus();
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mLlTitleBarSearch = (LinearLayout) findViewById(R.id.ll_title_bar_search);
        mSrlBrowsingHistory = (LinearLayout) findViewById(R.id.srl_browsing_history);
        mLlBrowsingHistory = (LinearLayout) findViewById(R.id.ll_browsing_history);
        mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
        search = (LinearLayout) findViewById(R.id.search);
        mLlDelete.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchRecycleView = (RecyclerView) findViewById(R.id.search_recycleView);
        mRvHotSearch = (RecyclerView) findViewById(R.id.rv_hot_search);
        mTopView = findViewById(R.id.top_view);
        groupBuyLl = (ShadowNoRadiusLayout) findViewById(R.id.group_buy_ll);
        groupMore = (LinearLayout) findViewById(R.id.group_more);
        groupBuyRlv = (RecyclerView) findViewById(R.id.group_buy_rlv);
        groupMore.setOnClickListener(this);

        // The adapter starts on the shared salingGoodsResponses list, which is empty until
        // getSalingGoodsList answers.
        salingListAdapter = new SalingListAdapter(R.layout.item_rv_group_list, salingGoodsResponses);
        initNotDividerRecylerView(groupBuyRlv);
        groupBuyRlv.setAdapter(salingListAdapter);
        salingListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row and a tap on its btn_group child open the same goods detail
                // page.
                IntentUtils.gotoGoodsDetailsActivity(salingGoodsResponses.get(position).getGoodsId(),"搜索页","团购中");
            }
        });
        salingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.btn_group){
                        IntentUtils.gotoGoodsDetailsActivity(salingGoodsResponses.get(position).getGoodsId(),"搜索页","团购中");
                }
            }
        });

        salingListAdapter.setOnDownTimeFinishListener(new SalingListAdapter.OnDownTimeFinishListener() {
            @Override
            public void downTimeFinish() {
                // After a countdown in the adapter ends, the group-buy list is fetched again 800
                // ms later so finished goods drop out.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSalingGoodsList();
                        salingListAdapter.notifyDataSetChanged();
                    }
                },800);
            }
        });

        // listHistory is still empty at this point, so the history block starts hidden; getHistory
        // in onResume shows it once stored history exists.
        if (listHistory.size()>0){
            mLlBrowsingHistory.setVisibility(View.VISIBLE);
        }else {
            mLlBrowsingHistory.setVisibility(View.GONE);
        }

        //设置监听
        mEdtSearch.addTextChangedListener(new MyTextWatcherListener());//搜索框现在内容变化监听
        // Only the IME search action starts a search; see SearchOnEditorActionListener.
        mEdtSearch.setOnEditorActionListener(new SearchOnEditorActionListener());//键盘上搜索按钮的点击事件
        mLlBack.setOnClickListener(new MyOnBackClickListener());
        mLlCancel.setOnClickListener(new MyOnCancelClickListener());
        search.setOnClickListener(new MyOnSearchClickListener());
    }

    private void initRecycleView() {
        // History words and hot words are laid out as wrapping tags, each list with its own
        // FlowLayoutManager.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        mRecyclerView.setLayoutManager(flowLayoutManager);
        searchGoodsListAdapter = new SearchGoodsListAdapter(this, listSearchGoods, layoutId);
        mRecyclerView.setAdapter(searchGoodsListAdapter);

        //设置点击事件
        searchGoodsListAdapter.setOnSearchItemClickListener(new SearchGoodsListAdapter.OnSearchItemClickListener() {
            @Override
            public void onSearchItemClick(View view, int position) {
                // Focuses the box and toggles the keyboard on when isSoftShowing reports it
                // hidden, then records the tap with its source label and opens the second search
                // screen.
                mEdtSearch.requestFocus();
                if (!isSoftShowing()){
                    InputMethodManager inputMethodManager = (InputMethodManager) mEdtSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                BuriedPointUtils.SearchButtonClickBuried(listSearchGoods.get(position),"历史词");
                IntentUtils.gotoSearchTwoActivity(listSearchGoods.get(position),isComeFromHomePage,"历史词");
                // This screen closes after each tap that starts a search, so only one search
                // screen stays on the stack.
                finish();
            }
        });

        searchGoodsListAdapter.setOnItemLongClickListener(new BaseRecycleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                //只显示当前长按项的删除按钮
                for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                    //拿到每个content布局
                    View contentView = mRecyclerView.getChildAt(i);
                    contentView.findViewById(R.id.iv_delete).setVisibility(View.INVISIBLE);
                }
                view.findViewById(R.id.iv_delete).setVisibility(View.VISIBLE);
            }
        });
        // Tapping a row's delete icon goes to MyOnSomeClickListener, which removes that entry.
        searchGoodsListAdapter.setOnSomeClickListener(new MyOnSomeClickListener());

        FlowLayoutManager flowLayoutManagerHot = new FlowLayoutManager();
        mRvHotSearch.setLayoutManager(flowLayoutManagerHot);
        searchGoodsHotListAdapter = new SearchGoodsHotListAdapter(this, listSearchHotGoods, layoutId);
        mRvHotSearch.setAdapter(searchGoodsHotListAdapter);
        searchGoodsHotListAdapter.setOnSomeClickListener(new SearchGoodsHotListAdapter.OnSomeClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mEdtSearch.requestFocus();
                if (!isSoftShowing()){
                    InputMethodManager inputMethodManager = (InputMethodManager) mEdtSearch.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                BuriedPointUtils.SearchButtonClickBuried(listSearchHotGoods.get(position).getHotSearchName(),"热词");
                // Hot words follow the history path: focus, keyboard, analytics with the hot-word
                // label, then the second search screen.
                IntentUtils.gotoSearchTwoActivity(listSearchHotGoods.get(position).getHotSearchName(),isComeFromHomePage,"热词");
                finish();
            }
        });
    }

    /**
     * Sticky and delivered on the main thread, so a matching sticky event is handled on
     * registration as well as on later posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(MessageEvent event) {
        if (SEARCH_GOODS_TOW_SUCCESS.equals(event.getTag())) {
            // The message is the searched word; addSearchHistory moves it to the front of history.
            addSearchHistory(event.getMessage());
        }else if (PublishingDynamicActivity.CHOOSE_GOODS_TOW_SUCCESS.equals(event.getTag())){
            finish();
        }else if (SEARCH_GOODS_AND_PAYMENT_SUCCESS.equals(event.getTag())){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded from preferences and the group-buy list is refetched each time the
        // screen returns to the foreground.
        initData();
        getSalingGoodsList();
    }

    /**
     * 初始化
     */
    void initData() {
        getHistory();
    }

    /**
     * 查询热搜词
     */
    private void getAppGoodsHotSearchList() {
        // Hot words load once, from onCreate; an error shows the server's display message as a
        // toast.
        GoodsRequsetManager.getInstance().getAppGoodsHotSearchList(new ICurrencyResultCallBack() {
            @Override
            public void onSuccess(Object responseResult) {
                if (responseResult instanceof GetAppGoodsHotSearchLisResponse){
                   GetAppGoodsHotSearchLisResponse response= (GetAppGoodsHotSearchLisResponse) responseResult;
                   if (response.getData()!=null){
                       listSearchHotGoods.clear();
                       listSearchHotGoods.addAll(response.getData().getList());
                       searchGoodsHotListAdapter.notifyDataSetChanged();
                   }
                }
            }

            @Override
            public void onResult(String endResponse) {

            }

            @Override
            public void onError(String errorCode, String msgDisplay) {
                HelpUtil.showToast(context,msgDisplay);
            }
        });
    }

    /**
     * 从本地缓存中提取搜索历史
     */
    private void getHistory() {
        //从本地缓存中提取搜索历史
        String searchHistory = RxSPTool.getString(context, "SEARCH_HISTORY_KEY");
        // With nothing stored, the history block is hidden and the in-memory lists are left as
        // they are.
        if (TextUtils.isEmpty(searchHistory)){
            searchGoodsListAdapter.notifyDataSetChanged();
            mLlBrowsingHistory.setVisibility(View.GONE);
        }else {
            mLlBrowsingHistory.setVisibility(View.VISIBLE);
            listHistory.clear();
            listSearchGoods.clear();
            // The separator is escaped because split takes a regex, where a bare "|" means
            // alternation. For example, "a|b|c" gives three entries.
            String[] arSearchHotGoods = searchHistory.split("\\|");
            String[] temp=null;
            // Caps the loaded history at ten entries. New words are inserted at the front, so with
            // fourteen stored, the ten most recent are kept.
            if (arSearchHotGoods.length<10){
                temp=new String[arSearchHotGoods.length];
            }else {
                temp=new String[10];
            }
            System.arraycopy(arSearchHotGoods, 0, temp, 0, temp.length);
            // Both lists are filled from the same array, keeping them index-aligned.
            listHistory.addAll(Arrays.asList(temp));
            listSearchGoods.addAll(Arrays.asList(temp));
            searchGoodsListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存搜索历史
     */
    private void addSearchHistory(String content) {
        //判断缓存里面是否有相同的数据,就将相同的数据删除
        if (listHistory.contains(content)) {
            // A repeated word is removed from both lists first so it moves to the front instead of
            // appearing twice; both lists hold it at the same index.
            listHistory.remove(listHistory.indexOf(content));
            listSearchGoods.remove(listSearchGoods.indexOf(content));
        }
        // 往ListText中添加数据
        listHistory.add(0, content);
        listSearchGoods.add(0, content);
        int size = listHistory.size();
        // Joins entries with a trailing "|" and then cuts the last character, so [a, b] is stored
        // as "a|b". The list has at least one entry here, so the cut stays in range.
        String history = "";
        for (int i = 0; i < size; i++) {
            history += listHistory.get(i) + "|";
        }
        //去除掉尾部的分隔符
        history = history.substring(0, history.length() - 1);
        // The full list is written back; the ten-entry cap applies only when it is read in
        // getHistory.
        RxSPTool.putString(context, "SEARCH_HISTORY_KEY", history);
        searchGoodsListAdapter.notifyDataSetChanged();
        mLlBrowsingHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 获取下拉提示词
     */
    private void getSuggestPullDownData(String keyWord) {
        // The keyword is captured for the callback so searchGoodData can compare it with the box's
        // current text; errors are ignored.
        GoodsRequsetManager.getInstance().suggestPullDownList(keyWord, HelpUtil.getUserToken(), new ICurrencyResultCallBack<SearchGoodsResponse>() {

            @Override
            public void onSuccess(SearchGoodsResponse responseResult) {
                searchGoodData(responseResult, keyWord);
            }

            @Override
            public void onResult(String endResponse) {

            }

            @Override
            public void onError(String errorCode, String msgDisplay) {
            }
        });
    }


    /**
     * 商品数据展示
     */
    private void searchGoodData(SearchGoodsResponse searchGoodsResponse, String keyWord) {
        // Drops responses for text that has since changed. A request for "ph" that answers after
        // the user has typed "pho" is discarded.
        if (!TextUtils.equals(keyWord, mEdtSearch.getText().toString())) {
            return;
        }
        List<String> list = searchGoodsResponse.getData().getList();
        // Suggestions take the place of the history area; an empty suggestion list brings history
        // back.
        if (list.size() > 0) {
            searchRecycleView.setVisibility(View.VISIBLE);
            mSrlBrowsingHistory.setVisibility(View.GONE);
        } else {
            searchRecycleView.setVisibility(View.GONE);
            mSrlBrowsingHistory.setVisibility(View.VISIBLE);
        }
        // Each accepted response gets a fresh layout manager and adapter bound to that response's
        // list and keyword.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        searchRecycleView.setLayoutManager(flowLayoutManager);
        searchGoodsAdapter = new SearchGoodsAdapter(context, list, R.layout.item_search_goods,keyWord);
        searchRecycleView.setAdapter(searchGoodsAdapter);

        searchGoodsAdapter.setOnSomeClickListener(new SearchGoodsAdapter.OnSomeClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Empty suggestion strings are ignored on tap.
                if (!TextUtils.isEmpty(list.get(position))) {
                    //保存搜索的内容
                    BuriedPointUtils.SearchButtonClickBuried(list.get(position),"搜索下拉");
                    IntentUtils.gotoSearchTwoActivity(list.get(position),isComeFromHomePage,"搜索下拉");
                    // The history write is posted 300 ms ahead. It runs on the main looper even
                    // though finish() is called right after, because finishing the activity does
                    // not cancel posted runnables.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addSearchHistory(list.get(position));
                        }
                    },300);
                    finish();
                }
            }
        });

    }

    class MyOnCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing the text fires the text watcher with an empty string, which hides the
            // cancel button and the suggestions.
            mEdtSearch.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class MyTextWatcherListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text shows history and hides the suggestions; any other text shows the cancel
            // button.
            if (TextUtils.isEmpty(s)) {
                mLlCancel.setVisibility(View.GONE);
                searchRecycleView.setVisibility(View.GONE);
                mSrlBrowsingHistory.setVisibility(View.VISIBLE);
            } else {
                mLlCancel.setVisibility(View.VISIBLE);
                // Every change to non-empty text sends a suggestion request; stale answers are
                // filtered in searchGoodData.
                getSuggestPullDownData(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    //点击键盘上的搜索按钮
    class SearchOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchGoodsList();
            }
            // Returns true for every action, so the editor event is consumed even when it is not a
            // search.
            return true;
        }
    }

    //点击搜索按钮,跳转搜索界面
    private class MyOnSearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            searchGoodsList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void searchGoodsList() {
        //点击搜索的时候隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);

        //保存当前界面要搜索的内容,并显示在下一个界面输入框中
        String content = editTextContent(mEdtSearch);
        // Blank input shows a toast asking for a goods name and stays on this screen.
        if (TextUtils.isEmpty(content)) {
            HelpUtil.showToast(context, "请输入商品名称");
        } else {
            //添加到本地缓存
            //保存搜索的内容
            BuriedPointUtils.SearchButtonClickBuried(content,"手动输入");
            IntentUtils.gotoSearchTwoActivity(content,isComeFromHomePage,"手动输入");
            // Same delayed history write as the suggestion path, so the word is saved after the
            // next screen has been started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addSearchHistory(content);
                }
            },300);
            finish();
        }
    }

    //返回
    class MyOnBackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class MyOnSomeClickListener implements SearchGoodsListAdapter.OnSomeClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Removes the tapped entry at the same position from both lists.
            listHistory.remove(position);
            listSearchGoods.remove(position);
            int size = listHistory.size();
            // While entries remain, the rest are rejoined with "|" and stored. The adapter refresh
            // is posted to run after the current click has been handled.
            if (size>0){
                String content = "";
                int size1 = listHistory.size();
                for (int i = 0; i < size1; i++) {
                    content += listHistory.get(i) + "|";
                }
                //去除掉尾部的分隔符
                content = content.substring(0, content.length() - 1);
                RxSPTool.putString(context, "SEARCH_HISTORY_KEY", content);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        searchGoodsListAdapter.notifyDataSetChanged();
                    }
                });

            }else{
                // The last entry is gone: the lists are cleared, the block is hidden and an empty
                // string is stored, so getHistory hides the block on the next resume.
                listHistory.clear();
                listSearchGoods.clear();
                searchGoodsListAdapter.notifyDataSetChanged();
                mLlBrowsingHistory.setVisibility(View.GONE);
                RxSPTool.putString(context, "SEARCH_HISTORY_KEY","");
            }

        }
    }

    /**
     * 清除搜索历史弹框
     */
    @Override
    public void onClick(View v) {
        // ll_delete opens a confirmation that back and outside taps cannot close, so only its
        // buttons end it; "yes" clears history and "no" just dismisses it.
        switch (v.getId()) {
            case R.id.ll_delete:
                customConfirmReceiveGoodsDialog = new CustomConfirmReceiveGoodsDialog(this);
                customConfirmReceiveGoodsDialog.setCustomConfirmReceiveGoodsDialog(getResources().getString(R.string.dialog_tips), getString(R.string.search_goods_tips));
                customConfirmReceiveGoodsDialog.setOnDoYesClickListener(new CustomConfirmReceiveGoodsDialog.OnDoYesClickListener() {
                    @Override
                    public void onItemClick(View view, boolean isYes) {
                        if (isYes) {
                            doDelete();
                        } else {
                            customConfirmReceiveGoodsDialog.dismiss();
                        }
                    }
                });
                new XPopup.Builder(this)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(customConfirmReceiveGoodsDialog)
                        .show();
                break;
            case R.id.group_more:
                // Opens the group-purchase web page with the user token appended, or with an empty
                // token parameter when none is stored.
                IntentUtils.gotoWebViewActivity(Cons.BASE_URL_H5+"st/groupPurchase.html?token="+
                        (TextUtils.isEmpty(HelpUtil.getUserToken())?"":HelpUtil.getUserToken()),"");
                break;
            default:
                break;
        }
        // Analytics tracking runs for every click handled here, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确定要删除历史记录
     */
    private void doDelete() {

        // Clears both lists and the stored string, hides the block and closes the dialog, matching
        // the empty state that getHistory produces.
        listHistory.clear();
        listSearchGoods.clear();
        searchGoodsListAdapter.notifyDataSetChanged();
        mLlBrowsingHistory.setVisibility(View.GONE);
        customConfirmReceiveGoodsDialog.dismiss();
        RxSPTool.putString(context, "SEARCH_HISTORY_KEY","");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check makes unregistering harmless when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除注册
        }
        // Clears the static handle only if no newer instance has replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
        // Letting go of the adapter cancels the group-buy countdowns.
        groupBuyRlv.setAdapter(null);
    }
}
