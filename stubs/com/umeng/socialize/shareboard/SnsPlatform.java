// Stand-in for UMeng share (com.umeng.socialize), not served: only what this app calls.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share board: the platform and the word shown for it.
 */
public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.mPlatform = platform;
        this.mShowWord = platform.getShowWord();
    }
}
