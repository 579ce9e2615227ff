// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: only what this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * The frame of a picker: a bar with 取消, the title and 确定 above a row of wheels. Not as a
 * dialog, it is laid over the activity's content at the bottom, on the outside colour; a tap
 * outside it closes it when outside-cancelable. As a dialog, it sits at the dialog's bottom.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final Context context;

    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    protected final LinearLayout wheelsLayout;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(pickerOptions.bgColorWheel);
        // Taps inside the picker must not reach the outside area.
        contentContainer.setClickable(true);

        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setBackgroundColor(pickerOptions.bgColorTitle);
        int barPadding = dp(15);
        TextView btnCancel = new TextView(context);
        // The library takes the cancel and submit texts from the options and falls back to its own
        // string resources; this stub always shows these two fixed texts.
        btnCancel.setText("取消");
        btnCancel.setTextColor(pickerOptions.textColorCancel);
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeSubmitCancel);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setPadding(barPadding, 0, barPadding, 0);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelListener != null) {
                    mPickerOptions.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(btnCancel, cancelLp);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(pickerOptions.textContentTitle);
        tvTitle.setTextColor(pickerOptions.textColorTitle);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeTitle);
        tvTitle.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(tvTitle, titleLp);

        TextView btnSubmit = new TextView(context);
        btnSubmit.setText("确定");
        btnSubmit.setTextColor(pickerOptions.textColorConfirm);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeSubmitCancel);
        btnSubmit.setGravity(Gravity.CENTER);
        btnSubmit.setPadding(barPadding, 0, barPadding, 0);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
        RelativeLayout.LayoutParams submitLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(btnSubmit, submitLp);
        contentContainer.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setPadding(0, dp(8), 0, dp(8));
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView = new FrameLayout(context);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        if (pickerOptions.isDialog) {
            rootView.addView(contentContainer, contentLp);
            mDialog = new Dialog(context);
            mDialog.setCancelable(pickerOptions.cancelable);
            mDialog.setCanceledOnTouchOutside(pickerOptions.cancelable);
            mDialog.setContentView(rootView);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        } else {
            rootView.setBackgroundColor(pickerOptions.outSideColor);
            rootView.addView(contentContainer, contentLp);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.cancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    /** The submit button was pressed: report the choice. */
    protected abstract void onSubmit(View v);

    /** A wheel laid out in the row of wheels with the picker's look. */
    protected WheelView addWheel(String label, boolean cyclic) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setColors(mPickerOptions.textColorCenter, mPickerOptions.textColorOut, mPickerOptions.dividerColor);
        wheel.setLabel(label, mPickerOptions.isCenterLabel);
        wheel.setCyclic(cyclic);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * The library slides the picker in with an animation, while this stub adds it at once. When
     * the picker is not a dialog, the library lays it over the window's decor view and casts the
     * context straight to Activity. This stub uses the content view instead and shows nothing when
     * no Activity wraps the context.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        if (rootView.getParent() != null) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The library animates the picker out before removing it and tells its dismiss listener; this
     * stub removes it at once and notifies no one.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The dialog holding the picker, or null when it is not shown as a dialog. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker itself (title bar and wheels). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
