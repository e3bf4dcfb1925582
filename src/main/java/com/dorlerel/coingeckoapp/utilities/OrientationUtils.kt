package com.dorlerel.coingeckoapp.utilities

import android.app.Activity
import android.content.pm.ActivityInfo

/**
 * Only devices judged to be tablets get user-chosen rotation; other devices keep the orientation
 * the activity already has.
 */
fun initScreenOrientation(activity: Activity) {
    if (isTablet(activity)) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }
}

private fun isTablet(activity: Activity) : Boolean {
    val displayMetrics = activity.applicationContext.resources.displayMetrics
    // Long side over short side, in either orientation: a 1600x2560 screen gives 1.6 and counts
    // as a tablet, while 1080x2400 gives about 2.22 and does not.
    val aspectRatio = maxOf(displayMetrics.heightPixels, displayMetrics.widthPixels)
        .div(minOf(displayMetrics.heightPixels, displayMetrics.widthPixels).toFloat())

    return displayMetrics.widthPixels > 0 && aspectRatio <= 1.6
}
