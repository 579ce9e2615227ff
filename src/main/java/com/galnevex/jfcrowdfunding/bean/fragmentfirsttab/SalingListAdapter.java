/*
 * Binds sale items into list rows with an image, title, formatted price and a live countdown to
 * each item's end time. convert works out the remaining milliseconds from the item's end and
 * server times, less the time since the item's first bind, and starts a one-second CountDownTimer
 * that writes into the row's TextView. Timers are tracked by that TextView's hash so a recycled
 * row cancels its old timer, and onDetachedFromRecyclerView cancels all of them. When a timer
 * reaches zero, the registered listener, if any, is told.
 */
package com.galnevex.jfcrowdfunding.bean.fragmentfirsttab;

import android.os.CountDownTimer;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.utils.TimeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SalingListAdapter extends BaseQuickAdapter<GetSalingGoodsResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Keyed by the row TextView's hashCode; each put replaces the entry for that view, so at most
     * one timer per view stays tracked.
     */
    private SparseArray<CountDownTimer> countDownMap;
    private OnDownTimeFinishListener mOnDownTimeFinishListener;
    /**
     * Weak keys let an item's first-bind time go away once nothing else holds the item.
     */
    private final Map<GetSalingGoodsResponse.DataBean.ListBean, Long> firstBindTimes = new WeakHashMap<>();

    public SalingListAdapter(int layoutResId, List<GetSalingGoodsResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
        if (countDownMap == null){
            countDownMap = new SparseArray<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSalingGoodsResponse.DataBean.ListBean item) {
        ImageView iv_in_settlement = helper.getView(R.id.iv_in_settlement);
        GlideUtil.getInstance().loadImageWithCache(mContext,item.getMainImg(),iv_in_settlement);
        helper.setText(R.id.tv_goods_name,item.getGoodsTitle());
        helper.setText(R.id.tv_yunb_num, HelpUtil.changeTVsize(HelpUtil.changeF2Y(item.getPrice(),false)));

        final TextView tv_down_time = helper.getView(R.id.down_time);
        // Both strings are parsed with the same pattern, e.g. an end of 12:00:00 minus a server
        // time of 11:59:00 on the same day gives 60000 ms, one minute.
        long downTime = getStringToDate(item.getEndTime(), "yyyy-MM-dd HH:mm:ss") - getStringToDate(item.getServerTime(),"yyyy-MM-dd HH:mm:ss");
        // On a later bind of the same item, subtract the time elapsed since its first bind
        downTime -= HelpUtil.elapsedSinceFirstBind(firstBindTimes, item);
        // Recycled views keep their old timer; cancel it before starting a new one
        CountDownTimer cdt = countDownMap.get(tv_down_time.hashCode());
        if (cdt != null) {
            cdt.cancel();
        }
        // At zero or below, no timer starts and the row shows zeros at once, so the finish
        // listener is not called for this row.
        if (downTime > 0) {
            cdt = new CountDownTimer(downTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_down_time.setText("剩余 " + TimeTools.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    tv_down_time.setText("剩余 00:00:00");
                    if (mOnDownTimeFinishListener!=null){
                        mOnDownTimeFinishListener.downTimeFinish();
                    }
                }
            }.start();
            countDownMap.put(tv_down_time.hashCode(), cdt);
        } else {
            tv_down_time.setText("剩余 00:00:00");
        }

        helper.addOnClickListener(R.id.btn_group);


    }

    /**
     * Cancels every running countdown when the list lets go of this adapter, as the host does
     * when the screen is destroyed, so no timer outlives its rows.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < countDownMap.size(); i++) {
            countDownMap.valueAt(i).cancel();
        }
        countDownMap.clear();
    }

    /**
     * Returns epoch milliseconds for the text, read in the device's default time zone; on a
     * ParseException the starting new Date() is kept, so the result is the current time.
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 倒计时到0监听接口
     */
    public interface OnDownTimeFinishListener {

        /**
         * 倒计时结束
         */
        void downTimeFinish();
    }

    /**
     * Only one listener is held; a new call replaces it, and null turns notification off.
     */
    public void setOnDownTimeFinishListener (OnDownTimeFinishListener listener) {
        this.mOnDownTimeFinishListener=listener;
    }
}
