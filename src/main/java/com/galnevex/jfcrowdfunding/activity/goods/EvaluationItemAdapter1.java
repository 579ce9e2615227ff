/*
 * Binds each string in the list as an image URL, loading it with Glide into the row's image view;
 * bindView also keeps the last holder it bound in a field, and nowStyle does nothing.
 */
package com.galnevex.jfcrowdfunding.activity.goods;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsClassisAllFragment;

import java.util.List;

public class EvaluationItemAdapter1 extends BaseRecycleAdapter<String> {
    private BaseRecycleHolder baseRecycleHolder;
    private GoodsClassisAllFragment goodsClassisAllFragment;

    public EvaluationItemAdapter1(Context context, List<String> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, int position, String item) {
        baseRecycleHolder = holder;
        ImageView img = (ImageView) holder.getView(R.id.evaiuate_detail_img);
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(item).into(img);

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

}
