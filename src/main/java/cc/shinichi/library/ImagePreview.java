/*
 * Collects preview settings on one shared instance through chained setters and hands them to
 * ImagePreviewActivity as Intent extras when start() is called. Setters only store values, and
 * nothing is checked until start(). start() copies each list into an ArrayList extra, chooses
 * transition options and the task flag from the kind of Context, and then clears every field.
 * Because the instance is process-wide, settings made by one caller stay visible to any other
 * caller until the next start().
 */
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.view.ImagePreviewActivity;

/**
 * 图片预览：设置好图片列表和起始位置后 start() 打开 ImagePreviewActivity。
 * 每页可以带文字、星级和规格说明（按页的列表优先，没有时用统一的值）。
 * start() 把设置交给预览页后清空，下一次预览从头设置。
 */
public class ImagePreview {
    /**
     * volatile lets the double-checked creation in getInstance() publish a fully built object to
     * other threads.
     */
    private static volatile ImagePreview instance;

    /**
     * Held only until start(); reset() drops it so the shared instance keeps no Activity alive
     * after launching.
     */
    private Context context;
    private List<String> imageList;
    private String content;
    private List<String> pageContentList;
    private float startSize;
    private List<Integer> startNumList;
    private String tip;
    private List<String> pageTipsList;
    /**
     * Passed on unchecked; ImagePreviewActivity falls back to the first page when it is negative
     * or not below the image count.
     */
    private int index;
    private boolean btnShow;
    private boolean downType;
    private View transitionView;
    private String transitionShareElementName;

    private ImagePreview() {
    }

    public static ImagePreview getInstance() {
        if (instance == null) {
            synchronized (ImagePreview.class) {
                if (instance == null) {
                    instance = new ImagePreview();
                }
            }
        }
        return instance;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /**
     * 每页都显示的文字
     */
    public ImagePreview setContentList(String content) {
        this.content = content;
        return this;
    }

    /**
     * 按页显示的文字，与图片一一对应
     */
    public ImagePreview setPageContentList(List<String> pageContentList) {
        this.pageContentList = pageContentList;
        return this;
    }

    /**
     * 每页都显示的星级
     */
    public ImagePreview setStartSize(float startSize) {
        this.startSize = startSize;
        return this;
    }

    /**
     * 按页显示的星级，与图片一一对应
     */
    public ImagePreview setStartNumList(List<Integer> startNumList) {
        this.startNumList = startNumList;
        return this;
    }

    /**
     * 每页都显示的规格说明
     */
    public ImagePreview setTip(String tip) {
        this.tip = tip;
        return this;
    }

    /**
     * 按页显示的规格说明，与图片一一对应
     */
    public ImagePreview setPageTipsList(List<String> pageTipsList) {
        this.pageTipsList = pageTipsList;
        return this;
    }

    /**
     * 从第几张开始
     */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * 是否显示保存图片的按钮
     */
    public ImagePreview setBtnShow(boolean btnShow) {
        this.btnShow = btnShow;
        return this;
    }

    /**
     * 保存到哪里：true 存进系统相册，false 存在应用自己的图片目录
     */
    public ImagePreview setDownType(boolean downType) {
        this.downType = downType;
        return this;
    }

    /**
     * 共享元素转场的起点 View
     */
    public ImagePreview setTransitionView(View transitionView) {
        this.transitionView = transitionView;
        return this;
    }

    public ImagePreview setTransitionShareElementName(String transitionShareElementName) {
        this.transitionShareElementName = transitionShareElementName;
        return this;
    }

    /**
     * 打开预览；没有 Context 或没有图片时什么也不做
     */
    public void start() {
        // With no Context or no images the settings are still cleared, so a retry must set
        // everything again.
        if (context == null || imageList == null || imageList.isEmpty()) {
            reset();
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Intent extras need an ArrayList, and copying also keeps later edits to the caller's list
        // out of the extras.
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_LIST, new ArrayList<>(imageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_CONTENT, content);
        // Per-page lists are sent only when set; the activity then reads null and uses the single
        // value for every page.
        if (pageContentList != null) {
            intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_PAGE_CONTENT_LIST, new ArrayList<>(pageContentList));
        }
        // Sent even when unset, and a value of 0 hides the rating bar in the activity.
        intent.putExtra(ImagePreviewActivity.EXTRA_START_SIZE, startSize);
        if (startNumList != null) {
            intent.putIntegerArrayListExtra(ImagePreviewActivity.EXTRA_START_NUM_LIST, new ArrayList<>(startNumList));
        }
        intent.putExtra(ImagePreviewActivity.EXTRA_TIP, tip);
        if (pageTipsList != null) {
            intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_PAGE_TIPS_LIST, new ArrayList<>(pageTipsList));
        }
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(ImagePreviewActivity.EXTRA_BTN_SHOW, btnShow);
        intent.putExtra(ImagePreviewActivity.EXTRA_DOWN_TYPE, downType);
        // Sent even without a transition view, so the pager gets this name whenever one was set.
        intent.putExtra(ImagePreviewActivity.EXTRA_TRANSITION_NAME, transitionShareElementName);
        Bundle options = null;
        // A scene transition needs an Activity plus both the view and the name; otherwise options
        // stays null and the launch is a plain one.
        if (context instanceof Activity) {
            if (transitionView != null && transitionShareElementName != null) {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                        transitionView, transitionShareElementName).toBundle();
            }
        } else {
            // Starting an Activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The Context is kept in a local because reset() clears the field before the launch, so a
        // throwing startActivity still leaves the instance empty.
        Context from = context;
        reset();
        from.startActivity(intent, options);
    }

    private void reset() {
        context = null;
        imageList = null;
        content = null;
        pageContentList = null;
        startSize = 0;
        startNumList = null;
        tip = null;
        pageTipsList = null;
        index = 0;
        btnShow = false;
        downType = false;
        transitionView = null;
        transitionShareElementName = null;
    }
}
