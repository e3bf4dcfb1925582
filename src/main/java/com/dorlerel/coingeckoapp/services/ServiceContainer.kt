package com.dorlerel.coingeckoapp.services

import android.content.Context

import com.dorlerel.coingeckoapp.MainApplication
import com.dorlerel.coingeckoapp.UserAgentInterceptor
import com.dorlerel.coingeckoapp.models.domain.Configuration
import com.dorlerel.coingeckoapp.utilities.UserAgentUtils

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the shared service instances; app services are created lazily on first use.
 */
object ServiceContainer {
    
    // Context access helper
    private val context: Context
        get() = MainApplication.appContext ?: throw IllegalStateException("Application context is not available")
    
    // Network setup
    private val userAgent = UserAgentUtils.buildUserAgent()
    
    /**
     * Every request made through this client carries the user agent built once when the container
     * is first touched.
     */
    private val okHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor(userAgent))
            .build()
    
    /**
     * Built eagerly on first access to the container, unlike the services below; the trailing
     * slash lets relative endpoint paths resolve under v3. The system property "api.base.url"
     * points it at another server.
     */
    private val retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", Configuration.API_BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    
    val marketClient: MarketClient by lazy { 
        retrofit.create(MarketClient::class.java)
    }
    
    // App Services
    val appPreferencesService: AppPreferencesServiceImpl by lazy { AppPreferencesServiceImpl(context) }
    /**
     * Shares the same preferences instance as the formatter and localization services, so settings
     * changes are seen by all of them.
     */
    val marketService: MarketService by lazy { MarketService(marketClient, appPreferencesService) }
    val watchlistService: WatchlistServiceImpl by lazy { WatchlistServiceImpl(context) }
    val formatterService: FormatterService by lazy { FormatterService(appPreferencesService) }
    val widgetService: WidgetService by lazy { WidgetService(context) }
    val userService: UserServiceImpl by lazy { UserServiceImpl(context) }
    /**
     * Each service that takes a context reads it only on first use, so touching it before the
     * application context is set throws IllegalStateException.
     */
    val localizationService: LocalizationService by lazy {
        LocalizationService(context, appPreferencesService)
    }
}
