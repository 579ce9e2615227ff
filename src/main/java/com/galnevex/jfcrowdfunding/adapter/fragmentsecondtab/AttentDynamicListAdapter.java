/*
 * Binds each item of a feed of posts: the author's avatar, name and time, a follow button, the
 * text, an optional linked goods block with current and struck-through original prices, share,
 * comment and thumb actions with their counts, and a grid of up to nine photos. bindView stores
 * the holder in a field before calling showImages, which reads only that field, so the assignment
 * must come first. Each click is forwarded to its own listener interface, registered through a
 * setter, with the bound position and the relevant id, and is then reported to the Sensors Data
 * tracking helper. setData replaces the whole list and addData appends a page.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentsecondtab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galnevex.baselibrary.base.adapter.BaseRecycleAdapter;
import com.galnevex.baselibrary.base.adapter.BaseRecycleHolder;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.bean.fragmentsecondtab.AttentDynamicListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AttentDynamicListAdapter extends BaseRecycleAdapter<AttentDynamicListResponse.DataBean.ListBean> {
    private boolean isScrolling = false;
    /**
     * Holder of the most recent bindView call; showImages reads its views from here instead of
     * taking the holder as a parameter.
     */
    private BaseRecycleHolder baseRecycleHolder;
    /**
     * Each callback below starts as null and is filled only by its matching setter; the click
     * handlers built in bindView and showImages call whichever instance is stored at click time.
     */
    private OnImageClickListener onImageClickListener;
    private OnHeaderViewClickListener onHeaderViewClickListener;
    private OnFollowClickListener onFollowClickListener;
    private OnGoodsClickListener onGoodsClickListener;
    private OnShareClickListener onShareClickListener;
    private OnCommentClickListener onCommentClickListener;
    private OnThumbClickListener onThumbClickListener;

    public AttentDynamicListAdapter(Context context, List<AttentDynamicListResponse.DataBean.ListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Left empty: this adapter applies no extra per-holder styling beyond what bindView sets.
     */
    @Override
    public void nowStyle(BaseRecycleHolder holder) {

    }

    @Override
    public void bindView(BaseRecycleHolder baseRecycleHolder, int position, final AttentDynamicListResponse.DataBean.ListBean bean) {
        // Must be assigned before showImages runs, because showImages looks up every photo view
        // through this field.
        this.baseRecycleHolder = baseRecycleHolder;
            /*PICS*/
        showImages(bean);
            /*TOP*/
        baseRecycleHolder.setRoundImageViewURI(R.id.iv_header_pic, bean.getHeadImageUrl(),
                R.drawable.picasso_placeholder,
                R.drawable.picasso_error).setOnClickListener(R.id.iv_header_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and bean are captured when the row is bound, so the listener receives
                // the values of that bind, and then the click is recorded by the tracking helper
                // after the listener returns.
                onHeaderViewClickListener.onItemClick(v, position, bean.getSponsorId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setTextViewText(R.id.tv_buyer_name, bean.getName())
                .setTextViewText(R.id.tv_release_time, bean.getTime())
                .setLinearLayoutHide(R.id.ll_follow, bean.getIsAttention(), "关注按钮")
                .setOnClickListener(R.id.ll_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The follow listener gets the whole bean as well as the sponsor id, so it
                        // can update this item's follow state itself.
                        onFollowClickListener.onItemClick(v, position, bean, bean.getSponsorId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            /*CONTENT*/
        baseRecycleHolder.setTextViewText(R.id.tv_content, bean.getContent());
        // The goods block and its divider are both toggled from the same goods id with the same
        // label, so they always appear or disappear together.
        baseRecycleHolder.setLinearLayoutHide(R.id.ll_goods_info, bean.getGoodsId(), "商品信息");
        baseRecycleHolder.setLinearLayoutHide(R.id.tv_line_goods_info, bean.getGoodsId(), "商品信息");
        baseRecycleHolder.setOnClickListener(R.id.ll_goods_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoodsClickListener.onItemClick(v, position, bean.getGoodsId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        baseRecycleHolder.setImageViewURI(R.id.iv_goods,
                bean.getMainImage(),
                R.drawable.picasso_placeholder,
                R.drawable.picasso_error);
        baseRecycleHolder.setTextViewText(R.id.tv_goods_name, bean.getGoodsName());
        // The current price goes through HelpUtil.changeF2Y with false and then
        // HelpUtil.changeTVsize, which returns a spannable; the original price uses the flag true,
        // gets the rmb string as a prefix and is drawn with strike-through.
        baseRecycleHolder
                .setTextViewTextSpannableString(R.id.tv_goods_present,
                        HelpUtil.changeTVsize(HelpUtil.
                                changeF2Y(bean.getPrice(), false)));
        baseRecycleHolder
                .setTextViewTextStrikeThru(R.id.tv_goods_orginal,
                        StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getOriginPrice(), true));
        baseRecycleHolder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and comment both pass the post id (bean.getId()) as a long, not the goods
                // or sponsor id.
                onShareClickListener.onItemClick(v, position, bean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        baseRecycleHolder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClickListener.onItemClick(v, position, bean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Counts are converted with String.valueOf, so a count of 0 is shown as the text "0"
        // rather than hidden.
        baseRecycleHolder.setTextViewText(R.id.tv_comment, String.valueOf(bean.getEvaluationNum()));
        baseRecycleHolder.setOnClickListener(R.id.ll_thumb, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like follow, the thumb listener also receives the bean so it can change the
                // support state and count of this item.
                onThumbClickListener.onItemClick(v, position, bean, bean.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The thumb icon's background is chosen from the bean's isSupport value, and the count is
        // written on the next line.
        baseRecycleHolder.setImageViewBG(R.id.iv_thumb, bean.getIsSupport());
        baseRecycleHolder.setTextViewText(R.id.tv_thumb, String.valueOf(bean.getSupportNum()));
    }

    /**
     * Lays out a post's photos: one photo uses the separate 1x1 view, and two to nine photos use a
     * 3x3 grid whose rows are revealed according to the count. The switch treats grid indices 0–2
     * as the first row, 3–5 as ll_photo_middle and 6–8 as ll_photo_footer. Each visible photo is
     * loaded with Glide at its original size, with placeholder and error drawables, and gets a
     * click handler that passes its index and the full photo list to the image listener.
     */
    private void showImages(AttentDynamicListResponse.DataBean.ListBean bean) {
        LinearLayout ll_nine_custom_1x1 = baseRecycleHolder.getView(R.id.ll_nine_custom_1x1);
        ImageView iv_photo1_1 = baseRecycleHolder.getView(R.id.iv_photo1_1);
        LinearLayout ll_nine_custom_3x3 = baseRecycleHolder.getView(R.id.ll_nine_custom_3x3);
        LinearLayout ll_photo_middle = baseRecycleHolder.getView(R.id.ll_photo_middle);
        LinearLayout ll_photo_footer = baseRecycleHolder.getView(R.id.ll_photo_footer);
        ImageView iv_photo_1 = baseRecycleHolder.getView(R.id.iv_photo_1);
        ImageView iv_photo_2 = baseRecycleHolder.getView(R.id.iv_photo_2);
        ImageView iv_photo_3 = baseRecycleHolder.getView(R.id.iv_photo_3);
        ImageView iv_photo_4 = baseRecycleHolder.getView(R.id.iv_photo_4);
        ImageView iv_photo_5 = baseRecycleHolder.getView(R.id.iv_photo_5);
        ImageView iv_photo_6 = baseRecycleHolder.getView(R.id.iv_photo_6);
        ImageView iv_photo_7 = baseRecycleHolder.getView(R.id.iv_photo_7);
        ImageView iv_photo_8 = baseRecycleHolder.getView(R.id.iv_photo_8);
        ImageView iv_photo_9 = baseRecycleHolder.getView(R.id.iv_photo_9);

        // The order of these adds fixes the grid index of every cell, and the switch cases below
        // depend on that mapping.
        List<ImageView> listImageView3x3 = new ArrayList<>();
        listImageView3x3.clear();
        listImageView3x3.add(iv_photo_1);
        listImageView3x3.add(iv_photo_2);
        listImageView3x3.add(iv_photo_3);
        listImageView3x3.add(iv_photo_4);
        listImageView3x3.add(iv_photo_5);
        listImageView3x3.add(iv_photo_6);
        listImageView3x3.add(iv_photo_7);
        listImageView3x3.add(iv_photo_8);
        listImageView3x3.add(iv_photo_9);
        List<String> list = new ArrayList<>();
        list.clear();

        // With zero photos both containers are set to GONE and the method returns before any image
        // is loaded or any listener is set.
        int listSize = bean.getImageList().size();
        if (listSize == 0) {
            ll_nine_custom_1x1.setVisibility(View.GONE);
            ll_nine_custom_3x3.setVisibility(View.GONE);
            return;
        }
        // Only the first nine URLs are kept. For example, 12 photos produce a list of 9, and
        // photos 10 to 12 are neither shown nor passed to the image viewer.
        for (int i = 0; i < listSize; i++) {
            if (i < 9)
                list.add(bean.getImageList().get(i));
        }
        // 防止在方法中改变list而改变传到图片详情页面的数据
        final List<Object> imagesObj = new ArrayList<>(list);
        // Counts from 1 to 9 are the only possible values here, because 0 has already returned and
        // the copy loop caps the list at 9.
        switch (list.size()) {
            case 1:
                ll_nine_custom_1x1.setVisibility(View.VISIBLE);
                ll_nine_custom_3x3.setVisibility(View.GONE);
                Glide.with(context)
                        .load(list.get(0))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.picasso_placeholder)
                                .error(R.drawable.picasso_error)
                                .override(Target.SIZE_ORIGINAL))
                        .into(iv_photo1_1);
                iv_photo1_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            // 防止在方法中改变list而改变传到图片详情页面的数据
                            onImageClickListener.onItemClick(iv_photo1_1, 0, imagesObj);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 2:
            case 3:
                ll_nine_custom_1x1.setVisibility(View.GONE);
                ll_nine_custom_3x3.setVisibility(View.VISIBLE);
                ll_photo_middle.setVisibility(View.GONE);
                ll_photo_footer.setVisibility(View.GONE);
                // Cell 2 is set to INVISIBLE, not GONE, so it still takes up its share of the row.
                // With 2 photos it stays blank and the two photos keep one-third width each. With
                // 3 photos the loop below makes it visible again.
                listImageView3x3.get(2).setVisibility(View.INVISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    listImageView3x3.get(i).setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(list.get(i))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(i));
                    // The loop variable i cannot be captured by the anonymous listener because it
                    // is not effectively final, so each pass copies it into j.
                    final int j = i;
                    listImageView3x3.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                // 防止在方法中改变list而改变传到图片详情页面的数据
                                onImageClickListener.onItemClick(listImageView3x3.get(j), j, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            // Four photos are shown as a 2x2 block: cells 0 and 1 in the first row and cells 3 and
            // 4 in the middle row, with cells 2 and 5 kept invisible as spacers.
            case 4:
                ll_nine_custom_1x1.setVisibility(View.GONE);
                ll_nine_custom_3x3.setVisibility(View.VISIBLE);
                ll_photo_middle.setVisibility(View.VISIBLE);
                ll_photo_footer.setVisibility(View.GONE);
                listImageView3x3.get(2).setVisibility(View.INVISIBLE);
                listImageView3x3.get(4).setVisibility(View.VISIBLE);
                listImageView3x3.get(5).setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(list.get(0))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.picasso_placeholder)
                                .error(R.drawable.picasso_error)
                                .override(Target.SIZE_ORIGINAL))
                        .into(listImageView3x3.get(0));
                Glide.with(context)
                        .load(list.get(1))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.picasso_placeholder)
                                .error(R.drawable.picasso_error)
                                .override(Target.SIZE_ORIGINAL))
                        .into(listImageView3x3.get(1));

                // Photo index 2 goes into grid cell 3, not cell 2, so from here on the photo index
                // and the cell index differ by one.
                Glide.with(context)
                        .load(list.get(2))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.picasso_placeholder)
                                .error(R.drawable.picasso_error)
                                .override(Target.SIZE_ORIGINAL))
                        .into(listImageView3x3.get(3));
                Glide.with(context)
                        .load(list.get(3))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.picasso_placeholder)
                                .error(R.drawable.picasso_error)
                                .override(Target.SIZE_ORIGINAL))
                        .into(listImageView3x3.get(4));
                listImageView3x3.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            // 防止在方法中改变list而改变传到图片详情页面的数据
                            onImageClickListener.onItemClick(listImageView3x3.get(0), 0, imagesObj);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listImageView3x3.get(1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            // 防止在方法中改变list而改变传到图片详情页面的数据
                            onImageClickListener.onItemClick(listImageView3x3.get(1), 1, imagesObj);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The position reported is the photo's index in imagesObj (2), not the cell index
                // (3), so the viewer opens on the photo that was tapped; cell 4 likewise reports
                // 3.
                listImageView3x3.get(3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            // 防止在方法中改变list而改变传到图片详情页面的数据
                            onImageClickListener.onItemClick(listImageView3x3.get(3), 2, imagesObj);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listImageView3x3.get(4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            // 防止在方法中改变list而改变传到图片详情页面的数据
                            onImageClickListener.onItemClick(listImageView3x3.get(4), 3, imagesObj);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 5:
            case 6:
                ll_nine_custom_1x1.setVisibility(View.GONE);
                ll_nine_custom_3x3.setVisibility(View.VISIBLE);
                ll_photo_middle.setVisibility(View.VISIBLE);
                ll_photo_footer.setVisibility(View.GONE);
                // Cell 5 starts out invisible so that with five photos the middle row keeps a
                // blank third column. With six photos the loop turns it visible again.
                listImageView3x3.get(5).setVisibility(View.INVISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    listImageView3x3.get(i).setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(list.get(i))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(i));
                    final int j = i;
                    listImageView3x3.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                // 防止在方法中改变list而改变传到图片详情页面的数据
                                onImageClickListener.onItemClick(listImageView3x3.get(j), j, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
            case 7:
            case 8:
            case 9:
                // With seven to nine photos all three rows are shown, and the loop fills cells 0
                // to n-1 in order, so the photo index and the cell index are equal.
                ll_nine_custom_1x1.setVisibility(View.GONE);
                ll_nine_custom_3x3.setVisibility(View.VISIBLE);
                ll_photo_middle.setVisibility(View.VISIBLE);
                ll_photo_footer.setVisibility(View.VISIBLE);
                for (int i = 0; i < list.size(); i++) {
                    listImageView3x3.get(i).setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(list.get(i))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(i));
                    final int j = i;
                    listImageView3x3.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                // 防止在方法中改变list而改变传到图片详情页面的数据
                                onImageClickListener.onItemClick(listImageView3x3.get(j), j, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Each setter replaces the previous callback of that type, so only one listener per action is
     * active at a time.
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener onHeaderViewClickListener) {
        this.onHeaderViewClickListener = onHeaderViewClickListener;
    }

    public void setOnFollowClickListener(OnFollowClickListener onFollowClickListener) {
        this.onFollowClickListener = onFollowClickListener;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnThumbClickListener(OnThumbClickListener onThumbClickListener) {
        this.onThumbClickListener = onThumbClickListener;
    }

    /**
     * 设置刷新数据
     */
    public void setData(List<AttentDynamicListResponse.DataBean.ListBean> list) {
        // The adapter's own list is cleared and refilled in place rather than replaced, and then
        // the whole view is redrawn. Passing the adapter's own list here would empty it before the
        // copy.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void addData(List<AttentDynamicListResponse.DataBean.ListBean> list) {
        // The start index is read before appending so the inserted range begins at the old end.
        // For example, 10 existing items plus a page of 5 gives notifyItemRangeInserted(10, 5). A
        // null page adds nothing and reports a range of 0.
        int startIndex = this.list.size();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyItemRangeInserted(startIndex, list == null ? 0 : list.size());
    }

    /**
     * 设置滚动状态
     *
     * @param scrolling 滚动状态
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    /**
     * The list holds the copied photo URLs typed as Object, and the position is the tapped photo's
     * index in that list.
     */
    public interface OnImageClickListener {
        void onItemClick(View v, int position, List<Object> list);
    }

    public interface OnThumbClickListener {
        /**
         * dynamicId is the post id from bean.getId(), and the bean is passed so the receiver can
         * change its support state.
         */
        void onItemClick(View v, int position, AttentDynamicListResponse.DataBean.ListBean bean, long dynamicId);
    }

    public interface OnCommentClickListener {
        void onItemClick(View v, int position, long dynamicId);
    }

    public interface OnShareClickListener {
        void onItemClick(View v, int position, long dynamicId);
    }

    public interface OnGoodsClickListener {
        /**
         * GoodsId comes from bean.getGoodsId(), which also decides whether the goods block is
         * shown.
         */
        void onItemClick(View v, int position, int GoodsId);
    }

    public interface OnFollowClickListener {
        /**
         * sponsorId is the author's id, and the same value is sent by the avatar click through
         * OnHeaderViewClickListener.
         */
        void onItemClick(View v, int position, AttentDynamicListResponse.DataBean.ListBean bean, int
                sponsorId);
    }

    public interface OnHeaderViewClickListener {
        void onItemClick(View v, int position, int sponsorId);
    }
}
