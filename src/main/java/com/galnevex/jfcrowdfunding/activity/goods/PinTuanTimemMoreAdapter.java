/*
 * Lists every group-buy entry inside a DiscountDialog, each with price, account, avatar and a
 * countdown to its end time. Remaining time is measured against the device clock at bind time.
 * Each bind cancels the holder's old timer and starts a fresh one, recorded in countDownMap so
 * cancelAllTimers can stop them all. When a countdown finishes, the hosting GoodsDetailsActivity
 * reloads, the list redraws and the dialog closes. A join tap reports the position to the listener
 * and also closes the dialog.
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
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.DiscountDialog;
import com.galnevex.jfcrowdfunding.utils.TimeTools;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PinTuanTimemMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext ;
    private OnItemClickListener listener;
    List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList;
    /**
     * Read by position alongside the sale list, so it must be at least as long as that list or
     * binding throws.
     */
    private List<TimerItem> mDatas;
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * The dialog holding this list; it is dismissed both when a countdown ends and when a join
     * button is tapped.
     */
    DiscountDialog dialog;
    // 设置监听的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onClick(int position);
    }

    // 构造方法

    public PinTuanTimemMoreAdapter(Context context,List<TimerItem> list, List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> listGoodsGoodsSaleItemsList,DiscountDialog dialog) {
        mContext=context;
        mDatas=list;
        this.countDownMap = new SparseArray<>();
        this.listGoodsGoodsSaleItemsList=listGoodsGoodsSaleItemsList;
        this.dialog=dialog;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so holders are only recycled
        // within the same position and never carry another row's views.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_pintuan_time_more, parent, false);
        CommentHolder holder = new CommentHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final CommentHolder normalHolder = (CommentHolder) holder1;
        // Unlike the two-row adapter, only the last entry hides its divider.
        if((listGoodsGoodsSaleItemsList.size() > 0 && (position == listGoodsGoodsSaleItemsList.size()-1))){
            normalHolder.pintuanLion.setVisibility(View.GONE);
        }else{
            normalHolder.pintuanLion.setVisibility(View.VISIBLE);
        }
        SpannableString msp = HelpUtil.changeTVsize(HelpUtil.changeF2Y(listGoodsGoodsSaleItemsList.get(position).getPrice(),false));
        normalHolder.tvMoney.setText(msp);
        normalHolder.tel.setText(listGoodsGoodsSaleItemsList.get(position).getUserAccount());
        //用户头像
        Glide.with(mContext).load(listGoodsGoodsSaleItemsList.get(position).getUserImage()).into(normalHolder.iv_user_header);
        TimerItem holder = mDatas.get(position);
        // Remaining milliseconds against the device clock. Example: an end time 90 seconds ahead
        // gives about 90000; a past or unparseable end time gives zero or less.
        long  time=  getStringToDate(listGoodsGoodsSaleItemsList.get(position).getEndTime(),"yyyy-MM-dd HH:mm:ss")-System.currentTimeMillis();

        // The old timer is cancelled and dropped, so the null check below always builds a new
        // timer for this bind.
        if (normalHolder.countDownTimer != null) {
            normalHolder.countDownTimer.cancel();
            normalHolder.countDownTimer = null;
        }
        if(time>0){
            // A new timer is built on every bind, so it always runs from the duration computed
            // on that bind.
            if (normalHolder.countDownTimer == null) {
                normalHolder.countDownTimer = new CountDownTimer(time, 100) {//第一个参数表示总时间，第二个参数表示间隔时间,需要注意的是，一般使用的时候会设置为1000(1s)，因为改变ui 需要时间
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows the first three parts of the formatted array; the log line also
                        // prints the fourth.
                        String[] time = TimeTools.formatSecKillTime(millisUntilFinished);
                        normalHolder.downTime.setText("剩余" + time[0] + ":" + time[1] + ":" + time[2]);
                            Log.i("CountDownTimer", time[0] + ":" + time[1] + ":" + time[2] + ":" + time[3]);

                    }

                    @Override
                    public void onFinish() {
                        normalHolder.downTime.setText("剩余" + "00:00:00");
                        ((GoodsDetailsActivity)mContext).initData(false);
                        notifyDataSetChanged();
                        dialog.dismiss();

                    }
                }.start();

                countDownMap.put(normalHolder.downTime.hashCode(), normalHolder.countDownTimer);
            }
            normalHolder.countDownTimer.cancel();
            normalHolder.countDownTimer.start();
        }else{
            // Expired entries show zero and no timer is created or stored.
            normalHolder.downTime.setText("剩余" + "00:00:00");
        }

        normalHolder.toJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the bind-time position first; the dialog is then dismissed
                // even when no listener is set.
                if(listener!=null){
                    listener.onClick(position);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Unlike the two-row adapter, every entry in the sale list is shown.
        return listGoodsGoodsSaleItemsList.size();

    }
    public class CommentHolder extends RecyclerView.ViewHolder {
        public CountDownTimer countDownTimer;//倒计时
        private TextView tvMoney;
        private TextView tel;
        private TextView downTime;
        private TextView toJoin;
        private ImageView iv_user_header;
        private View pintuanLion;
        public CommentHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tel = itemView.findViewById(R.id.tel);
            downTime = itemView.findViewById(R.id.down_time);
            toJoin = itemView.findViewById(R.id.to_join);
            iv_user_header = itemView.findViewById(R.id.iv_user_header);
            pintuanLion=itemView.findViewById(R.id.pintuan_more_view);
        }
    }
    //倒计时解决
    public void cancelAllTimers() {

        // Only the timers currently held in the map are cancelled; one replaced by a rebind of the
        // same holder was already cancelled during that bind.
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
     * Same parsing as the two-row adapter: a ParseException is printed and the current time
     * returned, so the remaining time computed from it is about zero or below.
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



}
