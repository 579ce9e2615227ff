/*
 * Shows three lists as tabs of a ViewPager under one shared SmartRefreshLayout: questions the user
 * is invited to answer, the user's own questions, and the user's follows. Pull-down and pull-up
 * gestures on the shared layout go to whichever fragment the ViewPager is showing. Each fragment
 * reports back through a listener that ends the matching refresh or load-more animation. EventBus
 * messages tagged with the public string constants rebuild all tabs or refresh one fragment by
 * position. Tab titles come from a string array resource, while fragments, casts and bold styling
 * are hard-wired to positions 0, 1 and 2.
 */
package com.galnevex.jfcrowdfunding.activity.question;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.widget.NoScrollViewPager;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.MerchantCommentTabLayoutAdapter;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.AttentionListResponse;
import com.galnevex.jfcrowdfunding.bean.InviteMeAnswerListResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionListResponse;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.ClassisListResponse;
import com.galnevex.jfcrowdfunding.fragment.question.InviteMeAnswerFragment;
import com.galnevex.jfcrowdfunding.fragment.question.MyAttentionFragment;
import com.galnevex.jfcrowdfunding.fragment.question.MyQuestionFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的问答列表
 */

public class MyQuestionAndAnswerActivity extends BaseActivity {

    /**
     * Event matches this tag by rebuilding every tab and fragment; the _0, _1 and _2 tags below
     * only call refresh(false) on the fragment at that position.
     */
    public static String REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE = "refresh_question_and_answer_list_service";        // tab列表
    public static String REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0 = "refresh_question_and_answer_list_service_0";    // 受邀我答的问题
    public static String REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_1 = "refresh_question_and_answer_list_service_1";    // 我的提问列表
    public static String REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_2 = "refresh_question_and_answer_list_service_2";    // 我的的关注列表

