package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.utils.normalutils.ClickUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.MainActivity;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.MessageUnReadNum;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class EntrancePopUtil extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private View mPopWindow;
    private OnItemClickListener onItemClickListener;

    private final TextView tvNum;
    private final LinearLayout llNum;

    private MessageUnReadNum messageUnReadNum;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public EntrancePopUtil(Activity context) {
        mContext = context;
        this.mPopWindow = LayoutInflater.from(context).inflate(R.layout.dialog_entrance, null);
        ImageView ivCloseMessage = (ImageView) mPopWindow.findViewById(R.id.close_entrance);
        LinearLayout llEntranceMsg = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_msg);
        LinearLayout llEntranceSearch = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_search);
        LinearLayout llEntranceHome = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_home);
        LinearLayout llEntranceYunDai = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_yun_dai);
        LinearLayout llEntranceShop = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_shop);
        LinearLayout llEntranceCollection = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_collection);
        LinearLayout llEntranceHistory = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_history);
        LinearLayout llEntranceFeedBack = (LinearLayout) mPopWindow.findViewById(R.id.ll_entrance_feed_back);

        tvNum = (TextView) mPopWindow.findViewById(R.id.tv_trade_logistics_num);
        llNum = (LinearLayout) mPopWindow.findViewById(R.id.ll_trade_logistics_num);


        ivCloseMessage.setOnClickListener(this);
        llEntranceMsg.setOnClickListener(this);
        llEntranceSearch.setOnClickListener(this);
        llEntranceHome.setOnClickListener(this);
        llEntranceYunDai.setOnClickListener(this);
        llEntranceShop.setOnClickListener(this);
        llEntranceCollection.setOnClickListener(this);
        llEntranceHistory.setOnClickListener(this);
        llEntranceFeedBack.setOnClickListener(this);

        setmPopWindow();
        ivCloseMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_entrance_msg:
                //消息
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(mContext);
                } else {
                    IntentUtils.gotoMessageNoticeSystemAllActivity();
                }
                dismiss();
                break;
            case R.id.ll_entrance_search:
                //搜索
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                IntentUtils.gotoSearchActivity(true, "商品详情");
                dismiss();
                break;
            case R.id.ll_entrance_home:
                //首页
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouterUtils.navigation("/Home/MainActivity");
                EventBus.getDefault().post(new MessageEvent(MainActivity.GO_TO_SHOP_AND_JUMP_TO_TAB_1, ""));
                break;
            case R.id.ll_entrance_yun_dai:
                //云代
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouterUtils.navigation("/Home/MainActivity");
                EventBus.getDefault().post(new MessageEvent(MainActivity.REFRESH_AND_JUMP_TO_TAB_3, ""));
                break;
            case R.id.ll_entrance_shop:
                //购物车
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ARouterUtils.navigation("/Goods/ShoppingCart/ShoppingCartActivity");
                dismiss();
                break;
            case R.id.ll_entrance_collection:
                //收藏
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(mContext);
                } else {
                    ARouterUtils.navigation("/Me/MyCollectionActivity");
                }
                dismiss();
                break;
            case R.id.ll_entrance_history:
                //浏览记录
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(mContext);
                } else {
                    ARouterUtils.navigation("/Me/BrowsingHistoryActivity");
                }
                dismiss();
                break;
            case R.id.ll_entrance_feed_back:
                //意见反馈
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(HelpUtil.getUserToken())) {
                    IntentUtils.toLogin(mContext);
                } else {
                    ARouterUtils.navigation("/Me/FeedbackActivity");
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置关闭按钮的事件监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setData();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setmPopWindow() {
        //设置显示的视图布局
        setContentView(mPopWindow);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置不可聚焦
        setFocusable(false);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void setData() {
    }

    public void setBody(MessageUnReadNum messageUnReadNum) {
        this.messageUnReadNum=messageUnReadNum;
        if (messageUnReadNum == null) {
            return;
        }
        MessageUnReadNum.DataBean data = messageUnReadNum.getData();
        //全部的
        int totalNumAll = data.getDealReadNum() + data.getQuestionReadNum() + data.getAccountReadNum() + data.getServiceReadNum();//总未读数量
        if (totalNumAll > 0) {
            tvNum.setVisibility(View.VISIBLE);
            if (totalNumAll > 99) {
                tvNum.setText("99+" + "");
            } else {
                tvNum.setText(totalNumAll + "");
            }
            llNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
            llNum.setVisibility(View.GONE);
        }

    }

}
