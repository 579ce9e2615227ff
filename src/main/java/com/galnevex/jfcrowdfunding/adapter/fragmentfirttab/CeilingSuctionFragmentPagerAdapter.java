/*
 * Feeds a caller-supplied list of fragments to a ViewPager, returning them by position and
 * reporting the list size as the page count, and builds custom tab views. Page titles fall back to
 * the PagerAdapter default, which returns null, so tab labels come from getTabItemView instead,
 * which reads each label from listItems at the same position.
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
import com.galnevex.jfcrowdfunding.fragment.goods.CeilingSuctionFragment;

import java.util.List;

public class CeilingSuctionFragmentPagerAdapter extends FragmentPagerAdapter {
private List<Fragment> fragmentList;

public CeilingSuctionFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragment) {
        super(fm);
        fragmentList = fragment;
        }

@Override
public Fragment getItem(int position) {
        return fragmentList.get(position);
        }

@Override
public int getCount() {
        return fragmentList.size();
        }
@Override
public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
}

    /**
     * 获取标题 组件
     */
    public View getTabItemView(Context context, int pos, boolean isSelect, List<String> listHotWords, List<String> listImgBg, List<String> listImgChoose, List<String> listItems) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_ceiling_suction_name, null);


        ImageView ivTitlePic = view.findViewById(R.id.iv_title_pic);
        TextView tvName = view.findViewById(R.id.tv_name);
        ImageView ivLine = view.findViewById(R.id.iv_line);

        // pos must be a valid index in listItems, and in fragmentList too, since getItem is called
        // below.
        tvName.setText(listItems.get(pos));
        tvName.setSelected(isSelect);

        // Tabs backed by a CeilingSuctionFragment hide the title picture and show the line image;
        // other tabs keep the layout's defaults for both.
        if (getItem(pos) instanceof CeilingSuctionFragment) {
            ivTitlePic.setVisibility(View.GONE);
            ivLine.setVisibility(View.VISIBLE);
        }

        return view;
    }


}
