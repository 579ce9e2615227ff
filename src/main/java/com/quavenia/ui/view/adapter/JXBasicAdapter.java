package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the module's list adapters: the items of type T shown in a list view of type V.
 * Subclasses write getView.
 */
public abstract class JXBasicAdapter<T, V extends AbsListView> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public JXBasicAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
