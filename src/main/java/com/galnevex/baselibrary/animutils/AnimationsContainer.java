/*
 * Plays a looping frame-by-frame animation on an ImageView from an array resource of drawable ids.
 * createProgressDialogAnim reads the ids once and returns a FramesSequenceAnimation. Its start()
 * posts a main-thread Runnable that reschedules itself every 1000/fps ms and sets the next frame.
 * stop() only clears a flag that the next tick checks.
 */
package com.galnevex.baselibrary.animutils;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * 逐帧动画：帧为数组资源（&lt;array&gt; 里的图片引用），按 fps 帧率在 ImageView 上循环播放。
 * 每帧切换时才设置图片，不像 AnimationDrawable 那样一次载入全部帧。
 */
public class AnimationsContainer {

    private final int resId;
    private final int fps;

    private AnimationsContainer(int resId, int fps) {
        this.resId = resId;
        this.fps = fps;
    }

    /**
     * @param resId 帧数组资源 id
     * @param fps   每秒帧数
     */
    public static AnimationsContainer getInstance(int resId, int fps) {
        return new AnimationsContainer(resId, fps);
    }

    /**
     * 在 imageView 上建一个循环播放的动画，调用 start() 开始。
     */
    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView) {
        TypedArray array = imageView.getContext().getResources().obtainTypedArray(resId);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            // An entry that is not a resource reference yields 0.
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return new FramesSequenceAnimation(imageView, frames, fps);
    }

    public class FramesSequenceAnimation {
        private final int[] mFrames;
        private int mIndex;
        private boolean mShouldRun;
        private boolean mIsRunning;
        private final SoftReference<ImageView> mSoftReferenceImageView;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final int mDelayMillis;

        FramesSequenceAnimation(ImageView imageView, int[] frames, int fps) {
            mFrames = frames;
            // Starts at -1 so the first tick shows frame 0, which the constructor has already set.
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<>(imageView);
            // Integer division: fps 25 gives 40 ms and fps 3 gives 333 ms. fps must be positive,
            // since 0 throws ArithmeticException.
            mDelayMillis = 1000 / fps;
            if (frames.length > 0) {
                imageView.setImageResource(mFrames[0]);
            }
        }

        private int getNext() {
            mIndex++;
            if (mIndex >= mFrames.length) {
                mIndex = 0;
            }
            return mFrames[mIndex];
        }

        /**
         * 开始（或继续）循环播放。
         */
        public synchronized void start() {
            mShouldRun = true;
            // If stop() was called but the pending tick has not run yet, mIsRunning is still true,
            // so start() only sets mShouldRun again and the same loop continues.
            if (mIsRunning || mFrames.length == 0) {
                return;
            }
            mIsRunning = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();
                    // The loop ends when it has been stopped or when the ImageView has been
                    // garbage-collected.
                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        return;
                    }
                    mIsRunning = true;
                    mHandler.postDelayed(this, mDelayMillis);
                    // While the view is hidden the loop keeps ticking, but the frames do not
                    // advance.
                    if (imageView.isShown()) {
                        imageView.setImageResource(getNext());
                    }
                }
            });
        }

        /**
         * 停止播放，停在当前帧。
         */
        public synchronized void stop() {
            mShouldRun = false;
        }
    }
}
