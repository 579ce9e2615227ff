/*
 * LinearSnapHelper variant whose public flag, when set, makes every snap distance zero, so the
 * RecyclerView stays where it stopped instead of aligning a card.
 */
package com.galnevex.jfcrowdfunding.adapter.fragmentfirttab.CardScaleHelper;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardLinearSnapHelper extends LinearSnapHelper {

    public boolean mNoNeedToScroll = false;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return mNoNeedToScroll ? new int[]{0, 0} : super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }
}
