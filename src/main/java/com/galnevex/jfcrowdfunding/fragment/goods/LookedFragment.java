/*
 * Shows a two-column staggered grid of goods that the host feeds page by page through setData, and
 * opens the goods detail screen when a tapped item is not sold out. The adapter is only built in
 * onCreateView, so setData can be called only once the view exists. allList collects every page in
 * display order so that a click position can be looked up, while list holds only the latest page.
 * Lifecycle callbacks are passed on to the Sensors Data tracking helper.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CeilingSuctionAdapter;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GetTabGoodsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LookedFragment extends Fragment  {
    private Context context;
    private RecyclerView lookedRlv;
    private CeilingSuctionAdapter ceilingSuctionAdapter;
    private List<GetTabGoodsResponse.DataBean.ListBean> list = new ArrayList<>();
    private int layoutIdGoodsListNewest = R.layout.item_rv_ceiling_suction;
    /**
     * Every item shown in the grid, in adapter order: reset on page 1 and extended on each later
     * page.
     */
    private List<GetTabGoodsResponse.DataBean.ListBean> allList = new ArrayList<>();

    public LookedFragment() {
    }

    public LookedFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument constructor leaves context null, so it falls back to the attached
        // context here, before initView hands it to the adapter.
        if (context == null) {
            context = getContext();
        }
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_looked, container, false);
        initData();
        initView(view);
        return view;
    }

    private void initView(View view) {
        lookedRlv = (RecyclerView) view.findViewById(R.id.looked_rlv);
        // Stops the grid from dispatching nested scroll events to an enclosing scrolling parent.
        lookedRlv.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        //防止item位置的跳动
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        lookedRlv.setLayoutManager(staggeredGridLayoutManager);
        ceilingSuctionAdapter = new CeilingSuctionAdapter(context, list, layoutIdGoodsListNewest);
        lookedRlv.setAdapter(ceilingSuctionAdapter);
        ceilingSuctionAdapter.setOnItemClickListener(new NewestGoodsOnItemClickListener());
    }


    class NewestGoodsOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Position indexes allList, which follows adapter order; with two pages of 10 items,
            // position 15 is the sixth item of page 2.
            GetTabGoodsResponse.DataBean.ListBean listBean = allList.get(position);
            // Taps on items whose flag is anything other than 0 are ignored.
            if (listBean.getSellOutFlag() == 0) {
                IntentUtils.gotoGoodsDetailsActivity(listBean.getId(),false);
            }
        }
    }

    public void setData(List<GetTabGoodsResponse.DataBean.ListBean> listBeanList, int currentPage) {
        list = listBeanList;
        // Page 1 replaces the adapter content and clears allList; any other page number appends,
        // so pages must arrive in order for positions to line up.
        if (currentPage == 1) {
            allList.clear();
            ceilingSuctionAdapter.setData(listBeanList);
        }else {
            ceilingSuctionAdapter.addData(listBeanList);
        }
        allList.addAll(listBeanList);

    }

    private void initData() {

    }

    /**
     * This hook and the ones below call super first and then report the visibility or lifecycle
     * change to FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
