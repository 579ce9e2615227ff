/*
 * Lists frequently asked questions as an accordion in which at most one answer is expanded. The
 * expanded state is kept by question id in openQuestionCache, not in the views. A tap on a
 * question calls switchQuestion and then re-binds the whole list. A long press on an answer offers
 * a dialog whose selection copies the answer through the chat presenter. refresh swaps the data,
 * and removeAllCache collapses everything.
 */
package com.quavenia.ui.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.ui.R;
import com.quavenia.ui.presenter.JXChatPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JXCommonQuestionListAdapter extends JXBasicAdapter<JXCommonQuestion, ListView> {

    private LayoutInflater mInflater;
    /**
     * Holds ids of expanded questions; switchQuestion keeps it at zero or one entry.
     */
    private Set<String> openQuestionCache = new HashSet<>();
    private JXChatPresenter chatPresenter;

    public JXCommonQuestionListAdapter(Context context, List<JXCommonQuestion> data, JXChatPresenter chatPresenter) {
        super(context, data);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.chatPresenter = chatPresenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are not cached in a holder, so each bind looks up its four views again.
            convertView = mInflater.inflate(R.layout.jx_common_question_item, null);
        }
        final JXCommonQuestion commonQuestion = list.get(position);
        RelativeLayout rlQuestion = (RelativeLayout) convertView.findViewById(R.id.rl_question);
        TextView tvQuestion = (TextView) convertView.findViewById(R.id.tv_question);
        ImageView imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
        TextView tvAnswer = (TextView) convertView.findViewById(R.id.tv_answer);
        // Left-to-right evaluation adds position + 1 first, so position 0 is labelled "1、"
        // followed by the question.
        tvQuestion.setText(position + 1 + "、" + commonQuestion.getQuestion());
        tvAnswer.setText(commonQuestion.getAnswer());
        // Both branches set visibility and arrow, because a recycled row may carry the previous
        // row's state.
        if (openQuestionCache.contains(commonQuestion.getId())) {
            tvAnswer.setVisibility(View.VISIBLE);
            imgArrow.setImageResource(R.drawable.jx_ic_arr_up);
        } else {
            tvAnswer.setVisibility(View.GONE);
            imgArrow.setImageResource(R.drawable.jx_ic_arr_down);
        }
        rlQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuestion(commonQuestion.getId());
                // Re-binding every row is what collapses the previously open answer.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        tvAnswer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatPresenter != null) {
                    // Without a presenter, long presses do nothing. With one, any item chosen in
                    // the dialog copies the answer.
                    AlertDialog dialog = new AlertDialog.Builder(context).setItems(R.array.jx_text_message_operation_item2, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            chatPresenter.copyTextMessage(commonQuestion.getAnswer());
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which );
                        }
                    }).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return convertView;
    }

    /**
     * Replaces the list contents in place; expanded ids survive, so a question with the same id
     * stays open.
     */
    public void refresh(List<JXCommonQuestion> commonQuestions){
        list.clear();
        list.addAll(commonQuestions);
        notifyDataSetChanged();
    }

    /**
     * Tapping the open question closes it; tapping another closes the old one and opens the new
     * one.
     */
    public void switchQuestion(String questionId) {
        if (openQuestionCache.contains(questionId)) {
            openQuestionCache.remove(questionId);
        } else {
            openQuestionCache.clear();
            openQuestionCache.add(questionId);
        }
    }

    public void removeAllCache() {
        openQuestionCache.clear();
    }
}
