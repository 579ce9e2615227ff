/*
 * Binds each of a user's posted dynamics to a recycled row. bindView first stores the row's holder
 * in a field, and showImages then reads every image view from that field, so the two must run in
 * that order. Text, goods details, counts and the like icon are filled through the holder's
 * chained setters. Taps on delete, goods, share, comment, like and images are passed on to
 * listeners that the owning screen registers through the setters. setData replaces the whole list
 * and addData appends a page, each notifying the adapter of the change.
 */
package com.galnevex.jfcrowdfunding.adapter.me;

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
import com.galnevex.jfcrowdfunding.bean.me.UserPublishDynamicListResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的晒单列表适配器
 */
public class UserPublishDynamicListAdapter extends BaseRecycleAdapter<UserPublishDynamicListResponse.DataBean.ListBean> {


    /**
     * Receivers for row taps; each is set through its setter below and called from the click
     * handlers built in bindView or showImages.
     */
    private OnImageClickListener onImageClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private OnGoodsClickListener onGoodsClickListener;
    private OnShareClickListener onShareClickListener;
    private OnCommentClickListener onCommentClickListener;
    private OnThumbClickListener onThumbClickListener;
    /**
     * Holder of the row being bound, written at the top of bindView and read by showImages during
     * that same call.
     */
    private BaseRecycleHolder baseRecycleHolder;
    private boolean isScrolling = false; // 是否正在惯性滑动
    private boolean isOneself; // 是否本人的主页（本人可删除动态），由构造的第四个参数传入

    /**
     * The fourth argument is passed to the base constructor and also kept as isOneself, so one
     * value drives both.
     */
    public UserPublishDynamicListAdapter(Context context, List<UserPublishDynamicListResponse.DataBean.ListBean> list, int resLayoutId, boolean loadMore) {
        super(context, list, resLayoutId, loadMore);
        this.isOneself = loadMore;

    }

