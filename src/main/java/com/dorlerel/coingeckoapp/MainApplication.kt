package com.dorlerel.coingeckoapp

import android.app.Application
import android.content.Context
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage

/**
 * The app's process: keeps the application context for the services and widgets, and hosts React
 * Native with its main package and the app's own native modules.
 */
class MainApplication : Application(), ReactApplication {

    companion object {
        /**
         * Set in onCreate; ServiceContainer and ThemeUtils read it.
         */
        var appContext: Context? = null
    }

    override val reactNativeHost: ReactNativeHost = object : ReactNativeHost(this) {
        // The dev server and reload menu are used only in debug builds.
        override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

        override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage(), AppReactPackage())

        // The JavaScript entry module, index.js.
        override fun getJSMainModuleName(): String = "index"
    }

    override fun onCreate() {
        super.onCreate()
        // This is set only after super.onCreate, so anything that reads appContext before this
        // point sees null.
        appContext = applicationContext
    }
}
