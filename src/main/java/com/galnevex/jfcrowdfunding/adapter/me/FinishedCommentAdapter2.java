/*
 * Lists the goods of an order as rating rows and saves each row's star rating into static fields
 * on Constant. onCreateViewHolder inflates finished_comment_goods_item, and CommentHolder looks up
 * its views once. onBindViewHolder fills in the image and name, then attaches two listeners: one
 * for taps on hide and one for rating changes. A rating change shows the grade text and
 * logistics_layout, sets the labels, Constant.goodsGrade and Constant.content for that star count,
 * and stores grade, text and goods id under the row position. Constant's three lists stay
 * unassigned until the first rating.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.kaelli.niceratingbar.OnRatingChangedListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinishedCommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BuildGoodsData> mDatas;
    private Context mContext;

    public FinishedCommentAdapter2(Context context, List<BuildGoodsData> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Each list gathers its companion map, and the map keys are adapter positions: map1 holds the
     * grade, map2 the comment text and map3 the goods id of each rated row.
     */
    List<Map<Integer,String>> map1List = new ArrayList<>();
    Map<Integer, String> map1 = new HashMap<>();

    List<Map<Integer,String>> map2List = new ArrayList<>();
    Map<Integer, String> map2 = new HashMap<>();

    List<Map<Integer,String>> map3List = new ArrayList<>();
    Map<Integer, String> map3 = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent's layout
        // params still apply to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.finished_comment_goods_item, parent, false);
        return new CommentHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CommentHolder normalHolder = (CommentHolder) holder;
        Glide.with(mContext).load(mDatas.get(position).getMainImage()).into(normalHolder.imageView);
        normalHolder.goods_desc.setText(mDatas.get(position).getGoodsName());
        // Listeners are set again on every bind, replacing those left on a recycled holder;
        // position is final, so each listener writes under the position it was bound with.
        normalHolder.hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                normalHolder.logistics_layout.setVisibility(View.GONE);
                normalHolder.hide.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        normalHolder.ratingBar.setOnRatingChangedListener(new OnRatingChangedListener() {
            @Override
            public void onRatingChanged(float ratingCount) {
                normalHolder.ok_degree.setVisibility(View.VISIBLE);
                normalHolder.logistics_layout.setVisibility(View.VISIBLE);
                normalHolder.hide.setVisibility(View.VISIBLE);

                // Only whole ratings 1 to 5 match; any other value, such as 2.5, skips every
                // branch, so the recording below reuses whatever goodsGrade and content the
                // previous rating left in Constant.
                if (ratingCount == 1) {
                    normalHolder.ok_degree.setText("非常差");
                    normalHolder.check_box_slowly.setText("商品劣质");
                    normalHolder.check_box_broken.setText("不推荐");
                    // For a rating of 1 the stored content is the first check box's label, while
                    // ratings 2 to 5 store the second check box's label.
                    Constant.goodsGrade = 1;
                    Constant.content = "商品劣质";

                }else if (ratingCount ==2) {
                        normalHolder.ok_degree.setText("不满意");
                        normalHolder.check_box_slowly.setText("商品还行");
                        normalHolder.check_box_broken.setText("勉强能用");
                        Constant.goodsGrade = 2;
                    Constant.content = "勉强能用";

                }else if (ratingCount == 3) {
                    normalHolder.ok_degree.setText("一般般");
                    normalHolder.check_box_slowly.setText("商品不错");
                    normalHolder.check_box_broken.setText("还凑活");
                    Constant.goodsGrade = 3;
                    Constant.content = "还凑活";
                }else if (ratingCount == 4) {
                    normalHolder.ok_degree.setText("满意啦");
                    normalHolder.check_box_slowly.setText("商品很好");
                    normalHolder.check_box_broken.setText("值得推荐");
                    Constant.goodsGrade = 4;
                    Constant.content = "值得推荐";
                }else if (ratingCount == 5) {
                    normalHolder.ok_degree.setText("很满意");
                    normalHolder.check_box_slowly.setText("商品超棒");
                    normalHolder.check_box_broken.setText("炸裂好评");
                    Constant.goodsGrade = 5;
                    Constant.content = "炸裂好评";
                }

                // Record grade, comment text and goods id per item position
                map1.put(position,String.valueOf(Constant.goodsGrade));
                // The same map1 instance is appended on every rating change: rating rows 0 then 2
                // leaves map1 with keys 0 and 2 and map1List with two references to it, and rating
                // a row again overwrites its entry.
                map1List.add(map1);

                map2.put(position,String.valueOf(Constant.content));
                map2List.add(map2);

                // The goods id is read from this row's data rather than from Constant, so it
                // cannot carry over from another row.
                map3.put(position,String.valueOf(mDatas.get(position).getGoodsId()));
                map3List.add(map3);

                // Constant gets references to these lists, so any later additions are visible
                // through Constant as well.
                Constant.map1List = map1List;
                Constant.map2List = map2List;
                Constant.map3List = map3List;

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the looked-up row views so that binding does no findViewById calls.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView goods_desc;
        private TextView hide;
        private NiceRatingBar ratingBar;
        private TextView ok_degree;
        private CheckBox check_box_slowly;
        private CheckBox check_box_broken;
        private ConstraintLayout logistics_layout;


        public CommentHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            ok_degree = (TextView) itemView.findViewById(R.id.ok_degree);
            ratingBar = (NiceRatingBar) itemView.findViewById(R.id.ratingBar);
            goods_desc = (TextView) itemView.findViewById(R.id.goods_desc);
            hide = (TextView) itemView.findViewById(R.id.hide);
            logistics_layout = (ConstraintLayout) itemView.findViewById(R.id.logistics_layout);
            check_box_slowly = (CheckBox) itemView.findViewById(R.id.check_box_slowly);
            check_box_broken = (CheckBox) itemView.findViewById(R.id.check_box_broken);
        }

    }
}
