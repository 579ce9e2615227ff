/*
 * Pairs fragments with category titles for the search-result tab pager, and builds tab views that
 * carry a price-sort arrow. Pages, titles and the count follow the same index rules as the other
 * tab adapter: the count comes from fragmentList only.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;

import java.util.List;

/*

 * 说明：商品搜索结果父类fragment分类adapter

 */



public class SearchGoodsTwoTabLayoutAdapter extends FragmentPagerAdapter {



    /**
     * Pages in tab order. Its size decides the tab count.
     */
    private List<Fragment> fragmentList;

    /**
     * Category titles, read by the same index as the fragments.
     */
    private List<ClassisListResponse.DataBean.ListBean> titleList;



    public SearchGoodsTwoTabLayoutAdapter(FragmentManager fm, List<Fragment> fragmentList, List<ClassisListResponse.DataBean.ListBean> list) {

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

        // titleList must have at least this many entries for getPageTitle to succeed.
        return fragmentList.size();

    }



    /**

     * @param priceSortStatus 价格排序状态

     *                        0-默认箭头

     *                        1-小箭头

     *                        其他-大箭头

     */

    public View getTabItemView(int position, Context context, String titleName, int priceSortStatus, int saleSortStatus) {

        // Inflated without a parent, so the tab layout supplies the layout params when it attaches
        // the view.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tab_search_goods_result_name, null);

        TextView textView = (TextView) v.findViewById(R.id.tv_label);

        ImageView imageView =  v.findViewById(R.id.iv_price_label);

        // The price arrow is shown on every tab view built here, whatever the title.
        imageView.setVisibility(View.VISIBLE);

        if (priceSortStatus == 0){
            imageView.setBackgroundResource(R.drawable.icon_search_goods_two_price_normal);
        } else {
            // Any status other than 0 or 1 (for example 2 or -1) falls through to the big arrow.
            if (priceSortStatus == 1){
                imageView.setBackgroundResource(R.drawable.icon_search_goods_two_price_small);
            } else {
                imageView.setBackgroundResource(R.drawable.icon_search_goods_two_price_big);
            }
        }

        // The label shows the titleName argument, not the titleList entry at position.
        textView.setText(titleName);

        return v;

    }

}
