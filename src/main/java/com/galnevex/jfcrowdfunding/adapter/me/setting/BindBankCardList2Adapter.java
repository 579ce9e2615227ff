/*
 * Binds each entry of a bank-card list response into one row through the shared base adapter. Rows
 * of type 100 or 200 show only the bank name with fixed add and arrow drawables. Every other row
 * shows the name with the last four digits of the card number, the bank icon loaded from its URI,
 * and a selection icon.
 */
package com.galnevex.jfcrowdfunding.adapter.me.setting;

import android.content.Context;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.BindBankCardListResponse;

import java.util.List;

public class BindBankCardList2Adapter extends BaseRecycleAdapter<BindBankCardListResponse.DataBean.ListBean> {


    public BindBankCardList2Adapter(Context context, List<BindBankCardListResponse.DataBean.ListBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, BindBankCardListResponse.DataBean.ListBean listBean) {
        // types 100 and 200 are not bank cards: no card number suffix and no bank icon
        int type = listBean.getType();
        // For card rows the card number must hold at least four characters: "6222021234" gives the
        // suffix "（1234）", while a shorter or null number throws before the row is drawn.
        baseRecycleHolder.setTextViewText(R.id.tv_bank_name, listBean.getBankName() + (type == 100 || type == 200 ? "" : "（" + listBean.getBankCardNo().substring(listBean.getBankCardNo().length() - 4) + "）"));

        if (type == 100 || type == 200) {
            baseRecycleHolder.setTextViewBackground(R.id.iv_bank_logo, R.drawable.icon_add_bank)
                    .setTextViewBackground(R.id.iv_bank_arrow, R.drawable.icon_withdraw_arrow);
        } else {
            baseRecycleHolder.setImageViewURI(R.id.iv_bank_logo, listBean.getBankIcon(), R.drawable.icon_add_bank);
            baseRecycleHolder.setTextViewBackground(R.id.iv_bank_arrow, R.drawable.icon_bank_select);
        }

    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }
}
