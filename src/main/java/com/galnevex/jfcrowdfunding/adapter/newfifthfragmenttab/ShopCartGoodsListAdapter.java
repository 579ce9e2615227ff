/*
 * Binds shopping-cart goods rows in a RecyclerView. A full bind goes through convert, while a
 * "num" payload refreshes only the quantity, checkbox, plus/minus buttons and struck-through
 * price. Flash-sale rows get a CountDownTimer stored in countDownMap under the countdown
 * TextView's hashCode: checkTimeOut builds and stores the timer, then convert starts or cancels
 * it. Timers are cancelled and removed when a row is recycled or its countdown ends, and all of
 * them when the adapter is detached. A finished countdown posts a refresh event on EventBus and
 * rebinds its row.
 */
package com.galnevex.jfcrowdfunding.adapter.newfifthfragmenttab;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.utils.normalutils.GlideUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.newfifthfragment.ShopCartListResponse;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.utils.DateUtils;
import com.galnevex.jfcrowdfunding.utils.TimeTools;
import com.xiaozhiguang.views.TagTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopCartGoodsListAdapter extends BaseQuickAdapter<ShopCartListResponse.DataBean.ListBean.GoodsListBean, BaseViewHolder> {

    public int mPosition = -1;
    public int mNum = -1;
    public int mLimitNum = -1;
    public String mInvalidReason = "";

    /**
     * Every row inflates the same item layout, so all view ids looked up below exist in each
     * holder.
     */
    public ShopCartGoodsListAdapter() {
        super(R.layout.item_rv_shopping_cart_normal_goods);
    }


    /**
     * With no payload the row is fully rebound; otherwise only the first payload is read, and it
     * must be a String or the cast throws ClassCastException. Only "num" changes anything, and the
     * image, name and timer are left untouched, so a quantity change does not reload the image or
     * restart the countdown.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            convert(holder, getData().get(position));
        } else {
            String flag = (String) payloads.get(0);
            ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean = getData().get(position);
            if (flag.equals("num")) {
                int num = goodsListBean.getNum();
                holder.setText(R.id.tv_number, String.valueOf(num));
                LinearLayout mLLPlus = holder.getView(R.id.ll_plus);
                ImageView mIvPlus = holder.getView(R.id.iv_plus);
                LinearLayout mLLMinus = holder.getView(R.id.ll_minus);

                LinearLayout mLLInvalidReaon = holder.getView(R.id.ll_invalid_reason);
                LinearLayout mLLIndividual = holder.getView(R.id.ll_individual);

                ImageView mIvMinus = holder.getView(R.id.iv_minus);
                TextView mTvInvalidReaon = holder.getView(R.id.tv_invalid_reason);
                //划线价
                TextView mTvDiscountedPrices = holder.getView(R.id.tv_discounted_prices);
                LinearLayout mLLDiscountedPrices = holder.getView(R.id.ll_discounted_prices);

                CheckBox checkBox = holder.getView(R.id.cb_check);
                // clickStatus 1 means checked; any other value unchecks.
                checkBox.setChecked(goodsListBean.getClickStatus() == 1 ? true : false);
                // Minus is disabled at a quantity of one or less, so the row cannot lower the
                // count below one: num 1 shows the greyed minus icon, num 2 enables it.
                if (num <= 1) {
                    mLLMinus.setEnabled(false);
                    mLLMinus.setClickable(false);
                    mIvMinus.setBackgroundResource(R.drawable.icon_shopping_cart_not_minus);
                } else {
                    mLLMinus.setEnabled(true);
                    mLLMinus.setClickable(true);
                    mIvMinus.setBackgroundResource(R.drawable.icon_shopping_cart_minus);
                }

                // Plus enablement is not computed here; it follows the bean's isPlusClick flag,
                // which must be updated before this payload is sent.
                if (goodsListBean.isPlusClick()) {
                    mLLPlus.setEnabled(true);
                    mLLPlus.setClickable(true);
                    mIvPlus.setBackgroundResource(R.drawable.icon_shopping_cart_plus);
                } else {
                    mLLPlus.setEnabled(false);
                    mLLPlus.setClickable(false);
                    mIvPlus.setBackgroundResource(R.drawable.icon_shopping_cart_not_plus);
                }

                if (goodsListBean.getSalesModel() == 0) {
                    mLLIndividual.setVisibility(View.GONE);
                } else {
                    mLLIndividual.setVisibility(View.GONE);

                }

                Log.e("1111111", "onBindViewHolder = " + goodsListBean.isShowInvalidReason());
                Log.e("1111111", "goodsListBean.getCanBuyNum() > goodsListBean.getNum() = " + (goodsListBean.getCanBuyNum() > goodsListBean.getNum()));
                // This path only hides the invalid-reason bar, once canBuyNum exceeds the new
                // quantity, e.g. canBuyNum 5 and num 4; otherwise the bar keeps whatever convert
                // last set.
                if (goodsListBean.getCanBuyNum() > goodsListBean.getNum()) {
                    mLLInvalidReaon.setVisibility(View.GONE);
                }

                //划线金额展示
                if (goodsListBean.getClickStatus() == 1 && goodsListBean.getCheckEstimatePrice() != goodsListBean.getMoney()
                        && goodsListBean.getCheckEstimatePrice() > 0) {
                    // For a checked item, checkEstimatePrice wins if positive and different from
                    // money; otherwise estimatePrice is tried under the same test; otherwise both
                    // views hide. Example: checked, checkEstimatePrice 0, estimatePrice 1200,
                    // money 1000, so the first test fails on > 0 and 1200 is shown through
                    // changeF2Y.
                    mTvDiscountedPrices.setText("¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsListBean.getCheckEstimatePrice(), false)));
                    mTvDiscountedPrices.setVisibility(View.VISIBLE);
                    mLLDiscountedPrices.setVisibility(View.VISIBLE);
                } else if (goodsListBean.getEstimatePrice() != goodsListBean.getMoney() && goodsListBean.getEstimatePrice() > 0) {
                    mTvDiscountedPrices.setText("¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsListBean.getEstimatePrice(), false)));
                    mTvDiscountedPrices.setVisibility(View.VISIBLE);
                    mLLDiscountedPrices.setVisibility(View.VISIBLE);
                } else {
                    mLLDiscountedPrices.setVisibility(View.GONE);
                    mTvDiscountedPrices.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Full bind: image, texts, checkbox, name tag, countdown, quantity buttons, child-click ids,
     * struck-through price and invalid reason, each set in both states so a reused holder carries
     * nothing over from its previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ShopCartListResponse.DataBean.ListBean.GoodsListBean goodsListBean) {

        final ImageView mIvGoods = helper.getView(R.id.iv_goods_pic);
        GlideUtil.getInstance().loadImageWithCache(mContext,
                goodsListBean.getMainImage(),
                mIvGoods);

        helper.setText(R.id.tv_specification, goodsListBean.getNorm())
                .setText(R.id.tv_goods_price, HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsListBean.getMoney(), false)))
                .setText(R.id.tv_number, String.valueOf(goodsListBean.getNum()));

        LinearLayout mLLPlus = helper.getView(R.id.ll_plus);
        ImageView mIvPlus = helper.getView(R.id.iv_plus);

        LinearLayout mLLMinus = helper.getView(R.id.ll_minus);
        ImageView mIvMinus = helper.getView(R.id.iv_minus);
        CheckBox checkBox = helper.getView(R.id.cb_check);
        TextView mTvInvalidReaon = helper.getView(R.id.tv_invalid_reason);
        LinearLayout mLLInvalidReaon = helper.getView(R.id.ll_invalid_reason);
        LinearLayout mLLIndividual = helper.getView(R.id.ll_individual);

        ConstraintLayout downTimeLayout = helper.getView(R.id.down_time_layout);
        TextView downTime = helper.getView(R.id.down_time);

        TextView mTvDiscountedPrices = helper.getView(R.id.tv_discounted_prices);
        LinearLayout mLLDiscountedPrices = helper.getView(R.id.ll_discounted_prices);

        checkBox.setChecked(goodsListBean.getClickStatus() == 1 ? true : false);
        // The checkbox can be disabled per item through isEnabled, independently of its checked
        // state.
        checkBox.setEnabled(goodsListBean.isEnabled());
        TagTextView textView = helper.getView(R.id.tv_goods_name);

        // A positive invitationOrderId prefixes the name with the friend_invite image; the two
        // leading spaces separate image and text.
        if (goodsListBean.getInvitationOrderId() > 0) {
            textView.setTagImageStart(mContext, R.drawable.friend_invite, "  " + goodsListBean.getName(), 43, 12);
        } else {
            textView.setText(goodsListBean.getName());
        }

        // Seconds left until the sale ends, truncated by integer division: 90,500 ms left gives
        // 90. The value is negative once endTime has passed.
        long endTime = DateUtils.str2Long(goodsListBean.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long countDownTime = (endTime - System.currentTimeMillis()) / 1000;
        // Called before the visibility check so that countDownMap holds a fresh timer for this
        // TextView, which the branch below then starts or cancels.
        checkTimeOut(helper, downTime, countDownTime);
        // The countdown is shown only for sale items, with a non-null positive goodsSaleId, whose
        // end time is still in the future.
        if (goodsListBean.getGoodsSaleId() != null && goodsListBean.getGoodsSaleId() > 0 && endTime > System.currentTimeMillis()) {
            downTimeLayout.setVisibility(View.VISIBLE);
            // The same timer checkTimeOut just stored; cancelling and then starting it runs it
            // from the full countDownTime computed above.
            CountDownTimer timer = countDownMap.get(downTime.hashCode());
            if (countDownTime > 0) {
                if (timer != null) {
                    timer.cancel();
                }
                timer.start();
            } else {
                timer.cancel();
            }
        } else {
            if (downTime.hashCode() >= 0)
                countDownMap.get(downTime.hashCode()).cancel();
            // Items that are not on sale, or whose sale has ended, hide the countdown area.
            downTimeLayout.setVisibility(View.GONE);
        }

        // Same button rules as the "num" payload path, so both bind paths agree on quantity state.
        if (goodsListBean.getNum() <= 1) {
            mLLMinus.setEnabled(false);
            mLLMinus.setClickable(false);
            mIvMinus.setBackgroundResource(R.drawable.icon_shopping_cart_not_minus);
        } else {
            mLLMinus.setEnabled(true);
            mLLMinus.setClickable(true);
            mIvMinus.setBackgroundResource(R.drawable.icon_shopping_cart_minus);
        }

        if (goodsListBean.isPlusClick()) {
            mLLPlus.setEnabled(true);
            mLLPlus.setClickable(true);
            mIvPlus.setBackgroundResource(R.drawable.icon_shopping_cart_plus);
        } else {
            mLLPlus.setEnabled(false);
            mLLPlus.setClickable(false);
            mIvPlus.setBackgroundResource(R.drawable.icon_shopping_cart_not_plus);
        }
        // These child clicks reach the adapter's item-child click listener; the countdown view is
        // registered too, so performClick in onFinish reaches that listener as well.
        helper.addOnClickListener(R.id.ll_plus)
                .addOnClickListener(R.id.ll_minus)
                .addOnClickListener(R.id.cb_check)
                .addOnClickListener(R.id.down_time);
        if (goodsListBean.getSalesModel() == 0) {
            mLLIndividual.setVisibility(View.GONE);
        } else {
            mLLIndividual.setVisibility(View.GONE);
        }

        //划线金额展示
        if (goodsListBean.getClickStatus() == 1 && goodsListBean.getCheckEstimatePrice() != goodsListBean.getMoney() && goodsListBean.getCheckEstimatePrice() > 0) {
            mTvDiscountedPrices.setText("¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsListBean.getCheckEstimatePrice(), false)));
            mTvDiscountedPrices.setVisibility(View.VISIBLE);
            mLLDiscountedPrices.setVisibility(View.VISIBLE);
        } else if (goodsListBean.getEstimatePrice() != goodsListBean.getMoney() && goodsListBean.getEstimatePrice() > 0) {
            mTvDiscountedPrices.setText("¥" + HelpUtil.changeTVsize(HelpUtil.changeF2Y(goodsListBean.getEstimatePrice(), false)));
            mTvDiscountedPrices.setVisibility(View.VISIBLE);
            mLLDiscountedPrices.setVisibility(View.VISIBLE);
        } else {
            mLLDiscountedPrices.setVisibility(View.GONE);
            mTvDiscountedPrices.setVisibility(View.GONE);
        }

        Log.e("111111111", "isShowInvalidReason = " + goodsListBean.isShowInvalidReason() +
                "; name = " + goodsListBean.getName() + "; "+goodsListBean.getCanBuyNum()+"===" + goodsListBean.getInvalidReason());
        // The reason shows only when isShowInvalidReason is true, canBuyNum is neither 50 nor 0,
        // and the reason text is non-empty: canBuyNum 3 with text shows it, canBuyNum 50 hides it.
        // The text is cleared on hide so a reused row shows no stale reason.
        if (goodsListBean.isShowInvalidReason() && goodsListBean.getCanBuyNum() != 50&&goodsListBean.getCanBuyNum() != 0&&!TextUtils.isEmpty(goodsListBean.getInvalidReason())) {
            mTvInvalidReaon.setVisibility(View.VISIBLE);
            mLLInvalidReaon.setVisibility(View.VISIBLE);
            mTvInvalidReaon.setText(goodsListBean.getInvalidReason());
        } else {
            mTvInvalidReaon.setVisibility(View.GONE);
            mLLInvalidReaon.setVisibility(View.GONE);
            mTvInvalidReaon.setText("");
        }
    }


    /**
     * Keyed by the countdown TextView's hashCode, so each holder's view owns at most one timer,
     * whichever item it currently shows.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Stops and drops the row's timer when it scrolls away, so it stops writing into a view that
     * will be rebound to another item.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        TextView downTime = holder.getView(R.id.down_time);
        if (downTime != null) {
            CountDownTimer timer = countDownMap.get(downTime.hashCode());
            if (timer != null) {
                timer.cancel();
                countDownMap.remove(downTime.hashCode());
            }
        }
    }

    /**
     * Cancels every remaining timer and empties the map once the adapter leaves its RecyclerView,
     * so no ticks or finish events fire afterwards.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        for (int i = 0; i < countDownMap.size(); i++) {
            countDownMap.valueAt(i).cancel();
        }
        countDownMap.clear();
    }

    /**
     * Builds a timer for the given TextView and stores it in countDownMap without starting it;
     * convert decides whether to start it. holder is captured so onFinish can rebind whatever
     * position the row holds at that moment.
     */
    private void checkTimeOut(BaseViewHolder holder, final TextView mPkVotingTime, long time) {

        CountDownTimer timer = countDownMap.size() > 0 && mPkVotingTime.hashCode() >= 0 ?
                countDownMap.get(mPkVotingTime.hashCode()) : null;

        // Stops the view's previous timer so two timers never write to the same TextView.
        if (timer != null) {
            timer.cancel();
        }

        // Duration in milliseconds, ticking once per second; a zero or negative time gives a
        // zero-length timer, and 90 seconds gives 90,000 ms.
        CountDownTimer countDownTimer = new CountDownTimer(time <= 0 ? 0 : time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first three parts from formatSecKillTime are joined with colons; if fewer
                // than three come back, the text is left unchanged for that tick.
                String timeStrs[] = TimeTools.formatSecKillTime(millisUntilFinished);
                if (timeStrs.length >= 3) {
                    mPkVotingTime.setText(timeStrs[0] + ":" + timeStrs[1] + ":" + timeStrs[2]);
                }
            }

            @Override
            public void onFinish() {

                // On finish: drop the map entry, show zeros, fire the countdown's child click,
                // post REFRESH_BEACUSE_COUNT_DOWN, then rebind the row at its current layout
                // position.
                if (mPkVotingTime != null) {

                    countDownMap.remove(mPkVotingTime.hashCode());  //移除

                    mPkVotingTime.setText("00:00:00");
                    mPkVotingTime.performClick();
                    EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BEACUSE_COUNT_DOWN, ""));
                    notifyItemChanged(holder.getLayoutPosition());
                }
            }
        };

        // Replaces any entry already stored under this view's hashCode.
        countDownMap.put(mPkVotingTime.hashCode(), countDownTimer); //添加
    }




    /**
     * 移除某个位置的Item
     *
     * @param position
     */
    public void removeItem(int position) {
        // Only notifies the RecyclerView; the item must already be removed from getData(). The
        // range update then refreshes the rows after it, e.g. with 8 items left and position 3,
        // positions 3 to 7.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getData().size() - position);
    }




}
