/*
 * Adapter base that inflates one item layout for every row and hands the binding to subclasses.
 * onBindViewHolder calls nowStyle, then bindView with the element at that position, then attaches
 * whichever item listeners are set. The list is kept by reference, so a caller that changes it
 * must notify the adapter itself.
 */
package com.galnevex.baselibrary.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：一个条目布局，子类在 bindView 里绑定每条数据。
 * 设置了 OnItemClickListener / OnItemLongClickListener 时，点击整个条目回调其位置。
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleHolder> {

    protected Context context;
    protected List<T> list;
    protected int layoutId;
    protected boolean loadMore;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseRecycleAdapter(Context context, List<T> list, int layoutId) {
        this(context, list, layoutId, false);
    }

    /**
     * @param loadMore 列表是否分页加载更多
     */
    public BaseRecycleAdapter(Context context, List<T> list, int layoutId, boolean loadMore) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.loadMore = loadMore;
    }

    @NonNull
    @Override
    public BaseRecycleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRecycleHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecycleHolder holder, int position) {
        // Runs before bindView, so the binding for a row can override styling set here.
        nowStyle(holder);
        bindView(holder, position, list.get(position));
        // Listeners are attached only during binding, so a listener set after rows are bound
        // reaches those rows only when they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows later insertions and removals; it is RecyclerView.NO_POSITION if
                    // the row is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is created or bound.
        return list == null ? 0 : list.size();
    }

    /**
     * 绑定 position 位置的数据 t。
     */
    public abstract void bindView(BaseRecycleHolder holder, int position, T t);

    /**
     * 每次绑定前调用，子类可在此调整条目样式。
     */
    public abstract void nowStyle(BaseRecycleHolder holder);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
