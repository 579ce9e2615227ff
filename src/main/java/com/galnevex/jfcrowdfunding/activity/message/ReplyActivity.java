/*
 * Shows the signed-in user's reply messages in a vertical RecyclerView. With no token only the
 * empty-state layout is shown and no request is made; otherwise getDynamicReplyMessageList posts
 * the token, and a response with data triggers a ThirdTabFragment.REPLY_EVENT on EventBus and a
 * call to insertData, which picks the layout and refills listReply. The adapter and the three
 * click listeners share listReply and read it by row position, opening either the detail screen
 * for the row's id or the replier's profile through ARouter. The refresh header and footer are
 * hidden and no refresh listener is set, so the list loads once per onCreate.
 */
package com.galnevex.jfcrowdfunding.activity.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.decoration.DividerLinearItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.message.DynamicReplyMessageListAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.message.DynamicReplyMessageListResponse;
import com.galnevex.jfcrowdfunding.fragment.thirdfragment.ThirdTabFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.galnevex.jfcrowdfunding.widget.MRefreshHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 功能：回复页面
 *
 */
public class ReplyActivity extends BaseActivity {
    /**
     * Set in onCreate before initView, which needs it for the layout manager.
     */
    Context context;

    private LinearLayout mLlHasData;
    private LinearLayout mLlNoData;
    private MRefreshHeader mClassicsHeader;
    private ClassicsFooter mClassicsFooter;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRvReply;

    private DynamicReplyMessageListAdapter dynamicReplyMessageListAdapter;
    /**
     * Row layout that the adapter inflates for each reply.
     */
    private int layoutIdReply = R.layout.item_activity_reply;
    /**
     * Backing list shared with the adapter and the click listeners; it is only cleared and
     * refilled in place, so the adapter keeps working on the same reference.
     */
    private List<DynamicReplyMessageListResponse.DataBean.ListBean> listReply = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_notice layout, which is why the list view is looked up as rv_notice.
        setContentView(R.layout.activity_notice);
        context = this;

        showTitleNameAndBackArrow(getString(R.string.message_reply), true);
        initView();
        initRecycleView();

