/*
 * Full-screen image browser built on a ViewPager. Setters called before the first show() fill the
 * image list, start position, loader and display options, and onCreate reads them once to set up
 * the title, save button, adapter and page indicator. The adapter asks the XPopupImageLoader to
 * build each page's view. Page changes update position, which both the indicator and save() read.
 * Saving runs the loader's file lookup and the MediaStore insert on a worker thread, then reports
 * the result through a Toast on the main thread.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.R;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 全屏的大图浏览：用 ViewPager 从 position 开始一页一张地显示图片列表，每页的图片由 XPopupImageLoader 构建；
 * 底部显示"第几张/共几张"，可选保存按钮和标题。
 */
public class ImageViewerPopupView extends BasePopupView {
    // 循环翻页时 ViewPager 的页数
    private static final int INFINITE_COUNT = 100000;

    /**
     * Replaced, not copied, by setImageUrls. save() and the adapter index it with real positions.
     */
    protected List<Object> urls = new ArrayList<>();
    protected XPopupImageLoader imageLoader;
    protected OnSrcViewUpdateListener srcViewUpdateListener;
    public OnImageViewerLongPressListener longPressListener;
    // 点开大图的那个小图
    protected ImageView srcView;
    /**
     * A real index into urls, not the pager item. It starts at the value from setSrcView and
     * follows page changes.
     */
    protected int position;
    protected boolean isInfinite = false;
    protected boolean isShowSaveButton = true;
    protected boolean isShowPlaceholder = true;
    /**
     * -1 marks each of the three placeholder options as unset, as checked in createPlaceholder.
     */
    protected int placeholderColor = -1;
    protected int placeholderStrokeColor = -1;
    protected int placeholderRadius = -1;
    protected String title;
    /**
     * Title text size in sp; only positive values are applied.
     */
    protected int size;

