/*
 * Binds one tracking event per row into a vertical logistics timeline. bindView picks a status
 * icon from the event's status text, using the highlighted drawable only for row 0. It prefixes
 * the area name to the description, makes the connector line transparent on the last row and greys
 * the content and date of every row after the first. It then scans the description for the first
 * phone-number-like digit run and makes it a tappable span that dials it. setData replaces and
 * addData appends to the list held by BaseRecycleAdapter, which bindView also reads for its
 * last-row check.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.ViewLogisticsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewLogisticsAdapter extends BaseRecycleAdapter<ViewLogisticsResponse.DataBeanX.DataBean> {
    private OnDoYesClickListener onDoYesClickListener;
    /**
     * Kept for color lookups in bindView and handed to HelpUtil.callPhone from the link's click
     * handler.
     */
    private Context context;
    private String phone;

    public ViewLogisticsAdapter(Context context, List<ViewLogisticsResponse.DataBeanX.DataBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, ViewLogisticsResponse.DataBeanX.DataBean data) {
        //物流状态（0：在途，1：揽收，2：疑难，3：签收，4：退签，5：派件，6：退回，7：转投）
        ImageView iv_logistics_state = holder.getView(R.id.iv_logistics_state);
        RelativeLayout rl_logistics_state_no = holder.getView(R.id.rl_logistics_state_no);
        ImageView iv_left_line = holder.getView(R.id.iv_left_line);
        TextView tv_state = holder.getView(R.id.tv_state);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_date = holder.getView(R.id.tv_date);

        String status = data.getStatus();
        String content = data.getContext();
        String ftime = data.getFtime();
        String areaName = data.getAreaName();
        // 0 means no icon resource is applied. Every known status replaces it with a drawable ID,
        // which is always positive, so the check below can test > 0.
        int state = 0;
        switch (status) {
            // This status hides the icon and the status label and shows the alternate layout.
            // There is no break, so it falls into default and leaves state at 0.
            case "点":
                iv_logistics_state.setVisibility(View.GONE);
                rl_logistics_state_no.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.GONE);
            // Any other status sets no icon and changes no visibility.
            default:
                state = 0;
                break;
            case "在途":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                // Row 0 gets the _s drawable and every other row the _n one. For example, 签收 at
                // position 0 uses icon_view_logistics_state_3_s, and at position 2 it uses
                // icon_view_logistics_state_3_n.
                state = position == 0 ? R.drawable.icon_view_logistics_state_0_s : R.drawable.icon_view_logistics_state_0_n;
                break;
            case "揽收":
            // 已出库 shares the 揽收 icons.
            case "已出库":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_1_s : R.drawable.icon_view_logistics_state_1_n;
                break;
            case "疑难":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_2_s : R.drawable.icon_view_logistics_state_2_n;
                break;
            case "签收":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_3_s : R.drawable.icon_view_logistics_state_3_n;
                break;
            case "退签":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_4_s : R.drawable.icon_view_logistics_state_4_n;
                break;
            case "派件":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_5_s : R.drawable.icon_view_logistics_state_5_n;
                break;
            case "退回":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_6_s : R.drawable.icon_view_logistics_state_6_n;
                break;
            case "转投":
                iv_logistics_state.setVisibility(View.VISIBLE);
                rl_logistics_state_no.setVisibility(View.GONE);
                tv_state.setVisibility(View.VISIBLE);
                state = position == 0 ? R.drawable.icon_view_logistics_state_7_s : R.drawable.icon_view_logistics_state_7_n;
                break;
        }

        // Skipped when state is 0, so the 点 case and unknown statuses keep whatever background the
        // view already has.
        if (state > 0)
            iv_logistics_state.setBackgroundResource(state);
        // The raw status text is set even when the label was hidden above.
        tv_state.setText(status);
        // Example: areaName "A" and content "B" give "[A] B". A null or empty areaName leaves
        // content unchanged. The prefixed text is also what the phone search below scans.
        content = TextUtils.isEmpty(areaName) ? content : "[" + areaName + "] " + content;
        tv_content.setText(content);
        tv_date.setText(ftime);

        if (position == list.size() - 1) {//最后一个不显示左侧的线
            iv_left_line.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        } else {
            iv_left_line.setBackgroundColor(context.getResources().getColor(R.color.gray_F4F4F4));
        }

        if (position == 0) {//第一个字体黑色
            // Only the content and date colors differ between the two branches; the state label is
            // black_333333 in both.
            tv_state.setTextColor(context.getResources().getColor(R.color.black_333333));
            tv_content.setTextColor(context.getResources().getColor(R.color.black_333333));
            tv_date.setTextColor(context.getResources().getColor(R.color.black_666666));
        } else {//字体变灰色
            tv_state.setTextColor(context.getResources().getColor(R.color.black_333333));
            tv_content.setTextColor(context.getResources().getColor(R.color.gray_999999));
            tv_date.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }


        // Matches an 11-digit run whose first three digits fit one of the listed alternatives,
        // followed by eight more digits. The pattern is compiled again on every bind.
        Pattern p = Pattern.compile("(13[0-9]|14[5|7]|15[0-9]|18[0-9]|19[9])\\d{8}");
        Matcher m = p.matcher(content);
        // find() runs once, so only the first match becomes a link; any later numbers stay plain
        // text.
        if (m.find()) {
            // Declared final so the anonymous span can capture it. It is this local, not the
            // field, that gets dialed.
            final String phone = m.group();
            // Rebuilds the text as before + linked number + after, cut at the match's start and
            // end. Content that starts or ends with the number gives "" for that part.
            RxTextTool.getBuilder("")
                    .append(content.substring(0, m.start()))
                    .append(phone)
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // Dials the matched number through HelpUtil, then reports the click to
                            // Sensors Data auto-tracking.
                            HelpUtil.callPhone(phone, context);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Draws the link in a fixed blue with no underline, replacing the
                            // span's default link styling.
                            ds.setColor(Color.parseColor("#4BC0FF"));
                            ds.setUnderlineText(false);
                        }
                    })
                    .append(content.substring(m.end()))
                    .into(tv_content);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
            // the number would not dial. It is set only when a number was found.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * Replaces the inherited list's contents in place and redraws every row. Unlike addData, a
     * null list throws here.
     */
    public void setData(List<ViewLogisticsResponse.DataBeanX.DataBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<ViewLogisticsResponse.DataBeanX.DataBean> list) {
        // The size is read before appending, so the notification covers only the new rows. For
        // example, 3 existing and 2 new rows give notifyItemRangeInserted(3, 2). A null list adds
        // nothing and notifies a zero-length range.
        int startIndex = this.list.size();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyItemRangeInserted(startIndex, list == null ? 0 : list.size());
    }


    //---------------自身事件处理-------------------
    public interface OnDoYesClickListener {
        void onItemClick(View view, String id);
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

}
