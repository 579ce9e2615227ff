/*
 * Makes a BottomNavigationView always show every label and stop shifting items sideways when one
 * is selected.
 */
package com.galnevex.baselibrary.widget;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * 底部导航：关闭“位移”效果，所有条目都显示文字、等宽排列。
 */
public class BottomNavigationViewHelper {

    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
