/*
 * Shows service types as a tappable list. It reports the chosen entry to an optional listener set
 * with setOnChooseServiceTypeListener. refresh replaces the contents in place.
 */
package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenia.im.chat.mcs.entity.JXServiceType;
import com.quavenia.ui.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class JXServiceTypeAdapter extends JXBasicAdapter<JXServiceType, ListView>{

    private LayoutInflater layoutInflater;
    private OnChooseServiceTypeListener chooseServiceTypeListener;

    public JXServiceTypeAdapter(Context context, List<JXServiceType> data) {
        super(context, data);
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder stored in the view tag avoids repeating findViewById on recycled rows.
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            convertView = layoutInflater.inflate(R.layout.jx_item_workgroup, parent, false);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_displayName);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }

        holder.nameTextView.setText(list.get(position).getDesc());
        // A new listener is attached on every bind, so a recycled row reports its current
        // position, not the one it was created for.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is only passed to the analytics tracker.
                if (chooseServiceTypeListener != null) {
                    chooseServiceTypeListener.onchoose(list.get(position));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public void setOnChooseServiceTypeListener(OnChooseServiceTypeListener listener) {
        this.chooseServiceTypeListener = listener;
    }

    /**
     * Clears and refills the shared list, then re-binds all rows.
     */
    public void refresh(List<JXServiceType> serviceTypes){
        list.clear();
        list.addAll(serviceTypes);
        notifyDataSetChanged();
    }

    static class Viewholder {
        TextView nameTextView;
        RelativeLayout rootLayout;
    }

    /**
     * Receives the service type whose row was tapped.
     */
    public interface OnChooseServiceTypeListener {
        void onchoose(JXServiceType serviceType);
    }

}
