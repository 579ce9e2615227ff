/*
 * Binds the cloud-coin options as a single-choice list whose meaning depends on row position. Row
 * 0 is "don't use", rows 1 and 2 show the deduction for the entry's coin count, and row 3 is a
 * custom amount. When the row 3 entry holds -1, it shows a prompt instead of an amount. Tapping a
 * row or its checkbox marks that entry as the only selected one, reports it through
 * onCheckedListener, and rebinds every row. The checkbox, and the modify link on row 3, are then
 * driven from each entry's select flag.
 */
package com.galnevex.jfcrowdfunding.adapter.coupon;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.CanUseYunCoinNumBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

public class CloudCoinSelectListAdapter extends BaseQuickAdapter<CanUseYunCoinNumBean, BaseViewHolder> {

    public onCheckedListener mListener;
    /**
     * Only stored and returned here; selection state actually lives in each entry's select flag.
     */
    private int mSelectedPos = -1;

    public int getSelectedPos() {
        return mSelectedPos;
    }

    public int setSelectedPos(int pos) {
        return mSelectedPos = pos;
    }


    public CloudCoinSelectListAdapter(int layoutResId, List<CanUseYunCoinNumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CanUseYunCoinNumBean bean) {
        // Clicks on the modify link reach the base adapter's item-child click listener, not the
        // row listener below.
        helper.addOnClickListener(R.id.ll_yunb_modify);

        TextView mTvCloudCoinTitle = helper.getView(R.id.tv_yunb_title);
        int layoutPosition = helper.getLayoutPosition();
        // Positions above 3 skip every branch, so their title text is not set by this method.
        if (layoutPosition == 0) { //不使用云币
            mTvCloudCoinTitle.setText("暂不使用云币");
            helper.setVisible(R.id.ll_yunb_modify, false);
        } else if (layoutPosition == 1) { //最大可使用云币
            //directly 直接抵扣金额,相当于多少云币
            RxTextTool.getBuilder("")
                    .append("抵扣 ").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                    .append(mContext.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getCanUseYunCoinNum(), false)).setForegroundColor(mContext.getResources().getColor(R.color.red_E02020))
                    .append(" 最高可使用" + bean.getCanUseYunCoinNum() + "云币").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                    .into(mTvCloudCoinTitle);
            helper.setVisible(R.id.ll_yunb_modify, false);
        } else if (layoutPosition == 2) {//使用云币
            RxTextTool.getBuilder("")
                    .append("抵扣 ").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                    .append(mContext.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getCanUseYunCoinNum(), false)).setForegroundColor(mContext.getResources().getColor(R.color.red_E02020))
                    .append(" 使用" + bean.getCanUseYunCoinNum() + "云币").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                    .into(mTvCloudCoinTitle);

            helper.setVisible(R.id.ll_yunb_modify, false);
        } else if (layoutPosition == 3) {//自定义金额

            // -1 is the marker for no custom amount chosen yet: the row shows a prompt and no
            // modify link. A real amount shows the link only while this row is selected.
            if (bean.getCanUseYunCoinNum() == - 1){
                mTvCloudCoinTitle.setText("自定义使用云币数量");
                helper.setVisible(R.id.ll_yunb_modify, false);
            } else {
                RxTextTool.getBuilder("")
                        .append("抵扣 ").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                        .append(mContext.getResources().getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getCanUseYunCoinNum(), false)).setForegroundColor(mContext.getResources().getColor(R.color.red_E02020))
                        .append(" 使用" + bean.getCanUseYunCoinNum() + "云币").setForegroundColor(mContext.getResources().getColor(R.color.black_333333))
                        .into(mTvCloudCoinTitle);
                helper.setVisible(R.id.ll_yunb_modify, bean.isSelect());
            }


        }


        // Set before the change listener is attached, but a rebind after notifyDataSetChanged runs
        // this on a holder that still carries the previous listener. The isPressed check below
        // filters out those programmatic changes.
        final CheckBox checkBox = helper.getView(R.id.cb_check);
        checkBox.setChecked(bean.isSelect());


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Already selected rows skip the loop and callback, so a second tap only refreshes
                // the list. Otherwise every other entry is cleared, which keeps at most one entry
                // selected.
                if (!bean.isSelect()) {

                    for (int i = 0; i < mData.size(); i++) {
                        if (i == helper.getPosition()) {
                            mData.get(i).setSelect(true);
                        } else {
                            mData.get(i).setSelect(false);
                        }
                    }
                    // Invoked directly, so setOnCheckedListener must have been called before the
                    // first tap.
                    mListener.onCheck(helper.getPosition(), true);

                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes not caused by a finger press, such as setChecked during binding, are
                // only tracked and ignored.
                if (!buttonView.isPressed()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                // Same single-select rule as the row tap, so tapping the checkbox and tapping the
                // row give the same result.
                if (!bean.isSelect()) {

                    for (int i = 0; i < mData.size(); i++) {

                        if (i == helper.getPosition()) {
                            mData.get(i).setSelect(true);
                        } else {
                            mData.get(i).setSelect(false);
                        }
                    }
                    mListener.onCheck(helper.getPosition(), true);

                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Keeps this holder out of recycling, so its listeners and the checkbox stay bound to this
        // entry.
        helper.setIsRecyclable(false);


    }

    public void setOnCheckedListener(onCheckedListener mListener) {
        this.mListener = mListener;
    }

    public interface onCheckedListener {
        /**
         * Both tap paths pass true, after the entry at position has been marked selected.
         */
        void onCheck(int position, boolean isCheck);
    }
}
