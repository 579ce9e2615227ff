package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 说明：首页底部各tab的fragment adapter. Pages are the given fragments in list order, held by
 * reference; they have no titles.
 */
public class MainViewagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MainViewagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
