// Stand-in for GuideView (com.binioter.guideview), not served: only what this app calls.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown on a guide's mask next to the highlighted target.
 * getAnchor: on which side of the target it sits: 1 left, 2 above, 3 right, 4 below, 5 over it.
 * getFitPosition: how it lines up with the target along that side: 16 start edges together,
 * 32 end edges together, 48 centred.
 * getXOffset / getYOffset: a further shift in dp.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
