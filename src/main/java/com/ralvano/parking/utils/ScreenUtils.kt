package com.ralvano.parking.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

object ScreenUtils {

    /**
     * Lets the content draw under a transparent status bar.
     */
    fun initStatusBar(activity: Activity) {
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * With isMargin, pads the top of the content by the status bar height, so a toolbar at the top
     * is not drawn under the status bar.
     */
    fun initMarginTopToolbar(activity: Activity, isMargin: Boolean) {
        if (!isMargin) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) ?: return
        content.setPadding(
            content.paddingLeft, content.paddingTop + statusBarHeight(activity),
            content.paddingRight, content.paddingBottom
        )
    }

    /**
     * Dark status bar icons on a light background when isLight, light icons otherwise.
     */
    fun setSystemBarTheme(activity: Activity, isLight: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (isLight) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun statusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
