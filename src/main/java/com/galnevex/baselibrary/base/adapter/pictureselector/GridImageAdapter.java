/*
 * Shows picked media as a grid, with a trailing add cell while fewer than selectMax items are
 * chosen. getItemCount and getItemViewType derive that extra cell from the list size. Binding
 * wires the add cell to the add callback and each picture to its delete and click callbacks.
 * Deleting changes the list itself, then notifies RecyclerView of the removal and of the add cell
 * coming back.
 */
package com.galnevex.baselibrary.base.adapter.pictureselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的九宫格：每张图右上角可删除；未选满 selectMax 张时末尾多一个“添加”格。
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts as an empty list so the adapter can count and bind before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;
    private OnDeleteSelectedListClickListener mOnDeleteSelectedListClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
    }

    /**
     * 共用调用方的列表：删除时直接从这个列表里移除。
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnDeleteSelectedListClickListener(OnDeleteSelectedListClickListener listener) {
        this.mOnDeleteSelectedListClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 4 picks give 5 cells and 9 picks give 9, since no add cell is shown
        // when the list is full.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last picture is the add cell; when the list is full, no
        // position reaches list.size().
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_base_grid_image_add : R.layout.item_base_grid_image;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener from the constructor is called directly, so the constructor
                    // needs a non-null one.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        ImageView imageView = holder.itemView.findViewById(R.id.iv_grid_image);
        // A compressed item shows its compressed file; otherwise the original path is shown.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).into(imageView);
        holder.itemView.findViewById(R.id.tv_grid_image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after earlier deletions;
                // the checks skip clicks on a row that is already being removed or is out of
                // range.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Example with selectMax 9: deleting from 9 items leaves 8, which equals 9-1,
                    // so the add cell is inserted at position 8.
                    if (list.size() == selectMax - 1) {
                        notifyItemInserted(list.size()); // 删之前已满、没有“添加”格：删一张后它回到末尾
                    }
                    // Rebinds from index onward so the remaining cells are refreshed at their new
                    // positions.
                    notifyItemRangeChanged(index, list.size());
                    if (mOnDeleteSelectedListClickListener != null) {
                        // Reports the index the item had before removal, called after the list has
                        // already shrunk.
                        mOnDeleteSelectedListClickListener.onDeleteClick(index, v);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * 点“添加”格。
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点某张已选图片。
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 删除了 position 位置的图片（已从列表移除）。
     */
    public interface OnDeleteSelectedListClickListener {
        void onDeleteClick(int position, View v);
    }
}
