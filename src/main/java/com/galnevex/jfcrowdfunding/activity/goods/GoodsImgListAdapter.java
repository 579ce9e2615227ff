/*
 * RecyclerView adapter that shows goods detail images from a list of URL strings, one image per
 * row, loaded through Fresco. Each bind builds a new controller whose listener waits for the final
 * image. It then sets the view to screen width and a height scaled from the image's aspect ratio.
 * The adapter keeps the list reference passed to the constructor and reads it for both the count
 * and the URLs.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.jfcrowdfunding.R;

import java.util.List;

/**
 * 商品详情介绍图片列表
 */

public class GoodsImgListAdapter extends RecyclerView.Adapter<GoodsImgListAdapter.ViewHolder> {

    private List<String> detailImages;
    private Context context;


    public GoodsImgListAdapter(Context context, List<String> detailImages) {
        this.context = context;
        this.detailImages = detailImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_goods_img_layout, viewGroup, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // The screen width is read again on every bind and captured by the listener below.
        final int screenWidth = DisplayUtils.getScreenWidth(context);
        final int width = screenWidth;
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // With no image info the view keeps its current size.
                if (imageInfo == null) {
                    return;
                }
                int h = imageInfo.getHeight();
                int w = imageInfo.getWidth();
                ViewGroup.LayoutParams layoutParams = holder.imgView.getLayoutParams();
                layoutParams.width = width;
                // Height follows the image's ratio over the screen width minus 21. For example, a
                // 1080 screen and a 1000x2000 image give (1059*2000)/1000 = 2118 pixels. The
                // multiply is done in int before the float cast.
                layoutParams.height = (int) ((float) ((screenWidth - 21) * h) / w);
                holder.imgView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load only prints the stack trace, and the view keeps its previous size.
                throwable.printStackTrace();
            }
        };
        // Each bind parses the URL at position i and attaches a fresh controller. This replaces
        // the one left on a recycled view, so an old row's image is not carried over.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                setControllerListener(controllerListener).
                setUri(Uri.parse(detailImages.get(i))).
                build();
        holder.imgView.setController(controller);
    }

    @Override
    public int getItemCount() {
        // The row count is simply the size of the URL list.
        return detailImages.size();
    }

    /**
     * Holds the row's drawee view, so binding does not repeat the view lookup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imgView;

        public ViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.goods_img);
        }
    }
}
