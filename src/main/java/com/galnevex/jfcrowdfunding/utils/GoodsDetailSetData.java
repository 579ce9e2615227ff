/*
 * Keeps a per-day browsing history of viewed goods as JSON in shared preferences, offers a dialog
 * that re-adds goods to the cart through a POST request, and sets which purchase, price and status
 * widgets on a goods-detail screen are shown or enabled. It also has small helpers for a
 * positioned toast, for scaling a color's alpha and for an entrance popup that tints the status
 * bar while it is open. The only state is the Context given at construction, used for preferences,
 * dialogs, toasts and string resources. Results leave through view changes, EventBus posts, and
 * calls on the static GoodsDetailsActivity.mInstance, which setGoodsDetailStatus expects to be
 * non-null.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.base.eventbus.MessageEventObject;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.DisplayUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.ShadowNoRadiusLayout;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.goods.GoodsDetailsActivity;
import com.galnevex.jfcrowdfunding.activity.me.BrowsingHistoryActivity;
import com.galnevex.jfcrowdfunding.bean.MessageUnReadNum;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.GoodsDetailResponse;
import com.galnevex.jfcrowdfunding.bean.me.BrowsingHistoryListResponse;
import com.galnevex.jfcrowdfunding.common.Constant;
import com.galnevex.jfcrowdfunding.fragment.goods.GoodsDetailGroupFragment;
import com.galnevex.jfcrowdfunding.fragment.newfifthfragment.NewFifthTabFragment;
import com.galnevex.jfcrowdfunding.fragment.newfourthfragment.NewFourthTabFragment;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.EntrancePopUtil;
import com.galnevex.jfcrowdfunding.xpopupdialogutils.order.CustomCommonDialog;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailSetData {
    /**
     * Used for shared preferences, dialog and popup builders, toasts and resource lookups, so it
     * must stay valid as long as those are shown.
     */
    private Context context;

    public GoodsDetailSetData(Context context) {
        this.context = context;
    }

    /**
     * 浏览记录修改
     */
    public void doSaveBrowsingHistory(GoodsDetailResponse detailResponse,boolean isDoRefreshListView) {
        // History is a list of day groups, newest day first, and each group holds its items newest
        // first; this method moves or inserts the current product at the head of today's group.
        List<BrowsingHistoryListResponse.DataBean.ListBean> listBeans = new ArrayList<>();
        // An empty string means nothing has been stored yet; otherwise the stored JSON is parsed
        // and its data and list are expected to be non-null.
        String browsingHistoryList = (String) SPUtils.get(context, "BrowsingHistoryList", "");
        if (!TextUtils.isEmpty(browsingHistoryList)) {
            BrowsingHistoryListResponse browsingHistoryListResponse = GsonUtil.gsonToBean(browsingHistoryList, BrowsingHistoryListResponse.class);
            listBeans.addAll(browsingHistoryListResponse.getData().getList());
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as a yyyy-MM-dd string; day groups are matched by plain string equality
        // against it.
        String sysDate = sdf.format(calendar.getTime());
        // First stored visit: build a single group for today holding just this product, so the
        // size cap below does not apply.
        if (listBeans.size()==0){
            BrowsingHistoryListResponse.DataBean.ListBean listBean = new BrowsingHistoryListResponse.DataBean.ListBean();
            listBean.setDate(sysDate);
            BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean contentListBean = new BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean();
            contentListBean.setId(detailResponse.getData().getId());
            contentListBean.setImageUrl(detailResponse.getData().getMainImage());
            contentListBean.setName(detailResponse.getData().getName());
            contentListBean.setMoney(detailResponse.getData().getMoney());
            contentListBean.setOriginMoney(detailResponse.getData().getOriginMoney());
            listBeans.add(0, listBean);
            if (listBeans.get(0).getContentList()==null || listBeans.get(0).getContentList().size()<=0){
                listBeans.get(0).setContentList(new ArrayList<>());
            }
            listBeans.get(0).getContentList().add(0, contentListBean);
        }else {
            //先找
            int outIndex = -1;
            int inIndex = -1;
            // Scan every item of every group; if the id appears more than once, the last match
            // found wins.
            for (int i = 0; i < listBeans.size(); i++) {
                for (int j = 0; j < listBeans.get(i).getContentList().size(); j++) {
                    if (detailResponse.getData().getId()==listBeans.get(i).getContentList().get(j).getId()){
                        outIndex = i;
                        inIndex = j;
                    }
                }
            }
            if (outIndex>-1 && inIndex>-1){
                // Removes the matched entry so the same product never appears twice once it is
                // re-added at the head.
                listBeans.get(outIndex).getContentList().remove(listBeans.get(outIndex).getContentList().indexOf(listBeans.get(outIndex).getContentList().get(inIndex)));
                // A group emptied by that removal is dropped so no date header remains without
                // items.
                if (listBeans.get(outIndex).getContentList().size()==0){
                    listBeans.remove(outIndex);
                }
            }
            // A fresh group for today is put in front when the list became empty or the head group
            // is from an earlier day, e.g. the first visit of a new day.
            if (listBeans.size()==0 || !(listBeans.get(0).getDate().equals(sysDate))){
                BrowsingHistoryListResponse.DataBean.ListBean listBean = new BrowsingHistoryListResponse.DataBean.ListBean();
                listBean.setDate(sysDate);
                listBeans.add(0, listBean);
            }
            BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean contentListBean = new BrowsingHistoryListResponse.DataBean.ListBean.ContentListBean();
            contentListBean.setId(detailResponse.getData().getId());
            contentListBean.setImageUrl(detailResponse.getData().getMainImage());
            contentListBean.setName(detailResponse.getData().getName());
            contentListBean.setMoney(detailResponse.getData().getMoney());
            contentListBean.setOriginMoney(detailResponse.getData().getOriginMoney());
            // Makes sure the head group has a list to insert into before adding.
            if (listBeans.get(0).getContentList()==null || listBeans.get(0).getContentList().size()<=0){
                listBeans.get(0).setContentList(new ArrayList<>());
            }
            // Inserting at index 0 puts the product at the top of today's group, so revisiting an
            // older product moves it up.
            listBeans.get(0).getContentList().add(0, contentListBean);

            // Counts items across all groups to enforce a cap of 100.
            int itemTotal = 0;
            for (int i = 0; i < listBeans.size(); i++) {
                itemTotal = (itemTotal + listBeans.get(i).getContentList().size());
            }
            // Each call adds at most one item, so dropping one, the last item of the oldest group,
            // is enough: 100 items plus a new product gives 101, trimmed back to 100, while
            // revisiting a stored product removes then re-adds it and stays at 100.
            if (itemTotal>100){
                listBeans.get(listBeans.size() - 1).getContentList().remove(listBeans.get(listBeans.size() - 1).getContentList().size() - 1);
                if (listBeans.get(listBeans.size() - 1).getContentList().size()==0){
                    listBeans.remove(listBeans.size() - 1);
                }
            }
        }
        // Wraps the list back into the response shape it was parsed from, so the next call can
        // read it with the same type.
        BrowsingHistoryListResponse browsingHistoryListResponse = new BrowsingHistoryListResponse();
        BrowsingHistoryListResponse.DataBean dataBean = new BrowsingHistoryListResponse.DataBean();
        dataBean.setList(listBeans);
        browsingHistoryListResponse.setData(dataBean);
        SPUtils.put(context,"BrowsingHistoryList", GsonUtil.toJson(browsingHistoryListResponse));
        // Always asks the fourth-tab fragment to refresh from the stored history.
        EventBus.getDefault().post(new MessageEvent(NewFourthTabFragment.REFRESH_BECAUSE_OF_TOP_4, ""));
        // Only callers that pass true also refresh the browsing-history list screen.
        if (isDoRefreshListView){
            EventBus.getDefault().post(new MessageEvent(BrowsingHistoryActivity.REFRESH_RECYCLEVIEW_BECAUSE_OF_GOODS_DETAILS, ""));
        }
    }

    /**
     * Asks the user whether to re-add goods to the cart; the id string is passed unchanged as the
     * request's goodsIds value.
     */
    public void showConfirmAddDialog(String id) {
        CustomCommonDialog customCommonDialog = new CustomCommonDialog(context);
        customCommonDialog.setCustomCommonDialog("提示", "部分商品在当前周期已售卖结束，您也可以重新加入购物车后继续购买", "取消", "确认加入");
        customCommonDialog.setOnDoClickListener(new CustomCommonDialog.OnDoClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Cancel still posts the cart-refresh event, so the cart tab reloads whichever
                // button is chosen.
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
                customCommonDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                // Confirm sends the request with the current user token; the dialog closes without
                // waiting for the reply.
                reAddCart(id, HelpUtil.getUserToken());
                customCommonDialog.dismiss();
            }
        });
        // Back press and outside taps are disabled, so the popup only closes through one of its
        // two buttons.
        new XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(customCommonDialog).show();
    }

    /**
     * Sends the common base parameters plus goodsIds to the re-add-cart endpoint with the given
     * token.
     */
    private void reAddCart(String id, String token) {
        Map<String, String> map = LibApplication.getBaseMapList();
        map.put("goodsIds", id);
        new HLHttpUtils<BaseResponse>().postWithToken(map, Cons.RE_ADD_CART(), token).setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>() {
            // On success the cart tab is told to refresh, the same event the cancel button posts.
            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new MessageEventObject(NewFifthTabFragment.REFRESH_BECAUSE_ADD_TO_CART_SUCCESS, ""));
            }

            @Override
            public void result(String s) {
            }

            @Override
            public void onFailure(String s, String msg) {
                // On failure the message returned by the HTTP helper is shown as a toast; the raw
                // result callback above does nothing.
                HelpUtil.showToast(context, msg);
            }
        });
    }

    /**
     * Static so callers without an instance can show a toast at a chosen gravity and pixel offset.
     */
    public static void toastNavigation(Context context, CharSequence msg, int duration, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * Keeps red, green and blue and multiplies only the alpha, truncating: an alpha of 255 with
     * fraction 0.5 gives 127; fractions from 0 to 1 keep the alpha within 0 to 255.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * 弹出入口弹出框
     */
    public void showEntranceDialog(Activity doActivity, MessageUnReadNum bean, View entranceRl) {
        // Tints the status bar light grey while the popup is open; the item click below sets it
        // back to white.
        ImmersionBar.with(doActivity).statusBarColorInt(Color.parseColor("#F4F3F3")).autoDarkModeEnable(true).init();
        final EntrancePopUtil popupWindow = new EntrancePopUtil(doActivity);
        popupWindow.setBody(bean);
        // Anchored to the given view at the top, 14 dp down, converted to pixels for this device.
        popupWindow.showAtLocation(entranceRl, Gravity.TOP, 0, DisplayUtils.dp2px(doActivity, 14));
        popupWindow.setOnItemClickListener(new EntrancePopUtil.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Dismisses the popup first, then restores the white status bar.
                popupWindow.dismiss();
                ImmersionBar.with(doActivity).statusBarColorInt(Color.WHITE).autoDarkModeEnable(true).init();
            }
        });
    }


    /**
     * 商品状态设置
     */
    public void setGoodsDetailStatus(int saleModel, int goodsStatus, int saleStatus, int advanceStatus, int salesModel,
                                     boolean isFromMsg, ShadowNoRadiusLayout llSaleItems, ConstraintLayout llGoodsCount, LinearLayout llGoodsPrice, LinearLayout llGoodsCountPrice,
                                     TextView tvGoodsTip, TextView tvGoodsStatus, TextView tvStatusTip, LinearLayout llBuyNow, GoodsDetailGroupFragment goodsDetailTopFragment,
                                     List<GoodsDetailResponse.DataBean.GoodsSaleItemsBean> goodsSaleItems, GoodsDetailResponse detailBean, TextView tvBuyNow, long endTime, long id, int jumpType) {
        // Sale model 1 is handled by the first block; all other values go to the switch on goods
        // status, and the sales-model check at the end applies to both.
        if (saleModel == 1) {
            // Purchasable path when sale items exist and the first one is not the invite sale id;
            // the ids are compared as strings, and jumpType 0 picks the cash label while any other
            // value picks the group label.
            if (goodsSaleItems.size() > 0 && !TextUtils.equals(String.valueOf(Constant.invite_goods_sale_id), String.valueOf(goodsSaleItems.get(0).getId())) && saleModel == 1) {
                llGoodsCount.setVisibility(View.GONE);
                llGoodsPrice.setVisibility(View.VISIBLE);
                tvGoodsTip.setVisibility(View.VISIBLE);
                if (jumpType == 0) {
                    tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_cash));
                } else {
                    tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_group));
                }
                tvStatusTip.setVisibility(View.GONE);
                // Called through the activity's static instance, so that activity must exist when
                // this method runs.
                GoodsDetailsActivity.mInstance.addBuybagClick();
                llBuyNow.setVisibility(View.VISIBLE);
                llBuyNow.setEnabled(true);
                llBuyNow.setClickable(true);
                tvGoodsStatus.setVisibility(View.GONE);
                llBuyNow.getBackground().setAlpha(255);

            } else if (goodsSaleItems.size() == 0 && saleStatus != 3 && saleStatus != 4) {
                // With no sale items and sale status neither 3 nor 4, the screen gets the same
                // buyable state as the branch above.
                llGoodsCount.setVisibility(View.GONE);
                llGoodsPrice.setVisibility(View.VISIBLE);
                tvGoodsTip.setVisibility(View.VISIBLE);
                GoodsDetailsActivity.mInstance.addBuybagClick();
                tvStatusTip.setVisibility(View.GONE);
                llBuyNow.setVisibility(View.VISIBLE);
                if (jumpType == 0) {
                    tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_cash));
                } else {
                    tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_group));
                }
                llBuyNow.setClickable(true);
                llBuyNow.setEnabled(true);
                tvGoodsStatus.setVisibility(View.GONE);
                llBuyNow.getBackground().setAlpha(255);
            } else {
                // Otherwise the count panel replaces price and buy button; for sale status 3 or 4
                // this block changes nothing and earlier view state stays.
                if (saleStatus != 3 && saleStatus != 4) {
                    llGoodsCount.setVisibility(View.VISIBLE);
                    llGoodsPrice.setVisibility(View.GONE);
                    tvGoodsTip.setVisibility(View.GONE);
                    tvGoodsStatus.setVisibility(View.GONE);
                    llBuyNow.setVisibility(View.GONE);
                    tvStatusTip.setVisibility(View.GONE);
                }
            }
            // The checks below run after the block above and overwrite its choices; this one marks
            // the product off shelf when the shown sale is this product's sale, an end time is set
            // and goods status is 3.
            if (endTime > 0 && id == detailBean.getData().getGoodsSaleId()&&goodsStatus==3) {
                tvStatusTip.setVisibility(View.VISIBLE);
                llSaleItems.setVisibility(View.GONE);
                llGoodsCount.setVisibility(View.GONE);
                tvStatusTip.setText("已下架");
                tvStatusTip.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                tvGoodsStatus.setVisibility(View.GONE);
                llBuyNow.setVisibility(View.GONE);
                llBuyNow.getBackground().setAlpha(100);
                llBuyNow.setClickable(false);
                llBuyNow.setEnabled(false);
                tvGoodsTip.setVisibility(View.GONE);
                llGoodsPrice.setVisibility(View.GONE);
                // The toast is skipped when the screen was opened from a message.
                if (!isFromMsg) {
                    HelpUtil.showToast(context,"本商品已下架");
                }
                GoodsDetailsActivity.mInstance.setIsDialog();
            }else if (goodsStatus==4) {
                llSaleItems.setVisibility(View.GONE);
                llGoodsCount.setVisibility(View.GONE);
                llGoodsPrice.setVisibility(View.GONE);
                llGoodsCountPrice.setVisibility(View.GONE);
                tvGoodsTip.setVisibility(View.GONE);
                tvGoodsStatus.setVisibility(View.GONE);
                tvStatusTip.setVisibility(View.VISIBLE);
                tvStatusTip.setBackgroundResource(R.drawable.shape_all_custom_4bc00f_bg_radius_26);
                tvStatusTip.setText("补货中，设置到货提醒");
                if (!isFromMsg) {
                    HelpUtil.showToast(context,"本商品已售罄");
                }
                GoodsDetailsActivity.mInstance.setIsDialog();
            }else  if (endTime > 0 && id == detailBean.getData().getGoodsSaleId()&&(detailBean.getData().getGoodsSaleItems()==null ||
                    detailBean.getData().getGoodsSaleItems().size()==0||detailBean.getData().getGoodsSaleItems().size()>1)&&!Constant.isFirst&& goodsStatus != 4 &&goodsStatus != 3) {
                // Reached when this sale has an end time, its item list is null, empty or longer
                // than one, the static first flag is false and goods status is neither 3 nor 4;
                // the screen stays buyable as a group purchase and a group-ended toast is shown.
                if (detailBean.getData().getGoodsSaleItems()!=null && detailBean.getData().getGoodsSaleItems().size()>0){
                    llSaleItems.setVisibility(View.VISIBLE);
                } else {
                    llSaleItems.setVisibility(View.GONE);
                }
                llGoodsCount.setVisibility(View.GONE);
                llGoodsPrice.setVisibility(View.VISIBLE);
                tvGoodsTip.setVisibility(View.VISIBLE);
                tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_group));
                tvGoodsStatus.setVisibility(View.GONE);
                tvStatusTip.setVisibility(View.GONE);
                llBuyNow.setVisibility(View.VISIBLE);
                llBuyNow.setClickable(true);
                llBuyNow.setEnabled(true);
                GoodsDetailsActivity.mInstance.addBuybagClick();
                llBuyNow.getBackground().setAlpha(255);
                HelpUtil.showToast(context,"该团已结束，您可以参与其他团购");
                // Setting the shared static flag means this toast and state show once until other
                // code clears the flag.
                Constant.isFirst = true;
            }


        } else {
            // Case 4 below is matched directly even though it follows default; default covers
            // every status other than 0, 3 and 4.
            switch (goodsStatus) {
                case 0:
                case 3:
                    tvStatusTip.setVisibility(View.VISIBLE);
                    llSaleItems.setVisibility(View.GONE);
                    tvStatusTip.setText("已下架");
                    tvStatusTip.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                    tvGoodsStatus.setVisibility(View.GONE);
                    llBuyNow.setVisibility(View.GONE);
                    llBuyNow.getBackground().setAlpha(100);
                    llBuyNow.setClickable(false);
                    llBuyNow.setEnabled(false);
                    tvGoodsTip.setVisibility(View.GONE);
                    llGoodsPrice.setVisibility(View.GONE);
                    // Statuses 0 and 3 show the off-shelf tip and disable the buy button before
                    // telling the top fragment.
                    goodsDetailTopFragment.sellOutFlagStatus3();
                    break;
                default:
                    // Status 1 with sales model 1 or 3 shows a reminder button instead of buying:
                    // advance status 0 offers to set the reminder, any other value offers to
                    // cancel it, each with its own colors.
                    if (goodsStatus == 1 && (salesModel == 1 || salesModel == 3)) {
                        tvStatusTip.setVisibility(View.VISIBLE);
                        if (detailBean.getData().getGoodsSaleItems()!=null && detailBean.getData().getGoodsSaleItems().size()>0){
                            llSaleItems.setVisibility(View.VISIBLE);
                        } else {
                            llSaleItems.setVisibility(View.GONE);
                        }
                        if (advanceStatus == 0) {
                            tvStatusTip.setText("开抢提醒");
                            tvStatusTip.setTextColor(context.getResources().getColor(R.color.white));
                            tvStatusTip.setBackgroundResource(R.drawable.shape_all_ellipse_ffab38);
                        } else {
                            tvStatusTip.setText("取消提醒");
                            tvStatusTip.setTextColor(context.getResources().getColor(R.color.black_471E1D));
                            tvStatusTip.setBackgroundResource(R.drawable.shape_all_ellipse_ffeace);
                        }
                        tvGoodsStatus.setVisibility(View.GONE);
                        llBuyNow.setVisibility(View.GONE);
                        llBuyNow.getBackground().setAlpha(100);
                        llBuyNow.setClickable(false);
                        llBuyNow.setEnabled(false);
                        tvGoodsTip.setVisibility(View.GONE);
                        llGoodsPrice.setVisibility(View.GONE);
                        goodsDetailTopFragment.sellOutFlagStatus1();
                    } else {
                        // Sale items are shown only when the response has a non-empty list; the
                        // status-1 branch below hides them again.
                        if (detailBean.getData().getGoodsSaleItems()!=null && detailBean.getData().getGoodsSaleItems().size()>0){
                            llSaleItems.setVisibility(View.VISIBLE);
                        } else {
                            llSaleItems.setVisibility(View.GONE);
                        }
                        // Status 1 under any other sales model is shown as off shelf, like case 3,
                        // but the top fragment gets the status-1 call.
                        if (goodsStatus == 1) {
                            tvStatusTip.setVisibility(View.VISIBLE);
                            llSaleItems.setVisibility(View.GONE);
                            llGoodsCount.setVisibility(View.GONE);

                            tvStatusTip.setText("已下架");
                            tvStatusTip.setBackgroundResource(R.drawable.shape_all_ellipse_cccccc);
                            tvGoodsStatus.setVisibility(View.GONE);
                            llBuyNow.setVisibility(View.GONE);
                            llBuyNow.getBackground().setAlpha(100);
                            llBuyNow.setClickable(false);
                            llBuyNow.setEnabled(false);
                            tvGoodsTip.setVisibility(View.GONE);
                            llGoodsPrice.setVisibility(View.GONE);
                            goodsDetailTopFragment.sellOutFlagStatus1();
                        } else {
                            // Remaining statuses are buyable: price and tip shown, button enabled
                            // at full opacity with the cash or group label chosen by jumpType.
                            tvStatusTip.setVisibility(View.GONE);
                            llGoodsPrice.setVisibility(View.VISIBLE);
                            if (jumpType == 0) {
                                tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_cash));
                            } else {
                                tvBuyNow.setText(context.getResources().getString(R.string.new_goods_details_group));
                            }
                            tvGoodsStatus.setVisibility(View.GONE);
                            llBuyNow.setVisibility(View.VISIBLE);
                            llBuyNow.setClickable(true);
                            llBuyNow.setEnabled(true);
                            llBuyNow.getBackground().setAlpha(255);
                            tvGoodsTip.setVisibility(View.VISIBLE);
                            goodsDetailTopFragment.sellOutFlagStatus();
                        }
                    }
                    break;
                // Restocking outside sale model 1: same hidden rows and reminder tip as the
                // status-4 branch above, but with no toast, no dialog flag and the buy button left
                // as it was.
                case 4:
                    llSaleItems.setVisibility(View.GONE);
                    llGoodsCount.setVisibility(View.GONE);
                    llGoodsPrice.setVisibility(View.GONE);
                    llGoodsCountPrice.setVisibility(View.GONE);
                    tvGoodsTip.setVisibility(View.GONE);
                    tvGoodsStatus.setVisibility(View.GONE);
                    tvStatusTip.setVisibility(View.VISIBLE);
                    tvStatusTip.setBackgroundResource(R.drawable.shape_all_custom_4bc00f_bg_radius_26);
                    tvStatusTip.setText("补货中，设置到货提醒");
                    break;
            }
        }
        // Final override read from the response, not from the salesModel parameter: sales model 0
        // always hides the sale items row, whatever the branches above chose.
        if (detailBean.getData().getSalesModel() == 0) {
            llSaleItems.setVisibility(View.GONE);
        }
    }
}
