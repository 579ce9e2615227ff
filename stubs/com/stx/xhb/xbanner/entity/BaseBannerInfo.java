// Stand-in for XBanner (com.stx.xhb.xbanner), not served: only what this app calls.
package com.stx.xhb.xbanner.entity;

/**
 * A banner model that knows its image and title.
 */
public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
