package com.dorlerel.coingeckoapp

import com.facebook.react.ReactActivity

/**
 * The React Native screen; the widgets' coingecko:// links and list rows open it.
 */
class MainActivity : ReactActivity() {
    /**
     * Must match the name the JavaScript registers its root component under.
     */
    override fun getMainComponentName(): String = "main"
}
