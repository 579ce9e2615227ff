// Stand-in for the horizontal page menu (com.hq.lib_horizontal_recycler), not served: only what this app calls.
package com.hq.lib_horizontal_recycler.holder;

import android.view.View;

/**
 * Names the item layout of a menu page and makes a holder for each inflated item.
 */
public interface PageMenuViewHolderCreator {

    AbstractHolder createHolder(View itemView);

    int getLayoutId();
}
