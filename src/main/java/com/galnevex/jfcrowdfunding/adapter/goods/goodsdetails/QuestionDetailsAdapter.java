/*
 * Binds answer rows for one question. Each row shows the avatar, time and content, a role badge
 * chosen by answer type, a like count with a red or black icon, and a delete button shown only on
 * the current user's own answers. Delete and like taps go to the listeners set through
 * setOnClickDelListener and setOnClickStarListener, which must be set before either view is
 * tapped. setData and addData edit the list passed to the constructor in place.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsQuestionDetailResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuestionDetailsAdapter extends BaseQuickAdapter<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList, BaseViewHolder> {
    private List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList> list;

    public QuestionDetailsAdapter(int layoutResId, List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList item) {

        ImageView img = helper.getView(R.id.question_detail_img);
        Picasso.with(mContext).load(item.getUserImg()).into(img);
        // The divider line is hidden only for the row at list.size() - 1, so with 4 answers row 3
        // has no line.
        helper.setText(R.id.question_detail_date, item.getAnswerTime())
                .setText(R.id.question_detail_title, item.getAnswerContent())
                .setVisible(R.id.item_line, !(helper.getLayoutPosition() == list.size() - 1));
        RelativeLayout rl_name = helper.getView(R.id.question_name_rl);
        int roleType = item.getAnswerType();
        TextView tv_name = helper.getView(R.id.question_name);
        TextView tv_title = helper.getView(R.id.question_title);
        String user_name = item.getUserName();

        // Answer type 1 gets the blue merchant badge with a fixed store title. Any other value
        // gets the red buyer badge titled with the user's name.
        if (roleType == 1) {
            tv_name.setText("商家");
            tv_title.setText("云待商城");
            rl_name.setBackground(mContext.getDrawable(R.drawable.shape_all_question_detail_blue));
            tv_name.setTextColor(mContext.getColor(R.color.blue_4bc0ff));
        } else {
            tv_name.setText("买家");
            tv_title.setText(user_name);
            rl_name.setBackground(mContext.getDrawable(R.drawable.shape_all_question_detail_red));
            tv_name.setTextColor(mContext.getColor(R.color.yellow_F87E47));
        }
        String userMobile = item.getUserAccount();
        LinearLayout question_del = helper.getView(R.id.question_del);
        question_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickDelListener.onDelClick(helper.getLayoutPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Delete is offered only when the answer's user id equals HelpUtil.getUserId(). The click
        // listener is attached either way, but a GONE view cannot be tapped.
        if (item.getUserId() == HelpUtil.getUserId()) {
            question_del.setVisibility(View.VISIBLE);
        } else {
            question_del.setVisibility(View.GONE);
        }
        LinearLayout lp = helper.getView(R.id.question_tips_ll);
        TextView like = helper.getView(R.id.question_like);
        ImageView like_img = helper.getView(R.id.like_img);

        // A zero count shows the 抢首赞 prompt instead of the number 0.
        if (item.getStarCount() == 0) {
            like.setText("抢首赞");
        } else {
            like.setText(String.valueOf(item.getStarCount()));
        }
        Log.d("222222", "convert: " + item.getStarCount());
        // Only a star flag of 1 shows the red icon; any other value shows the black one.
        if (item.getStarFlag() == 1) {
            like_img.setBackgroundResource(R.drawable.like_red_icon);
        } else {
            like_img.setBackgroundResource(R.drawable.like_black_icon);
        }
        lp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the layout position at tap time rather than at bind time, so the index
                // stays current even if rows moved after this bind.
                mClickStarListener.onStarClick(helper.getLayoutPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Keeps the holder out of the recycled pool, so its views and click listeners stay with
        // this row.
        helper.setIsRecyclable(false);
    }

    /**
     * Clears and then refills the held list and redraws every row. Passing the held list itself
     * would empty it.
     */
    public void setData(List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The old size is the insertion start: 6 rows plus 3 new ones notifies positions 6 to 8. Null
     * input changes nothing.
     */
    public void addData(List<GoodsQuestionDetailResponse.DataBean.GoodsAnswerDetailVOList> list) {
        int position = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    public onClickDelListener mClickDelListener;

    public void setOnClickDelListener(onClickDelListener clickDelListener) {
        mClickDelListener = clickDelListener;
    }

    public interface onClickDelListener {
        void onDelClick(int position);
    }

    public onClickStarListener mClickStarListener;

    public void setOnClickStarListener(onClickStarListener clickStarListener) {
        mClickStarListener = clickStarListener;
    }

    public interface onClickStarListener {
        void onStarClick(int position);
    }

}
