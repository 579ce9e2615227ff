/*
 * Drives a home-page list with three kinds of rows: goods cards, a group-purchase banner, and an
 * image carousel for activity content. getItemViewType reads the row type from mList.
 * onCreateViewHolder picks a layout for that type, and bindView casts the mList entry to the
 * matching bean and fills the views. mList starts empty and changes only through setData, addData,
 * update and deleteItem, so one of these must run before rows are bound. updateItem and setNewItem
 * instead change beans in the base class's list and then ask for a rebind. Prices arrive as
 * integers and pass through HelpUtil.changeF2Y before display.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.order.IntentUtils;
import com.galnevex.jfcrowdfunding.base.MultipleBannerModel;
import com.galnevex.jfcrowdfunding.base.MultipleTypes;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.CustomViewsInfo;
import com.galnevex.jfcrowdfunding.bean.fragmentfirsttab.HomeTabGoodsResponse;
import com.galnevex.jfcrowdfunding.utils.TextSpannable;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class CeilingSuctionHomePurposeAdapter extends BaseRecycleAdapter<MultipleTypes> {
    /**
     * Reassigned to the newest holder on every onCreateViewHolder call, so it refers only to the
     * most recently created row.
     */
    private BaseRecycleHolder baseRecycleHolder;

    // 当前列表
    private List<MultipleTypes> mList = new ArrayList<>();

    /**
     * The given list goes only to the base class; mList stays empty until setData or addData fills
     * it.
     */
    public CeilingSuctionHomePurposeAdapter(
            Context context,
            List<MultipleTypes> list,
            int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be valid for mList. An index outside it throws
        // IndexOutOfBoundsException, even if the base class's list is longer.
        return mList.get(position).getItemType();
    }

    @Override
    public void nowStyle(BaseRecycleHolder baseRecycleHolder) {

    }

    @Override
    public BaseRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // MULTIPLE_DATA gets the goods card and MULTIPLE_GRID_BANNER gets the banner layout. Every
        // other type, MULTIPLE_IMAGE included, falls through to the image-carousel layout.
        int layoutId = 0;
        if (viewType == MultipleTypes.MULTIPLE_DATA) {
            layoutId = R.layout.item_rv_ceiling_suction;
        } else if (viewType == MultipleTypes.MULTIPLE_GRID_BANNER) {
            layoutId = R.layout.item_rv_banner_suction;
        } else {
            // 单独类型item
            layoutId = R.layout.item_rv_banner_img;
        }
        return baseRecycleHolder = new BaseRecycleHolder(
                LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false),
                context);
    }

    @Override
    public void bindView(BaseRecycleHolder holder, final int position, MultipleTypes multipleTypes) {
        // The multipleTypes argument is not used; both the switch and the bound data come from
        // mList at this position.
        int type = getItemViewType(position);
        final MultipleTypes item = mList.get(position);
        //为每个item_view绑定数据源
        switch (type) {
            case MultipleTypes.MULTIPLE_DATA:
                ImageView iv_goods = (ImageView) holder.getView(R.id.iv_goods);
                TextView tv_rmb = (TextView) holder.getView(R.id.tv_rmb);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                TextView tv_origin_money = (TextView) holder.getView(R.id.tv_origin_money);
                // These defaults apply when the entry is not a ListBean, so the image load and
                // price lines below still run, with an empty URL and zero amounts.
                String mainImage = "";
                int money = 0;
                int originMoney = 0;
                if (item instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) {
                    HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean listBean = (HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) item;
                    mainImage = listBean.getMainImage();
                    money = listBean.getMoney();
                    originMoney = listBean.getOriginMoney();
                    //第一行第二行显示的分隔线
                    TextView tvLine = (TextView) holder.getView(R.id.tv_line);
                    // The GONE branch matters because holders are recycled. Without it, a holder
                    // first bound at position 0 and reused at position 7 would keep its separator.
                    if (position == 0 || position == 1) {
                        tvLine.setVisibility(View.VISIBLE);
                    } else {
                        tvLine.setVisibility(View.GONE);
                    }


                    //商品名称
                    TextView tvGoodsName = (TextView) holder.getView(R.id.tv_goods_name);
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);

                    //标签
                    ImageView imgLabel = (ImageView) holder.getView(R.id.img_label);

                    //标签与名称
                    TextSpannable.labelText(context, tvGoodsName, tvName, imgLabel, listBean.getMarketLabelImgUrl(), listBean.getName());

                    //活动
                    LinearLayout llActivityList = (LinearLayout) holder.getView(R.id.ll_activity_list);
                    LinearLayout llActivity = (LinearLayout) holder.getView(R.id.ll_activity);
                    TextView tvActivity = (TextView) holder.getView(R.id.tv_activity);
                    LinearLayout llActivity1 = (LinearLayout) holder.getView(R.id.ll_activity_1);
                    TextView tvActivity1 = (TextView) holder.getView(R.id.tv_activity_1);
                    // A null or empty name list hides the whole block. One name shows only the
                    // first tag. Two or more show the first two and ignore the rest; for example
                    // ["A","B","C"] shows A and B.
                    if (listBean.getActiveNames() != null) {
                        if (listBean.getActiveNames().size() > 0) {
                            llActivityList.setVisibility(View.VISIBLE);
                            if (listBean.getActiveNames().size() > 1) {
                                llActivity.setVisibility(View.VISIBLE);
                                tvActivity.setText(listBean.getActiveNames().get(0));
                                llActivity1.setVisibility(View.VISIBLE);
                                tvActivity1.setText(listBean.getActiveNames().get(1));
                            } else {
                                llActivity.setVisibility(View.VISIBLE);
                                tvActivity.setText(listBean.getActiveNames().get(0));
                                llActivity1.setVisibility(View.GONE);
                            }
                        } else {
                            llActivityList.setVisibility(View.GONE);
                            llActivity.setVisibility(View.GONE);
                            llActivity1.setVisibility(View.GONE);
                        }
                    } else {
                        llActivityList.setVisibility(View.GONE);
                        llActivity.setVisibility(View.GONE);
                        llActivity1.setVisibility(View.GONE);
                    }

                    // A flag of 1 greys all price and name text and shows the overlay and sold-out
                    // marker, and 0 restores the normal colours and hides both. Any other value
                    // leaves the colours and visibility from the holder's previous bind.
                    int saleFlag = listBean.getSaleFlag();
                    ImageView iv_alpha = (ImageView) holder.getView(R.id.iv_alpha);
                    ImageView iv_sell_out_flag = (ImageView) holder.getView(R.id.iv_sell_out_flag);


                    if (saleFlag == 1) {//已售罄
                        tvGoodsName.setTextColor(context.getResources().getColor(R.color.black_999999));
                        tv_rmb.setTextColor(context.getResources().getColor(R.color.black_999999));
                        tv_money.setTextColor(context.getResources().getColor(R.color.black_999999));
                        tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));

                        iv_alpha.setVisibility(View.VISIBLE);
                        iv_sell_out_flag.setVisibility(View.VISIBLE);

                    } else if (saleFlag == 0) {//待售卖
                        tvGoodsName.setTextColor(context.getResources().getColor(R.color.black_333333));
                        tv_rmb.setTextColor(context.getResources().getColor(R.color.red_EC2525));
                        tv_money.setTextColor(context.getResources().getColor(R.color.red_EC2525));
                        tv_origin_money.setTextColor(context.getResources().getColor(R.color.black_999999));

                        iv_alpha.setVisibility(View.GONE);
                        iv_sell_out_flag.setVisibility(View.GONE);
                    }
                    //团购标识始终隐藏
                    ImageView ivGroupingFlag = (ImageView) holder.getView(R.id.iv_grouping_flag);
                    // The returned value is discarded. Because the flag is hidden whatever it
                    // holds, the inTheGroup value set by setNewItem does not change this row's
                    // display.
                    listBean.getInTheGroup();
                    ivGroupingFlag.setVisibility(View.GONE);

                }
                Picasso.with(context)
                        .load(mainImage)
                        .into(iv_goods);

                // The current price is run through changeF2Y with false and then changeTVsize. The
                // original price is prefixed with the rmb string, converted with true and drawn
                // struck through.
                tv_rmb.setText(StringUtils.getString(R.string.rmb));
                tv_money.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(money, false)));
                tv_origin_money.setVisibility(View.VISIBLE);
                HelpUtil.setTextViewTextStrikeThru(tv_origin_money, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(originMoney, true));
                break;
            case MultipleTypes.MULTIPLE_GRID_BANNER:
                if (item instanceof MultipleBannerModel) {
                    final MultipleBannerModel multipleBanner = (MultipleBannerModel) item;
                    final XBanner homeBanner = (XBanner) holder.getView(R.id.home_banner);
                    final XBanner homeBannerOne = (XBanner) holder.getView(R.id.home_banner_one);
                    // Each model entry is wrapped in a CustomViewsInfo; a null model leaves the
                    // list empty.
                    List banners = new ArrayList();
                    if (multipleBanner.getModel() != null) {
                        for (int i = 0; i < multipleBanner.getModel().size(); i++) {
                            banners.add(new CustomViewsInfo(multipleBanner.getModel().get(i)));

                        }
                    }
                    // Exactly one entry shows the single, non-autoplaying banner. Zero entries or
                    // two or more show the carousel instead; for example, with three entries
                    // homeBanner is visible and homeBannerOne is gone.
                    if (banners.size() == 1) {
                        homeBannerOne.setAutoPlayAble(false);
                        homeBannerOne.setVisibility(View.VISIBLE);
                        homeBanner.setVisibility(View.GONE);
                    } else {
                        homeBannerOne.setVisibility(View.GONE);
                        homeBanner.setVisibility(View.VISIBLE);
                    }
                    // Both banners receive the same data whichever one is visible, so a later
                    // rebind can switch visibility without reloading.
                    homeBanner.setBannerData(R.layout.banner_item, banners);
                    homeBannerOne.setBannerData(R.layout.banner_item, banners);
                    // Both loaders do the same work: each shows the wrapped model's price, its
                    // struck-through original price and its main image loaded through Glide.
                    homeBanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            //显示轮播信息
                            ImageView imageView = (ImageView) view.findViewById(R.id.banner_img);
                            TextView pricetxtView = (TextView) view.findViewById(R.id.banner_price);
                            TextView origintxtView = (TextView) view.findViewById(R.id.banner_origin_price);
                            if (model instanceof CustomViewsInfo) {
                                CustomViewsInfo customViewsInfo = (CustomViewsInfo) model;
                                pricetxtView.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(customViewsInfo.getModel().getPrice(), false)));
                                HelpUtil.setTextViewTextStrikeThru(origintxtView, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(customViewsInfo.getModel().getOriginalPrice(), true));
                                Glide.with(imageView.getContext())
                                        .load(customViewsInfo.getModel().getMainImg())
                                        .into(imageView);
                            }
                        }
                    });
                    homeBannerOne.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            //显示轮播信息
                            ImageView imageView = (ImageView) view.findViewById(R.id.banner_img);
                            TextView pricetxtView = (TextView) view.findViewById(R.id.banner_price);
                            TextView origintxtView = (TextView) view.findViewById(R.id.banner_origin_price);
                            if (model instanceof CustomViewsInfo) {
                                CustomViewsInfo customViewsInfo = (CustomViewsInfo) model;
                                pricetxtView.setText(HelpUtil.changeTVsize(HelpUtil.changeF2Y(customViewsInfo.getModel().getPrice(), false)));
                                HelpUtil.setTextViewTextStrikeThru(origintxtView, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(customViewsInfo.getModel().getOriginalPrice(), true));
                                Glide.with(imageView.getContext())
                                        .load(customViewsInfo.getModel().getMainImg())
                                        .into(imageView);
                            }
                        }
                    });
                    // Only the carousel gets a 4000 ms interval; the single banner had autoplay
                    // turned off above.
                    homeBanner.setAutoPlayTime(4000);
                    homeBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {

                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // Any carousel item opens the same group-purchase H5 page in a web
                            // view, whichever item was tapped. The user token is appended, or an
                            // empty value when there is none.
                            IntentUtils.gotoWebViewActivity(Cons.BASE_URL_H5 + "st/groupPurchase.html?token=" + (TextUtils.isEmpty(HelpUtil.getUserToken()) ? "" : HelpUtil.getUserToken()), "");
                        }

                    });
                    homeBannerOne.setOnItemClickListener(new XBanner.OnItemClickListener() {

                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // The tapped position indexes multipleBanner.getModel(), the same list
                            // the banners were built from, so position N opens the Nth model's
                            // goods details.
                            IntentUtils.gotoGoodsDetailsActivity(multipleBanner.getModel().get(position).getGoodsId(), Cons.page_souse_front, "团购中");
                        }

                    });
                }
                break;
            case MultipleTypes.MULTIPLE_IMAGE:
                if (item instanceof HomeTabGoodsResponse.DataBean.ActiveItemVOList) {
                    final HomeTabGoodsResponse.DataBean.ActiveItemVOList activeItemVOList = (HomeTabGoodsResponse.DataBean.ActiveItemVOList) item;
                    List<String> imgList = new ArrayList();
                    final XBanner homeBannerOne = (XBanner) holder.getView(R.id.home_banner_img);
                    List<HomeTabGoodsResponse.DataBean.ActiveItemVOList.ContentListBean> contentList = activeItemVOList.getContentList();
                    // contentList is read without a null check. URLs keep its order, so the click
                    // handler below can map a position straight back into it.
                    for (int i = 0; i < contentList.size(); i++) {
                        imgList.add(contentList.get(i).getImgUrl());
                    }
                    homeBannerOne.setBannerData(imgList);
                    homeBannerOne.setAutoPlayTime(3000);
                    // A single image stays still. Any other count, zero included, auto-plays every
                    // 3000 ms.
                    if (imgList.size() == 1) {
                        homeBannerOne.setAutoPlayAble(false);
                    } else {
                        homeBannerOne.setAutoPlayAble(true);
                    }
                    homeBannerOne.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            //显示轮播信息
                            ImageView imageView = (ImageView) view;
                            // Here model is the URL string taken from imgList.
                            Glide.with(context)
                                    .load(model)
                                    .into(imageView);
                        }
                    });
                    homeBannerOne.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int position) {
                            // Opens the tapped entry's refContent. The activity id is passed
                            // along, but goWebView does not use it.
                            goWebView(activeItemVOList.getContentList().get(position).getRefContent(), activeItemVOList.getId(), "");
                        }
                    });

                }
                break;
        }
    }


    //跳转到webView
    private void goWebView(String h5Url, long id, String name) {
        // Only h5Url and name reach the web view; the URL is also written to the debug log under
        // tag "HQ".
        IntentUtils.gotoWebViewActivity(h5Url, name);
        Log.d("HQ", "h5Url: " + h5Url);
    }

    /**
     * Replaces mList, not the base class's list, and rebinds every row. A null list makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void setData(List<MultipleTypes> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * list is the whole list (old rows plus the new page); only the rows past the old end are
     * notified as inserted. A null list leaves mList unchanged and notifies zero inserted rows.
     */
    public void addData(List<MultipleTypes> list) {
        // For example, with 10 rows held and a 25-row list passed, mList becomes the 25 rows and
        // notifyItemRangeInserted(10, 15) is sent.
        int positionStart = mList.size();

        if (list != null) {
            mList.clear();
            mList.addAll(list);
        }

        notifyItemRangeInserted(positionStart, mList.size() - positionStart);
    }

    /**
     * time is an index into both recommendDatas and mList, and only a ListBean entry is copied into
     * mList, the list the rows are bound from.
     */
    public void update(List<MultipleTypes> recommendDatas, int time) {
        //返回的列表数据
        MultipleTypes data = recommendDatas.get(time);
        if (data instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) {
            HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean listBean = (HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) data;
            mList.set(time, listBean);
        }
        // The notification is sent even when the entry is not a ListBean; in that case the row
        // rebinds from its unchanged mList entry.
        notifyItemChanged(time);
    }


    /*
     * 更新Item
     * @param position
     * @param money
     */
    public void updateItem(int position, int money) {
        // Works on the base class's list, not on mList. Because bindView reads mList, the new
        // money shows only when mList holds the same bean instance at this position.
        if (position >= 0 && position < list.size()) {
            MultipleTypes multipleTypes = list.get(position);
            if (multipleTypes instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) {
                HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean listBean = (HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) multipleTypes;
                listBean.setMoney(money);
            }

            int positionStart = list.size();
            notifyItemChanged(position);
        }
    }

    /*
     * 删除Item
     * @param position
     */
    public void deleteItem(int position) {
        // Only a ListBean is removed from mList, yet the removal is notified for any in-range
        // position. The range-changed call then rebinds every row after it, so position-based
        // state such as the separator at rows 0 and 1 is refreshed. For example, deleting row 0 of
        // 10 sends removed(0) and then rangeChanged(0, 9).
        if (position >= 0 && position < mList.size()) {
            MultipleTypes multipleTypes = mList.get(position);
            if (multipleTypes instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) {
                HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean listBean = (HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) multipleTypes;
                mList.remove(listBean);
            }
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size() - position);
        }

    }

    /**
     * Sets inTheGroup on the bean in the base class's list and rebinds that row. Out-of-range
     * positions are ignored silently.
     */
    public void setNewItem(int position, int inTheGroup) {
        if (position >= 0 && position < list.size()) {
            MultipleTypes multipleTypes = list.get(position);
            if (multipleTypes instanceof HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) {
                HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean listBean = (HomeTabGoodsResponse.DataBean.GoodsItemPageVO.ListBean) multipleTypes;
                listBean.setInTheGroup(inTheGroup);
            }
            notifyItemChanged(position);
        }

    }
}
