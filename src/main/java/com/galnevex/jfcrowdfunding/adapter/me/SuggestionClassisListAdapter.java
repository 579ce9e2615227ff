/*
 * Shows a list of problem categories, each row displaying the entry's content text and a checkbox
 * whose state comes from the bean's selected flag, so what is shown changes only by updating
 * isSelected and rebinding.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;
import android.view.View;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.goodscustomer.DataDictionaryListResponse;

import java.util.List;

/**
 * 问题分类列表适配器
 */
public class SuggestionClassisListAdapter extends BaseRecycleAdapter<DataDictionaryListResponse.DataBean.ListBean> {

    private MyOnCheckedChangeListener myOnCheckedChangeListener;
    private BaseRecycleHolder baseRecycleHolder;

    /**
     * 构造方法，传入数据集合
     */
    public SuggestionClassisListAdapter(Context context, List<DataDictionaryListResponse.DataBean.ListBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void bindView(final BaseRecycleHolder holder, final int position, final DataDictionaryListResponse.DataBean.ListBean bean) {
        // Overwritten on every bind, so it refers to whichever row was bound most recently, not to
        // any fixed position.
        baseRecycleHolder = holder;
        holder.setTextViewText(R.id.tv_problem_name, bean.getContent());
        holder.setCheckBox(R.id.cb_check, bean.isSelected()); // 是否选中
    }


    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }

    // ====================================================================回调接口=======================================================================

    public interface MyOnCheckedChangeListener {
        /**
         * Callback shape: the view, the row position and the new checked state.
         */
        void onItemCheck(View v, int position, boolean isCheck);
    }

    public void setMyOnCheckedChangeListener(MyOnCheckedChangeListener myOnCheckedChangeListener) {
        this.myOnCheckedChangeListener = myOnCheckedChangeListener;
    }
    // ===========================================__________回调接口__________===========================================
}
