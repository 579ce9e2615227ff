/*
 * Serves a fixed list of prebuilt fragments to a ViewPager, passing the shared recommended goods
 * list and the page and span sizes into each fragment as the pager asks for it.
 */
package com.galnevex.jfcrowdfunding.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.fragment.TestFragment;

import java.util.List;

public class PageViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<RecommendGoodsResponse.DataBean.ListBean> datas;
    private int pageSize;
    private  int mSpanCount;
    private List<Fragment> mViewList;

    public PageViewPagerAdapter(FragmentManager fm, List<Fragment> mViewList) {
        super(fm);
        this.mViewList = mViewList;
    }

    public void setDatas(List<RecommendGoodsResponse.DataBean.ListBean> datas) {
        this.datas = datas;
    }

    public void setParams(int pageSize, int mSpanCount) {
        this.pageSize = pageSize;
        this.mSpanCount = mSpanCount;
    }

    /**
     * Every element must be a TestFragment or the cast throws. setDatas and setParams have to run
     * before pages are created, because values reach the fragments only here; until then datas is
     * null and both sizes are 0.
     */
    @Override
    public Fragment getItem(int position) {
        TestFragment fragment = (TestFragment) mViewList.get(position);
        fragment.setData(datas);
        fragment.setParams(pageSize,mSpanCount);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count equals the fragment list size, so the list's length fixes how many pages
        // exist.
        return mViewList.size();
    }

}
