/*
 * Shows the goods of one classis entry in a two-column grid and pages through them with the shared
 * presenter. onCreateView and refresh request page 1 with REFRESH, and loadMore requests
 * currentPage + 1 with LOADMORE. Replies are pushed back in from outside through setData, which
 * replaces the list, or addData, which appends; both record totalPageCount, and addData advances
 * currentPage, so those two fields decide when loadMore stops. The end of the data is reported
 * through isNoMoreData() and the optional OnNoMoreDataListener.
 */
package com.galnevex.jfcrowdfunding.fragment.firstfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.GridSpaceingItemDecoration;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GoodsListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分装列表
 */
public class HomeGoodsListFragment extends BaseFragment {
    /**
     * bean and presenter are set only by the two-argument constructor, not stored in the arguments
     * Bundle. Without them (a fragment recreated by the system) onCreateView requests nothing;
     * refresh and loadMore need them.
     */
    ClassisListResponse.DataBean.ListBean bean;
    private GoodsListAdapter goodsListAdapter;
    private int layoutIdGoods = R.layout.item_rv_goods;
    /**
     * The adapter is built on this list, and item clicks read the goods id from it by adapter
     * position.
     */
    private List<GoodsListResponse.DataBean.ListBean> listGoods = new ArrayList<>();

    /**
     * Sent as the page size on every request this fragment makes.
     */
    private static final int PAGE_SIZE = 20;
    FirstTabPresenter presenter;
    public static final String POSITION = "position";
    private LinearLayout mLlNoData;
    private RecyclerView mRvGoodsList;
    /**
     * Set by loadMore at the last page and by addData on an empty page; cleared by setData and by
     * onCreateView.
     */
    private boolean isNoMoreData = false;
    private OnNoMoreDataListener onNoMoreDataListener;
    private int currentPosition = 1;
    /**
     * The last page received, counting from 1.
     */
    private int currentPage = 1;
    /**
     * Stays -1 when there are no arguments; it is sent with every request so the reply can be
     * routed back here.
     */
    private int position = -1;
    /**
     * It is 0 until a reply arrives, so a loadMore before then compares 1 < 0, requests nothing
     * and reports no more data.
     */
    private int totalPageCount = 0;

    public HomeGoodsListFragment() {
    }


    public HomeGoodsListFragment(ClassisListResponse.DataBean.ListBean bean, FirstTabPresenter presenter) {
        this.bean = bean;
        this.presenter = presenter;
    }


    /**
     * The position goes into the arguments Bundle, where onCreate reads it back.
     */
    public static HomeGoodsListFragment newInstance(ClassisListResponse.DataBean.ListBean bean, FirstTabPresenter presenter, int position) {
        HomeGoodsListFragment fragment = new HomeGoodsListFragment(bean, presenter);
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent.
            position = getArguments().getInt(POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_goods_list, container, false);
        // These resets run each time the view is created, because the fragment instance can
        // outlive its view, and the new adapter gets a fresh list.
        isNoMoreData = false;
        currentPage = 1;
        listGoods = new ArrayList<>();
        initView(root);
        // The initial load is always page 1 with REFRESH. A fragment the system recreated through
        // the no-argument constructor has no bean or presenter and asks for nothing.
        if (presenter != null)
            presenter.getGoodsList(bean.getId(), currentPage, PAGE_SIZE, FirstTabView.REFRESH, position);
        return root;

    }

    private void initView(View root) {
        mLlNoData = root.findViewById(R.id.ll_no_data);
        mRvGoodsList = root.findViewById(R.id.rv_goods_list);
        goodsListAdapter = new GoodsListAdapter(mActivity, listGoods, layoutIdGoods);
        mRvGoodsList.setHasFixedSize(true);
        mRvGoodsList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRvGoodsList.addItemDecoration(new GridSpaceingItemDecoration(2, 12, 12, false));
        mRvGoodsList.setAdapter(goodsListAdapter);
        goodsListAdapter.setOnItemClickListener(new GoodsOnItemClickListener());
    }

    /**
     * 刷新
     */
    public void refresh() {
        currentPage = 1;
        // isNoMoreData is not cleared here; setData clears it when page 1 arrives.
        presenter.getGoodsList(bean.getId(), currentPage, PAGE_SIZE, FirstTabView.REFRESH, position);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // Pages count from 1. For example, with totalPageCount 3, calls at pages 1 and 2 request
        // pages 2 and 3. At page 3 nothing is requested and the listener is told there is no more
        // data. currentPage moves on only when the page arrives (addData), so a failed page is
        // asked for again.
        if (currentPage < totalPageCount) {
            presenter.getGoodsList(bean.getId(), currentPage + 1, PAGE_SIZE, FirstTabView.LOADMORE, position);
        } else {
            isNoMoreData = true;
            if (onNoMoreDataListener != null)
                onNoMoreDataListener.doNoMoreData(true);
        }
    }


    /**
     * 设置数据
     */
    public void setData(GoodsListResponse goodsListResponse) {
        // Recorded before the adapter check, so loadMore keeps correct bounds even when no view
        // exists.
        totalPageCount = goodsListResponse.getData().getPage().getTotalPageCount();
        if (goodsListAdapter == null)
            return;
        isNoMoreData = false;
        goodsListAdapter.setData(goodsListResponse.getData().getList());
        // Passes true only when the total count is 0 or less; for example, a total of 0 gives
        // true.
        doHideNoDataView(mLlNoData, goodsListResponse.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 加载更多数据
     */
    public void addData(GoodsListResponse goodsListResponse) {
        totalPageCount = goodsListResponse.getData().getPage().getTotalPageCount();
        // Advanced before the adapter check; for example, with currentPage 1, a reply for page 2
        // makes it 2 even if the view is gone.
        currentPage++;
        if (goodsListAdapter == null)
            return;
        // An empty page marks the end even when totalPageCount says more pages exist.
        if (goodsListResponse.getData().getList().size() == 0)
            isNoMoreData = true;
        goodsListAdapter.addData(goodsListResponse.getData().getList());
        doHideNoDataView(mLlNoData, goodsListResponse.getData().getPage().getTotalCount() > 0 ? false : true);
    }

    /**
     * 商品点击
     */
    class GoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // This position is the clicked item's adapter index and hides the fragment's field of
            // the same name.
            IntentUtils.gotoGoodsDetailsActivity(listGoods.get(position).getId());
        }
    }

    public boolean isNoMoreData() {
        return isNoMoreData;
    }

    public void setOnNoMoreDataListener(OnNoMoreDataListener onNoMoreDataListener) {
        this.onNoMoreDataListener = onNoMoreDataListener;
    }

    /**
     * loadMore calls doNoMoreData, always with true, when it is asked past the last page.
     */
    public interface OnNoMoreDataListener {
        void doNoMoreData(boolean isNoData);
    }
}
