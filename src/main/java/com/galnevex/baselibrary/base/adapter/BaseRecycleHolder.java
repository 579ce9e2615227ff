/*
 * Wraps one item view for the generic adapter and looks up each child view by id only once,
 * keeping it in a SparseArray so repeated binds skip findViewById. Every setter fetches its view
 * through getView, applies one change and returns the holder, so calls can be chained. The image
 * setters all end in loadImage, which uses Picasso only for non-empty addresses.
 */
package com.galnevex.baselibrary.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.R;
import com.squareup.picasso.Picasso;

/**
 * 通用 ViewHolder：按 id 缓存子 View，并提供链式的设值方法。
 */
public class BaseRecycleHolder extends RecyclerView.ViewHolder {

    /**
     * Id-to-view cache for this holder's item view; the shown code never removes entries from it.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public BaseRecycleHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * 取条目里 id 为 viewId 的 View（首次查找后缓存）。
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, and get returns null for that entry, so the lookup is
            // repeated on the next call.
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public BaseRecycleHolder setTextViewText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseRecycleHolder setTextViewTextSpannableString(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 设置文字并加删除线（原价）。
     */
    public BaseRecycleHolder setTextViewTextStrikeThru(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        // The new flags are ORed into the existing paint flags, so earlier flags stay set and
        // strike-through plus anti-aliasing are added.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return this;
    }

    /**
     * 文字颜色，colorRes 为颜色资源 id。
     */
    public BaseRecycleHolder setTextViewTextColor(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        // colorRes is resolved through the context passed to the constructor.
        textView.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    /**
     * isBold 为 true 时加粗，否则常规。
     */
    public BaseRecycleHolder setTextViewStyle(int viewId, boolean isBold) {
        TextView textView = getView(viewId);
        textView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
        return this;
    }

    /**
     * 背景设为 drawable 资源（不限 TextView）。
     */
    public BaseRecycleHolder setTextViewBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * 点赞图标：isSupport 为 1 时是已赞，否则未赞（作为背景）。
     */
    public BaseRecycleHolder setImageViewBG(int viewId, int isSupport) {
        // Only exactly 1 selects the liked icon; 0, 2 or any other value gets the normal icon.
        getView(viewId).setBackgroundResource(1 == isSupport ? R.drawable.icon_goods_thumb_selected : R.drawable.icon_goods_thumb_normal);
        return this;
    }

    /**
     * 加载网络图片；地址为空时显示占位图。
     */
    public BaseRecycleHolder setImageViewURI(int viewId, String url, int placeholderRes, int errorRes) {
        ImageView imageView = getView(viewId);
        loadImage(imageView, url, placeholderRes, errorRes);
        return this;
    }

    /**
     * 加载网络图片，出错时也显示占位图。
     */
    public BaseRecycleHolder setImageViewURI(int viewId, String url, int placeholderRes) {
        // Passes placeholderRes as errorRes as well, so a failed load shows the same image as
        // loading.
        return setImageViewURI(viewId, url, placeholderRes, placeholderRes);
    }

    /**
     * 加载网络图片到圆角图片（RoundImageView）。
     */
    public BaseRecycleHolder setRoundImageViewURI(int viewId, String url, int placeholderRes, int errorRes) {
        return setImageViewURI(viewId, url, placeholderRes, errorRes);
    }

    /**
     * 加载网络图片作为该 ImageView 的图片（背景图块）。
     */
    public BaseRecycleHolder setViewBackgroundColor(int viewId, String url, int placeholderRes, int errorRes) {
        return setImageViewURI(viewId, url, placeholderRes, errorRes);
    }

    private void loadImage(ImageView imageView, String url, int placeholderRes, int errorRes) {
        // A null or empty address sets the placeholder directly and skips Picasso, so no request
        // is made.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
        } else {
            // Picasso shows placeholderRes while loading and errorRes if the load fails.
            Picasso.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
        }
    }

    /**
     * visibility 为 View.VISIBLE / INVISIBLE / GONE。
     */
    public BaseRecycleHolder setVisable(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseRecycleHolder setCheckBox(int viewId, boolean checked) {
        CheckBox checkBox = getView(viewId);
        checkBox.setChecked(checked);
        return this;
    }

    public BaseRecycleHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * 按 type 的规则由 value 决定显示或隐藏：
     * "关注按钮"、"新首页折扣"：value 为 1 时隐藏（已关注 / 不显示折扣），否则显示；
     * "应还借款逾期标签"：借条状态 value 为 2（逾期，金额标橙）时显示，否则隐藏；
     * 其它（"商品信息"、"动态删除"、"选择收货地址默认"、"还款计划" 等）：value 为 0 时隐藏，否则显示。
     */
    public BaseRecycleHolder setLinearLayoutHide(int viewId, long value, String type) {
        boolean hide;
        // The first two types hide only on exactly 1: value 1 gives GONE, while value 0 or 5 gives
        // VISIBLE. A null type matches neither check and falls through to the last branch.
        if ("关注按钮".equals(type) || "新首页折扣".equals(type)) {
            hide = value == 1;
        } else if ("应还借款逾期标签".equals(type)) {
            // Inverted rule: only value 2 shows the view, so 0, 1 or 3 all hide it.
            hide = value != 2;
        } else {
            hide = value == 0;
        }
        // Hiding uses GONE, so the view also gives up its space in the layout.
        getView(viewId).setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }
}