    protected ViewPager pager;
    protected TextView tvPagerIndicator;
    protected TextView tvSave;
    protected TextView tvTitle;
    // 交给加载器的快照 View：加载器把缩放同步到它上面；没有转场动画，所以不显示
    protected PhotoView snapshotView;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_image_viewer_popup_view;
    }

    @Override
    protected void measureContent(View content, int width, int height) {
        // 铺满整个屏幕
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onCreate() {
        // Options are read here, so changing them after the first show() has no effect until the
        // popup is destroyed and recreated.
        super.onCreate();
        pager = findViewById(R.id.xpopup_pager);
        tvPagerIndicator = findViewById(R.id.xpopup_tv_pager_indicator);
        tvSave = findViewById(R.id.xpopup_tv_save);
        tvTitle = findViewById(R.id.xpopup_tv_title);
        snapshotView = new PhotoView(getContext());

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            if (size > 0) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
        tvSave.setVisibility(isShowSaveButton ? VISIBLE : GONE);
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        pager.setAdapter(new PhotoViewAdapter());
        pager.setCurrentItem(getStartItem(), false);
        // 翻页后才通知，打开时的起始页不算
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                position = getRealPosition(i);
                showPagerIndicator();
                if (srcViewUpdateListener != null) {
                    srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        showPagerIndicator();
    }

    private int getRealPosition(int item) {
        // Maps a pager item back to a list index. For example, item 49999 with 3 urls gives 1; an
        // empty list maps to 0.
        return urls.isEmpty() ? 0 : item % urls.size();
    }

    private boolean isLooping() {
        // Looping needs at least two images; with only one, the pager keeps its real count.
        return isInfinite && urls.size() > 1;
    }

    private int getStartItem() {
        if (isLooping()) {
            // 从中间开始，两边都能翻
            int middle = INFINITE_COUNT / 2;
            // Rounds the middle down to a multiple of the list size, so the start item maps back
            // to position. For example, 3 urls and position 1 give 50000 - 2 + 1 = 49999.
            return middle - middle % urls.size() + position;
        }
        return position;
    }

    private void showPagerIndicator() {
        // Shown only for more than one image. position is zero-based, so the text is one-based,
        // for example 2/5.
        if (urls.size() > 1) {
            tvPagerIndicator.setVisibility(VISIBLE);
            tvPagerIndicator.setText((position + 1) + "/" + urls.size());
        } else {
            tvPagerIndicator.setVisibility(GONE);
        }
    }

    /**
     * 在子线程里取图片文件，插入系统相册
     */
    private void save() {
        if (imageLoader == null || urls.isEmpty()) {
            return;
        }
        final Context context = getContext();
        // Taken on the main thread before the worker starts, so a later page change does not
        // change which image is saved.
        final Object uri = urls.get(position);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                // The loader's file lookup may block, so it runs on this worker thread.
                File file = imageLoader.getImageFile(context, uri);
                if (file != null) {
                    try {
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file.getAbsolutePath(), file.getName(), null) != null;
                    } catch (Exception e) {
                        // Any exception from the insert is reported as a failed save instead of
                        // ending the thread.
                        saved = false;
                    }
                }
                final boolean result = saved;
                // Toasts are shown on the main thread, hence the main-looper handler created
                // before the thread started.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, result ? R.string.xpopup_image_saved : R.string.xpopup_image_save_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        this.urls = urls;
        return this;
    }

    /**
     * 只看一张图
     */
    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        // A fresh one-item list; setSrcView then sets position to 0.
        this.urls = new ArrayList<>();
        this.urls.add(url);
        setSrcView(srcView, 0);
        return this;
    }

    /**
     * 点开的小图和它在列表中的位置，浏览从这个位置开始
     */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener srcViewUpdateListener) {
        this.srcViewUpdateListener = srcViewUpdateListener;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShowSaveButton) {
        this.isShowSaveButton = isShowSaveButton;
        return this;
    }

    /**
     * 加载时每页是否显示占位底色
     */
    public ImageViewerPopupView isShowPlaceholder(boolean isShowPlaceholder) {
        this.isShowPlaceholder = isShowPlaceholder;
        return this;
    }

    /**
     * 是否可以循环翻页
     */
    public ImageViewerPopupView isInfinite(boolean isInfinite) {
        this.isInfinite = isInfinite;
        return this;
    }

    /**
     * 占位底色，-1 为默认
     */
    public ImageViewerPopupView setPlaceholderColor(int color) {
        this.placeholderColor = color;
        return this;
    }

    /**
     * 占位描边颜色，-1 为没有描边
     */
    public ImageViewerPopupView setPlaceholderStrokeColor(int strokeColor) {
        this.placeholderStrokeColor = strokeColor;
        return this;
    }

    /**
     * 占位圆角，-1 为没有圆角
     */
    public ImageViewerPopupView setPlaceholderRadius(int radius) {
        this.placeholderRadius = radius;
        return this;
    }

    /**
     * 顶部显示的标题
     */
    public ImageViewerPopupView setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 标题的字号（sp），0 为默认
     */
    public ImageViewerPopupView setSize(int size) {
        this.size = size;
        return this;
    }

    private GradientDrawable createPlaceholder() {
        GradientDrawable drawable = new GradientDrawable();
        // An unset color falls back to dark gray.
        drawable.setColor(placeholderColor != -1 ? placeholderColor : Color.parseColor("#333333"));
        if (placeholderStrokeColor != -1) {
            // The stroke is 1 pixel wide.
            drawable.setStroke(1, placeholderStrokeColor);
        }
        if (placeholderRadius != -1) {
            drawable.setCornerRadius(placeholderRadius);
        }
        return drawable;
    }

    private class PhotoViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A looping pager reports a large fixed count, so it can be swiped far in both
            // directions from the middle start item.
            return isLooping() ? INFINITE_COUNT : urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int item) {
            int realPosition = getRealPosition(item);
            // A new page is built each time the pager asks; destroyItem removes it again.
            FrameLayout page = new FrameLayout(container.getContext());
            if (isShowPlaceholder) {
                page.setBackground(createPlaceholder());
            }
            ProgressBar progressBar = new ProgressBar(container.getContext());
            if (imageLoader != null) {
                // The loader gets the real index and item, this popup, the shared snapshot view
                // and the page's progress bar, which it can control while loading.
                View image = imageLoader.loadImage(realPosition, urls.get(realPosition), ImageViewerPopupView.this,
                        snapshotView, progressBar);
                if (image != null) {
                    page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                // Without a loader nothing loads, so the spinner is hidden.
                progressBar.setVisibility(GONE);
            }
            // Added after the image, so the centered progress bar is drawn above it.
            page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The page is attached to the pager here and returned as its key.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int item, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
