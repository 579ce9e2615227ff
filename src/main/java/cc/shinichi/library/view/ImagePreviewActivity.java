/*
 * Shows the images passed by ImagePreview in a ViewPager, with a position indicator and a per-page
 * info block, and can save the current image. onCreate reads every extra, clamps the start index,
 * wires the pager and the save button, and then fills the info block. After that, onPageSelected
 * keeps currentIndex in step with the pager and refreshes the block. currentIndex is the shared
 * value read by the save button, showPageInfo and the indicator. Saving runs on a worker thread
 * and reports through a Toast posted to the main thread.
 */
package cc.shinichi.library.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.R;
import cc.shinichi.library.tool.ui.ListenerUtil;

/**
 * ImagePreview 打开的预览页：左右翻看图片，显示"第几张/共几张"，每页下方显示文字、星级和规格说明；
 * 点击图片或返回关闭，关闭时通知 ListenerUtil 的监听。
 */
public class ImagePreviewActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_LIST = "imageList";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_PAGE_CONTENT_LIST = "pageContentList";
    public static final String EXTRA_START_SIZE = "startSize";
    public static final String EXTRA_START_NUM_LIST = "startNumList";
    public static final String EXTRA_TIP = "tip";
    public static final String EXTRA_PAGE_TIPS_LIST = "pageTipsList";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_BTN_SHOW = "btnShow";
    public static final String EXTRA_DOWN_TYPE = "downType";
    public static final String EXTRA_TRANSITION_NAME = "transitionName";

    /**
     * Never null after onCreate; a missing extra becomes an empty list, so getCount() and the
     * indicator still work.
     */
    private List<String> imageList;
    private String content;
    private List<String> pageContentList;
    private float startSize;
    private List<Integer> startNumList;
    private String tip;
    private List<String> pageTipsList;
    private boolean downType;
    private int currentIndex;

    private TextView tvIndicator;
    private LinearLayout llInfo;
    private RatingBar ratingBar;
    private TextView tvTip;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_layout_preview);

        imageList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        pageContentList = getIntent().getStringArrayListExtra(EXTRA_PAGE_CONTENT_LIST);
        startSize = getIntent().getFloatExtra(EXTRA_START_SIZE, 0);
        startNumList = getIntent().getIntegerArrayListExtra(EXTRA_START_NUM_LIST);
        tip = getIntent().getStringExtra(EXTRA_TIP);
        pageTipsList = getIntent().getStringArrayListExtra(EXTRA_PAGE_TIPS_LIST);
        downType = getIntent().getBooleanExtra(EXTRA_DOWN_TYPE, false);
        currentIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index outside 0..size-1 falls back to the first page: index 5 with 3 images opens at
        // 1/3, and so does -1.
        if (currentIndex < 0 || currentIndex >= imageList.size()) {
            currentIndex = 0;
        }

        ViewPager viewPager = findViewById(R.id.sh_view_pager);
        tvIndicator = findViewById(R.id.sh_tv_indicator);
        llInfo = findViewById(R.id.sh_ll_info);
        ratingBar = findViewById(R.id.sh_rating_bar);
        tvTip = findViewById(R.id.sh_tv_tip);
        tvContent = findViewById(R.id.sh_tv_content);
        TextView btnDown = findViewById(R.id.sh_btn_down);

        String transitionName = getIntent().getStringExtra(EXTRA_TRANSITION_NAME);
        // When given the same name as the source view in ImagePreview, the pager becomes the
        // target of the shared-element transition.
        if (transitionName != null) {
            ViewCompat.setTransitionName(viewPager, transitionName);
        }
        btnDown.setVisibility(getIntent().getBooleanExtra(EXTRA_BTN_SHOW, false) ? View.VISIBLE : View.GONE);
        btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads currentIndex at click time, so the image saved is the one on screen.
                saveImage(imageList.get(currentIndex));
            }
        });

        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showPageInfo();
            }
        });
        // Jumps without animation. When the index is 0 the pager's item does not change and no
        // onPageSelected fires, so showPageInfo is called directly below.
        viewPager.setCurrentItem(currentIndex, false);
        showPageInfo();
    }

    /**
     * Takes each piece of info from the per-page list when that list is long enough, and from the
     * shared value otherwise. With three images and a pageContentList of size 2, pages 1 and 2
     * show their own text and page 3 shows content. A null star entry also falls back to
     * startSize.
     */
    private void showPageInfo() {
        tvIndicator.setText((currentIndex + 1) + "/" + imageList.size());
        String pageContent = pageContentList != null && currentIndex < pageContentList.size()
                ? pageContentList.get(currentIndex) : content;
        float star = startNumList != null && currentIndex < startNumList.size() && startNumList.get(currentIndex) != null
                ? startNumList.get(currentIndex) : startSize;
        String pageTip = pageTipsList != null && currentIndex < pageTipsList.size()
                ? pageTipsList.get(currentIndex) : tip;

        tvContent.setText(pageContent);
        // Empty or null text hides its view rather than leaving a blank line in the info block.
        tvContent.setVisibility(TextUtils.isEmpty(pageContent) ? View.GONE : View.VISIBLE);
        tvTip.setText(pageTip);
        tvTip.setVisibility(TextUtils.isEmpty(pageTip) ? View.GONE : View.VISIBLE);
        ratingBar.setStar(star);
        // A star value of 0 or below hides the rating bar.
        ratingBar.setVisibility(star > 0 ? View.VISIBLE : View.GONE);
        // The whole block is hidden only when text, tip and stars are all absent.
        boolean hasInfo = !TextUtils.isEmpty(pageContent) || !TextUtils.isEmpty(pageTip) || star > 0;
        llInfo.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
    }

    /**
     * 在子线程里下载图片；downType 为 true 存进系统相册，否则存在应用的图片目录
     */
    private void saveImage(final String url) {
        // The application Context lets the worker thread run without holding the Activity.
        final Context context = getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // submit().get() blocks until Glide has the file, which is why this runs off
                    // the main thread.
                    File file = Glide.with(context).downloadOnly().load(url).submit().get();
                    if (downType) {
                        // insertImage returns null when the gallery insert fails, which counts as
                        // a failed save.
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                file.getAbsolutePath(), file.getName(), null) != null;
                    } else {
                        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // getExternalFilesDir returns null when external storage is unavailable.
                        // The copy is named by the current time in milliseconds with a .jpg
                        // suffix, whatever the source format.
                        saved = dir != null && copyFile(file, new File(dir, System.currentTimeMillis() + ".jpg"));
                    }
                } catch (Exception e) {
                    // Any download or write error ends in the failure Toast instead of an
                    // exception.
                    saved = false;
                }
                final boolean result = saved;
                // Toasts must be shown from the main looper, hence the post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, result ? R.string.sh_image_saved : R.string.sh_image_save_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean copyFile(File from, File to) {
        // Missing parent directories are created first; if that fails, nothing is copied.
        File dir = to.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes both streams on every path, including when a read or write
        // throws.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream, and each chunk of up to 8192 bytes is written as
            // it is read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void close() {
        // Plays the shared-element transition in reverse when the screen entered with one, and
        // otherwise finishes at once.
        supportFinishAfterTransition();
    }

    @Override
    public void finish() {
        // Every path that finishes the screen, whether a tap or back, reaches this override, so
        // the listener fires on each close.
        super.finish();
        // 关闭预览时通知监听方
        ListenerUtil.onUtilsClickListener listener = ListenerUtil.getInstance().getOnUtilsClickListener();
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Builds one fresh full-size ImageView per page. The view itself is the page key, so
     * isViewFromObject compares by identity.
     */
    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            Glide.with(ImagePreviewActivity.this).load(imageList.get(position)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages the pager discards are removed here, and instantiateItem builds them again
            // when needed.
            container.removeView((View) object);
        }
    }
}
