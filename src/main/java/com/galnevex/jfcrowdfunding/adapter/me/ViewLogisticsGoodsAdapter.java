/*
 * Shows a row of product thumbnails, one per image URL, loaded with Picasso. For a non-empty URL,
 * bindView starts a load. Otherwise it cancels any pending load and clears the image, so a
 * recycled view does not keep another row's picture. ViewLogisticsMultiAdapter creates one of
 * these per waybill for its horizontal image strip.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewLogisticsGoodsAdapter extends BaseRecycleAdapter<String> {
    private OnDoYesClickListener onDoYesClickListener;
    private Context context;

    public ViewLogisticsGoodsAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, String imgUrl) {
        ImageView iv_goods = holder.getView(R.id.iv_goods);

        // A null or empty URL skips loading and clears the view. Otherwise the placeholder shows while
        // loading and the error drawable shows if loading fails.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(context)
                    .load(imgUrl)
                    .placeholder(R.drawable.picasso_placeholder)
                    .error(R.drawable.picasso_error)
                    .into(iv_goods);
        } else {
            // Cancelling before clearing stops a load started for this view's earlier URL from
            // finishing later and filling the cleared view.
            Picasso.with(context).cancelRequest(iv_goods);
            iv_goods.setImageDrawable(null);
        }

    }

    public void setData(List<String> list) {
        // Same in-place replace as the other adapters here; the list must be non-null.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<String> list) {
        // Taken before appending, so only the added URLs are announced as inserted.
        int startIndex = this.list.size();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyItemRangeInserted(startIndex, list == null ? 0 : list.size());
    }


    //---------------自身事件处理-------------------
    public interface OnDoYesClickListener {
        void onItemClick(View view, String id);
    }

    public void setOnDoYesClickListener(OnDoYesClickListener onDoYesClickListener) {
        this.onDoYesClickListener = onDoYesClickListener;
    }

}
