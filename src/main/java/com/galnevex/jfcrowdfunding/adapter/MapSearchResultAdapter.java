/*
 * Binds map place search results into rows showing title, address and distance with an "m" suffix,
 * styling the first result apart from the rest and dropping the divider under the last one.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;

import java.util.List;

public class MapSearchResultAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public MapSearchResultAdapter(int layoutResId, List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_map_name, item.getTitle())
                .setText(R.id.tv_map_address, item.getSnippet())
                .setText(R.id.tv_map_distance, item.getDistance() + "m");
        RelativeLayout relativeLayout = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first row has no top margin, shows the location icon and a blue title; other rows
        // get a dp_14 top gap, hide the icon and use dark text. Both branches set every property
        // because holders are reused.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_0),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_12),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_0));

            // In setGone, true shows the view and false hides it.
            helper.setGone(R.id.iv_map_location, true);
            helper.setTextColor(R.id.tv_map_name, mContext.getResources().getColor(R.color.blue_4bc0ff));
        } else {
            layoutParams.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.dp_12),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_14),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_12),
                    mContext.getResources().getDimensionPixelSize(R.dimen.dp_0));


            helper.setGone(R.id.iv_map_location, false);
            helper.setTextColor(R.id.tv_map_name, mContext.getResources().getColor(R.color.black_333333));
        }
        relativeLayout.setLayoutParams(layoutParams);
        // Position is compared with the base adapter's list size, so in a list of 4 only position
        // 3 hides its divider.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setGone(R.id.view_line, false);
        } else {
            helper.setGone(R.id.view_line, true);
        }
    }
}
