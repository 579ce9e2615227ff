package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;

import java.util.List;

/**
 * 说明：带分类标题的fragment分页adapter. Pages are the given fragments in list order; the tab
 * titles are the names of the given categories, one per page. Both lists are held by reference.
 */
public class GoodsManagerFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<ClassisListResponse.DataBean.ListBean> titleList;

    public GoodsManagerFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<ClassisListResponse.DataBean.ListBean> list) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position).getName();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
