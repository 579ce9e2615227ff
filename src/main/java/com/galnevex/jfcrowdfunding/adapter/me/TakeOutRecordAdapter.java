/*
 * Lists withdrawal records, one row each showing serial number, bank card number, amount, time and
 * a status label chosen from the record's status code.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.me.TakeOutRecordResponse;

import java.util.List;

/**
 * 提现记录适配器
 */
public class TakeOutRecordAdapter extends BaseRecycleAdapter<TakeOutRecordResponse.DataBean.ListBean> {

    /**
     * 构造方法，传入数据集合
     */
    public TakeOutRecordAdapter(Context context, List<TakeOutRecordResponse.DataBean.ListBean> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, final TakeOutRecordResponse.DataBean.ListBean bean) {
        String status = "";
        // Codes 1, 2 and 3 map to the withdrawal-in-progress, success and failure strings; any
        // other code has no case, leaving status empty so the status text is cleared.
        switch (bean.getStatus()) {
            case 1:
                status = StringUtils.getString(R.string.crash_withdrawal);
                break;
            case 2:
                status = StringUtils.getString(R.string.crash_success);
                break;
            case 3:
                status = StringUtils.getString(R.string.crash_fail);
                break;
        }
        // The amount goes through HelpUtil.changeF2Y as plain text, without the size styling other
        // adapters add; the other fields are shown as returned by the bean.
        holder.setTextViewText(R.id.tv_pipeline_number, bean.getNo())
                .setTextViewText(R.id.tv_account, bean.getBankCardNo())
                .setTextViewText(R.id.tv_amount, HelpUtil.changeF2Y(bean.getMoney(), false))
                .setTextViewText(R.id.tv_date, bean.getTime())
                .setTextViewText(R.id.tv_crash_status, status);
    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {
    }
}
