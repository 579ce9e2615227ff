/*
 * Binds image URLs into the cells of one moment's image grid. While the scrolling flag is set, a
 * cell cancels any Glide load and shows only the placeholder; otherwise Glide loads the URL. A tap
 * forwards the cell position to the optional listener and reports the click.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentsecondtab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 九宫格图片
 */
public class NineGridRecyclerViewDynamicAdapter extends BaseRecycleAdapter<String> {
    
    private OnViewClickListener onViewClickListener;
    private BaseRecycleHolder baseRecycleHolder;
    /**
     * Set once by the parent adapter before this adapter is attached, and read during each cell
     * bind.
     */
    private boolean isScrolling = false;

    public NineGridRecyclerViewDynamicAdapter(Context context, List<String> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, String item) {
        baseRecycleHolder = holder;
        holder.getView(R.id.iv_photo).setFocusable(false);
        if (isScrolling) {
            // Clearing cancels any load still pending on this recycled view, so an older URL
            // cannot land in the cell while scrolling.
            Glide.with(context).clear((View) holder.getView(R.id.iv_photo));
            holder.setTextViewBackground(R.id.iv_photo, R.drawable.picasso_placeholder);
        }else{
            // SIZE_ORIGINAL makes Glide decode at the image's own dimensions rather than the cell
            // size, with placeholder and error drawables for the loading and failed states.
            Glide.with(context).load(item).apply(new RequestOptions().placeholder(R.drawable.picasso_placeholder).error(R.drawable.picasso_error).override(Target.SIZE_ORIGINAL)).into((ImageView) holder.getView(R.id.iv_photo));

        }

        holder.setOnClickListener(R.id.iv_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional here. Without one, a tap is only reported to analytics.
                if (onViewClickListener != null) {
                    onViewClickListener.onItemClick(view, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public interface OnViewClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
