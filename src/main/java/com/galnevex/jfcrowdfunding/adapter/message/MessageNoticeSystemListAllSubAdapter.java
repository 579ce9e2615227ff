/*
 * Binds the sub-items of one message into a nested list, choosing each row's icon from the message
 * type fixed at construction. Types 0, 3, 4, 6, 11 and 12 always show a built-in drawable. Type 5
 * loads the item's image URL and falls back to a drawable, while any other type loads the URL only
 * when it is present. setShowOnlyCount and setShowOnlyTwo set a cap that getItemCount applies, and
 * both trigger a full refresh.
 */
package com.galnevex.jfcrowdfunding.adapter.message;

import android.content.Context;
import android.text.TextUtils;

import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.widget.RoundImageView;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.message.SystemMessageListResponse;

import java.util.List;

public class MessageNoticeSystemListAllSubAdapter extends BaseRecycleAdapter<SystemMessageListResponse.DataBean.ListBean.MessageContentImgVoList> {

    private RoundImageView imageViewNotice;
    /**
     * Message type shared by every row of this adapter.
     */
    private int mType;
    /**
     * Maximum number of rows shown while capping is on.
     */
    private int mCount = 1;
    /**
     * When true, getItemCount limits the rows to mCount.
     */
    private boolean mIsShowOnlyCount;


    public MessageNoticeSystemListAllSubAdapter(Context context, List<SystemMessageListResponse.DataBean.ListBean.MessageContentImgVoList> list, int type, int layoutId) {
        super(context, list, layoutId);
        mType = type;
    }


    @Override
    public void bindView(BaseRecycleHolder holder, int position, SystemMessageListResponse.DataBean.ListBean.MessageContentImgVoList listBean) {
        // Rows are never recycled, so drawables or images set below don't carry over into another
        // row.
        holder.setIsRecyclable(false);
        imageViewNotice = (RoundImageView) holder.getView(R.id.iv_notice);
        if (mType == 0) {// 0通知公告 无图片需展示固有背景图
            imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_horn);
        } else if (mType == 3) {// 3用户等级变更 无图片需展示固有背景图
            imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_user);
        } else if (mType == 4) {// 4优惠券到期 无图片需展示固有背景图
            imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_coupon);
        } else if (mType == 5) {// 5提现异常 无图片时展示固有背景图
            if (!TextUtils.isEmpty(listBean.getImgUrl())) {
                GlideUtil.getInstance().loadImageWithCache(context, listBean.getImgUrl(), imageViewNotice);
            } else
                imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_cash);
        }else if(mType == 6){//即将取消
            imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_cancle_order);
        }else if (mType == 11) {//返现
            imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_back_yunb);

        }else if (mType == 12) {//分享
            imageViewNotice.setBackgroundResource(R.drawable.icon_message_notice_shop_share);

        }else {// 其他消息 自带图片UI
            if (!TextUtils.isEmpty(listBean.getImgUrl())) {
                GlideUtil.getInstance().loadImageWithCache(context, listBean.getImgUrl(), imageViewNotice);
            }
        }

        holder.setTextViewText(R.id.tv_content, listBean.getContent());

    }

    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    /**
     * Despite its name, this caps the list at one row when isShow is true.
     */
    public void setShowOnlyTwo(boolean isShow) {
        setShowOnlyCount(isShow, 1);
    }

    public void setShowOnlyCount(boolean isShow, int count) {
        mIsShowOnlyCount = isShow;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count;
        // Caps only when the list is longer than the cap. For example, 3 items with the cap on at
        // 1 gives 1, 1 item gives 1, and with the cap off 3 items give 3.
        if (mIsShowOnlyCount && super.getItemCount() > mCount) {
            count = mCount;
        } else {
            count = super.getItemCount();
        }
        return count;
    }
}
