/*
 * Fills the questions-and-answers block of the goods detail page from a GoodsDetailResponse passed
 * in through setData. When there is question content, it shows the latest question, a total count
 * and a coloured answer count. Without it, it shows an empty-state title, a prompt and an ask
 * button. The whole card and the ask button both open the question screen for the same goods,
 * using the response kept by setData. So setData must run after onCreateView has bound the views
 * and before either is tapped; lifecycle changes and clicks are reported to the Sensors Data
 * helpers.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnevex.baselibrary.utils.normalutils.ShadowHardwareLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.utils.UtilsToos;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vondear.rxtool.RxTextTool;

/**
 * 商品详情
 *
 */
public class QuestionsFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private ShadowHardwareLayout questionsShl;
    private TextView questionTitle;
    private TextView questionNum;
    private RelativeLayout questionMore;
    private TextView questionTitleTxt;
    private TextView questionSize;
    private RelativeLayout questionBtn;
    /**
     * Kept by setData for the click handler; null until then.
     */
    private GoodsDetailResponse goodsDetailResponse;

    /**
     * The context is kept from construction or attach and used for the colours in setData.
     */
    public QuestionsFragment(Context context) {
        this.context = context;
    }

    public QuestionsFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context passed to the constructor with the attached one, which setData then
        // uses to resolve colours.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questions, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        questionsShl = (ShadowHardwareLayout) view.findViewById(R.id.shl_questions);
        questionTitle = (TextView) view.findViewById(R.id.question_title);
        questionNum = (TextView) view.findViewById(R.id.question_num);
        questionMore = (RelativeLayout) view.findViewById(R.id.question_more);
        questionTitleTxt = (TextView) view.findViewById(R.id.question_title_txt);
        questionSize = (TextView) view.findViewById(R.id.question_size);
        questionBtn = (RelativeLayout) view.findViewById(R.id.question_btn);
        questionsShl.setOnClickListener(this);
        questionBtn.setOnClickListener(this);
    }


    /**
     * Requires initView to have run, since every view field used below is bound there, and
     * requires the response's data to be non-null.
     */
    public void setData(GoodsDetailResponse goodsDetailResponse) {
        this.goodsDetailResponse = goodsDetailResponse;
        String questionContent = goodsDetailResponse.getData().getQuestionContent();
        int questionCount = goodsDetailResponse.getData().getQuestionCount();
        int answerCount = goodsDetailResponse.getData().getAnswerCount();

        // Null and empty content both take the empty-state branch.
        if (!TextUtils.isEmpty(questionContent)){
            questionTitle.setText("问答");
            questionSize.setVisibility(View.VISIBLE);
            questionMore.setVisibility(View.VISIBLE);
            questionNum.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the other
            // views in the empty state.
            questionBtn.setVisibility(View.INVISIBLE);

            questionTitleTxt.setText(questionContent);
            // The count goes through UtilsToos.toTotal before it is wrapped in parentheses, so 12
            // questions show as "(" + toTotal(12) + ")".
            String toTotal = UtilsToos.toTotal(questionCount);
            questionNum.setText("("+toTotal+")");
            //样式
            RxTextTool.getBuilder("")
                    .append(String.valueOf(answerCount)).setForegroundColor(context.getResources().getColor(R.color.yellow_F87E47))
                    .append("个回答").setForegroundColor(context.getResources().getColor(R.color.black_333333))
                    .into(questionSize);

        }else{
            questionTitle.setText("暂无问答");
            questionSize.setVisibility(View.GONE);
            questionMore.setVisibility(View.GONE);
            questionNum.setVisibility(View.GONE);
            questionBtn.setVisibility(View.VISIBLE);
            questionTitleTxt.setText("商品好不好，问问买过的人吧");
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids open the same question screen with the goods id, main image and name; any other
        // id only reaches the tracking call.
        switch (v.getId()) {
            case R.id.question_btn://提问
                IntentUtils.gotoQuestionActivity(goodsDetailResponse.getData().getId(),goodsDetailResponse.getData().getMainImage(),goodsDetailResponse.getData().getName());

                break;
            case R.id.shl_questions://全部问答
                IntentUtils.gotoQuestionActivity(goodsDetailResponse.getData().getId(),goodsDetailResponse.getData().getMainImage(),goodsDetailResponse.getData().getName());

                break;
        }
        // Runs for every click, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The lifecycle hooks from here on call super and then report the change to
     * FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
