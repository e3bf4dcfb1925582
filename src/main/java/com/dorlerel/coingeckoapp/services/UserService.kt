/*
 * Exposes the user's logged-in flag to React Native under the module name "UserService", passing
 * each call to a UserServiceImpl that it builds from the React context.
 */
package com.dorlerel.coingeckoapp.services

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class UserService(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val impl = UserServiceImpl(reactContext)

    override fun getName(): String = UserService::class.java.simpleName

    fun getIsUserLoggedIn(): Boolean = impl.getIsUserLoggedIn()

    @ReactMethod
    fun setIsUserLoggedIn(value: Boolean) = impl.setIsUserLoggedIn(value)
}
