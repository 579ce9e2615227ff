/*
 * Shows a product's evaluations as a list, together with the evaluation count and a
 * favorable-rating line. The host calls setData once the view exists. The adapter is created on
 * the first non-null data and reused after that; setAdapterStatus drops it so the next setData
 * binds a new list. The lifecycle overrides at the end only forward events to the Sensors
 * Analytics fragment tracking helpers.
 */
package com.galnevex.jfcrowdfunding.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.utils.normalutils.ShadowHardwareLayout;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.EvaluationDetailAdapter;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.galnevex.jfcrowdfunding.utils.UtilsToos;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 商品详情 评价
 */
public class EvaluateFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the one-argument constructor. When the system recreates the fragment through the
     * no-argument constructor, onCreate falls back to getContext().
     */
    private Context context;
    private RecyclerView rlv_evaluation;
    private TextView tv_favorable_rating;
    private TextView tv_evaluation_quantity;
    private EvaluationDetailAdapter evaluationDetailAdapter;
    private View evaluate_placeholder;
    private ShadowHardwareLayout shl_evaluation;

    public EvaluateFragment(Context context) {
        this.context = context;
    }

    public EvaluateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getContext();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, so the view fields are only non-null after onCreateView; setData
        // depends on that.
        View view = inflater.inflate(R.layout.fragment_grouping, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlv_evaluation = (RecyclerView) view.findViewById(R.id.rlv_evaluation);
        tv_favorable_rating = view.findViewById(R.id.tv_favorable_rating);
        tv_evaluation_quantity = view.findViewById(R.id.tv_evaluation_quantity);
        evaluate_placeholder = view.findViewById(R.id.evaluate_placeholder);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With null data the count shows "(0)" and the rating is hidden, while the list and
     * placeholder visibility stay as they were. Otherwise the list or the placeholder is shown
     * depending on whether evaluations exist.
     */
    public void setData(GoodsDetailResponse.DataBean.GoodsEvaluateVO goodsEvaluateVO) {
        if (goodsEvaluateVO != null) {
            rlv_evaluation.setFocusableInTouchMode(false);
            rlv_evaluation.requestFocus();
            List<GoodsDetailResponse.DataBean.GoodsEvaluateVO.GoodsEvaluateListVO> goodsEvaluateListVOS = goodsEvaluateVO.getGoodsEvaluateListVO();
            if (!ListUtil.isEmpty(goodsEvaluateListVOS)) {
                rlv_evaluation.setVisibility(View.VISIBLE);
                evaluate_placeholder.setVisibility(View.GONE);
            } else {
                rlv_evaluation.setVisibility(View.GONE);
                evaluate_placeholder.setVisibility(View.VISIBLE);
            }
            // Later calls keep the first adapter and the list it was built with, unless
            // setAdapterStatus has reset it.
            if (evaluationDetailAdapter == null) {
                evaluationDetailAdapter = new EvaluationDetailAdapter(context, goodsEvaluateListVOS);
                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
                rlv_evaluation.setLayoutManager(linearLayoutManager1);
                rlv_evaluation.setAdapter(evaluationDetailAdapter);
                evaluationDetailAdapter.setOnItemClickListener(new EvaluationDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(View view, int poistion) {
                        ((GoodsDetailsActivity) getActivity()).evaluateStatus();
                    }
                });

            }
            int evaluate_count = goodsEvaluateVO.getEvaluateCount();
            int good_evaluate = goodsEvaluateVO.getGoodsEvaluateRate();
            // The count is formatted by UtilsToos.toTotal and wrapped in parentheses.
            String total = UtilsToos.toTotal(evaluate_count);
            tv_evaluation_quantity.setText("(" + total + ")");
            // The rating is shown only from 80 up. Example: 95 shows "好评度95%" with the number in
            // bold, while 79 hides the line.
            if (good_evaluate >= 80) {
                tv_favorable_rating.setText(Html.fromHtml("好评度<b>" + good_evaluate + "</b>%"));
                tv_favorable_rating.setVisibility(View.VISIBLE);
            } else {
                tv_favorable_rating.setVisibility(View.GONE);
            }
        } else {
            tv_evaluation_quantity.setText("(0)");
            tv_favorable_rating.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter so the next setData creates a new one with the new evaluation list and
     * layout manager.
     */
    public void setAdapterStatus() {
        evaluationDetailAdapter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hide and show changes to the analytics helper so page views are tracked for
        // this fragment.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
