/*
 * Binds product rows like the plain discount list, and also counts down each item's time left
 * before its end time. The time left is measured against the server time carried on the item. Each
 * bind computes the remaining milliseconds, lowers them by the time elapsed since that item's
 * first bind, and writes the result both to the time field and to the static Constant.time. When
 * the result is positive, the bind starts a CountDownTimer on the holder. Every running timer is
 * recorded in countDownMap, and timers are cancelled on rebind, on recycle and when the adapter
 * detaches.
 */
package com.galnevex.jfcrowdfunding.fragment.newfifthfragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.OptimalListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.utils.TimeTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MoreDiscountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<OptimalListResponse.DataBean.ListBean> bean;
    /**
     * The time and severTime fields are shared across all binds and hold whatever the most recent
     * bind parsed.
     */
    private long time;
    private long severTime;
    /**
     * Running timers, keyed by the hash of their row's downTime view, so each holder has at most
     * one entry.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * A WeakHashMap, keyed through the bean's equals and hashCode, drops an entry once the item is
     * no longer strongly referenced anywhere.
     */
    private final Map<OptimalListResponse.DataBean.ListBean, Long> firstBindTimes = new WeakHashMap<>();
    public MoreDiscountAdapter(Context mContext, List<OptimalListResponse.DataBean.ListBean> bean) {
        this.mContext = mContext;
        this.bean = bean;
        countDownMap = new SparseArray<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discout_dialog_more, parent, false);
        return new CommentHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentHolder viewHolder = (CommentHolder) holder;
        viewHolder.tv_goods_price.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(bean.get(position).getMoney() , false)));
        viewHolder.goods_description.setText(bean.get(position).getName());
        Glide.with(mContext).load(bean.get(position).getMainImage()).into(viewHolder.imageView);
        if (bean.get(position).getEndTime() != null) {
            time = getStringToDate(bean.get(position).getEndTime(), "yyyy-MM-dd HH:mm:ss");
        }
        if (bean.get(position).getServiceTime() != null) {
            severTime = getStringToDate(bean.get(position).getServiceTime(), "yyyy-MM-dd HH:mm:ss");
        }
        // The result is nonzero only when both timestamps are present, so a stale value from an
        // earlier row is never used. Example: an end time of 12:00:00 and a server time of
        // 11:59:00 give 60000 ms.
        Constant.time = time = (bean.get(position).getEndTime() != null && bean.get(position).getServiceTime() != null) ? time - severTime : 0;
        // On a later bind of the same item, subtract the time elapsed since its first bind
        Constant.time = time -= HelpUtil.elapsedSinceFirstBind(firstBindTimes, bean.get(position));
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel(); //清除前面的倒计数timer，以保证当前的倒计数可以启动
        }
        // Constant.time is static and is read right after this bind wrote it, so it holds this
        // row's value at this point.
        if (Constant.time > 0) {
            viewHolder.down_time_layout.setVisibility(View.VISIBLE);
            viewHolder.time_icon.setVisibility(View.VISIBLE);
            //在CountDownTimer()方法中传入倒计时的总时间和间隔时间，实例化一个计时器
            viewHolder.countDownTimer = new CountDownTimer(Constant.time, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //每100毫秒回调一次
                    //设置控件显示的时间
                    viewHolder.downTime.setText(TimeTools.getCountTimeByLong(millisUntilFinished));
                }
                @Override
                public void onFinish() {
                    //计时结束，会回调这个方法
                    viewHolder.downTime.setText("");
                    viewHolder.down_time_layout.setVisibility(View.GONE);
                    viewHolder.time_icon.setVisibility(View.GONE);
                    // The shared static value is reset when this row's countdown ends.
                    Constant.time = 0;
                }
            }.start();
            // Putting the timer under the same view's hash replaces any entry this holder had from
            // an earlier bind.
            countDownMap.put(viewHolder.downTime.hashCode(), viewHolder.countDownTimer);
        } else {
            // Rows with no time left, or without timestamps, hide the countdown area and clear its
            // text, so a recycled row shows nothing stale.
            viewHolder.downTime.setText("");
            viewHolder.down_time_layout.setVisibility(View.GONE);
            viewHolder.time_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return bean.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        CommentHolder viewHolder = (CommentHolder) holder;
        // The timer is cancelled and its entry dropped when the row leaves the screen, so the
        // timer no longer updates the reused view.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
            countDownMap.remove(viewHolder.downTime.hashCode());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // When the adapter is detached, every recorded timer is stopped and the map is emptied.
        for (int i = 0; i < countDownMap.size(); i++) {
            countDownMap.valueAt(i).cancel();
        }
        countDownMap.clear();
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView time_icon; //时间ICON
        private TextView downTime; //时间显示
        private CountDownTimer countDownTimer; //定时器
        private RelativeLayout down_time_layout; //时间显示区域
        private TextView tv_goods_price; //价格
        private TextView goods_description; // 商品名称
        private ImageView imageView;

        public CommentHolder(View view) {
            super(view);
            tv_goods_price = view.findViewById(R.id.tv_goods_price);
            goods_description = view.findViewById(R.id.goods_description);
            imageView = view.findViewById(R.id.imageView);
            time_icon = view.findViewById(R.id.time_icon);
            downTime = view.findViewById(R.id.down_time);
            down_time_layout = view.findViewById(R.id.down_time_layout);
        }
    }


    /**
     * 将时间字符串按格式解析为毫秒值，解析失败时返回当前时间
     * @param s
     * @param dateFormat
     * @return
     */
    public static long getStringToDate(String s, String dateFormat){
        // A new formatter is made on each call, and it parses with the device's default locale and
        // time zone.
        SimpleDateFormat sf = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        try {
            date = sf.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();

    }

}
