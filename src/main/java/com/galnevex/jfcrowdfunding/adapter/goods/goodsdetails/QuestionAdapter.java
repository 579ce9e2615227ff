/*
 * Binds question rows for a goods item. Each row shows the question text, the first answer as a
 * tip, and either an answer count or a no-answer message. A bottom footer appears on the row whose
 * layout position equals the total count minus one, and the caller supplies that total through
 * setTotalCount before rows are bound. setData and addData change the list passed to the
 * constructor in place and notify the adapter.
 */
package com.galnevex.jfcrowdfunding.adapter.goods.goodsdetails;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goods.GoodsQuestionListResponse;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.vondear.rxtool.RxTextTool;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean, BaseViewHolder> {
    private List<GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean> list;

    public QuestionAdapter(int layoutResId, List<GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean item) {

        TextView tvNum = helper.getView(R.id.question_num);
        TextView tvTips = helper.getView(R.id.question_tips);
        LinearLayout llNum = helper.getView(R.id.question_tips_ll);
        TextView tv_bottom = helper.getView(R.id.tv_bottom);
        View view_placeholder = helper.getView(R.id.view_placeholder);
        helper.setText(R.id.question_title, item.getQuestionContent());
        //最后一条移除时 尾部留白
        if (mTotalCount - 1 == helper.getLayoutPosition()) {
            // The check uses mTotalCount, not the current list size. With a total of 5, only the
            // row at position 4 shows the footer; while the count is still 0 the target is -1, so
            // no row shows it.
            tv_bottom.setVisibility(View.VISIBLE);
        } else {
            tv_bottom.setVisibility(View.GONE);
        }
        Log.d("bbbb", "mData" + (mData.size() - 1));
        Log.d("bbbb", "getLayoutPosition" + helper.getLayoutPosition());
        if (!ListUtil.isEmpty(item.getGoodsAnswerVOList())) {
            tvTips.setText(item.getGoodsAnswerVOList().get(0).getAnswerContent());
            llNum.setVisibility(View.VISIBLE);
            //只有一条回答时数量控件隐藏
            if (item.getGoodsAnswerVOList().size() == 1) {
                tvNum.setVisibility(View.GONE);
                view_placeholder.setVisibility(View.VISIBLE);
            } else {
                //显示数量
                view_placeholder.setVisibility(View.GONE);
                tvNum.setVisibility(View.VISIBLE);
                // Builds the count text, for example 全部3个回答 for three answers, with all three
                // segments in the same yellow color.
                RxTextTool.getBuilder("")
                        .append("全部")
                        .setForegroundColor(mContext.getResources().getColor(R.color.yellow_F87E47))
                        .append(String.valueOf(item.getGoodsAnswerVOList().size()))
                        .setForegroundColor(mContext.getResources().getColor(R.color.yellow_F87E47))
                        .append("个回答")
                        .setForegroundColor(mContext.getResources().getColor(R.color.yellow_F87E47))
                        .into(tvNum);
            }
        } else {
            // With no answers, the tip container is hidden and the no-answer message is written
            // into the count view instead.
            view_placeholder.setVisibility(View.GONE);
            llNum.setVisibility(View.GONE);
            RxTextTool.getBuilder("")
                    .append("暂无回答，答友们正飞速赶来")
                    .setForegroundColor(mContext.getResources().getColor(R.color.black_999999))
                    .into(tvNum);

        }
        // Keeps this holder out of RecyclerView's recycled pool, so its views are not reused for
        // another position.
        helper.setIsRecyclable(false);
    }

    /**
     * Clears the held list before copying the argument in, so passing that same list instance
     * would leave it empty. A null argument throws on addAll.
     */
    public void setData(List<GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and reports only the new range. With 10 held rows and 5 new ones,
     * positions 10 to 14 are announced as inserted; a null list is ignored.
     */
    public void addData(List<GoodsQuestionListResponse.DataBean.GoodsQueAndAnsPageBean.ListBean> list) {
        int position = this.list.size();
        if (list != null) {
            this.list.addAll(list);
            notifyItemRangeInserted(position, list.size());
        }
    }

    private int mTotalCount;

    /**
     * Sets the total question count that convert uses to pick the footer row. Call it before the
     * list is bound or refreshed.
     */
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }


    public onCheckedListener mListener;

    public void setOnCheckedListener(onCheckedListener mListener) {
        this.mListener = mListener;
    }

    public interface onCheckedListener {
        void onCheck(int position, boolean checkedFlg);
    }

    public onClickAddToCartListener mClickAddToCartListener;

    public void setOnClickAddToCartListener(onClickAddToCartListener clickAddToCartListener) {
        mClickAddToCartListener = clickAddToCartListener;
    }

    public interface onClickAddToCartListener {
        void onAddToCartClick(int position);
    }
}
