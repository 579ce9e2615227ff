/*
 * A PopupWindow banner with an image, a title and a description, inflated from dialog_message. The
 * constructor builds the views, sets up the window and wires a click on the whole content to the
 * item listener and to Sensors analytics tracking. setBody only stores values, and showAtLocation
 * writes them into the views through setData before showing. So setBody must come before
 * showAtLocation.
 */
package com.galnevex.jfcrowdfunding.xpopupdialogutils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PopUtil extends PopupWindow {
    private Context mContext;
    private View mPopWindow;
    ImageView mIvMainImage;
    TextView mTvMessageTitle;
    TextView mTvMessageDescription;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public PopUtil(Context context) {
        mContext = context;
        // The layout is inflated with no parent, so its root layout size is not used.
        // setmPopWindow sets the window size instead.
        this.mPopWindow = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        mIvMainImage = (ImageView) mPopWindow.findViewById(R.id.iv_main_image);
        mTvMessageTitle = (TextView) mPopWindow.findViewById(R.id.tv_message_title);
        mTvMessageDescription = (TextView) mPopWindow.findViewById(R.id.tv_message_description);
        mRCRl = (RCRelativeLayout) mPopWindow.findViewById(R.id.rc_image);

        setmPopWindow();
        // The listener sits on the root view, so a tap anywhere on the banner counts as an item
        // click.
        mPopWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the banner be shown and tapped without a listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
                // The click is reported to analytics after the callback runs, whether or not a
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private RCRelativeLayout mRCRl;
    private String title;
    private String desc;
    private String img;
    private String finalType;


    /**
     * 设置属性
     */
    public void setBody(String mTitle, String mDescription, String mImg, String finalType) {
        this.title = mTitle;
        this.desc = mDescription;
        this.img = mImg;
        this.finalType = finalType;

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // setData runs on each call, so the values from the latest setBody appear every time the
        // banner is shown.
        setData();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * This is called once from the constructor and makes the window full-width, content-high and
     * non-focusable, with a fully transparent background.
     */
    public void setmPopWindow() {
        //设置显示的视图布局
        setContentView(mPopWindow);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置不可聚焦
        setFocusable(false);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void setData() {
        mTvMessageTitle.setText(title);
        mTvMessageDescription.setText(desc);
        // Only type "3" with a non-empty img loads the URL. For example, type "3" with an empty
        // img, or type "5" with a URL, both fall to the local-image branch.
        if (!TextUtils.isEmpty(img) && finalType.equals("3")) {
            //说明不是默认类型,直接后台给什么URL图片就显示什么图片
            GlideUtil.getInstance().loadImage(mContext, img, mIvMainImage);//加载到控件上
        } else {
            //此处要隐藏外边缘
            mRCRl.setStrokeWidth(0);
            // Local images have the rounded container's stroke removed. Type "5" gets the sign-in
            // icon. Any other type, for example "1", or "3" without an image, gets the coupon
            // icon.
            if (finalType.equals("5")) {
                Glide.with(mContext).load(R.drawable.icon_sign_in).into(mIvMainImage);
            } else {
                Glide.with(mContext)
                        .load(R.drawable.icon_home_new_first_dialog_coupon)
                        .into(mIvMainImage);//加载到控件上
            }
        }
    }

    /**
     * 设置点击事件监听
     */
    public void setOnItemClickListener(PopUtil.OnItemClickListener onItemClickListener) {
        // Passing null clears the listener, and taps are then only tracked.
        this.onItemClickListener = onItemClickListener;
    }
}
