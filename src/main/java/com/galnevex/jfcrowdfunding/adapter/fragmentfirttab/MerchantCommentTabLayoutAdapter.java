/*
 * Pairs a fixed list of fragments with category titles for a tab pager, and builds a custom view
 * for each tab. Page i uses fragmentList.get(i) and the name of titleList.get(i), and the page
 * count is taken from fragmentList alone.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;

import java.util.List;

/**
 * 说明：商家点评父类fragment分类adapter
 */

public class MerchantCommentTabLayoutAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<ClassisListResponse.DataBean.ListBean> titleList;

    public MerchantCommentTabLayoutAdapter(FragmentManager fm, List<Fragment> fragmentList, List<ClassisListResponse.DataBean.ListBean> list) {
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
        // The count comes from the fragments, so titleList must be at least as long, or
        // getPageTitle throws for the extra pages.
        return fragmentList.size();
    }

    public View getTabItemView(int position, Context context, String titleName) {
        // The view is inflated without a parent, and its label shows the titleName argument rather
        // than the titleList entry.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tab_merchant_comment_name, null);
        TextView textView = (TextView) v.findViewById(R.id.tv_label);
        textView.setText(titleName);
        return v;
    }
}
