// Stand-in for NiceRatingBar (com.kaelli.niceratingbar), not served: only what this app calls.
package com.kaelli.niceratingbar;

/**
 * The user changed the rating (number of stars, 1 to the star total).
 */
public interface OnRatingChangedListener {
    void onRatingChanged(float rating);
}
