/*
 * Backs the horizontal thumbnail strip inside each review row: each cell loads one image URL with
 * Picasso. A tap passes the cell view and its bound position to the listener set through
 * setOnItemClickListener, then reports the click to Sensors tracking. The item count is the list
 * size, so a list of three URLs yields cells 0 to 2.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EvaluationDetailImgAdapter extends RecyclerView.Adapter<EvaluationDetailImgAdapter.ViewHolder>{
    private List<String> evaluateImgList;
    private Context context;
    /**
     * Must be set before any cell is tapped. EvaluationDetailAdapter sets it right after creating
     * this adapter and uses the position as the preview start index.
     */
    private EvaluationDetailImgAdapter.OnItemClickListener onItemClickListener;

    public EvaluationDetailImgAdapter(Context context, List<String> evaluateImgList) {
        this.context = context;
        this.evaluateImgList = evaluateImgList;
    }

    public void setOnItemClickListener(EvaluationDetailImgAdapter.OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }


    @Override
    public EvaluationDetailImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_img_layout, parent, false);

        return new EvaluationDetailImgAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluationDetailImgAdapter.ViewHolder holder, final int position) {

        if (evaluateImgList.size() > 0) {
            Picasso.with(context).load(evaluateImgList.get(position)).into(holder.evaluationImg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time and equals the image's index in evaluateImgList.
                onItemClickListener.onItemClickListener(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return evaluateImgList.size();
    }

    /**
     * Holds the single image view of a cell, found once per inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView evaluationImg;

        public ViewHolder(View view) {
            super(view);
            this.evaluationImg = (ImageView) view.findViewById(R.id.item_evaluation_img);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
