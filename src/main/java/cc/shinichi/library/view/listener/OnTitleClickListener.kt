/*
 * Declares the click callback for a title bar, given activity, view and position.
 */
package cc.shinichi.library.view.listener

import android.app.Activity
import android.view.View

/**
 * 标题栏的点击事件
 */
interface OnTitleClickListener {
    fun onClick(activity: Activity?, view: View?, position: Int)
}
