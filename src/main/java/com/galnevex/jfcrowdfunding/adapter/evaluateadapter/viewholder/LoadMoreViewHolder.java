/*
 * Footer row for a paged list that starts hidden and is restyled by bindItem from a LoadMord state
 * code. The spinner shows only while loading more, and each of three states sets its own prompt
 * text.
 */
package com.galnevex.jfcrowdfunding.adapter.evaluateadapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevex.jfcrowdfunding.R;

/**
 * <p>描述：加载更多</p>
 */

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar mProgress;//加载进度
    private TextView mLoadPrompt;//加载提示

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * 初始化控件，设置默认全宽显示，并隐藏
     */
    private void initView(View itemView) {
        mProgress = (ProgressBar) itemView.findViewById(R.id.lib_progress);
        mLoadPrompt = (TextView) itemView.findViewById(R.id.lib_load_prompt);
        // Full-width layout params stretch the footer across the row; GONE means it takes no space
        // until a state makes it visible.
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.setVisibility(View.GONE);
    }

    /**
     * 更新加载状态
     */
    public void bindItem(int mState) {
        switch (mState) {
            // Only the prompt and spinner change here; visibility stays as before, so a footer
            // that was never shown stays GONE.
            case LoadMord.LOAD_NONE:
                mProgress.setVisibility(View.INVISIBLE);
                mLoadPrompt.setText(R.string.goods_lib_load_none);
                break;
            case LoadMord.LOAD_PULL_TO:
                mProgress.setVisibility(View.INVISIBLE);
                mLoadPrompt.setText(R.string.goods_lib_load_pull_to);
                itemView.setVisibility(View.VISIBLE);
                break;
            case LoadMord.LOAD_MORE:
                mProgress.setVisibility(View.VISIBLE);
                mLoadPrompt.setText(R.string.goods_lib_load_more);
                itemView.setVisibility(View.VISIBLE);
                break;
            default:
                // LOAD_END and any unknown code use INVISIBLE, which keeps the footer's space,
                // unlike the GONE set at creation.
                itemView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
