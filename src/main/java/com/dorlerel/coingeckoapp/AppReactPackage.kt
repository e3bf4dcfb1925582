/*
 * Registers the app's native modules with React Native. createNativeModules builds a new instance
 * of each service, all given the same React context. createViewManagers contributes nothing.
 */
package com.dorlerel.coingeckoapp

import com.dorlerel.coingeckoapp.services.AppPreferencesService
import com.dorlerel.coingeckoapp.services.CoreService
import com.dorlerel.coingeckoapp.services.CustomFirebaseService
import com.dorlerel.coingeckoapp.services.PipPermissionService
import com.dorlerel.coingeckoapp.services.PrebidBridgeService
import com.dorlerel.coingeckoapp.services.StoreVersion
import com.dorlerel.coingeckoapp.services.UserService
import com.dorlerel.coingeckoapp.services.WatchlistService
import com.dorlerel.coingeckoapp.services.WidgetInfoService
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Hands the app's native modules to React Native; the app has no view managers of its own.
 */
class AppReactPackage : ReactPackage {
    /**
     * The modules are handed over in this order, and AppStartTest checks their reported names in
     * this same order. Adding, removing or reordering one means updating that test. Note that
     * PrebidBridgeService is expected to report the name PrebidBridge.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        AppPreferencesService(reactContext),
        UserService(reactContext),
        WatchlistService(reactContext),
        WidgetInfoService(reactContext),
        CoreService(reactContext),
        CustomFirebaseService(reactContext),
        StoreVersion(reactContext),
        PipPermissionService(reactContext),
        PrebidBridgeService(reactContext)
    )

    /**
     * Empty, so this package gives JavaScript no native views; the test expects it to stay empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
