/*
 * Reports whether the device declares the leanback system feature, the feature Android uses to
 * mark TV devices.
 */
package net.norrorel.cm_sdk_android_v3

import android.content.Context
import android.content.pm.PackageManager

object CMPUtils {
    fun isTv(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