        // Without a token the request is skipped entirely and the empty-state layout stays shown.
        if (TextUtils.isEmpty(Cons.token)) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            getDynamicReplyMessageList(Cons.token);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
    }

    private void initView() {
        mLlHasData = findViewById(R.id.ll_has_data);
        mLlNoData = findViewById(R.id.ll_no_data);
        mClassicsHeader = findViewById(R.id.classics_header);
        mClassicsFooter = findViewById(R.id.classics_footer);

        // Header and footer are hidden, and no refresh or load-more listener is attached anywhere
        // in this class.
        mClassicsHeader.setVisibility(View.GONE);
        mClassicsFooter.setVisibility(View.GONE);

        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRvReply = findViewById(R.id.rv_notice);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRvReply.setLayoutManager(layoutManager);
    }

    private void initRecycleView() {
        dynamicReplyMessageListAdapter = new DynamicReplyMessageListAdapter(this, listReply, layoutIdReply);
        // Adds a divider decoration built from the app default color and a 1dp pixel size between
        // rows.
        mRvReply.addItemDecoration(new DividerLinearItemDecoration(getResources().getColor(R.color.app_default_color),
                getResources().getDimensionPixelOffset(R.dimen.dp_1),
                getResources().getColor(R.color.app_default_color),
                0));
        mRvReply.setAdapter(dynamicReplyMessageListAdapter);

        // Listeners are set after the adapter and look rows up in listReply by position, so
        // positions must match the list the adapter shows.
        dynamicReplyMessageListAdapter.setOnItemClickListener(new ReplyOnItemClickListener());
        dynamicReplyMessageListAdapter.setOnHeaderViewClickListener(new MyOnHeaderViewClickListener());
        dynamicReplyMessageListAdapter.setOnMainImageClickListener(new MyOnMainImageClickListener());
    }

    /**
     * 获取动态回复列表
     *
     * @param token
     */
    public void getDynamicReplyMessageList(String token) {
        Map<String, String> params = LibApplication.getBaseMapList();
        HLHttpUtils<DynamicReplyMessageListResponse> hlHttpUtils = new HLHttpUtils<>();
        hlHttpUtils.postWithToken(params, Cons.DYNAMIC_REPLY_MESSAGE_LIST(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<DynamicReplyMessageListResponse>() {
            @Override
            public void onSuccess(DynamicReplyMessageListResponse response) {
                // If data is null nothing changes: the has-data layout set in onCreate stays
                // visible with whatever listReply holds, which on first load is empty.
                if (response.getData() != null) {
                    // The event is posted before insertData runs, even when the returned list is
                    // empty.
                    EventBus.getDefault().post(new MessageEvent(ThirdTabFragment.REPLY_EVENT, ""));
                    insertData(response);
                }
            }

            @Override
            public void onFailure(String errmsg, String msg) {

            }

            @Override
            public void result(String s) {

            }
        });
    }

    /**
     * 接口成功,返回数据,数据处理
     */
    private void insertData(DynamicReplyMessageListResponse mResponse) {
        // An empty list switches to the empty-state layout and leaves listReply and the adapter
        // untouched.
        if (mResponse.getData().getList().size() == 0) {
            mLlHasData.setVisibility(View.GONE);
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlHasData.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            // Clearing and refilling in place, followed by a full notifyDataSetChanged, replaces
            // every row with the server's latest list.
            listReply.clear();
            listReply.addAll(mResponse.getData().getList());
            dynamicReplyMessageListAdapter.notifyDataSetChanged();
        }
    }

    class ReplyOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // The row's id is passed as the "dynamicId" extra for the detail screen.
            int dynamicId = listReply.get(position).getId(); // 动态ID
            Bundle dynamicDetailactivity = new Bundle();
            dynamicDetailactivity.putInt("dynamicId", dynamicId);
            ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", dynamicDetailactivity);
        }
    }

    /**
     * 回复人头像 item内部点击事件
     */
    class MyOnHeaderViewClickListener implements DynamicReplyMessageListAdapter.OnHeaderViewClickListener {
        @Override
        public void onItemClick(View view, int position, int id) {
            Bundle personinfoactivity = new Bundle();
            // The profile opened is the one of the user who wrote the reply, sent under the
            // "sponsorId" key.
            personinfoactivity.putInt("sponsorId", listReply.get(position).getReplyUserId());
            // True only when a user is logged in (userId > 0) and is the replier; with userId 0
            // this is false even if the replyUserId is also 0.
            personinfoactivity.putBoolean("IsOneself", Cons.userId > 0 && Cons.userId == listReply.get(position).getReplyUserId());
            personinfoactivity.putString("UserName", listReply.get(position).getReplyUserName());
            ARouterUtils.navigation("/Me/PersonalInfoActivity", personinfoactivity);
        }
    }

    /**
     * 主图 item内部点击事件
     */
    class MyOnMainImageClickListener implements DynamicReplyMessageListAdapter.OnMainImageClickListener {
        @Override
        public void onItemClick(View view, int position, int imagePosition, int id) {
            // Opens the detail screen for the tapped row's id, whichever image position was
            // tapped.
            int dynamicId = listReply.get(position).getId(); // 动态ID

            if (TextUtils.isEmpty(listReply.get(position).getMainImage())) {
                Bundle dynamicDetailactivity = new Bundle();
                dynamicDetailactivity.putInt("dynamicId", dynamicId);
                ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", dynamicDetailactivity);
            } else {
                Bundle dynamicDetailactivity = new Bundle();
                dynamicDetailactivity.putInt("dynamicId", dynamicId);
                ARouterUtils.navigation("/Dynamic/DynamicDetailActivity", dynamicDetailactivity);
            }
        }
    }
}
