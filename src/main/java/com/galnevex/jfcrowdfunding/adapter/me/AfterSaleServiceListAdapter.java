/*
 * Binds each after-sale service record into one list row: a service number, a nested goods list
 * run by AfterSaleServiceSubListAdapter, a type label, a status label with hint text, and a footer
 * whose buttons depend on the status. Tapping the nested goods row opens the detail screen for the
 * record's id. The cancel, modify, send-back and evaluate buttons pass the tapped view, adapter
 * position and bean to listeners that the host registers through the setters. setData replaces the
 * rows and addData appends them, each notifying RecyclerView, and the expand/collapse flag is one
 * field shared by every row.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.bean.me.AfterSaleOrderListResponse;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleServiceListAdapter extends BaseRecycleAdapter<AfterSaleOrderListResponse.DataBean.ListBean> {

    /**
     * Layout for each nested goods row; the constructor's layoutIdOrder goes to the base class for
     * the outer row instead.
     */
    private int layoutIdAfterSale;

    //是否只显示两个商品
    private boolean mIsShowOnlyTwo = true;

    /**
     * Each of these four listeners is optional: its button's click handler checks for null and
     * skips the callback, but still records the click.
     */
    private OnCanleApplyClickListener onCanleApplyClickListener;

    private OnModifyApplyClickListener onModifyApplyClickListener;

    private OnMeSendMailClickListener onMeSendMailClickListener;

    private OnEvaluationClickListener onEvaluationClickListener;

    /**
     * Fixes the nested row layout here, so a caller chooses only the outer row layout.
     */
    public AfterSaleServiceListAdapter(Context context, List<AfterSaleOrderListResponse.DataBean.ListBean> list, int layoutIdOrder) {
        super(context, list, layoutIdOrder);
        layoutIdAfterSale = R.layout.item_rv_after_sale_service_sub;
    }

    /**
     * Runs on every bind, so views are set and click handlers re-created with this call's position
     * and bean; type or status values not matched below leave whatever a recycled row showed
     * before.
     */
    @Override
    public void bindView(BaseRecycleHolder holder, int position, AfterSaleOrderListResponse.DataBean.ListBean bean) {

        holder.setTextViewText(R.id.tv_after_sale_simple_number, "服务单号：" + bean.getId());

        // The nested list is built from this bean alone, so it holds exactly one entry and the
        // nested row shows this record's own image, name and quantity.
        final List<AfterSaleOrderListResponse.DataBean.ListBean> mGoodsList = new ArrayList<>();
        mGoodsList.add(bean);
        RecyclerView goodsListView = (RecyclerView) holder.getView(R.id.rv_goods_list);
        // The inner list cannot take focus and does not join nested scrolling, so scrolling stays
        // with the outer list; setHasFixedSize tells RecyclerView the inner list's size does not
        // depend on its contents.
        goodsListView.setFocusable(false);
        goodsListView.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        goodsListView.setLayoutManager(linearLayoutManager);
        goodsListView.setHasFixedSize(true);
        goodsListView.setNestedScrollingEnabled(false);
        goodsListView.setItemAnimator(null);
        final AfterSaleServiceSubListAdapter afterSaleServiceSubListAdapter = new AfterSaleServiceSubListAdapter(context, mGoodsList, layoutIdAfterSale);
        final RelativeLayout stretchLayout = (RelativeLayout) holder.getView(R.id.rl_stretch);
        final TextView mTvStretch = (TextView) holder.getView(R.id.tv_stretch);
        final ImageView mIvStretch = (ImageView) holder.getView(R.id.iv_stretch);
        // With more than two goods the bar starts collapsed and shows how many are hidden, for
        // example 5 goods gives 还有3种商品; otherwise the bar is removed with GONE.
        if (mGoodsList.size() > 2) {
            mIsShowOnlyTwo = true;
            afterSaleServiceSubListAdapter.setShowOnlyTwo(true);
            stretchLayout.setVisibility(View.VISIBLE);
            mTvStretch.setText("还有" + (mGoodsList.size() - 2) + "种商品");
            stretchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mIsShowOnlyTwo is an adapter field, not per row, so this toggle flips
                    // whatever value any row last left; the label and arrow then follow the new
                    // value and the nested adapter recounts its rows.
                    mIsShowOnlyTwo = !mIsShowOnlyTwo;
                    if (mIsShowOnlyTwo) {
                        mTvStretch.setText("还有" + (mGoodsList.size() - 2) + "种商品");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_down);
                    } else {
                        mTvStretch.setText("收起");
                        mIvStretch.setBackgroundResource(R.drawable.icon_stretch_top);
                    }
                    afterSaleServiceSubListAdapter.setShowOnlyTwo(mIsShowOnlyTwo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            stretchLayout.setVisibility(View.GONE);
        }


        // The adapter is attached after setShowOnlyTwo may have been called, so the nested list's
        // first layout already uses the capped count.
        goodsListView.setAdapter(afterSaleServiceSubListAdapter);

        // Whichever nested row is tapped, the detail screen opens for this outer record's id; the
        // inner position is not used.
        afterSaleServiceSubListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntentUtils.gotoAfterSaleOrderDetailActivity(bean.getId());
            }
        });

        //申请类型 1：退款，2：退货，3：换货 4:补发
        final TextView applyTypeView = (TextView) holder.getView(R.id.tv_apply_type);
        // Values other than 1 to 4 set no text, so the view keeps its earlier text.
        int applyType = bean.getApplyType();
        if (applyType == 1) {
            applyTypeView.setText("退款");
        } else if (applyType == 2) {
            applyTypeView.setText("退货");
        } else if (applyType == 3) {
            applyTypeView.setText("换货");
        } else if (applyType == 4) {
            applyTypeView.setText("补发");
        }

        //申请状态
        final TextView applyStatusView = (TextView) holder.getView(R.id.tv_apply_status);
        final TextView applyStatusDescView = (TextView) holder.getView(R.id.tv_apply_status_description);
        final LinearLayout footerLayout = (LinearLayout) holder.getView(R.id.ll_footer);
        final LinearLayout cancleApplyLayout = (LinearLayout) holder.getView(R.id.ll_cancle_apply);
        final LinearLayout modifyApplyLayout = (LinearLayout) holder.getView(R.id.ll_modify_apply);
        final LinearLayout meSendMailLayout = (LinearLayout) holder.getView(R.id.ll_me_send_mail);
        final LinearLayout evaluationLayout = (LinearLayout) holder.getView(R.id.ll_evaluation);
        // Statuses 1, 3 and 4 show the footer with a chosen set of buttons; 2, 5, 6 and 7 hide the
        // whole footer and leave its buttons' visibility as it was until a later bind shows the
        // footer again. Any other status changes none of these views.
        int applyStatus = bean.getApplyStatus();
        switch (applyStatus) {
            case 1://申请中
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_apply_1));
                applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_1_tips));
                footerLayout.setVisibility(View.VISIBLE);
                cancleApplyLayout.setVisibility(View.VISIBLE);
                modifyApplyLayout.setVisibility(View.VISIBLE);
                meSendMailLayout.setVisibility(View.GONE);
                evaluationLayout.setVisibility(View.GONE);
                break;
            case 2://申请驳回
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_refused));
                applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_7_tips));
                footerLayout.setVisibility(View.GONE);
                break;
            case 3://待寄回物品
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_apply_2));
                applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_2_tips));
                footerLayout.setVisibility(View.VISIBLE);
                cancleApplyLayout.setVisibility(View.VISIBLE);
                modifyApplyLayout.setVisibility(View.GONE);
                meSendMailLayout.setVisibility(View.VISIBLE);
                evaluationLayout.setVisibility(View.GONE);
                break;
            case 4://已完成
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_apply_5));
                applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_5_tips));
                // An evaluate value of 1 hides the footer; any other value shows it with only the
                // evaluation button.
                if (bean.getEvaluate() == 1) {
                    footerLayout.setVisibility(View.GONE);
                } else {
                    footerLayout.setVisibility(View.VISIBLE);
                    cancleApplyLayout.setVisibility(View.GONE);
                    modifyApplyLayout.setVisibility(View.GONE);
                    meSendMailLayout.setVisibility(View.GONE);
                    evaluationLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 5://申请取消
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_apply_3));
                applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_3_tips));
                footerLayout.setVisibility(View.GONE);
                break;
            case 6://售后关闭
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_apply_4));
                // Only type 2 (退货) and type 3 (换货) get a closing hint; for other types the hint
                // view keeps its earlier text.
                if (applyType == 2) {
                    applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_4_refund_tips));
                } else if (applyType == 3) {
                    applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_4_exchange_tips));
                }
                footerLayout.setVisibility(View.GONE);
                break;
            // Status 7 uses the after_sale_cancle text, separate from status 5's
            // after_sale_apply_3 text, and also hides the footer.
            case 7:
                applyStatusView.setText(context.getResources().getString(R.string.after_sale_cancle));
                applyStatusDescView.setText(context.getResources().getString(R.string.after_sale_apply_6_tips));
                footerLayout.setVisibility(View.GONE);
                break;
        }

        // The four footer handlers differ only in which listener they call; each passes the
        // position and bean captured at this bind, then records the click with
        // SensorsDataAutoTrackHelper whether or not a listener is set.
        cancleApplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCanleApplyClickListener != null) {
                    onCanleApplyClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        modifyApplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModifyApplyClickListener != null) {
                    onModifyApplyClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        meSendMailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMeSendMailClickListener != null) {
                    onMeSendMailClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        evaluationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEvaluationClickListener != null) {
                    onEvaluationClickListener.onItemClick(v, position, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * Replaces all rows with data and redraws the whole list; data must not be null, since
     * List.addAll throws on a null collection.
     */
    public void setData(List<AfterSaleOrderListResponse.DataBean.ListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<AfterSaleOrderListResponse.DataBean.ListBean> data) {
        // Null input is ignored; otherwise the new rows are reported as inserted after the old
        // ones, e.g. 10 rows plus 5 new ones notifies start 10, count 5.
        int positionStart = this.list.size();
        if (data != null) {
            this.list.addAll(data);
            notifyItemRangeInserted(positionStart, data.size());
        }
    }

    public void setOnCanleApplyClickListener(OnCanleApplyClickListener listener) {
        onCanleApplyClickListener = listener;
    }

    public interface OnCanleApplyClickListener {
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean afterSaleOrderListBean);
    }

    public void setOnModifyApplyClickListener(OnModifyApplyClickListener listener) {
        onModifyApplyClickListener = listener;
    }

    public interface OnModifyApplyClickListener {
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean afterSaleOrderListBean);
    }

    public void setOnMeSendMailClicktener(OnMeSendMailClickListener listener) {
        onMeSendMailClickListener = listener;
    }

    public interface OnMeSendMailClickListener {
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean afterSaleOrderListBean);
    }

    public void setOnEvaluationClicktener(OnEvaluationClickListener listener) {
        onEvaluationClickListener = listener;
    }

    public interface OnEvaluationClickListener {
        void onItemClick(View view, int position, AfterSaleOrderListResponse.DataBean.ListBean afterSaleOrderListBean);
    }

    /**
     * Indents only the first line by 42dp plus 6dp, each converted to pixels, while later lines
     * start at margin 0; SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span
     * but not text added at the end.
     */
    private SpannableString getSpannableString(String content) {
        SpannableString ss = new SpannableString(content);
        int width = XPopupUtils.dp2px(context, 42.0f) + XPopupUtils.dp2px(context, 6.0f);
        LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(width, 0);
        ss.setSpan(what, 0, content.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
