/*
 * Binds one product review per row in a RecyclerView: rating, avatar, user name, review date, spec
 * text, main text, an optional follow-up review and a grid of review images. BaseQuickAdapter
 * calls convert for each visible row. convert sets every view from the item on each call because
 * holders are recycled. It reattaches three click handlers that pass taps to the image-header,
 * newest-sort and default-sort callbacks, so those callbacks must be set before a tap. The sort
 * highlight is read from the static Constant.evaluateSortStatus on every bind. Long texts get an
 * expand toggle once a posted layout pass reports six or more lines, and tapping a grid image
 * opens ImagePreview over the item's full image list.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.tool.ui.ListenerUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.base.adapter.decoration.GridItemDecoration;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsEvaluateResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.utils.DateUtils;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.utils.RatingBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row is one list entry of the review response; the base class holds the list and supplies
 * mContext, which convert uses for colours.
 */
public class EvaluationItemAdapter extends BaseQuickAdapter<GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean, BaseViewHolder> {
    /**
     * isClick is recomputed from title1's visibility on every tap, so it carries nothing between
     * rows; isRawClick is one flag for the whole adapter, flipped by each follow-up toggle tap in
     * any row and not reset by convert.
     */
    private boolean isClick, isRawClick;
    /**
     * Built once and shared by every row's image grid; convert removes it before adding it again
     * so a reused RecyclerView ends up with one copy.
     */
    private GridItemDecoration divider;
    private Context context;
    private boolean isSet;
    /**
     * Assigned on every bind that has an image list. Each row's preview keeps the value chosen
     * during its own bind.
     */
    private View transitionView;
    private OnCheckImgClickListener onCheckImgClickListener;

    /**
     * Called directly by the image-header click handler, so it must be set before a row's header
     * is tapped; the same holds for the two sort listeners below.
     */
    public void setCheckImgClickListener(OnCheckImgClickListener onCheckImgClickListener) {
        this.onCheckImgClickListener = onCheckImgClickListener;


    }

    public interface OnCheckImgClickListener {
        void onCheckImgClickListener(View view, int position);
    }

    private OnNewShortClickListener onNewShortClickListener;

    public void setOnNewShortClickListener(OnNewShortClickListener onNewShortClickListener) {
        this.onNewShortClickListener = onNewShortClickListener;
    }

    public interface OnNewShortClickListener {
        void onNewShortClickListener(View view, int position);
    }

    private OnDefaultShortClickListener onDefaultShortClickListener;

    public void setOnDefaultShortClickListener(OnDefaultShortClickListener onDefaultShortClickListener) {
        this.onDefaultShortClickListener = onDefaultShortClickListener;
    }

    public interface OnDefaultShortClickListener {
        void onDefaultShortClickListener(View view, int position);
    }

