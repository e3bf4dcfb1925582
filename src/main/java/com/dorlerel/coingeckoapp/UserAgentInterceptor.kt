package com.dorlerel.coingeckoapp

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the given user agent with every request.
 */
class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    /**
     * header() replaces any User-Agent already on the request instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
