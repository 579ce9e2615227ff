/*
 * RecyclerView adapter that shows each URL in a list as an image loaded with Glide. Tapping a row
 * opens the image preview on the whole list at that row's position. It also registers a
 * ListenerUtil click handler that posts a close-photo-dialog event on the default EventBus.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.ui.ListenerUtil;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluateImgAdapter extends RecyclerView.Adapter<EvaluateImgAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is kept by reference. getItemCount and the preview both read it, so later changes
     * to the caller's list show up here.
     */
    private List<String> evaluateImgList;

    public EvaluateImgAdapter(Context context, List<String> evaluateImgList) {
        this.context = context;
        this.evaluateImgList = evaluateImgList;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public EvaluateImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.evaluatie_img_layout, parent, false);
        return new EvaluateImgAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluateImgAdapter.ViewHolder holder, int position) {
        // Glide loads into evaluation_img, while the preview transition uses the other view in the
        // row, evaluate_img.
        Glide.with(context).load(evaluateImgList.get(position)).into(holder.evaluationImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is opened on the full list, starting at the tapped position, with
                // empty content and tip strings and the row's evaluate_img as the transition view.
                ImagePreview
                        .getInstance()
                        .setContext(context)
                        .setImageList(evaluateImgList)
                        .setContentList("")
                        .setStartSize(0.0F)
                        .setTip("")
                        .setIndex(position)
                        .setTransitionView(holder.evaluate_img)
                        .setBtnShow(true)
                        .setDownType(true)
                        .setTransitionShareElementName("shared_element_container")
                        .start();
                // This is set on the ListenerUtil singleton on every tap. Its callback posts
                // CLOSE_PHOTO_DIALOG with an empty payload to the default EventBus subscribers.
                ListenerUtil.getInstance().setOnUtilsClickListener(new ListenerUtil.onUtilsClickListener() {
                    @Override
                    public void onClick() {
                        EventBus.getDefault().post(new MessageEventObject(Constant.CLOSE_PHOTO_DIALOG,""));
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return evaluateImgList.size();
    }


    /**
     * Looks up both image views from evaluatie_img_layout once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView evaluationImg;
        private ImageView evaluate_img;


        public ViewHolder(View itemView) {
            super(itemView);
            evaluationImg = (ImageView) itemView.findViewById(R.id.evaluation_img);
            evaluate_img = (ImageView) itemView.findViewById(R.id.evaluate_img);

        }
    }
}
