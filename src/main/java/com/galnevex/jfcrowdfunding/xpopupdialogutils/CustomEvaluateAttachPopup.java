/*
 * Shows a small popup attached to a view, offering a modify action, a hide action, or both. The
 * two constructor flags decide which rows are visible. The same flags also decide the popup height
 * (79dp with both rows, 44dp otherwise) and whether the big or small shadow background is used.
 * isShowUpToTarget picks the upward or downward shadow background and puts 2dp of padding on the
 * matching edge of the content. Taps on each row are forwarded to their own listener, set through
 * the two setters.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.jfcrowdfunding.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * description  : 我的评价页修改、隐藏选项
 */
public class CustomEvaluateAttachPopup extends AttachPopupView {
    private Context context;
    LinearLayout mLlContainer;
    LinearLayout mLlContent;

    //点击的回调事件
    private OnEvaluateModifyClick onEvaluateModifyClick;
    private OnEvaluateHideClick onEvaluateHideClick;

    //修改：是否出现判断
    private boolean mIsShowModify = false;
    //隐藏：是否出现判断
    private boolean mIsShowHide = true;

    /**
     * Both flags must be fixed at construction, because onCreate, getPopupHeight and
     * isShowUpToTarget all read them and nothing changes them later.
     */
    public CustomEvaluateAttachPopup(Context context,boolean isShowModify,boolean isShowHide) {
        super(context);
        this.context = context;
        this.mIsShowModify = isShowModify;
        this.mIsShowHide = isShowHide;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_evaluate_attach_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        TextView mTvModify = (TextView) findViewById(R.id.tv_evaluate_modify);
        TextView mTvHide = (TextView) findViewById(R.id.tv_evaluate_hide);
        View mViewLine = findViewById(R.id.view_line);

        //点击效果
        mTvModify.setOnClickListener(new EvaluateModifyClickListener());
        mTvHide.setOnClickListener(new EvaluateHideClickListener());

        //是否出现
        if(!mIsShowModify && mIsShowHide){
            mTvModify.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            mTvHide.setVisibility(View.VISIBLE);
        }else if(mIsShowModify && mIsShowHide){
            mTvModify.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.VISIBLE);
            mTvHide.setVisibility(View.VISIBLE);
        }else if(mIsShowModify && !mIsShowHide) {
            mTvModify.setVisibility(View.VISIBLE);
            mViewLine.setVisibility(View.GONE);
            mTvHide.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getPopupWidth() {
        return getResources().getDimensionPixelOffset(R.dimen.dp_73);
    }

    @Override
    protected int getPopupHeight() {
        // The height follows the row count: 79dp when both rows show, and 44dp for a single row or
        // when both flags are false.
        if(mIsShowModify&&mIsShowHide)
            return getResources().getDimensionPixelOffset(R.dimen.dp_79);
        else
            return getResources().getDimensionPixelOffset(R.dimen.dp_44);
    }

    //根据弹窗显示在目标上方或下方切换阴影背景和内边距
    @Override
    protected boolean isShowUpToTarget() {
        // The side is taken from the parent's decision about where the popup sits relative to its
        // anchor. When the popup sits above the anchor, the 2dp padding goes at the bottom of the
        // content. When it sits below, the padding goes at the top. The same parent result is
        // returned, so the placement itself is unchanged.
        if(super.isShowUpToTarget()){
            if(mIsShowModify&&mIsShowHide){
                mLlContainer.setBackgroundResource(R.drawable.icon_shadow_up_big_bg);

            } else{
                mLlContainer.setBackgroundResource(R.drawable.icon_shadow_up_small_bg);
            }
            mLlContent.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2));
        }else{
            if(mIsShowModify&&mIsShowHide){
                mLlContainer.setBackgroundResource(R.drawable.icon_shadow_down_big_bg);
            }else{
                mLlContainer.setBackgroundResource(R.drawable.icon_shadow_down_small_bg);
            }
            mLlContent.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.dp_2), 0,0);
        }
        return super.isShowUpToTarget();
    }

    private class EvaluateModifyClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The modify listener is called without a check, so setOnEvaluateModifyClick must be
            // called before the row can be tapped. The popup does not dismiss itself here.
            onEvaluateModifyClick.OnItemClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setOnEvaluateModifyClick(OnEvaluateModifyClick onEvaluateModifyClick){
        this.onEvaluateModifyClick = onEvaluateModifyClick;
    }

    public interface OnEvaluateModifyClick {
        void OnItemClick(View view);
    }

    private class EvaluateHideClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The hide listener is called without a check, so setOnEvaluateHideClick must be
            // called before the row can be tapped. The popup does not dismiss itself here.
            onEvaluateHideClick.OnItemClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setOnEvaluateHideClick(OnEvaluateHideClick onEvaluateHideClick){
        this.onEvaluateHideClick = onEvaluateHideClick;
    }

    public interface OnEvaluateHideClick {
        void OnItemClick(View view);
    }


}
