/*
 * Shows one review row per purchased good, with its image and name, and lets the user rate it with
 * a star bar. Choosing a rating reveals the grade text and a detail area, relabels the two
 * checkboxes, and writes the grade and a tag text into the static Constant.goodsGrade and
 * Constant.content. The same callback records, keyed by adapter position, the grade, the tag and
 * the good's id in three shared maps, and publishes their lists to Constant.map1List, map2List and
 * map3List. The hide link collapses the detail area again.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.util.Log;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FinishedCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BuildGoodsData> mDatas;
    private Context mContext;
    /**
     * map1, map2 and map3 are single instances shared by all rows and keyed by position, so rating
     * a row again overwrites its earlier entry; each list gets its map appended once per rating
     * change.
     */
    List<Map<Integer,String>> map1List = new ArrayList<>();
    Map<Integer, String> map1 = new HashMap<Integer,String>();

    List<Map<Integer,String>> map2List = new ArrayList<>();
    Map<Integer, String> map2 = new HashMap<Integer,String>();

    List<Map<Integer,String>> map3List = new ArrayList<>();
    Map<Integer, String> map3 = new HashMap<Integer,String>();
    public FinishedCommentAdapter(Context context, List<BuildGoodsData> mDatas){
        this.mContext = context;
        this.mDatas = mDatas;
    }
    /**
      * @Description  创建item视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but does not attach, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate( R.layout.finished_comment_goods_item,parent,false);
        return new CommentHolder(view);
    }
    /**
      * @Description   把每条数据绑定到对应的item布局
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position captured here becomes this row's key in all three maps.
        final CommentHolder normalHolder = (CommentHolder) holder;
        Glide.with(mContext).load(mDatas.get(position).getMainImage()).into(normalHolder.imageView);
        normalHolder.goods_desc.setText(mDatas.get(position).getGoodsName());

        // Hiding only collapses the detail area and the link; the grade and content already stored
        // stay in Constant and in the maps.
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
            public void onRatingChanged(float v) {
                normalHolder.ok_degree.setVisibility(View.VISIBLE);
                normalHolder.logistics_layout.setVisibility(View.VISIBLE);
                normalHolder.hide.setVisibility(View.VISIBLE);
                // Only the whole values 1 to 5 have a branch; any other value leaves the labels
                // and the Constant values from the previous rating, and those are what get
                // recorded below.
                if(v == 1){
                    normalHolder.ok_degree.setText("非常差");
                    normalHolder.check_box_slowly.setText("商品劣质");
                    normalHolder.check_box_broken.setText("不推荐");

                    Constant.goodsGrade = 1;
                    // For 1 the stored content is the first checkbox label; for 2 to 5 it is the
                    // second.
                    Constant.content = "商品劣质";
                }else if(v == 2 ){
                    normalHolder.ok_degree.setText("不满意");
                    normalHolder.check_box_slowly.setText("商品还行");
                    normalHolder.check_box_broken.setText("勉强能用");

                    Constant.goodsGrade = 2;
                    Constant.content = "勉强能用";
                }else if(v == 3 ){
                    normalHolder.ok_degree.setText("一般般");
                    normalHolder.check_box_slowly.setText("商品不错");
                    normalHolder.check_box_broken.setText("还凑活");

                    Constant.goodsGrade = 3;
                    Constant.content = "还凑活";
                }else if(v == 4 ){
                    normalHolder.ok_degree.setText("满意啦");
                    normalHolder.check_box_slowly.setText("商品很好");
                    normalHolder.check_box_broken.setText("值得推荐");

                    Constant.goodsGrade = 4;
                    Constant.content = "值得推荐";
                }else if(v == 5 ){
                    normalHolder.ok_degree.setText("很满意");
                    normalHolder.check_box_slowly.setText("商品超棒");
                    normalHolder.check_box_broken.setText("炸裂好评");

                    Constant.goodsGrade = 5;
                    Constant.content = "炸裂好评";
                }

                // Values are stored as strings: the grade as its decimal text, such as "4", and
                // the id from getGoodsId() through String.valueOf.
                map1.put(position,String.valueOf(Constant.goodsGrade));
                map1List.add(map1);
                map2.put(position,String.valueOf(Constant.content));
                map2List.add(map2);
                map3.put(position,String.valueOf(mDatas.get(position).getGoodsId()));
                map3List.add(map3);

                // Only map1List is deduplicated. Because it holds the same map instance each time,
                // it shrinks to a single entry, while map2List and map3List are published with one
                // reference per rating event.
                Constant.map1List = removeDuplicate_3(map1List);
                Constant.map2List = map2List;
                Constant.map3List = map3List;

                // Logs how many positions have a stored grade so far.
                Log.i("maplist444","777--"+map1List.get(0).size());
            }
        });
    }

    /**
     * Copies the elements into a HashSet and back into the same list, so equal elements collapse
     * to one and their order is not kept; for example, three references to map1 become one. The
     * argument itself is modified and then returned.
     */
    public static List removeDuplicate_3(List list){
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    /**
      * @Description  总共有多少条数据显示
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    public class CommentHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private TextView ok_degree;
        private NiceRatingBar ratingBar;
        private TextView  goods_desc;
        private TextView hide;
        private ConstraintLayout logistics_layout;

        private CheckBox check_box_slowly;
        private CheckBox check_box_broken;
        public CommentHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            ok_degree =  (TextView) itemView.findViewById(R.id.ok_degree);
            ratingBar = (NiceRatingBar) itemView.findViewById(R.id.ratingBar);
            goods_desc = (TextView) itemView.findViewById(R.id.goods_desc);
            hide = (TextView) itemView.findViewById(R.id.hide);
            logistics_layout = (ConstraintLayout) itemView.findViewById(R.id.logistics_layout);
            check_box_slowly =(CheckBox) itemView.findViewById(R.id.check_box_slowly);
            check_box_broken =(CheckBox) itemView.findViewById(R.id.check_box_broken);
        }


    }
}
