/*
 * Backs a horizontal icon grid in which each row holds a list of menu entries, and each cell is
 * sized to one fifth of the screen width. bindView fills the icon and title from
 * mainList.get(position) and attaches a click listener, which calls vajraDistrictJump. That method
 * picks the destination from the entry's refType, writes the shared Cons fields for the goods
 * screens, navigates, and records an analytics event. setData swaps the whole data set, and
 * addData appends pages after the current rows.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeDataResponse;
import com.galnevex.jfcrowdfunding.utils.BuriedPointUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 说明： 金刚布局
 */

public class HomeVajraDistrictAdapter extends BaseRecycleAdapter<List<HomeDataResponse.DataBean.MainListBean>> {

    /**
     * Screen width in pixels, read once in the constructor. Each cell takes a fifth of it.
     */
    private int mWidth;
    /**
     * Keeps the holder from the most recent bindView call.
     */
    private BaseRecycleHolder baseRecycleHolder;
    public HomeVajraDistrictAdapter(Context context, List<List<HomeDataResponse.DataBean.MainListBean>> list, int item) {
        super(context, list, item);
        mWidth = DisplayUtils.getScreenWidth(context);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, final int position, final List<HomeDataResponse.DataBean.MainListBean> mainList) {
        // The entry shown is mainList.get(position): the row's own position indexes into that
        // row's list, so the list must have at least position + 1 entries or get throws.
        this.baseRecycleHolder = baseRecycleHolder;
        /**
         * 先修复ViewPage下的item宽度为屏幕宽度的五份之一
         * */
        ViewGroup.LayoutParams layoutParams = baseRecycleHolder.itemView.getLayoutParams();
        // Integer division, so a 1080 px wide screen gives 216 px cells and any remainder pixels
        // are dropped.
        layoutParams.width = mWidth / 5;
        baseRecycleHolder.itemView.setLayoutParams(layoutParams);

        final LinearLayout llGoods = baseRecycleHolder.getView(R.id.ll_goods);
        final LinearLayout llGoods2 = baseRecycleHolder.getView(R.id.ll_goods2);

        baseRecycleHolder.setImageViewURI(R.id.iv_goods,mainList.get(position).getImgUrl(),R.drawable.picasso_placeholder,R.drawable.picasso_error)
        .setTextViewText(R.id.tv_title,mainList.get(position).getName());
        llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap inside the double-click window is ignored for navigation. The
                // tracking call below still runs for every tap.
                if (!ClickUtils.isFastDoubleClick()) {
                    vajraDistrictJump(mainList,position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    public void setData(List<List<HomeDataResponse.DataBean.MainListBean>> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<List<HomeDataResponse.DataBean.MainListBean>>list) {
        // The old size is captured before appending, so the range notice starts at the first new
        // row. For example, 5 existing rows plus 3 new ones notify an insert at 5 with a count of
        // 3.
        int dataSize = this.list.size();
        // A null page is ignored and sends no change notice.
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(dataSize, list.size());
        }
    }

    /**
     * 金刚区跳转
     * 1=H5
     * 2=自选商品
     * 3=后台创建的类目
     * 4=前台的类目
     * */
    private void vajraDistrictJump(List<HomeDataResponse.DataBean.MainListBean>list, int position){
        // All four values come from the same entry, which is read again by index on each access.
        int refType = list.get(position).getRefType();
        String refContent = list.get(position).getRefContent();
        String title = list.get(position).getName();
        long goodId = list.get(position).getId();
        switch (refType) {
            case 1:
                //H5
                Bundle bundle = new Bundle();
                // The web screen receives the entry's refContent as its URL and an empty Flags
                // value.
                bundle.putString("H5Url", refContent);
                bundle.putString("Flags", "");
                ARouterUtils.navigation("/WebView/WebViewActivity", bundle);
                BuriedPointUtils.IconClickBuried(title,goodId,"h5页面",refContent);
                break;
            case 2:
                //自选商品
                Cons.GOODS_TYPE = 1;
                Cons.isTransformerGoodsList = false;
                IntentUtils.gotoClassisAllActivity(goodId,title,Cons.GOODS_TYPE);
                BuriedPointUtils.IconClickBuried(title,goodId,"自选商品",refContent);
                break;
            case 3:
                //后台创建类目
                Cons.GOODS_TYPE = 1;
                Cons.isTransformerGoodsList = false;
                IntentUtils.gotoClassisAllActivity(goodId,title,Cons.GOODS_TYPE);
                BuriedPointUtils.IconClickBuried(title,goodId,"后台类目",refContent);
                break;
            case 4:
                //前台类目
                Cons.GOODS_TYPE = 1;
                // Only the storefront-category case sets this shared flag to true.
                Cons.isTransformerGoodsList = true;
                IntentUtils.gotoClassisAllActivity(goodId,title,Cons.GOODS_TYPE);
                BuriedPointUtils.IconClickBuried(title,goodId,"前台类目",refContent);
                break;
            default:
                // Any refType other than 1 to 4 only shows a toast: nothing navigates and nothing
                // is tracked.
                ToastUtils.showShort(context.getResources().getString(R.string.current_version_not_support));
                break;
        }
    }
}
