// Stand-in for the horizontal page menu (com.hq.lib_horizontal_recycler), not served: only what this app calls.
package com.hq.lib_horizontal_recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hq.lib_horizontal_recycler.holder.AbstractHolder;
import com.hq.lib_horizontal_recycler.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one menu page: page pageIndex of size pageSize shows the data from
 * pageIndex * pageSize on (the last page may hold fewer). Each item is the creator's layout bound
 * by its holder with the datum and its index in the whole data list.
 */
public class EntranceAdapter<T> extends RecyclerView.Adapter<AbstractHolder> {

    private final PageMenuViewHolderCreator mHolderCreator;
    private final List<T> mDatas;
    private final int mIndex;
    private final int mPageSize;

    public EntranceAdapter(PageMenuViewHolderCreator holderCreator, List<T> datas, int index, int pageSize) {
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mIndex = index;
        mPageSize = pageSize;
    }

    @Override
    public AbstractHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mHolderCreator.getLayoutId(), parent, false);
        return mHolderCreator.createHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(AbstractHolder holder, int position) {
        int dataPosition = mIndex * mPageSize + position;
        holder.bindView(holder, mDatas.get(dataPosition), dataPosition);
    }

    @Override
    public int getItemCount() {
        int left = mDatas.size() - mIndex * mPageSize;
        return Math.max(0, Math.min(mPageSize, left));
    }
}
