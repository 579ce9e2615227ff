// Stand-in for bottomnavigationview's NavigationView (com.winton.bottomnavigationview), not served: only what this app calls.
package com.winton.bottomnavigationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * A horizontal bar for bottom navigation items. The app only declares a field of this type (its
 * bottom bar is the material BottomNavigationView).
 */
public class NavigationView extends LinearLayout {

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
