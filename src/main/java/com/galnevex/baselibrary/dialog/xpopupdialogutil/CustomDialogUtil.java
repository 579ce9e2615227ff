/*
 * Builds and shows picker sheets and a confirmation alert through static helpers, using the
 * Android-PickerView builders for option wheels and date wheels, and the platform AlertDialog for
 * the confirmation. Each picker method builds a view with the same white background, 16-size text,
 * colour resources and tap-outside-to-cancel. It then feeds in data or a date range and calls
 * show. Results reach the caller only through the listener passed in; the change listeners inside
 * either log or do nothing. After show, both date pickers fetch the picker's dialog and, if one
 * exists, pin it full width to the bottom with a slide animation. No state is kept between calls.
 */
package com.galnevex.baselibrary.dialog.xpopupdialogutil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galnevex.baselibrary.R;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds no fields, so every call builds a fresh picker or dialog and nothing carries over from a
 * previous call.
 */
public class CustomDialogUtil {

    /**
     * @param dataCount 展示的数据层级，只能是1，2或3
     */
    public static void showOptionsPickerProvince(Context context, String dialogTitle,
                                                 List<String> dataOne, ArrayList<ArrayList<String>> dataTwo,
                                                 ArrayList<ArrayList<ArrayList<String>>> dataThree, int dataCount,
                                                 OnOptionsSelectListener listener) {
        // Every wheel starts at index 0 because of setSelectOptions(0, 0, 0). Empty labels add no
        // unit text after items, and setCyclic(false, ...) stops each wheel at its first and last
        // items instead of wrapping.
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText(dialogTitle).setSubCalSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setTitleSize(16).setContentTextSize(16).setDividerColor(context.getResources().getColor(R.color.app_divider_color))
                .setSelectOptions(0, 0, 0)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(context.getResources().getColor(R.color.black_333333))
                .setCancelColor(context.getResources().getColor(R.color.blue_73D9FF)).setSubmitColor(context.getResources().getColor(R.color.blue_73D9FF))
                .setTextColorCenter(context.getResources().getColor(R.color.black_333333))
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setOutSideColor(context.getResources().getColor(R.color.black_59000000))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Empty on purpose as far as this code goes; the selection is delivered only
                    // through the listener given to the builder.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .isRestoreItem(true)
                .isDialog(false)
                .build();
        // Picks how many linked wheels to fill from dataCount. Only the two-level case checks its
        // second list. Three levels pass the lists unchecked, and a value outside 1 to 3 (for
        // example 4) makes no setPicker call before show.
        if (2 == dataCount){
            // A null or empty dataTwo would leave the second wheel with nothing to show, so this
            // case bails out instead.
            if (dataTwo!=null && dataTwo.size()>0) {
                optionsPickerView.setPicker(dataOne, dataTwo);
            }else {
                // Returning here skips show, so no picker appears and the listener is never
                // called.
                return;
            }
        }else if (3 == dataCount) {
            // With three levels, dataTwo.get(i) holds the second-wheel items for dataOne item i,
            // and dataThree.get(i).get(j) holds the third-wheel items for that pair.
            optionsPickerView.setPicker(dataOne, dataTwo, dataThree);
        }else if (1 == dataCount) {
            // Single wheel, so only options1 in the listener is meaningful.
            optionsPickerView.setPicker(dataOne);
        }
        optionsPickerView.show();
    }

