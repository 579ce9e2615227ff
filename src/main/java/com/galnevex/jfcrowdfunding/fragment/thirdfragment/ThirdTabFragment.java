/*
 * Shows a message tab with a title and two rows, one for notices and one for replies, each
 * carrying a badge view. The fragment subscribes to EventBus `MessageEvent`s on the main thread.
 * An event tagged `NOTICE_EVENT` or `REPLY_EVENT` hides the matching badge. Registration happens
 * when the view is created and ends in `onDestroy`. Every click on either row is reported to the
 * Sensors analytics tracker.
 */
package com.galnevex.jfcrowdfunding.fragment.thirdfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdTabFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private int currentPosition;//fragment的角标

    private RelativeLayout mRlNoticeDot;
    private ImageView mIvNoticeDot;
    private ImageView mIvNotice;
    private TextView mTvNoticeNum;
    private ImageView mIvReply;
    private RelativeLayout mRlReplyDot;
    private ImageView mIvReplyDot;
    private TextView mTvReplyNum;
    private TextView mTvTitleName;//标题
    private LinearLayout mLlNotice;
    private LinearLayout mLlReply;

    public ThirdTabFragment() {
        // Required empty public constructor
    }

    public ThirdTabFragment(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The position is stored in the arguments as well as the field, so `onCreate` can restore it
     * when the system rebuilds the fragment through the empty constructor.
     */
    public static ThirdTabFragment newInstance(int position) {

        ThirdTabFragment fragment = new ThirdTabFragment(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built by `newInstance`; otherwise the field
        // keeps its constructor value, which is 0 for the empty constructor.
        if (getArguments() != null) {
            currentPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_third_tab, container, false);
        LogUtil.e("onCreateView", "ThirdTabFragment");
        // Registration is checked with each view creation, while unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, so the guard is needed when
            // a new view is built on a surviving instance.
            EventBus.getDefault().register(this);
        }
        //初始化view
        initView(view);
        return view;
    }

    //初始化view

    private void initView(View view) {

        //标题部分
        mTvTitleName = view.findViewById(R.id.tv_title_bar);
        mTvTitleName.setText(getString(R.string.message_message));

        //消息通知
        mIvNotice = view.findViewById(R.id.iv_notice);
        mIvNoticeDot = view.findViewById(R.id.iv_notice_dot);
        mTvNoticeNum = view.findViewById(R.id.tv_notice_num);
        mRlNoticeDot = view.findViewById(R.id.rl_notice_dot);
        mLlNotice = (LinearLayout) view.findViewById(R.id.ll_notice);
        // Both rows share this fragment as listener, and `onClick` tells them apart by view id.
        mLlNotice.setOnClickListener(this);

        //我的回复
        mIvReply = view.findViewById(R.id.iv_reply);
        mIvReplyDot = view.findViewById(R.id.iv_reply_dot);
        mTvReplyNum = view.findViewById(R.id.tv_reply_num);
        mRlReplyDot = view.findViewById(R.id.rl_reply_dot);
        mLlReply = (LinearLayout) view.findViewById(R.id.ll_reply);
        mLlReply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //消息通知
            case R.id.ll_notice:

                break;

            //我的回复
            case R.id.ll_reply:

                break;
        }
        // This runs after the switch for every click, including ids the switch does not list.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //用于表示事件的String类型字段

    public static String NOTICE_EVENT = "消息通知";
    /**
     * Posters must use these exact strings as the event tag, since `Event` matches them with
     * `equals`.
     */
    public static String REPLY_EVENT = "消息评论和回复";

    //订阅事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Calling `equals` on the constant means a null tag just fails both checks. An unknown tag
        // also leaves both badges as they are.
        if (NOTICE_EVENT.equals(event.getTag())) {
            // Once hidden, a badge stays gone, since nothing in this class makes it visible again.
            mRlNoticeDot.setVisibility(View.GONE);
        } else if (REPLY_EVENT.equals(event.getTag())) {
            mRlReplyDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