    /**
     * Codes the fragments pass back to their listener callbacks: REFRESH ends the pull-down
     * animation and LOADMORE ends the pull-up one; callbacks ignore any other value.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so an older instance going away never clears a newer one.
     */
    public static MyQuestionAndAnswerActivity mInstance;
    @BindView(R.id.tl_tab)
    TabLayout mTlTab;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    private String[] titleName;
    private InviteMeAnswerFragment mInviteMeAnswerFragment;
    private MyQuestionFragment mMyQuestionFragment;
    private MyAttentionFragment mMyAttentionFragment;
    /**
     * Holds one entry per title, carrying only the name; the adapter gets it alongside
     * listFragments, and both are cleared and refilled together in initTabLayout.
     */
    private List<ClassisListResponse.DataBean.ListBean> listClassis = new ArrayList<>();
    private List<Fragment> listFragments = new ArrayList<>();
    /**
     * Label views of the custom tab layouts, in tab order, filled by tabIcon; textSelectStyleBold
     * reads indices 0 to 2, so this list must be filled before it runs.
     */
    private List<TextView> mTabTextView = new ArrayList<>();
    private MerchantCommentTabLayoutAdapter merchantCommentTabLayoutAdapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives a white status bar and lets ImmersionBar choose status bar icon colours that suit
        // the light background.
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_and_answer);
        mInstance = this;
        context = this;
        // Registration is undone in onDestroy; context was set to this on the line above.
        EventBus.getDefault().register(context);
        // Binding needs the content view set above, and initData uses the bound fields, so it must
        // run last.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // 显示后退效果箭头
        showTitleNameAndBackArrow(context.getResources().getString(R.string.question_my_question_and_answer), true);

        mViewPager.setNoScroll(false);
        // One listener serves all tabs, because the three pages share this single refresh layout.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(new OnQuestionRefreshLoadMoreListener());
        initTabLayout();
        // Must follow initTabLayout, which fills mTabTextView; page 0 is bolded as the first page
        // shown.
        textSelectStyleBold(0);

        //给ViewPager绑定页面切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs on every page switch: clears the shared "no more data" state left by the
            // previous tab, bolds the new tab and calls refresh(true) on its fragment.
            @Override
            public void onPageSelected(int position) {
                // 重置没有更多数据
                mSwipeRefreshLayout.setNoMoreData(false);

                if (position == 0) {
                    textSelectStyleBold(0);
                } else if (position == 1) {
                    textSelectStyleBold(1);
                } else if (position == 2) {
                    textSelectStyleBold(2);
                }

                // The casts rely on initTabLayout adding the fragments in this exact order.
                if (position == 0) {
                    ((InviteMeAnswerFragment) listFragments.get(position)).refresh(true);
                } else if (position == 1) {
                    ((MyQuestionFragment) listFragments.get(position)).refresh(true);
                } else if (position == 2) {
                    ((MyAttentionFragment) listFragments.get(position)).refresh(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 处理EventBus类型的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEventObject event) {
        // Tab相关的刷新事件
        if (REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE.equals(event.getTag())) {
            // Rebuilds all fragments and tab views; the new views start non-bold, so the bold is
            // reapplied to whichever page the ViewPager reports afterwards.
            initTabLayout();
            textSelectStyleBold(mViewPager.getCurrentItem());
        } else if (REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_0.equals(event.getTag())) {
            ((InviteMeAnswerFragment) listFragments.get(0)).refresh(false);
        } else if (REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_1.equals(event.getTag())) {
            ((MyQuestionFragment) listFragments.get(1)).refresh(false);
        } else if (REFRESH_QUESTION_AND_ANSWER_LIST_SERVICE_2.equals(event.getTag())) {
            ((MyAttentionFragment) listFragments.get(2)).refresh(false);
        }
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // Removes the fragments of an earlier build before new ones are made; on the first call
        // the list is empty and nothing is removed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null && !listFragments.isEmpty()) {
            for (int index = 0; index < listFragments.size(); index++) {
                if (listFragments.get(index) != null) {
                    fragmentTransaction.remove(listFragments.get(index));
                }
            }
            // commitNow applies the removal at once, so it is finished before setAdapter below;
            // allowing state loss lets it run even after the activity's state has been saved.
            fragmentTransaction.commitNowAllowingStateLoss();//立即提交
        }

        // The loop makes a fragment only for indices 0 to 2; any extra title would get a label but
        // no fragment.
        titleName = getResources().getStringArray(R.array.my_question_answer);
        List<String> mList = Arrays.asList(titleName);
        listFragments.clear();
        listClassis.clear();
        for (int index = 0; index < mList.size(); index++) {
            ClassisListResponse.DataBean.ListBean classis = new ClassisListResponse.DataBean.ListBean();
            classis.setName(mList.get(index));
            listClassis.add(classis);
            // 邀请我回答
            if (index == 0) {
                mInviteMeAnswerFragment = InviteMeAnswerFragment.newInstance(index);
                listFragments.add(mInviteMeAnswerFragment);
                // Each callback ends an animation of the shared layout only when the code matches;
                // for example refresh 1 finishes the refresh, and load-more 2 is checked against
                // the page size.
                mInviteMeAnswerFragment.setOnRefreshAndLoadMoreListener(new InviteMeAnswerFragment.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void doFinishRefresh(InviteMeAnswerListResponse response, int refresh) {
                        if (refresh == REFRESH) {
                            mSwipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(InviteMeAnswerListResponse response, int loadMore) {
                        // An empty page at load-more ends it with "no more data", which blocks
                        // further pull-ups until onPageSelected resets it.
                        if (loadMore == LOADMORE && response.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void doFinishLoadMore(InviteMeAnswerListResponse response, int loadMore) {
                        // A non-empty page ends the load-more normally, so more pages can still be
                        // pulled.
                        if (loadMore == LOADMORE && response.getData().getList().size() > 0) {
                            mSwipeRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void doFinishLoadMore(int loadMore) {
                        // Overload without a response: any load-more report here ends with "no
                        // more data".
                        if (loadMore == LOADMORE) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }
            // 我的提问
            else if (index == 1) {
                mMyQuestionFragment = MyQuestionFragment.newInstance(index);
                listFragments.add(mMyQuestionFragment);
                // Same code-to-animation mapping as the first tab, applied to question list
                // responses.
                mMyQuestionFragment.setOnRefreshAndLoadMoreListener(new MyQuestionFragment.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void doFinishRefresh(QuestionListResponse response, int refresh) {
                        if (refresh == REFRESH) {
                            mSwipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(QuestionListResponse response, int loadMore) {
                        if (loadMore == LOADMORE && response.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void doFinishLoadMore(QuestionListResponse response, int loadMore) {
                        if (loadMore == LOADMORE && response.getData().getList().size() > 0) {
                            mSwipeRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void doFinishLoadMore(int loadMore) {
                        if (loadMore == LOADMORE) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }
            // 我的关注
            else if (index == 2) {
                mMyAttentionFragment = MyAttentionFragment.newInstance(index);
                listFragments.add(mMyAttentionFragment);
                // Same mapping again, for follow list responses.
                mMyAttentionFragment.setOnRefreshAndLoadMoreListener(new MyAttentionFragment.OnRefreshAndLoadMoreListener() {
                    @Override
                    public void doFinishRefresh(AttentionListResponse response, int refresh) {
                        if (refresh == REFRESH) {
                            mSwipeRefreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void doFinishLoadMoreWithNoMoreData(AttentionListResponse response, int loadMore) {
                        if (loadMore == LOADMORE && response.getData().getList().size() == 0) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void doFinishLoadMore(AttentionListResponse response, int loadMore) {
                        if (loadMore == LOADMORE && response.getData().getList().size() > 0) {
                            mSwipeRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void doFinishLoadMore(int loadMore) {
                        if (loadMore == LOADMORE) {
                            mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
            }
        }
        //创建适配器adapter
        merchantCommentTabLayoutAdapter = new MerchantCommentTabLayoutAdapter(getSupportFragmentManager(), listFragments, listClassis);
        //给ViewPager设置适配器
        mViewPager.setAdapter(merchantCommentTabLayoutAdapter);
        //将TabLayout和ViewPager关联起来
        mTlTab.setupWithViewPager(mViewPager);
        // 设置Tab不能长按
        for (int i = 0; i < mTlTab.getTabCount(); i++) {
            // Disables long-press on every tab so holding a tab does nothing.
            TabLayout.Tab tab = mTlTab.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                // setTooltipText exists only from API 26, hence the version check; clearing the
                // tooltip stops the tab from showing its title on hover or long-press.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
            }
        }
        // 给Tabs设置Custom样式
        mTabTextView.clear();
        // setupWithViewPager has just created one tab per adapter page; each gets a custom view,
        // and mTabTextView was cleared first so its indices match the tab positions.
        for (int i = 0; i < mList.size(); i++) {
            mTlTab.getTabAt(i).setCustomView(tabIcon(listClassis.get(i).getName()));
        }
    }

    // 添加Tab自定义的布局
    private View tabIcon(String tabName) {
        // Inflated with no parent because TabLayout attaches the custom view itself.
        View mTabTitle = LayoutInflater.from(context).inflate(R.layout.item_tab_question_name, null);
        TextView tvTabName = mTabTitle.findViewById(R.id.tv_label);
        tvTabName.setText(tabName);
        // Appended in call order, which is tab order because the loop above runs from 0 upward.
        mTabTextView.add(tvTabName);
        return mTabTitle;
    }

    //点击Tab重新设置是否加粗
    private void textSelectStyleBold(int position) {
        // Bolds the chosen tab and un-bolds the other two; a position outside 0 to 2 leaves all
        // three unchanged.
        if (position == 0) {
            mTabTextView.get(0).getPaint().setFakeBoldText(true);
            mTabTextView.get(1).getPaint().setFakeBoldText(false);
            mTabTextView.get(2).getPaint().setFakeBoldText(false);
        } else if (position == 1) {
            mTabTextView.get(0).getPaint().setFakeBoldText(false);
            mTabTextView.get(1).getPaint().setFakeBoldText(true);
            mTabTextView.get(2).getPaint().setFakeBoldText(false);
        } else if (position == 2) {
            mTabTextView.get(0).getPaint().setFakeBoldText(false);
            mTabTextView.get(1).getPaint().setFakeBoldText(false);
            mTabTextView.get(2).getPaint().setFakeBoldText(true);
        }
    }

    /**
     * 结束下拉刷新
     *
     * @param isSuccess 是否刷新成功
     */
    public void finishRefresh(boolean isSuccess) {
        // Lets other code end the shared layout's pull-down animation directly, with the given
        // success flag.
        mSwipeRefreshLayout.finishRefresh(isSuccess);
    }

    /**
     * 结束上拉加载
     *
     * @param isSuccess 是否加载成功
     */
    public void finishLoad(boolean isSuccess) {
        // Same as above for the pull-up animation.
        mSwipeRefreshLayout.finishLoadMore(isSuccess);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares before clearing, so a newer instance stored by a later onCreate stays in place.
        if (mInstance == this) {
            mInstance = null;
        }
        //取消EventBus注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Routes both gestures of the shared layout to the fragment on the current page; a page
     * outside 0 to 2 gets no call, so its animation is never ended.
     */
    class OnQuestionRefreshLoadMoreListener implements OnRefreshLoadMoreListener {

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // For example, pulling up while page 1 is shown calls loadMore on MyQuestionFragment,
            // whose listener then ends the animation.
            int index = mViewPager.getCurrentItem();
            //加载更多
            if (index == 0) {
                ((InviteMeAnswerFragment) listFragments.get(index)).loadMore();
            } else if (index == 1) {
                ((MyQuestionFragment) listFragments.get(index)).loadMore();
            } else if (index == 2) {
                ((MyAttentionFragment) listFragments.get(index)).loadMore();
            }
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Passes false, unlike the page switch in onPageSelected, which passes true.
            int index = mViewPager.getCurrentItem();
            if (index == 0) {
                ((InviteMeAnswerFragment) listFragments.get(index)).refresh(false);
            } else if (index == 1) {
                ((MyQuestionFragment) listFragments.get(index)).refresh(false);
            } else if (index == 2) {
                ((MyAttentionFragment) listFragments.get(index)).refresh(false);
            }
        }
    }
}
