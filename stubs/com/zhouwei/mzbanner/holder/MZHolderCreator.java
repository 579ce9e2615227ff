// Stand-in for MZBannerView (com.zhouwei.mzbanner), not served: only what this app calls.
package com.zhouwei.mzbanner.holder;

/**
 * Gives a new holder for every page the banner makes.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
