/*
 * Binds bank cards into styled rows that show bank name, card type and a masked number. Each row's
 * background is tinted by its position, in a repeating cycle of three shapes.
 */
package com.galnevex.jfcrowdfunding.adapter.me.setting;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;

import java.util.List;

public class BindBankCardListAdapter extends BaseRecycleAdapter<BindBankCardListResponse.DataBean.ListBean> {

    private BaseRecycleHolder baseRecycleHolder;

    public BindBankCardListAdapter(Context context, List<BindBankCardListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, BindBankCardListResponse.DataBean.ListBean listBean) {
        this.baseRecycleHolder = baseRecycleHolder;


        // Only the last four digits follow a fixed mask, so "6222021234" shows as "**** 1234"; the
        // number must hold at least four characters.
        baseRecycleHolder.setTextViewText(R.id.tv_bank_name, listBean.getBankName())
                .setTextViewText(R.id.tv_bank_type, listBean.getBankCardType())
                .setTextViewText(R.id.tv_bank_no, "**** " + listBean.getBankCardNo().substring(listBean.getBankCardNo().length() - 4));

        // Positions are never negative, so the three cases cover every row: positions 0, 3 and 6
        // take the first shape, 1, 4 and 7 the second, and 2, 5 and 8 the third.
        switch (position % 3) {
            case 0:
                baseRecycleHolder.setTextViewBackground(R.id.rl_bank_bg, R.drawable.shape_payment_account_bg1);
                break;
            case 1:
                baseRecycleHolder.setTextViewBackground(R.id.rl_bank_bg, R.drawable.shape_payment_account_bg2);
                break;
            case 2:
                baseRecycleHolder.setTextViewBackground(R.id.rl_bank_bg, R.drawable.shape_payment_account_bg3);
                break;
        }

        //关于银行的信息和背景
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

}
