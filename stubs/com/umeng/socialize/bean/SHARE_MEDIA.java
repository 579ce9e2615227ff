// Stand-in for UMeng share (com.umeng.socialize), not served: only what this app calls.
package com.umeng.socialize.bean;

/**
 * The share platforms the app names, each with the word the share board shows for it.
 */
public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
