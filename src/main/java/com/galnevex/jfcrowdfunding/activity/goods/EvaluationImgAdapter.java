/*
 * Lays out review images in one of three frame styles, chosen by how many images are shown. Every
 * cell inflates the same layout holding all three frames, and onBindViewHolder makes one frame
 * visible and loads the URL into its image with Glide. In the third style, the sixth cell
 * (position 5) gets an overlay showing the size of allList whenever allList holds more than six
 * images. Taps go to the listener set through setOnItemClickListener with the bound position, then
 * to Sensors tracking.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCRelativeLayout;
import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EvaluationImgAdapter extends RecyclerView.Adapter<EvaluationImgAdapter.ViewHolder> {
    private List<String> evaluateImgList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Full image list of the review, used only for the total count shown on the overlay;
     * evaluateImgList supplies the cells.
     */
    private List<String> allList;

    public EvaluationImgAdapter(Context context, List<String> evaluateImgList, List<String> allList) {
        this.context = context;
        this.evaluateImgList = evaluateImgList;
        this.allList = allList;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }

    /**
     * The type depends only on the list size, so all cells share it: 1 image gives 1, 2 or 4 give
     * 2, and 3, 5, 6 or more give 3. For example, 4 images bind all four cells with the second
     * frame.
     */
    @Override
    public int getItemViewType(int position) {
        if(evaluateImgList.size() == 1){
            return 1;
        }else if(evaluateImgList.size() == 2 || evaluateImgList.size() == 4){
            return 2;
        }else if(evaluateImgList.size() == 3 || evaluateImgList.size() == 5){
            return 3;
        }else if(evaluateImgList.size() >= 6){
            return 3;
        }
        return 3;
    }

    @Override
    public EvaluationImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used here because the three frames live in one layout, and binding
        // switches their visibility instead.
        View view = LayoutInflater.from(context).inflate(R.layout.evaluation_img_layout, parent, false);

        return new EvaluationImgAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluationImgAdapter.ViewHolder holder, final int position) {

        Log.d("333333", "onBindViewHolder: " + getItemViewType(position));

        // Each case sets the visibility of all three frames, since a recycled holder may still
        // show the frame from a previous bind.
        switch (getItemViewType(position)) {
            case 1:
                holder.rc_layout_1.setVisibility(View.VISIBLE);
                holder.rc_layout.setVisibility(View.GONE);
                holder.rc_layout_2.setVisibility(View.GONE);
                Glide.with(context).load(evaluateImgList.get(position)).into(holder.evaluationImg1);
                break;
            case 2:
                holder.rc_layout_1.setVisibility(View.GONE);
                holder.rc_layout.setVisibility(View.GONE);
                holder.rc_layout_2.setVisibility(View.VISIBLE);
                Glide.with(context).load(evaluateImgList.get(position)).into(holder.evaluationImg2);
                break;
            case 3:


                holder.rc_layout_1.setVisibility(View.GONE);
                holder.rc_layout.setVisibility(View.VISIBLE);
                holder.rc_layout_2.setVisibility(View.GONE);
                Glide.with(context).load(evaluateImgList.get(position)).into(holder.evaluationImg);
                // Example: with an allList of 9 images, the cell at position 5 shows the overlay
                // with 9 in its label and other cells hide it. With 6 or fewer images, the
                // overlay's visibility is not touched here.
                if (allList.size() > 6) {
                    if (position == 5) {
                        holder.rl_img_bac.setVisibility(View.VISIBLE);
                        holder.draw_size.setText("共" + allList.size() + "张");
                    } else {
                        holder.rl_img_bac.setVisibility(View.GONE);
                    }
                }
                break;
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set beforehand; position is the index captured at bind time.
                onItemClickListener.onItemClickListener(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return evaluateImgList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RCRelativeLayout rc_layout;
        private RCRelativeLayout rc_layout_1;
        private RCRelativeLayout rc_layout_2;
        private ImageView evaluationImg;
        private ImageView evaluationImg1;
        private ImageView evaluationImg2;
        RelativeLayout rl_img_bac;
        private TextView draw_size;

        public ViewHolder(View view) {
            super(view);
            this.evaluationImg = (ImageView) view.findViewById(R.id.evaluation_img);
            this.evaluationImg1 = (ImageView) view.findViewById(R.id.evaluation_img1);
            this.evaluationImg2 = (ImageView) view.findViewById(R.id.evaluation_img2);
            this.rl_img_bac = (RelativeLayout) view.findViewById(R.id.rl_img_bac);
            this.draw_size = (TextView) view.findViewById(R.id.draw_size);
            this.rc_layout = view.findViewById(R.id.rc_layout);
            this.rc_layout_1 = view.findViewById(R.id.rc_layout_1);
            this.rc_layout_2 = view.findViewById(R.id.rc_layout_2);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

}
