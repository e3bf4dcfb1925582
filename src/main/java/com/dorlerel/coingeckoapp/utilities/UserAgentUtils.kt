/*
 * Builds a User-Agent from a fixed app version, the runtime VM name and version, CPU architecture,
 * Android release, SDK level and build id. A missing VM name becomes "NA".
 */
package com.dorlerel.coingeckoapp.utilities

import android.os.Build

object UserAgentUtils {
    fun buildUserAgent(): String {
        val versionName = "3.57.0"
        val vm = (System.getProperty("java.vm.name")?.plus("/") ?: "NA/") + System.getProperty("java.vm.version")
        val arch = System.getProperty("os.arch")

        return "coingeckoapp/${versionName}.4540079 $vm (Linux; U; Android ${Build.VERSION.RELEASE}; Android SDK ${Build.VERSION.SDK_INT} built for $arch Build/${Build.ID})"
    }

}
