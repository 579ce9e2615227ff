/*
 * Feeds a RecyclerView banner of goods-detail images. Each item becomes a full-size,
 * centre-cropped ImageView, which Glide fills from the bean's imageUrl, with placeholder and error
 * drawables. The data list is held by reference, so changes to it show only after a notify call. A
 * click on an image passes that item's position to the listener set through
 * setOnItemClickListener, if one is set.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails.bean.ImageBannerDataBean;

import java.util.List;

/**
 * 商品详情轮播图：每页一张图片，点击回调图片的下标。
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {

    /**
     * Held by reference; a null list gives an item count of zero.
     */
    private List<ImageBannerDataBean> mDatas;
    /**
     * Used as Glide's request scope on every bind, in place of the parent view's context.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ImageAdapter(List<ImageBannerDataBean> datas, Context context) {
        this.mDatas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same image view, built in code; viewType is not read here.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageBannerDataBean data = mDatas.get(position);
        Glide.with(context)
                .load(data.imageUrl)
                .placeholder(R.drawable.picasso_placeholder)
                .error(R.drawable.picasso_error)
                .into(holder.imageView);
        // Each bind sets a new listener, replacing the one left on a reused view; the listener
        // field is read at click time, so one set after binding still gets clicks.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).viewType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
