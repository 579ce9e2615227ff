/*
 * Binds one mixed list of question rows into three layouts, chosen by the view type each holder
 * was created for: 17 for invitations to answer, 34 for the user's own questions and 51 for
 * followed questions. The constructor pairs each type code with its layout. convert switches on
 * that code, then checks the item's concrete bean class before casting, so an item whose class
 * does not match its type is left unbound. The card and one action view per branch are registered
 * as child clicks, so the host screen handles taps through the base adapter's child-click
 * listener.
 */
package com.galnevex.jfcrowdfunding.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.AttentionListResponse;
import com.galnevex.jfcrowdfunding.bean.InviteMeAnswerListResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionListResponse;
import com.galnevex.jfcrowdfunding.bean.QuestionMultiEntity;

import java.util.List;

public class QustionAndAnswerAdapter extends BaseMultiItemQuickAdapter<QuestionMultiEntity,BaseViewHolder> {
    public QustionAndAnswerAdapter(List<QuestionMultiEntity> data) {
        super(data);
        // The codes 17, 34 and 51 must match the item types the list entities return and the case
        // labels in convert, or rows inflate a layout that no branch fills.
        addItemType(17, R.layout.item_question_invite_me_answer);
        addItemType(34, R.layout.item_question_my_question);
        addItemType(51, R.layout.item_question_my_attention);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionMultiEntity item) {
        // With recycling off, this holder is discarded instead of reused, so per-row state such as
        // the answer button colours or the hidden attention selector cannot carry over into
        // another row.
        helper.setIsRecyclable(false);
        switch (helper.getItemViewType()){
            //受邀回答
            case 17:
                // If the entity for type 17 is not this bean class, nothing is set and the row
                // keeps its inflated defaults.
                if(item instanceof InviteMeAnswerListResponse.DataBean.ListBean){
                    InviteMeAnswerListResponse.DataBean.ListBean bean = (InviteMeAnswerListResponse.DataBean.ListBean) item;
                    helper.setGone(R.id.ll_attention_select, false);
                    helper.setText(R.id.tv_question, bean.getQuestionContent())
                            .setText(R.id.tv_goods_name,bean.getGoodsName());
                    GlideUtil.getInstance().loadImageWithCache(mContext,bean.getGoodsImg(), (ImageView) helper.getView(R.id.iv_main_image));
                    // An answerFlag of 0 shows 去回答 in white on the filled ellipse. Any other
                    // value, for example 1, shows 已回答 in gray on the gray outline.
                    helper.setText(R.id.tv_go_answer,bean.getAnswerFlag() == 0? "去回答":"已回答");
                    helper.setTextColor(R.id.tv_go_answer,bean.getAnswerFlag() == 0?mContext.getResources().getColor(R.color.white): mContext.getResources().getColor(R.color.gray_CCCCCC));
                    helper.setBackgroundRes(R.id.tv_go_answer,bean.getAnswerFlag() == 0? R.drawable.shape_all_ellipse_button: R.drawable.shape_all_ellipse_stroke_gray_cccccc);
                    // The click is reported whatever answerFlag is, so the host must check whether
                    // the question is already answered.
                    helper.addOnClickListener(R.id.mShadowLayout).addOnClickListener(R.id.tv_go_answer);
                }
                break;
            //我的提问
            case 34:
                if(item instanceof QuestionListResponse.DataBean.ListBean){
                    QuestionListResponse.DataBean.ListBean bean = (QuestionListResponse.DataBean.ListBean) item;
                    // The attention selector is visible only in type 51 rows, so the other
                    // branches hide it explicitly.
                    helper.setGone(R.id.ll_attention_select, false);
                    // The answer count is concatenated with "" to make it text, because passing a
                    // bare int to setText would be read as a string resource id.
                    helper.setText(R.id.tv_question, bean.getQuestionContent())
                            .setText(R.id.tv_goods_name,bean.getGoodsName())
                            .setText(R.id.tv_time,bean.getQuestionTime())
                            .setText(R.id.tv_answer_num,bean.getAnswerCount()+"");
                    GlideUtil.getInstance().loadImageWithCache(mContext,bean.getGoodsImg(), (ImageView) helper.getView(R.id.iv_main_image));
                    // Deleting is offered only for the user's own questions, through the ll_delete
                    // child click.
                    helper.addOnClickListener(R.id.mShadowLayout).addOnClickListener(R.id.ll_delete);
                }
                break;
            //我的关注
            case 51:
                if(item instanceof AttentionListResponse.DataBean.ListBean){
                    AttentionListResponse.DataBean.ListBean bean = (AttentionListResponse.DataBean.ListBean) item;
                    // Only followed questions show the selector, and only this branch registers it
                    // for clicks.
                    helper.setGone(R.id.ll_attention_select,true);
                    helper.setText(R.id.tv_question, bean.getQuestionContent())
                            .setText(R.id.tv_goods_name,bean.getGoodsName())
                            .setText(R.id.tv_answer_num,bean.getAnswerCount()+"");
                    GlideUtil.getInstance().loadImageWithCache(mContext,bean.getGoodsImg(), (ImageView) helper.getView(R.id.iv_main_image));
                    helper.addOnClickListener(R.id.mShadowLayout).addOnClickListener(R.id.ll_attention_select);
                }
                break;
            default:
                break;
        }
    }
}
