/*
 * Lists at most two group-buy entries for a goods detail screen, each showing price, user avatar,
 * account and a countdown to the entry's end time. onBindViewHolder takes the remaining time as
 * end time minus the server time, both parsed from the item strings. It also writes that value
 * into the shared Constant.time and starts a per-row CountDownTimer, kept in countDownMap so
 * cancelAllTimers can stop them. When a countdown ends, the hosting GoodsDetailsActivity reloads
 * its data and the list is redrawn. Taps on the join button report the row position to the
 * registered listener.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.utils.TimeTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PinTuanTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private Context mContext;
    /**
     * Timers are keyed by their countdown TextView's hash code; a rebound holder replaces its own
     * entry, and cancelAllTimers walks every stored timer.
     */
    private SparseArray<CountDownTimer> countDownMap;
    List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList;
    /**
     * Instance fields overwritten on each bind, so they only hold the values of the most recently
     * bound row.
     */
    long time;               //结束时间戳
    long severTime;    //当前时间戳
    // 设置监听的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    // 构造方法

    public PinTuanTimeAdapter(Context mContext, List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList) {
        this.mContext = mContext;
        countDownMap = new SparseArray<>();
        this.listGoodsGoodsSaleItemsList = listGoodsGoodsSaleItemsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_pintuan_time, parent, false);
        CommentHolder holder = new CommentHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final CommentHolder normalHolder = (CommentHolder) holder1;
        SpannableString msp = HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(position).getPrice(),false));
        normalHolder.tvMoney.setText(msp);
        Glide.with(mContext).load(listGoodsGoodsSaleItemsList.get(position).getUserImage()).into(normalHolder.userHeader);
        normalHolder.tel.setText(listGoodsGoodsSaleItemsList.get(position).getUserAccount());
        // Both timestamps use the pattern yyyy-MM-dd HH:mm:ss; a string that fails to parse
        // becomes the current device time.
        time=  getStringToDate(listGoodsGoodsSaleItemsList.get(position).getEndTime(),"yyyy-MM-dd HH:mm:ss");
        severTime=getStringToDate(listGoodsGoodsSaleItemsList.get(position).getServiceTime(),"yyyy-MM-dd HH:mm:ss");
        // The divider is hidden on the last row and on position 1. Since getItemCount shows at
        // most two rows, position 1 is always the last visible row when two are shown.
        if((listGoodsGoodsSaleItemsList.size() > 0 && (position == listGoodsGoodsSaleItemsList.size()-1))|| position==1){
            normalHolder.pintuanLion.setVisibility(View.GONE);
        }else{
            normalHolder.pintuanLion.setVisibility(View.VISIBLE);
        }
        // Remaining milliseconds are end time minus server time, stored both in time and in the
        // shared Constant.time. Example: an end of 12:00:10 and a server time of 12:00:00 give
        // 10000.
        Constant.time= time-=severTime;
        // A recycled holder may still be running the timer of its previous row; it is cancelled so
        // two timers never write to the same TextView.
        if(normalHolder.countDownTimer !=null){
            normalHolder.countDownTimer.cancel();
        }
        if(Constant.time>0){
            // Ticks every 100 ms, so the displayed remaining time changes within a tenth of a
            // second of each boundary.
            normalHolder.countDownTimer= new CountDownTimer(Constant.time,100){
                @Override
                public void onTick(long millisUntilFinished) {
                    normalHolder.downTime.setText("剩余" + TimeTools.getCountTimeByLong(millisUntilFinished));
                }
                @Override
                public void onFinish() {
                    normalHolder.downTime.setText("剩余" +"00:00:00");
                    Constant.time=0;
                    ((GoodsDetailsActivity)mContext).initData(false);
                    notifyDataSetChanged();

                }
            }.start();

            countDownMap.put(normalHolder.downTime.hashCode(), normalHolder.countDownTimer);
            normalHolder.countDownTimer.cancel();
            normalHolder.countDownTimer.start();
        }else{
            // An entry already past its end time shows zero and gets no timer.
            normalHolder.downTime.setText("剩余" + "00:00:00");
            Constant.time=0;
        }


        normalHolder.to_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives the adapter position captured at bind time.
                    listener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {

        // Caps the list at two rows. Example: 5 entries show 2, 1 entry shows 1, and an empty list
        // shows none.
        return listGoodsGoodsSaleItemsList.size()<2?listGoodsGoodsSaleItemsList.size():2;
    }


    public class CommentHolder extends RecyclerView.ViewHolder {
        public CountDownTimer countDownTimer;//倒计时
        private TextView tvMoney;
        private TextView downTime;
        private TextView to_join, tel;
        private ImageView userHeader;
        private View pintuanLion;

        public CommentHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
            downTime = itemView.findViewById(R.id.down_time);
            to_join = itemView.findViewById(R.id.to_join);
            userHeader = itemView.findViewById(R.id.iv_user_header);
            tel = itemView.findViewById(R.id.tel);
            pintuanLion=itemView.findViewById(R.id.pintuan_more_view);
        }
    }
    public void cancelAllTimers() {

        // Timers whose map entry was replaced by a rebind are not in the map and are not cancelled
        // here.
        if (countDownMap == null) {
            return;
        }
        Log.e("TAG","size :  "+countDownMap.size());
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer cut = countDownMap.get(countDownMap.keyAt(i));
            if (cut != null) {
                cut.cancel();
            }
        }
    }


    /**
     * Returns epoch milliseconds for dateString. If parsing throws ParseException, the stack trace
     * is printed and the current time is returned instead.
     */
    public static long getStringToDate(String dateString, String pattern) {//将字符串转为时间戳
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