    public static void showOptionsPickerSex(Context context, String dialogTitle,
                                                 List<String> dataOne, ArrayList<ArrayList<String>> dataTwo,
                                                 ArrayList<ArrayList<ArrayList<String>>> dataThree,
                                            OnOptionsSelectListener listener) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(context, listener)
                .setTitleText(dialogTitle).setSubCalSize(16)
                .setLineSpacingMultiplier(2.5f)
                .setTitleSize(16).setContentTextSize(16).setDividerColor(context.getResources().getColor(R.color.app_divider_color))
                .setSelectOptions(0, 0, 0)
                .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(context.getResources().getColor(R.color.black_333333))
                .setCancelColor(context.getResources().getColor(R.color.blue_73D9FF)).setSubmitColor(context.getResources().getColor(R.color.blue_73D9FF))
                .setTextColorCenter(context.getResources().getColor(R.color.black_333333))
                .isRestoreItem(true)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)
                .setOutSideCancelable(true)
                .setOutSideColor(context.getResources().getColor(R.color.black_59000000))
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Does nothing; a choice is reported only when the submit button fires the
                    // listener passed in.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .isRestoreItem(true)
                .isDialog(false)
                .build();
        // Only dataOne is loaded, so the listener's options1 is the index into dataOne and the
        // other two indices stay 0.
        optionsPickerView.setPicker(dataOne);
        optionsPickerView.show();
    }

    /**
     * @param birTime 初始选中的日期，格式为 年-月，为空时选中当天
     */
    public static void showTimePickerBirthday(Context context, String dialogTitle,String birTime,boolean isShowYear,boolean isShowMonth,boolean isShowDay,boolean isShowHour,boolean isShowMin,boolean isShowSec,
                                      OnTimeSelectListener timeSelectListener){
        //时间选择器
        /*
        * 系统当前时间*/
        Calendar currentDate = Calendar.getInstance();
        // Today's date caps the range, so later dates cannot be scrolled to.
        currentDate.setTime(new Date());
        int currentYear = currentDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is why it can be passed straight back
        // into set below.
        int currentMonth = currentDate.get(Calendar.MONTH);
        int currentDay = currentDate.get(Calendar.DATE);

        //(月份默认为0)
        Calendar startDate = Calendar.getInstance();
        // Lower bound is 1 January 1900; set changes only year, month and day, and keeps the
        // current time of day.
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // Upper bound is today.
        endDate.set(currentYear, currentMonth, currentDay);

        Calendar selectedDate = Calendar.getInstance();
        // Only the first two parts of birTime are read and the day is forced to 1. "1990-05"
        // selects 1 May 1990 (month index 5 - 1 = 4), and "1990-05-20" gives the same date. A
        // string with no "-" throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        if (! TextUtils.isEmpty(birTime)){
            String[] tempArr = birTime.split("-");
            selectedDate.set(Integer.parseInt(tempArr[0]),Integer.parseInt(tempArr[1])-1,1);
        } else {
            // Assigns the same object as endDate rather than a copy, so the wheels open on today.
            selectedDate = endDate;
        }

        TimePickerView pvCustomLunar = new TimePickerBuilder(context, timeSelectListener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{isShowYear, isShowMonth, isShowDay, isShowHour, isShowMin, isShowSec})
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Logs every scroll; the final Date is delivered only to
                        // timeSelectListener on submit.
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                        // Reports the cancel tap to the Sensors Data analytics helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setTitleText(dialogTitle)
                .setLineSpacingMultiplier(2.5f)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setDividerColor(context.getResources().getColor(R.color.app_divider_color))
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(context.getResources().getColor(R.color.black_333333))
                .setCancelColor(context.getResources().getColor(R.color.blue_73D9FF))
                .setSubmitColor(context.getResources().getColor(R.color.blue_73D9FF))
                .setTextColorCenter(context.getResources().getColor(R.color.black_333333))
                .setOutSideCancelable(true)
                .setOutSideColor(context.getResources().getColor(R.color.black_59000000))
                .isDialog(false)
                .build();

        // The layout and window changes below run after show, and only if getDialog returns a
        // dialog.
        pvCustomLunar.show();

        Dialog mDialog = pvCustomLunar.getDialog();
        if (mDialog != null) {
            // Full width, content height, anchored to the bottom; the zero side margins let the
            // container reach both screen edges.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomLunar.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // Slide animation, bottom gravity and a 0.1 dim give a light bottom-sheet look
                // instead of a centred dialog.
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }
    }

    public static void showTimePickerStartEnd(Context context, String dialogTitle,
                                      OnTimeSelectListener timeSelectListener){
        //时间选择器
        /*
        * 系统当前时间*/
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        int currentYear = selectedDate.get(Calendar.YEAR);
        int currentMonth = selectedDate.get(Calendar.MONTH);
        int currentDay = selectedDate.get(Calendar.DATE);

        //(月份默认为0)
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(currentYear, currentMonth, currentDay);

        // Unlike the birthday picker, the year, month and day wheels are fixed here, the divider
        // uses a grey colour, and no range or initial date is passed to the builder.
        TimePickerView pvCustomLunar = new TimePickerBuilder(context, timeSelectListener)
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Logging only; the selection goes to timeSelectListener.
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                        // Same analytics report of the cancel tap as in the birthday picker.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setTitleText(dialogTitle)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setContentTextSize(16)
                .setDividerColor(context.getResources().getColor(R.color.gray_8E8B8B))
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(context.getResources().getColor(R.color.black_333333))
                .setCancelColor(context.getResources().getColor(R.color.blue_73D9FF))
                .setSubmitColor(context.getResources().getColor(R.color.blue_73D9FF))
                .setTextColorCenter(context.getResources().getColor(R.color.black_333333))
                .setOutSideCancelable(true)
                .setOutSideColor(context.getResources().getColor(R.color.black_59000000))
                .isDialog(false)
                .build();

        pvCustomLunar.show();

        // Same bottom-sheet adjustment as in showTimePickerBirthday, applied only when a dialog is
        // returned.
        Dialog mDialog = pvCustomLunar.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomLunar.getDialogContainerLayout().setLayoutParams(params);
            // getWindow can be null, so the animation, gravity and dim are skipped in that case.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1F);
            }
        }

    }

    /**
     * 删除地址
     */
    public static void showDeleteAddress(Context context, String dialogTitle, String title, String leftBtnTxt, String rightBtnTxt,
                                         OnConfirmListener deleteListener, OnCancelListener cancelListener){
        // 确认框：左键取消，右键确认
        new android.app.AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(dialogTitle) ? null : dialogTitle)
                .setMessage(title)
                .setNegativeButton(leftBtnTxt, (dialog, which) -> {
                    // An empty dialogTitle becomes null, so no title row is shown. Either listener
                    // may be null; the button still closes the dialog, because AlertDialog
                    // dismisses on any button click.
                    if (cancelListener != null) cancelListener.onCancel();
                })
                .setPositiveButton(rightBtnTxt, (dialog, which) -> {
                    // Right button is the confirm action, so deleteListener runs only here and
                    // never on cancel or an outside tap.
                    if (deleteListener != null) deleteListener.onConfirm();
                })
                .show();
    }
}
