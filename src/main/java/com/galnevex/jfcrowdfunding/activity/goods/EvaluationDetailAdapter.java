/*
 * Binds product review rows: user name, review text (hidden when empty), specification name,
 * avatar and star grade. When the review has an image list, the row also gets a horizontal strip
 * of thumbnails built with EvaluationDetailImgAdapter. Tapping a thumbnail opens ImagePreview at
 * that image with the review's text, grade and specification, and registers a ListenerUtil
 * callback that posts a CLOSE_PHOTO_DIALOG event on the default EventBus. Tapping a whole row
 * forwards the view and its bound position to the listener set through setOnItemClickListener,
 * then reports the click to Sensors tracking.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.ui.ListenerUtil;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.utils.RatingBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EvaluationDetailAdapter extends RecyclerView.Adapter<EvaluationDetailAdapter.ViewHolder> {

    private List<GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO> goodsEvaluateListVOS;
    private Context context;
    /**
     * Row-click callback; it must be set before any row is tapped, since onClick calls it
     * directly.
     */
    private OnItemClickListener onItemClickListener;

    public EvaluationDetailAdapter(Context context, List<GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO> goodsEvaluateListVOS) {
        this.context = context;
        this.goodsEvaluateListVOS = goodsEvaluateListVOS;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }


    @Override
    public EvaluationDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_detail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluationDetailAdapter.ViewHolder holder, final int position) {

        holder.name.setText(goodsEvaluateListVOS.get(position).getUserName());

        String evaluateContent = goodsEvaluateListVOS.get(position).getEvaluateContent();
        goodsEvaluateListVOS.get(position).getAdditionalEvaluateFlag();
        // TextUtils.isEmpty treats null and "" alike, so a review with no text collapses its text
        // view with GONE instead of leaving an empty gap. Both branches set visibility because the
        // holder may be reused from a row of the other kind.
        if (!TextUtils.isEmpty(evaluateContent)) {

            holder.evaluateDetailTitle.setText(evaluateContent);

            holder.evaluateDetailTitle.setVisibility(View.VISIBLE);



        } else {

            holder.evaluateDetailTitle.setVisibility(View.GONE);

        }
        holder.tips.setText(goodsEvaluateListVOS.get(position).getSpecificationName());
        if (goodsEvaluateListVOS.get(position).getUserImgUrl() != null) {
            Glide.with(context).load(goodsEvaluateListVOS.get(position).getUserImgUrl()).into(holder.detailImg);
        } else {
            // Clearing the Glide target cancels any load still pending from a row this recycled
            // holder showed before, so that load cannot later overwrite the default. The drawable
            // is then nulled so only the default background shows.
            Glide.with(context).clear(holder.detailImg);
            holder.detailImg.setImageDrawable(null);
            holder.detailImg.setBackgroundResource(R.drawable.icon_home_fourth_default_header_2);

        }

        holder.evaluateDetailStart.setStar(goodsEvaluateListVOS.get(position).getEvaluateGrade());
        final List<String> evaluateImgList = goodsEvaluateListVOS.get(position).getEvaluateImgList();
        // Both are final so the anonymous listener below can capture them; they hold this row's
        // data, while position2 in the callback is the index within the image strip.
        final GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO goodsEvaluateListVO = goodsEvaluateListVOS.get(position);

        // A null image list hides the whole strip area; a non-null but empty list still shows it,
        // with no thumbnails.
        if (evaluateImgList != null) {
            holder.rlv_layout.setVisibility(View.VISIBLE);
            holder.transitionView.setVisibility(View.VISIBLE);
            holder.evaluateDetailRlv.setFocusableInTouchMode(false);
            holder.evaluateDetailRlv.requestFocus();

            // A new inner adapter and layout manager are created on every bind, so a recycled
            // holder shows only this review's images.
            final EvaluationDetailImgAdapter evaluationDetailImgAdapter = new EvaluationDetailImgAdapter(context, evaluateImgList);
            holder.evaluateDetailRlv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.evaluateDetailRlv.setAdapter(evaluationDetailImgAdapter);
            evaluationDetailImgAdapter.setOnItemClickListener(new EvaluationDetailImgAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(View view, int position2) {
                    // setIndex(position2) opens the preview on the tapped thumbnail; for example,
                    // tapping the third thumbnail passes 2. holder.transitionView serves as the
                    // shared-element view for the opening transition.
                    ImagePreview.getInstance()
                            .setContext(context)
                            .setImageList(evaluateImgList)
                            .setContentList(goodsEvaluateListVO.getEvaluateContent())
                            .setStartSize(goodsEvaluateListVO.getEvaluateGrade())
                            .setTip(goodsEvaluateListVO.getSpecificationName())
                            .setIndex(position2)
                            .setTransitionView(holder.transitionView)
                            .setBtnShow(false)
                            .setTransitionShareElementName("shared_element_container")
                            .start();

                    // A callback is registered with the ListenerUtil instance on each thumbnail
                    // tap; when it fires, it turns the click into an EventBus message for whatever
                    // closes the photo dialog.
                    ListenerUtil.getInstance().setOnUtilsClickListener(new ListenerUtil.onUtilsClickListener() {
                        @Override
                        public void onClick() {
                            EventBus.getDefault().post(new MessageEventObject(Constant.CLOSE_PHOTO_DIALOG, ""));
                        }
                    });

                }
            });
        } else {
            holder.rlv_layout.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                onItemClickListener.onItemClickListener(v, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsEvaluateListVOS.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private RatingBar evaluateDetailStart;
        private TextView evaluateDetailTitle;
        private RecyclerView evaluateDetailRlv;
        private TextView tips;
        private RoundImageView detailImg;
        private ImageView transitionView;
        private RelativeLayout rlv_layout;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.evaluate_detail_name);

            this.evaluateDetailStart = (RatingBar) view.findViewById(R.id.rb_evaluate);
            this.evaluateDetailTitle = (TextView) view.findViewById(R.id.evaluate_detail_title);
            this.evaluateDetailRlv = (RecyclerView) view.findViewById(R.id.evaluate_detail_rlv);
            this.tips = (TextView)view.findViewById(R.id.evaluate_detail_tips);
            this.detailImg = (RoundImageView)view.findViewById(R.id.evaluation_detail_img);
            this.transitionView = (ImageView) view.findViewById(R.id.transition_view);
            this.rlv_layout = (RelativeLayout) view.findViewById(R.id.rlv_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
