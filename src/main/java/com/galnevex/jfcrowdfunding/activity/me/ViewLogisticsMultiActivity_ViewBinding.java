/*
 * Connects ViewLogisticsMultiActivity's @BindView fields to its layout: construction finds
 * recyclerView and loadingView by id and assigns them to the activity, and unbind clears both
 * fields, which is allowed only once.
 */
package com.galnevex.jfcrowdfunding.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.baselibrary.dialog.LoadingFlashView;
import com.galnevex.jfcrowdfunding.R;

public class ViewLogisticsMultiActivity_ViewBinding implements Unbinder {
    private ViewLogisticsMultiActivity target;

    public ViewLogisticsMultiActivity_ViewBinding(ViewLogisticsMultiActivity target) {
        // Searches from the window's decor view, so it must run after setContentView has inflated
        // the layout.
        this(target, target.getWindow().getDecorView());
    }

    public ViewLogisticsMultiActivity_ViewBinding(ViewLogisticsMultiActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is missing or the view has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingFlashView.class);
    }

    @Override
    public void unbind() {
        ViewLogisticsMultiActivity target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loadingView = null;
    }
}
