/*
 * Helpers that put images and tap targets into TextViews. One places an inline icon that opens a
 * web page when tapped, another puts an image tag before a title, and labelText lays out a title
 * next to an optional tag icon. In the tagged case labelText hands off to setText, which measures
 * the title after layout and moves any overflow into a second view. No state is kept between
 * calls.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.widget.CenterAlignImageSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;
import com.xiaozhiguang.views.CenterImageSpan;
import com.xiaozhiguang.views.TagTextView;

public class TextSpannable {

    public static void setSpannableString(Activity activity, TextView des, String s, int width, int height,
                                          int start, int end, String jumUrl, String urlTitle) {
        SpannableString spanString = new SpannableString(Html.fromHtml(s));

        // Bounds are in dp (left 1, top 0, right width, bottom height), so the drawn icon is width
        // minus 1 dp wide.
        Drawable money_Question = activity.getDrawable(R.drawable.icon_money_question);
        money_Question.setBounds(DisplayUtils.dp2px(activity, 1),
                DisplayUtils.dp2px(activity, 0),
                DisplayUtils.dp2px(activity, width),
                DisplayUtils.dp2px(activity, height));
        CenterAlignImageSpan imgSpan = new CenterAlignImageSpan(money_Question);
        // The image span and the click span cover the same [start, end) range of the parsed text.
        // Those characters are drawn as the icon, and tapping them opens jumUrl titled urlTitle.
        // Indices refer to the text after HTML parsing, not to the raw string.
        spanString.setSpan(imgSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //此处接入点击事件逻辑
                IntentUtils.gotoWebViewActivity(jumUrl, urlTitle);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        des.setText(spanString);
        //点击手势必须添加此控件响应链接点击
        des.setMovementMethod(LinkMovementMethod.getInstance());
        //去掉点击链接的高亮背景色
        des.setHighlightColor(activity.getResources().getColor(R.color.transparent));
    }

    public static void setLabelText(Context mContext, TagTextView tagtextView,
                                    String tagurl, String text,
                                    boolean isvisible) {
        Bitmap bitmap;
        if (!TextUtils.isEmpty(tagurl)) {
            //**一个空格
            String str = "**" + " " + text;
            SpannableString text_group =
                    new SpannableString(str);
            bitmap = HelpUtil.returnBitMap(tagurl);
            Drawable btmp = new BitmapDrawable(bitmap);
            // The tag image is drawn at a fixed 40 by 10 dp, whatever the bitmap's size.
            btmp.setBounds(0, 0, DisplayUtils.dp2px(mContext, 40), DisplayUtils.dp2px(mContext, 10));
            CenterImageSpan drawable = new CenterImageSpan(btmp);
            text_group.setSpan(drawable, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tagtextView.setText(text_group);
            tagtextView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            // With no tag URL and isvisible false, the view is left unchanged and keeps any
            // earlier text.
            if (isvisible)
                tagtextView.setText(text);
        }
    }

    /**
     * textview 标签
     *
     * @param context
     * @param tagtextView
     * @param tagurl
     * @param text
     * @param isvisible
     */
    public static void setLabelTextView(Context context, TextView tagtextView,
                                        String tagurl, String text,
                                        boolean isvisible) {
        // Both branches set the same text, so it is set whenever tagurl is non-empty or isvisible
        // is true.
        if (!TextUtils.isEmpty(tagurl)) {
            tagtextView.setText(text);
        } else {
            if (isvisible)
                tagtextView.setText(text);
        }
    }

    public static void labelText(Context mContext, TextView labelNameTv, TextView labelNameTvFollow, ImageView imgTag, String tagurl, String text) {
        if (!TextUtils.isEmpty(tagurl)) {
            imgTag.setVisibility(View.VISIBLE);
            // An OutOfMemoryError while starting the Picasso load is swallowed, so the title setup
            // below still runs.
            try {
                Picasso.with(mContext).load(tagurl)
                        .placeholder(R.drawable.picasso_placeholder)
                        .error(R.drawable.picasso_error)
                        .into(imgTag);
            } catch (OutOfMemoryError e) {
            }
            // With a tag icon the title is held to one line without ellipsis until setText
            // measures it.
            labelNameTv.setEllipsize(null);
            labelNameTv.setMaxLines(1);
            setText(labelNameTv,labelNameTvFollow, text);
        } else {
            // Without a tag the title alone may use two lines, ellipsized at the end, and the
            // follow view is hidden.
            imgTag.setVisibility(View.GONE);
            labelNameTv.setEllipsize(TextUtils.TruncateAt.END);
            labelNameTv.setMaxLines(2);
            labelNameTv.setText(text);
            labelNameTvFollow.setVisibility(View.GONE);
        }

    }

    private static void setText(final TextView labelNameTv,final TextView labelNameTvFollow, final String goodsName) {
        labelNameTv.setText(goodsName);
        // Measuring is posted so it runs after layout, when getWidth returns the real width.
        labelNameTv.post(new Runnable() {
            @Override
            public void run() {
                TextPaint textPaint = labelNameTv.getPaint();
                int width = labelNameTv.getWidth();
                // A StaticLayout with the view's paint and width reproduces its line breaks. E.g.
                // if line one ends after 12 characters, getLineStart(1) is 12 and the follow view
                // gets goodsName.substring(12).
                StaticLayout staticLayout = new StaticLayout(goodsName, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int lineCount = staticLayout.getLineCount();
                if (lineCount > 1) {
                    labelNameTv.setEllipsize(null);
                    labelNameTv.setMaxLines(1);
                    labelNameTvFollow.setVisibility(View.VISIBLE);
                    int restStartIndex = staticLayout.getLineStart(1);
                    String restTitle = goodsName.substring(restStartIndex);
                    labelNameTvFollow.setText(restTitle);

                } else {
                    // The title fits on one line, so the two-line ellipsized style comes back and
                    // the follow view is hidden.
                    labelNameTv.setEllipsize(TextUtils.TruncateAt.END);
                    labelNameTv.setMaxLines(2);
                    labelNameTvFollow.setVisibility(View.GONE);
                }
            }
        });
    }


}
