/*
 * Shows one switch for the server-side recommendation setting, under a title bar that fades in as
 * the content scrolls. On start it fetches the current status, sets the switch, and only then
 * attaches the change listener, so setting the initial state sends no request. Each toggle calls
 * openRecommend or closeRecommend; success posts an event that makes the first tab refresh its
 * recommendations, and failure puts the switch back without reaching the listener again. A static
 * Cons flag, set when the loaded status is off and cleared by any change, suppresses the close
 * request while it is set.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.callback.IHomeResultCallBack;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.RecommendStatusResponse;
import com.galnevex.jfcrowdfunding.fragment.newfirstfragment.NewFirstTabFragment;
import com.galnevex.jfcrowdfunding.interfacerequestutils.homeutils.HomeRequsetManager;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class RecommendedSetActivity extends BaseActivity {

    /**
     * Static handle to the live screen; onDestroy clears it only when it still points at this
     * instance.
     */
    public static RecommendedSetActivity mInstance;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.iv_back_arrow)
    ImageView mIvBack;
    @BindView(R.id.iv_frame_bg)
    ImageView mIvFrameBg;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.switchButton)
    SwitchButton mSwitchButton;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.top_view)
    View mTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_set);
        mInstance = this;
        ButterKnife.bind(this);

        // Runs right after binding so the placeholder already has the status bar height when
        // ImmersionBar attaches to it as the status bar view.
        setTopViewHeight();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarView(mTopView)
                .fullScreen(false)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .autoDarkModeEnable(true)//黑色字体（防止遮挡）
                .addTag("PicAndColor")
                .init();

    }

    /**
     * 将占位View的高度设为状态栏高度
     */
    private void setTopViewHeight() {
        // The constructor's WRAP_CONTENT values are overwritten at once; the net layout is full
        // width and exactly the status bar's height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ImmersionBar.getStatusBarHeight(this);
        mTopView.setLayoutParams(layoutParams);
    }


    private void initData() {
        //给ScrollView设置监听
        setScrollView();

        getRecommendStatus();

        Log.d("bbb", "222222");
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                mInstance.finish();
                break;
        }
    }


    /*********************************************
     * 方法: 添加滑动监听
     *********************************************/
    private void setScrollView() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar keeps its layout appearance and never fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置mVScrollView滚动监听器
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The opaque threshold is the action bar height plus the status bar height,
                    // both in pixels.
                    int fraction = context.getResources().getDimensionPixelSize(R.dimen.custom_actionBarSize) +
                            context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
                    // Alpha grows linearly with scroll up to the threshold: scrollY 0 gives 0,
                    // fully transparent, and half the threshold gives 0.5 × 255 = 127; past it the
                    // bar is opaque white and the back icon switches from the white to the normal
                    // drawable.
                    if (scrollY <= fraction) {
                        mIvBack.setBackgroundResource(R.drawable.icon_back_white);
                        int alpha = (int) ((float) scrollY / fraction * 255f); //0 --> 255
                        mLlTitle.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    } else {
                        mIvBack.setBackgroundResource(R.drawable.icon_back);
                        mLlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                }
            });
        }
    }

    /**
     * Puts the switch back after a failed request and turns the effect on again afterwards, so
     * later user taps still animate.
     */
    private void revertSwitch(boolean checked) {
        // Without the effect the switch flips at once and does not report it to the listener; an
        // animated flip reports it when the animation ends and would send the opposite request.
        mSwitchButton.setEnableEffect(false);
        mSwitchButton.setChecked(checked);
        mSwitchButton.setEnableEffect(true);
    }

    private void getRecommendStatus() {
        HomeRequsetManager.getInstance().getRecommendStatus(HelpUtil.getUserToken(),
                new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        RecommendStatusResponse response = (RecommendStatusResponse) data;
                        // Only status 1 counts as on; any other value shows off and sets the Cons
                        // flag.
                        if (response.getData().getRecommendStatus() == 1) {
                            mSwitchButton.setChecked(true);
                            Cons.isFirstGotoRecommendedSetActivity = false;
                        } else {
                            mSwitchButton.setChecked(false);
                            Cons.isFirstGotoRecommendedSetActivity = true;
                        }
                        // Attached only here, after the setChecked above, so loading the status
                        // does not call open or close; if the status request fails, no listener is
                        // attached and toggling sends nothing.
                        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                if (isChecked) {
                                    openRecommend();
                                    Cons.isFirstGotoRecommendedSetActivity = false;
                                } else {
                                    //只有第一次不能操作关闭接口，其余可以操作
                                    if (!Cons.isFirstGotoRecommendedSetActivity) {
                                        closeRecommend();
                                    }
                                    // Any change clears the flag, so at most the first switch-off
                                    // after loading a disabled status skips closeRecommend.
                                    Cons.isFirstGotoRecommendedSetActivity = false;
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String meg) {

                    }

                    @Override
                    public void onResult(String result) {

                    }
                });
    }

    private void openRecommend() {
        HomeRequsetManager.getInstance().openRecommend(HelpUtil.getUserToken(),
                new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Posted on success so the first tab reloads its recommendations. On
                        // error the switch is set back to off.
                        EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.IS_REFRESH_RECOMMEND, ""));
                    }

                    @Override
                    public void onError(String code, String meg) {
                        revertSwitch(false);
                    }

                    @Override
                    public void onResult(String result) {

                    }
                });
    }

    /**
     * Counterpart of openRecommend: success posts the same refresh event to the first tab, and
     * failure turns the switch back on through revertSwitch.
     */
    private void closeRecommend() {
        HomeRequsetManager.getInstance().closeRecommend(HelpUtil.getUserToken(),
                new IHomeResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        EventBus.getDefault().post(new MessageEvent(NewFirstTabFragment.IS_REFRESH_RECOMMEND, ""));
                    }

                    @Override
                    public void onError(String code, String meg) {
                        revertSwitch(true);
                    }

                    @Override
                    public void onResult(String result) {

                    }
                });
    }
}