    /**
     * context feeds Picasso, each row's EvaluationImgAdapter and ImagePreview; the divider gives
     * 7dp transparent gaps in both directions and also draws after the last line.
     */
    public EvaluationItemAdapter(int layoutResId, List<GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        divider = new GridItemDecoration.Builder(context)
                .setHorizontalSpan(R.dimen.dp_7)
                .setVerticalSpan(R.dimen.dp_7)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();


    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsEvaluateResponse.DataBean.AppGoodsEvaluateListVOBean.ListBean item) {
        RatingBar ratingBar = helper.getView(R.id.rb_evaluate);
        ratingBar.setStar(item.getEvaluateGrade());
        RoundImageView imageView = helper.getView(R.id.evaluate_detail_img);
        RelativeLayout checkImgTop = helper.getView(R.id.check_img_top);
        // Each view state is set on both branches because holders are recycled; a missing branch
        // would leave the previous row's state showing.
        if (item.isShowImg()) {
            checkImgTop.setVisibility(View.VISIBLE);
        } else {
            checkImgTop.setVisibility(View.GONE);
        }
        TextView evaluateTopShort = helper.getView(R.id.default_short_txt);

        TextView newSort = helper.getView(R.id.new_short_txt);
        // getLayoutPosition is read when the tap happens, not at bind time, so the position
        // reported follows later moves of the row.
        checkImgTop.setOnClickListener(v -> {
            onCheckImgClickListener.onCheckImgClickListener(v, helper.getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        // Restyles both labels at once (newest black and selected, default grey) before handing
        // the tap on; the default-sort handler below does the mirror image.
        helper.getView(R.id.new_short_top).setOnClickListener(v -> {
            newSort.setTextColor(mContext.getResources().getColor(R.color.black));
            newSort.setSelected(true);
            evaluateTopShort.setTextColor(mContext.getResources().getColor(R.color.black_999999));
            evaluateTopShort.setSelected(false);
            onNewShortClickListener.onNewShortClickListener(v, helper.getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        helper.getView(R.id.default_short_top).setOnClickListener(v -> {
            evaluateTopShort.setTextColor(mContext.getResources().getColor(R.color.black));
            evaluateTopShort.setSelected(true);
            newSort.setTextColor(mContext.getResources().getColor(R.color.black_999999));
            newSort.setSelected(false);
            onDefaultShortClickListener.onDefaultShortClickListener(v, helper.getLayoutPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A value of 1 highlights the newest sort and any other value the default. Because this
        // runs on every bind, a rebind replaces whatever the last tap set unless that static value
        // was changed too.
        if (Constant.evaluateSortStatus == 1) {
            evaluateTopShort.setTextColor(mContext.getResources().getColor(R.color.black_999999));
            evaluateTopShort.setSelected(false);
            newSort.setTextColor(mContext.getResources().getColor(R.color.black));
            newSort.setSelected(true);
        } else {
            evaluateTopShort.setTextColor(mContext.getResources().getColor(R.color.black));
            evaluateTopShort.setSelected(true);
            newSort.setTextColor(mContext.getResources().getColor(R.color.black_999999));
            newSort.setSelected(false);
        }


        TextView textView = helper.getView(R.id.evaluate_detail_name);
        TextView time = helper.getView(R.id.evaluate_detail_time);
        TextView tips = helper.getView(R.id.evaluate_detail_tips);

        RelativeLayout topShort = helper.getView(R.id.evaluate_top_short_top);
        EvaluationImgAdapter adapter;

        RelativeLayout imgLayout = helper.getView(R.id.img_layout);
        LinearLayout imgLayoutLl = helper.getView(R.id.img_layout_ll);
        // Only the row at layout position 0 shows the sort header.
        if (helper.getLayoutPosition() == 0) {
            topShort.setVisibility(View.VISIBLE);
        } else {
            topShort.setVisibility(View.GONE);
        }
        TextView title = helper.getView(R.id.evaluate_detail_title);
        RelativeLayout titleLayout = helper.getView(R.id.title_layout);
        TextView title1 = helper.getView(R.id.evaluate_detail_title1);
        LinearLayout addEvaluateLl = helper.getView(R.id.add_evaluate_ll);
        TextView reviewTxt = helper.getView(R.id.review_txt);

        RelativeLayout reviewContentLayout = helper.getView(R.id.review_content_layout);
        TextView review_content1 = helper.getView(R.id.review_content1);
        TextView review_content = helper.getView(R.id.review_content);
        TextView reviewImg = helper.getView(R.id.review_img);
        LinearLayout openLl = helper.getView(R.id.open_ll);
        LinearLayout open_ll1 = helper.getView(R.id.open_ll1);
        TextView openTxt = helper.getView(R.id.open_txt);
        TextView open_txt1 = helper.getView(R.id.open_txt1);
        ImageView openImg = helper.getView(R.id.open_img);
        ImageView open_img1 = helper.getView(R.id.open_img1);
        ImageView transitionImg = helper.getView(R.id.transition_view);
        ImageView transitionImg1 = helper.getView(R.id.transition_view1);
        ImageView transitionImg2 = helper.getView(R.id.transition_view2);
        RecyclerView recyclerView = helper.getView(R.id.evaluate_detail_img_rlv);
        // A null follow-up object hides the whole follow-up block; otherwise its date label, text
        // and image count are filled in.
        if (item.getAdditionalEvaluateVO() == null) {
            addEvaluateLl.setVisibility(View.GONE);
        } else {
            String bdate = item.getAdditionalEvaluateVO().getAdditionalEvaluateTime();
            // The first array element is read as the day count from purchase to follow-up: "0"
            // picks the same-day label, while for example "3" is inserted into the days-after
            // label.
            String[] dateDistance = DateUtils.getDistanceTimeNoDouble(item.getBuyTime(), bdate);
            addEvaluateLl.setVisibility(View.VISIBLE);
            if (dateDistance[0].equals("0")) {
                reviewTxt.setText("购买当天追评");
            } else {
                reviewTxt.setText("购买" + dateDistance[0] + "天后追评");
            }
            String evaluateContent = item.getAdditionalEvaluateVO().getEvaluateContent();
            if (!TextUtils.isEmpty(evaluateContent)) {
                reviewContentLayout.setVisibility(View.VISIBLE);
                review_content.setVisibility(View.VISIBLE);
                review_content.setText(evaluateContent);
                // Both views carry the same text; the follow-up toggle below shows one or the
                // other.
                review_content1.setText(evaluateContent);
                // getLineCount is only valid after layout, so the check is posted. Six or more
                // lines shows the follow-up toggle; fewer hides it.
                review_content.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = review_content.getLineCount();
                        if (lineCount >= 6) {
                            open_ll1.setVisibility(View.VISIBLE);
                        } else {
                            open_ll1.setVisibility(View.GONE);
                        }
                    }
                });

            } else {
                reviewContentLayout.setVisibility(View.GONE);
                open_ll1.setVisibility(View.GONE);
            }
            if (!ListUtil.isEmpty(item.getAdditionalEvaluateVO().getEvaluateImgList())) {
                // The label is the image count followed by a fixed suffix, so four images give
                // "4张追评图片".
                reviewImg.setText(item.getAdditionalEvaluateVO().getEvaluateImgList().size() + "张追评图片");
                imgLayoutLl.setVisibility(View.VISIBLE);
            } else {
                imgLayoutLl.setVisibility(View.GONE);
            }
        }
        textView.setText(item.getUserName());
        String time1 = item.getEvaluateTime();
        if (!TextUtils.isEmpty(time1)) {
            // Keeps the first ten characters of the evaluation time, so a non-empty value must be
            // at least ten characters long or substring throws StringIndexOutOfBoundsException.
            time.setText(time1.substring(0, 10));
        }
        String portraitUrl = item.getUserImgUrl();
        Log.d("666666", "convert: " + item.getUserImgUrl());
        if (!TextUtils.isEmpty(portraitUrl)) {
            // NO_CACHE makes Picasso skip its memory cache for reading and writing, so the avatar
            // is fetched again on each bind; an empty URL loads the bundled default header
            // drawable instead.
            Picasso.with(context).load(portraitUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
        } else {
            Picasso.with(context).load(R.drawable.icon_home_fourth_default_header_2).memoryPolicy(MemoryPolicy.NO_CACHE).into(imageView);
        }
        tips.setText(item.getSpecificationName());

        if (!TextUtils.isEmpty(item.getEvaluateContent())) {

            title.setVisibility(View.VISIBLE);
            title1.setVisibility(View.GONE);
            // Each bind resets the main text to collapsed (title shown, title1 hidden, expand
            // label, down arrow), so a row that was expanded does not stay expanded after
            // recycling.
            openTxt.setText("展开");
            openImg.setBackgroundResource(R.drawable.fill_down1);
            title.setText(item.getEvaluateContent());
            title1.setText(item.getEvaluateContent());
            LinearLayout open_ll = openLl;
            // The line count is checked after layout, as for the follow-up text; six or more lines
            // shows the main expand toggle.
            title.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = title.getLineCount();
                    if (lineCount >= 6) {
                        open_ll.setVisibility(View.VISIBLE);

                    } else {
                        open_ll.setVisibility(View.GONE);

                    }
                }
            });

            titleLayout.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
            title1.setVisibility(View.GONE);
            openLl.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }
        open_ll1.setOnClickListener(v -> {
            // Flips the shared flag: true shows the full copy with the collapse label and up
            // arrow, false returns to the short copy.
            isRawClick = !isRawClick;
            if (isRawClick) {
                open_txt1.setText("收起");
                open_img1.setBackgroundResource(R.drawable.fill_top1);
                review_content.setVisibility(View.GONE);
                review_content1.setVisibility(View.VISIBLE);
            } else {
                open_txt1.setText("展开");
                open_img1.setBackgroundResource(R.drawable.fill_down1);
                review_content.setVisibility(View.VISIBLE);
                review_content1.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        openLl.setOnClickListener(v -> {
            // The state is taken from this row's own views: a hidden title1 means the tap expands,
            // a visible one means it collapses.
            isClick = title1.getVisibility() != View.VISIBLE;
            if (isClick) {
                openTxt.setText("收起");
                openImg.setBackgroundResource(R.drawable.fill_top1);
                title.setVisibility(View.GONE);
                title1.setVisibility(View.VISIBLE);
            } else {
                openTxt.setText("展开");
                openImg.setBackgroundResource(R.drawable.fill_down1);
                title.setVisibility(View.VISIBLE);
                title1.setVisibility(View.GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Grid columns follow the image count: 1 for one, 2 for two or four, otherwise 3 (at most six shown)
        int spanCount;
        // newlist holds what the grid shows. Lists of 1 to 5 are copied whole, and 6 or more are
        // cut to the first six. An empty list falls into the 3-column branch and leaves newlist
        // empty. For example, 8 images give 6 cells in 3 columns.
        List<String> imgList = item.getEvaluateImgList();
        List<String> newlist = new ArrayList<>();
        if (imgList != null) {
            if (imgList.size() == 1) {
                spanCount = 1;
                // The transition image matching the chosen layout is made visible and becomes this
                // row's shared-element view for the preview.
                transitionImg.setVisibility(View.GONE);
                transitionImg1.setVisibility(View.GONE);
                transitionImg2.setVisibility(View.VISIBLE);
                transitionView = transitionImg2;
                newlist.addAll(imgList);
            } else if (imgList.size() == 2 || imgList.size() == 4) {
                spanCount = 2;
                transitionImg.setVisibility(View.GONE);
                transitionImg1.setVisibility(View.VISIBLE);
                transitionImg2.setVisibility(View.GONE);
                transitionView = transitionImg1;
                newlist.addAll(imgList);
            } else {
                spanCount = 3;
                transitionImg.setVisibility(View.VISIBLE);
                transitionImg1.setVisibility(View.GONE);
                transitionImg2.setVisibility(View.GONE);
                transitionView = transitionImg;
                if (imgList.size() == 3 || imgList.size() == 5) {
                    newlist.addAll(imgList);
                } else if (imgList.size() >= 6) {
                    newlist.addAll(imgList.subList(0, 6));
                }

            }
            if (!ListUtil.isEmpty(newlist)) {
                // A new GridLayoutManager and adapter are set on every bind so the span count
                // matches this row rather than the row the holder last showed.
                recyclerView.removeItemDecoration(divider);
                // The image adapter gets both the shown list and the full list. The preview uses
                // the full imgList, so tapping grid position 4 of 8 images opens index 4 of all
                // eight.
                adapter = new EvaluationImgAdapter(context, newlist, imgList);
                GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
                recyclerView.addItemDecoration(divider);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                View rowTransitionView = transitionView;
                adapter.setOnItemClickListener((view, position) -> {
                    ImagePreview
                            .getInstance()
                            .setContext(context)
                            .setImageList(imgList)
                            .setContentList(item.getEvaluateContent())
                            .setStartSize(item.getEvaluateGrade())
                            .setTip(item.getSpecificationName())
                            .setIndex(position)
                            .setBtnShow(false)
                            .setTransitionView(rowTransitionView)
                            .setTransitionShareElementName("shared_element_container")
                            .start();
                    // Each tap registers a callback that, when ListenerUtil invokes it, posts a
                    // MessageEventObject with CLOSE_PHOTO_DIALOG on the default EventBus.
                    ListenerUtil.getInstance().setOnUtilsClickListener(() -> {
                        EventBus.getDefault().post(new MessageEventObject(Constant.CLOSE_PHOTO_DIALOG, ""));

                    });
                });


            } else {
                // With nothing to show, the adapter is cleared so a reused grid drops the previous
                // row's pictures; the image area itself stays visible for a non-null empty list.
                recyclerView.setAdapter(null);
            }
            imgLayout.setVisibility(View.VISIBLE);
        } else {
            // A null image list hides the image area.
            imgLayout.setVisibility(View.GONE);
        }
    }

    public void setShort(boolean set) {
        isSet = set;
    }


}
