/*
 * Adapter whose elements are whole lists of goods. Each row reads the entry at its own position
 * inside its element's list, so row n shows mainList.get(n). Unless type is 3, each row is resized
 * to a third of the screen width minus 24 dp. Tapping a goods container routes through ARouter to
 * the goods details with that item's id, unless the tap is a fast double click.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.RecommendGoodsResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecommendedAdapter extends BaseRecycleAdapter<List<RecommendGoodsResponse.DataBean.ListBean>> {
    private BaseRecycleHolder baseRecycleHolder;
    private int type;
    private int mWidth;

    public RecommendedAdapter(Context context, List<List<RecommendGoodsResponse.DataBean.ListBean>> list, int layoutId, int type) {
        super(context, list, layoutId);
        this.type = type;
        // The screen width is read once here, so a later width change is not reflected in row
        // widths.
        mWidth = DisplayUtils.getScreenWidth(context);// 屏幕宽度（像素）
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, List<RecommendGoodsResponse.DataBean.ListBean> mainList) {
        this.baseRecycleHolder = baseRecycleHolder;
        if (type != 3) {
            ViewGroup.LayoutParams layoutParams = baseRecycleHolder.itemView.getLayoutParams(); // 取item当前的布局参数
            // For example, at 1080 px width and 3x density, 24 dp is 72 px, so the row becomes 360
            // − 72 = 288 px wide.
            layoutParams.width = (mWidth / 3) - DisplayUtils.dp2px(context, 24);
            baseRecycleHolder.itemView.setLayoutParams(layoutParams); // item设置当前的布局参数
        }
        LinearLayout llGoods = (LinearLayout) baseRecycleHolder.getView(R.id.ll_goods);
        // Requires the element's list to have more than position entries, because the row's own
        // position indexes into it.
        baseRecycleHolder.setImageViewURI(R.id.iv_goods, mainList.get(position).getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
        .setTextViewText(R.id.tv_rmb, StringUtils.getString(R.string.rmb));
        TextView itemMoney = (TextView) baseRecycleHolder.getView(R.id.tv_money);
        itemMoney.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(mainList.get(position).getMoney(), false)));
        TextView tvTitle = (TextView) baseRecycleHolder.getView(R.id.tv_title);
        TextView tv_name = (TextView) baseRecycleHolder.getView(R.id.tv_name);
        ImageView imgLabel = (ImageView) baseRecycleHolder.getView(R.id.img_label);
        TextSpannable.labelText(context, tvTitle, tv_name, imgLabel, mainList.get(position).getMarketLabelImgUrl(), mainList.get(position).getName());
        // The listener is replaced on every bind and captures this row's list and position.
        llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast double clicks skip navigation, but the click is still reported to
                // SensorsData.
                if (!ClickUtils.isFastDoubleClick()) {
                    recommendedJump(mainList, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Appends rather than replaces, and updates type. Every row is then redrawn, because type
     * decides the width of all rows.
     */
    public void setData(List<List<RecommendGoodsResponse.DataBean.ListBean>> list, int type) {
        this.type = type;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Same range logic as RecommendAdapter.addData: start at the old size, count the new items,
     * and ignore null.
     */
    public void addData(List<List<RecommendGoodsResponse.DataBean.ListBean>> pList) {
        int i = this.list.size();
        if (pList != null) {
            this.list.addAll(pList);
            notifyItemRangeInserted(i, pList.size());
        }
    }

    /** 点击商品跳转商品详情页*/
    private void recommendedJump(List<RecommendGoodsResponse.DataBean.ListBean> list, int position) {
        Bundle bundleA = new Bundle();
        // The route target reads the item id under the "GoodsId" key.
        bundleA.putLong("GoodsId", list.get(position).getId());
        ARouterUtils.navigation("/Goods/GoodsDetailsActivity", bundleA);
    }
}
