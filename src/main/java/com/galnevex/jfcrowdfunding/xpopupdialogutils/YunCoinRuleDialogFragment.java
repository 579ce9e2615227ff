/*
 * Shows a title and body text in a dialog fragment with one confirm area. newInstance stores both
 * strings as fragment arguments, and onViewCreated reads them back, finds the views and fills them
 * in. onStart then sizes the dialog window to 70% of the screen width. A confirm click goes to a
 * registered listener with isYes true, or dismisses the dialog when no listener is set. The
 * lifecycle and visibility overrides forward each event to the Sensors analytics tracking helpers.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class YunCoinRuleDialogFragment extends DialogFragment {

    private OnDoYesClickListener onDoYesClickListener;
    private LinearLayout mLlConfirm;

    private String content;
    private String title;

    private TextView mTvTitle;
    private TextView mTvContent;


    /**
     * create A Fragment instance
     */
    public static YunCoinRuleDialogFragment newInstance(String title, String content) {
        // Arguments go in a Bundle because the framework restores them when it recreates the
        // fragment. The keys "title" and "content" must match the reads in onViewCreated.
        Bundle bundle = new Bundle();
        YunCoinRuleDialogFragment fragment = new YunCoinRuleDialogFragment();
        bundle.putString("title", title);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // With no dialog or no window there is nothing to size, so the default layout width stays.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        Point screen_size = getScreenSize();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // The width is 70% of the display width, truncated to int; for example, 1080 px gives 756.
        // The height is left as the window already has it.
        layoutParams.width = (int) (screen_size.x * 0.7);

        window.setAttributes(layoutParams);
    }


    // 获取屏幕尺寸
    private Point getScreenSize() {
        Point screen_size = new Point();
        // requireActivity throws if the fragment is not attached, so this is only safe from
        // lifecycle callbacks such as onStart.
        requireActivity().getWindowManager().getDefaultDisplay().getSize(screen_size);
        return screen_size;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_AppCompat_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // attachToRoot is false because the DialogFragment itself places the returned view into
        // the dialog.
        return inflater.inflate(R.layout.xpopup_custom_invite_friends_about_yunb_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was made through newInstance, so that the arguments exist.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mLlConfirm = view.findViewById(R.id.ll_confirm);
        mLlConfirm.setOnClickListener(new DoYesOnClickListener());
        // initData runs after the findViewById calls because it writes into those TextViews.
        initData();
        FragmentTrackHelper.onFragmentViewCreated(YunCoinRuleDialogFragment.this,view,savedInstanceState);
    }




    /**
     * initialization data
     */
    private void initData() {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }


    /**
     * If this is not set before the user taps, the confirm tap just dismisses the dialog.
     */
    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * click 【YES】
     */
    class DoYesOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // When a listener is present the dialog does not dismiss itself, so closing it becomes
            // the listener's job.
            if (onDoYesClickListener != null) {
                onDoYesClickListener.onItemClick(view, true);
            } else {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Reports a negative choice to the registered listener by passing isYes false.
     */
    class DoNoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onDoYesClickListener.onItemClick(view, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    public interface OnDoYesClickListener {
        /**
         * isYes tells which button was pressed: true for confirm, false for the negative listener.
         */
        void onItemClick(View view, boolean isYes);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the overrides below only add analytics calls after the normal superclass
        // behaviour.
        FragmentTrackHelper.trackOnHiddenChanged(YunCoinRuleDialogFragment.this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(YunCoinRuleDialogFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(YunCoinRuleDialogFragment.this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(YunCoinRuleDialogFragment.this, isVisibleToUser);
    }
}
