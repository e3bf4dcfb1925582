/*
 * Exposes currency and language preferences to React Native JavaScript as a native module, handing
 * every read and write to an AppPreferencesServiceImpl built on the same context. JavaScript calls
 * the @ReactMethod setters, and native code reads the getters through IAppPreferencesService.
 */
package com.dorlerel.coingeckoapp.services

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AppPreferencesService(reactContext: ReactApplicationContext)
    : ReactContextBaseJavaModule(reactContext), IAppPreferencesService {

    private val impl = AppPreferencesServiceImpl(reactContext)

    override fun getName(): String {
        // JavaScript finds the module by this class's simple name, so renaming the class changes
        // the JS-side name.
        return AppPreferencesService::class.java.simpleName
    }

    @ReactMethod
    fun setCurrency(currency: String) {
        impl.setCurrency(currency)
    }

    override val currency: String
        get() = impl.currency

    @ReactMethod
    fun setLanguage(language: String) {
        impl.setLanguage(language)
    }

    override val language: String
        get() = impl.language
}
