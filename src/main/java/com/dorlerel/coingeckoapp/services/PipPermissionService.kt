/*
 * Lets JavaScript ask, through a promise, whether picture-in-picture is currently allowed for this
 * app. The check reads the picture-in-picture app-op for this process uid and package name. It
 * resolves true only when the mode is MODE_ALLOWED.
 */
package com.dorlerel.coingeckoapp.services

import android.app.AppOpsManager
import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class PipPermissionService(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return "PipPermissionService"
    }

    @ReactMethod
    fun isPipEnabled(promise: Promise) {
        try {
            // The op string exists only from API 26 (O), so earlier versions always resolve false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                val appOps = reactContext.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
                if (appOps != null) {
                    // checkOpNoThrow returns a mode instead of throwing, and MODE_IGNORED,
                    // MODE_DEFAULT and any other mode all resolve false.
                    val mode = appOps.checkOpNoThrow(
                        AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                        android.os.Process.myUid(),
                        reactContext.packageName
                    )
                    promise.resolve(mode == AppOpsManager.MODE_ALLOWED)
                } else {
                    promise.resolve(false)
                }
            } else {
                promise.resolve(false)
            }
        } catch (e: Exception) {
            // Any exception rejects with the code ERROR, so every path settles the promise.
            promise.reject("ERROR", e.message, e)
        }
    }
}