    @Override
    public void bindView(final BaseRecycleHolder baseRecycleHolder, final int position, final UserPublishDynamicListResponse.DataBean.ListBean bean) {
        // Must be set before showImages, which fetches its views from this field rather than from
        // a parameter.
        UserPublishDynamicListAdapter.this.baseRecycleHolder = baseRecycleHolder;

        //图片
        showImages(bean);

        //时间
        baseRecycleHolder.setTextViewText(R.id.tv_release_time, bean.getTime())
                //动态删除，只有自己才能删除
                .setLinearLayoutHide(R.id.ll_delete, isOneself ? 1 : 0, "动态删除")
                .setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position and bean are the ones captured when this row was bound; the
                        // listener receives the dynamic's id.
                        onDeleteClickListener.onItemClick(v, position, bean.getId());
                        // The analytics helper records the click after the callback returns.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                //内容
                .setTextViewText(R.id.tv_content, bean.getContent())
                //商品信息：如果商品Id为空就隐藏控件
                .setLinearLayoutHide(R.id.ll_goods_info, bean.getGoodsId(), "商品信息")
                .setLinearLayoutHide(R.id.tv_line_goods_info, bean.getGoodsId(), "商品信息")
                .setOnClickListener(R.id.ll_goods_info, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the goods id of this dynamic rather than the dynamic's own id.
                        onGoodsClickListener.onItemClick(v, position, bean.getGoodsId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                //商品主图
                .setImageViewURI(R.id.iv_goods, bean.getMainImage(), R.drawable.picasso_placeholder, R.drawable.picasso_error)
                //商品名称
                .setTextViewText(R.id.tv_goods_name, bean.getGoodsName())
                //商品现价
                .setTextViewText(R.id.tv_goods_present, HelpUtil.changeF2Y(bean.getPrice(), false))
                //商品原价
                .setTextViewTextStrikeThru(R.id.tv_goods_orginal, StringUtils.getString(R.string.rmb) + HelpUtil.changeF2Y(bean.getOriginPrice(), true))
                //分享
                .setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onShareClickListener.onItemClick(v, position, bean.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                //评论
                .setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCommentClickListener.onItemClick(v, position, bean.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setTextViewText(R.id.tv_comment, String.valueOf(bean.getEvaluationNum()))
                //点赞
                .setOnClickListener(R.id.ll_thumb, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other callbacks, this one also receives the bound bean
                        // itself, so the receiver has the whole row's data and not just its id.
                        onThumbClickListener.onItemClick(v, position, bean, bean.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                //是否点赞背景
                .setImageViewBG(R.id.iv_thumb, bean.getIsSupport())
                .setTextViewText(R.id.tv_thumb, String.valueOf(bean.getSupportNum()));

    }

    /**
     * 展示图片
     *
     * @param bean
     */
    private void showImages(UserPublishDynamicListResponse.DataBean.ListBean bean) {
        // Looks up the single-image container and the parts of the 3x3 grid from the holder stored
        // by bindView.
        LinearLayout mLlNine1X1 = baseRecycleHolder.getView(R.id.ll_nine_custom_1x1);
        ImageView mIvPhoto1X1 = baseRecycleHolder.getView(R.id.iv_photo1_1);
        LinearLayout mLlNine = baseRecycleHolder.getView(R.id.ll_nine_custom_3x3);
        LinearLayout mLlMiddle = baseRecycleHolder.getView(R.id.ll_photo_middle);
        LinearLayout mLlFooter = baseRecycleHolder.getView(R.id.ll_photo_footer);
        ImageView mIvPhoto1 = baseRecycleHolder.getView(R.id.iv_photo_1);
        ImageView mIvPhoto2 = baseRecycleHolder.getView(R.id.iv_photo_2);
        ImageView mIvPhoto3 = baseRecycleHolder.getView(R.id.iv_photo_3);
        ImageView mIvPhoto4 = baseRecycleHolder.getView(R.id.iv_photo_4);
        ImageView mIvPhoto5 = baseRecycleHolder.getView(R.id.iv_photo_5);
        ImageView mIvPhoto6 = baseRecycleHolder.getView(R.id.iv_photo_6);
        ImageView mIvPhoto7 = baseRecycleHolder.getView(R.id.iv_photo_7);
        ImageView mIvPhoto8 = baseRecycleHolder.getView(R.id.iv_photo_8);
        ImageView mIvPhoto9 = baseRecycleHolder.getView(R.id.iv_photo_9);
        // The cases below treat indexes 0–2 as the top row, 3–5 as the row inside ll_photo_middle
        // and 6–8 as the row inside ll_photo_footer.
        final List<ImageView> listImageView3x3 = new ArrayList<>();
        listImageView3x3.clear();
        listImageView3x3.add(mIvPhoto1);
        listImageView3x3.add(mIvPhoto2);
        listImageView3x3.add(mIvPhoto3);
        listImageView3x3.add(mIvPhoto4);
        listImageView3x3.add(mIvPhoto5);
        listImageView3x3.add(mIvPhoto6);
        listImageView3x3.add(mIvPhoto7);
        listImageView3x3.add(mIvPhoto8);
        listImageView3x3.add(mIvPhoto9);

        List<Object> imageUrls = new ArrayList<>();
        imageUrls.clear();
        int imageCount = bean.getImageList().size();
        // Every branch sets both the 1x1 container and the grid, because a recycled row may still
        // show the layout of the dynamic it held before.
        if (imageCount == 0) {
            //隐藏9个图片布局和1个图片布局,不需要更新界面
            mLlNine1X1.setVisibility(View.GONE);
            mLlNine.setVisibility(View.GONE);
        } else {
            //大于0时
            for (int i = 0; i < imageCount; i++) {
                //不超过9个
                if (i < 9) {
                    // Only the first nine images are kept. For example, 12 images give urlCount 9
                    // and a full grid, and the rest are neither shown nor passed to the image
                    // callback.
                    imageUrls.add(bean.getImageList().get(i));
                }
            }
            // This copy is handed to every image click callback, so the listener gets the same
            // list of up to nine images whichever image was tapped.
            final List<Object> imagesObj = new ArrayList<>(imageUrls);
            int urlCount = imageUrls.size();
            //判断不同数量图片的显示
            switch (urlCount) {
                // A single image uses its own container and is loaded at source size
                // (Target.SIZE_ORIGINAL) rather than scaled to the view's measured size.
                case 1:
                    //单个图片
                    mLlNine1X1.setVisibility(View.VISIBLE);
                    mLlNine.setVisibility(View.GONE);

                    Glide.with(context)
                            .load((String) imageUrls.get(0))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(mIvPhoto1X1);
                    //图片点击事件
                    mIvPhoto1X1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onItemClick(mIvPhoto1X1, 0, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // Only the top row is shown. Slot 2 is first made invisible, and the loop then
                // shows slots 0 to urlCount−1. With two images slot 2 stays INVISIBLE and keeps
                // its space in the row; with three it becomes visible again.
                case 2:
                case 3:
                    // 2,3张图片
                    mLlNine1X1.setVisibility(View.GONE);
                    mLlNine.setVisibility(View.VISIBLE);
                    mLlMiddle.setVisibility(View.GONE);
                    mLlFooter.setVisibility(View.GONE);
                    listImageView3x3.get(2).setVisibility(View.INVISIBLE);
                    for (int i = 0; i < urlCount; i++) {
                        listImageView3x3.get(i).setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load((String) imageUrls.get(i))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.picasso_placeholder)
                                        .error(R.drawable.picasso_error)
                                        .override(Target.SIZE_ORIGINAL))
                                .into(listImageView3x3.get(i));

                        // Copied into a final local so each anonymous listener keeps its own slot
                        // index instead of capturing the loop variable.
                        final int index = i;
                        //图片点击事件
                        listImageView3x3.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onImageClickListener != null) {
                                    onImageClickListener.onItemClick(listImageView3x3.get(index), index, imagesObj);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    break;
                // Four images form a 2x2 block in slots 0, 1, 3 and 4. Slots 2 and 5 are
                // INVISIBLE, so their space is kept, and the bottom row is hidden.
                case 4:
                    mLlNine1X1.setVisibility(View.GONE);
                    mLlNine.setVisibility(View.VISIBLE);
                    mLlMiddle.setVisibility(View.VISIBLE);
                    mLlFooter.setVisibility(View.GONE);
                    listImageView3x3.get(0).setVisibility(View.VISIBLE);
                    listImageView3x3.get(1).setVisibility(View.VISIBLE);
                    listImageView3x3.get(2).setVisibility(View.INVISIBLE);
                    listImageView3x3.get(3).setVisibility(View.VISIBLE);
                    listImageView3x3.get(4).setVisibility(View.VISIBLE);
                    listImageView3x3.get(5).setVisibility(View.INVISIBLE);
                    Glide.with(context)
                            .load((String) imageUrls.get(0))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(0));
                    Glide.with(context)
                            .load((String) imageUrls.get(1))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(1));
                    // The third image goes to slot 3, the first cell of the middle row, not to
                    // slot 2.
                    Glide.with(context)
                            .load((String) imageUrls.get(2))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(3));
                    // The fourth image goes to slot 4, beside the third.
                    Glide.with(context)
                            .load((String) imageUrls.get(3))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.picasso_placeholder)
                                    .error(R.drawable.picasso_error)
                                    .override(Target.SIZE_ORIGINAL))
                            .into(listImageView3x3.get(4));

                    //图片点击事件
                    listImageView3x3.get(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onItemClick(listImageView3x3.get(0), 0, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    //图片点击事件
                    listImageView3x3.get(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onItemClick(listImageView3x3.get(1), 1, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    //图片点击事件
                    listImageView3x3.get(3).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                // Slot 3 reports position 2, which is the image's index in
                                // imagesObj and not the slot index; slot 4 below likewise reports
                                // 3.
                                onImageClickListener.onItemClick(listImageView3x3.get(3), 2, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    //图片点击事件
                    listImageView3x3.get(4).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onImageClickListener != null) {
                                onImageClickListener.onItemClick(listImageView3x3.get(4), 3, imagesObj);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                // The top and middle rows are shown. Slot 5 is made invisible before the loop, so
                // with five images it stays INVISIBLE, and with six the loop shows it.
                case 5:
                case 6:
                    mLlNine1X1.setVisibility(View.GONE);
                    mLlNine.setVisibility(View.VISIBLE);
                    mLlMiddle.setVisibility(View.VISIBLE);
                    mLlFooter.setVisibility(View.GONE);
                    listImageView3x3.get(5).setVisibility(View.INVISIBLE);
                    for (int i = 0; i < urlCount; i++) {
                        listImageView3x3.get(i).setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load((String) imageUrls.get(i))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.picasso_placeholder)
                                        .error(R.drawable.picasso_error)
                                        .override(Target.SIZE_ORIGINAL))
                                .into(listImageView3x3.get(i));
                        final int index = i;
                        //图片点击事件
                        listImageView3x3.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onImageClickListener != null) {
                                    onImageClickListener.onItemClick(listImageView3x3.get(index), index, imagesObj);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    break;
                // All three rows are shown and the images fill the slots in order. For example,
                // eight images fill slots 0–7 and report positions 0–7.
                case 7:
                case 8:
                case 9:
                    mLlNine1X1.setVisibility(View.GONE);
                    mLlNine.setVisibility(View.VISIBLE);
                    mLlMiddle.setVisibility(View.VISIBLE);
                    mLlFooter.setVisibility(View.VISIBLE);
                    for (int i = 0; i < urlCount; i++) {
                        listImageView3x3.get(i).setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .load((String) imageUrls.get(i))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.picasso_placeholder)
                                        .error(R.drawable.picasso_error)
                                        .override(Target.SIZE_ORIGINAL))
                                .into(listImageView3x3.get(i));
                        final int index = i;
                        //图片点击事件
                        listImageView3x3.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onImageClickListener != null) {
                                    onImageClickListener.onItemClick(listImageView3x3.get(index), index, imagesObj);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    break;
            }
        }
    }


    /**
     * Left empty; this adapter does nothing in this hook.
     */
    @Override
    public void nowStyle(BaseRecycleHolder vh) {

    }


    /**
     * 各种点击监听
     *
     * @param onImageClickListener
     */
    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener listener) {
        this.onGoodsClickListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.onCommentClickListener = listener;
    }

    public void setOnThumbClickListener(OnThumbClickListener listener) {
        this.onThumbClickListener = listener;
    }

    /**
     * Receives the tapped image view, the image's index within imagesObj (not its grid slot) and
     * that dynamic's list of up to nine images.
     */
    public interface OnImageClickListener {
        void onItemClick(View imageView, int position, List<Object> imagesObj);
    }

    public interface OnDeleteClickListener {
        /**
         * dynamic_id is the bound bean's getId().
         */
        void onItemClick(View view, int position, int dynamic_id);
    }

    public interface OnGoodsClickListener {
        /**
         * goods_id is the bound bean's getGoodsId().
         */
        void onItemClick(View view, int position, int goods_id);
    }

    public interface OnShareClickListener {
        void onItemClick(View view, int position, int dynamic_id);
    }

    public interface OnCommentClickListener {
        void onItemClick(View view, int position, int dynamic_id);
    }

    public interface OnThumbClickListener {
        /**
         * Gets the bound bean together with its getId().
         */
        void onItemClick(View view, int position, UserPublishDynamicListResponse.DataBean.ListBean bean, int dynamic_id);
    }

    /**
     * Replaces the contents of the base class's list in place and redraws every row. The
     * argument's elements are copied in, so later adds or removes on it don't reach the adapter.
     */
    public void setData(List<UserPublishDynamicListResponse.DataBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the existing rows and notifies only the inserted range. For example,
     * with 10 rows and 5 new items it calls notifyItemRangeInserted(10, 5). A null list is
     * ignored.
     */
    public void addData(List<UserPublishDynamicListResponse.DataBean.ListBean> listData) {
        // Read before adding, so it marks the position of the first new row.
        int itemCount = this.list.size();
        if (listData != null) {
            this.list.addAll(listData);
            notifyItemRangeInserted(itemCount, listData.size());
        }
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;

    }


}
