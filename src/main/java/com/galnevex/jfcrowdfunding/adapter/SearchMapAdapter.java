/*
 * Shows map input-tip suggestions as rows with the tip's name and its district followed by its
 * address. The first occurrence of the search text in the name is coloured red, and the divider
 * under the last row is hidden. A tap on a row's content area goes to the listener given to
 * setOnSomeClickListener, together with the row's current layout position.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchMapAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    /**
     * The query text to highlight. Matching uses contains and indexOf, so it is case-sensitive and
     * only the first occurrence is marked.
     */
    private String goodsName;
    public SearchMapAdapter(@LayoutRes int layoutResId, @Nullable List<Tip> data,String goodsName) {
        super(layoutResId, data);
        this.goodsName=goodsName;
    }
    private OnSomeClickListener onSomeClickListener;
    @Override
    protected void convert(final BaseViewHolder helper, Tip item) {

        final TextView tvName = helper.getView(R.id.tv_map_name);
        final TextView tvAddress = helper.getView(R.id.tv_map_address);
        View viewLine = helper.getView(R.id.view_line);
        if(item.getName()!=null && item.getName().contains(goodsName)){
            int start = item.getName().indexOf(goodsName);
            // end holds the match length, not an end index. For the name "Cafe Lotus" and the
            // query "Lotus", start is 5 and end is 5, so the name splits into "Cafe ", then
            // "Lotus" in red, then the empty rest from index 10.
            int end = goodsName.length();
            tvName.setText(Html.fromHtml(item.getName().substring(0,start)+"<font color=#FF0000>"+item.getName().substring(start,start+end)+"</font>"+item.getName().substring(start+end,item.getName().length())));
        }else{
            tvName.setText(item.getName());
        }
        tvAddress.setText(item.getDistrict()+item.getAddress());
        // The divider is hidden only for the position equal to the data size minus one, so the
        // list ends without a trailing line.
        if(helper.getLayoutPosition() == mData.size()-1){
            viewLine.setVisibility(View.GONE);
        }else{
            viewLine.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind. It reads getLayoutPosition when the tap
        // happens, so the position reported is current rather than the one at bind time.
        helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSomeClickListener.onItemClick(view,helper.getLayoutPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setOnSomeClickListener(OnSomeClickListener onSomeClickListener) {
        this.onSomeClickListener = onSomeClickListener;
    }

    public interface OnSomeClickListener{
        void onItemClick(View view, int position);
    }
}
