// Stand-in for the horizontal page menu (com.hq.lib_horizontal_recycler), not served: only what this app calls.
package com.hq.lib_horizontal_recycler.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of one menu item: finds its views once (initView, called from the constructor) and
 * shows a datum on each bind.
 */
public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int position);
}
