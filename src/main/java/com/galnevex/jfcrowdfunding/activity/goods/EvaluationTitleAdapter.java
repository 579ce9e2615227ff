/*
 * Shows the review filter tabs, each built from an EvaluationTitleBean holding a title, a selected
 * flag and a count. A selected tab has a bold title and a visible tip view. Tab 0 shows its count
 * as a good-rating percentage, and other tabs show a rounded-down count from toTotal. A
 * "changeSelect" payload sent with notifyItemChanged restyles only the selection. Taps go to the
 * settable OnItemClickListener with the holder's layout position.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.utils.ListUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class EvaluationTitleAdapter extends RecyclerView.Adapter<EvaluationTitleAdapter.ViewHolder> {
    /**
     * The caller's list is stored as given and read on every bind, so changes to it need a notify
     * call to show.
     */
    private List<EvaluationTitleBean> evaluationList;
    private Activity context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }

    public EvaluationTitleAdapter(Activity context, List<EvaluationTitleBean> evaluationList) {
        this.evaluationList = evaluationList;
        this.context = context;
    }

    @Override
    public EvaluationTitleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_evaluation_title_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EvaluationTitleAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read and
        // cast to String, and "changeSelect" updates the tip and typeface without touching the
        // text or click listener; any other string changes nothing.
        if (ListUtil.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            String payload = (String) payloads.get(0);
            EvaluationTitleBean evaluationTitleBean = evaluationList.get(position);
            switch (payload) {
                case "changeSelect":
                    if (evaluationTitleBean.isSelected()) {
                        holder.tips.setVisibility(View.VISIBLE);
                        holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        holder.tips.setVisibility(View.INVISIBLE);
                        holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(EvaluationTitleAdapter.ViewHolder holder, int position) {
        holder.title.setText(evaluationList.get(position).getTitle());
        if (evaluationList.get(position).isSelected()) {
            holder.tips.setVisibility(View.VISIBLE);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tips.setVisibility(View.INVISIBLE);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        int size = evaluationList.get(position).getSize();
        // Tab 0 shows its size as a percentage, so 98 gives a bold 98 followed by the rating
        // suffix; 0 or less shows a single space.
        if (position == 0) {
            if (size > 0) {
                holder.size.setText(Html.fromHtml("<b>" + size + "</b>%好评"));
            } else {
                holder.size.setText(" ");
            }

        } else {
            holder.size.setText(toTotal(size));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, and the listener must be set before
                // the first tap reaches it.
                onItemClickListener.onItemClickListener(view, holder.getLayoutPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return evaluationList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView size;
        private View tips;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.evaluation_title);
            size = (TextView) itemView.findViewById(R.id.evaluation_size);
            tips = itemView.findViewById(R.id.evaluation_tips);
        }
    }

    /**
     * Rounds a count down into a short bold label. Below 100 it is shown as is. From 100 to 9999
     * it drops to whole hundreds with a plus, so 250 gives 200+ and 2500 gives 2500+. From 10000
     * it is given in units of ten thousand, so 45000 gives 4万+ and 1234567 gives 123万+. From
     * 100000000 it is given in units of a hundred million, so 150000000 gives 1亿+.
     */
    private Spanned toTotal(int num) {
        if (num < 100) {

            return Html.fromHtml("<b>" + num + "</b>");
        }
        if (num >= 100 && num < 1000) {
            return interceptNum(num, 0, 1);
        }
        if (num >= 1000 && num < 10000) {
            return interceptNum(num, 0, 2);
        }
        if (num >= 10000 && num < 100000) {
            return interceptNum(num, 1, 1);
        }
        if (num >= 100000 && num < 1000000) {
            return interceptNum(num, 1, 2);
        }
        if (num >= 1000000 && num < 10000000) {
            return interceptNum(num, 1, 3);
        }
        if (num >= 10000000 && num < 100000000) {
            return interceptNum(num, 1, 4);
        }
        if (num >= 100000000) {
            return interceptNum(num, 2, num >= 1000000000 ? 2 : 1);
        }

        return null;
    }

    /**
     * Integer-divides num by 100 (type 0) or 10000 (types 1 and 2), prints the quotient as a
     * double such as "150000.0" and keeps its first length characters. For types 0 and 1, length
     * equals the quotient's digit count. For type 2 it is 1 or 2, which turns the ten-thousands
     * quotient into hundred-millions: 1500000000 gives 150000, kept as "15", then 15亿+.
     */
    private Spanned interceptNum(int num, int type, int length) {
        switch (type) {
            case 0:
                return Html.fromHtml("<b>" + Integer.parseInt(String.valueOf((double) (num / 100)).substring(0, length)) * 100 + "</b>+");
            case 1:
                return Html.fromHtml("<b>" + (Integer.parseInt(String.valueOf((double) (num / 10000)).substring(0, length)) * 1) + "</b>万+");
            case 2:
                return Html.fromHtml("<b>" + (Integer.parseInt(String.valueOf((double) (num / 10000)).substring(0, length)) * 1) + "</b>亿+");

        }
        return null;

    }
}
