/*
 * Scales each gallery item about its centre according to the offset fraction that
 * GalleryLayoutManager passes in. The scale is 1 minus 0.15 times the absolute fraction, so a
 * centred item (fraction 0) stays full size and one at fraction ±1 shrinks to 0.85. Each call also
 * logs the item size, fraction and scale.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.GalleryUtils;

import android.view.View;

import com.galnevex.baselibrary.utils.normalutils.LogUtil;

public class Transformer implements GalleryLayoutManager.ItemTransformer {
    @Override
    public void transformItem(GalleryLayoutManager layoutManager,View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float sacle = 1 - Math.abs(fraction) * 0.15f;
        item.setScaleX(sacle);
        item.setScaleY(sacle);
        LogUtil.e("Transformer","itemWidth=="+item.getWidth()+"  itemHeight=="+item.getHeight()+"  fraction=="+fraction+"  0.433fraction=="+ Math.abs(fraction) * 0.433f+"  scale=="+sacle);
    }

}
