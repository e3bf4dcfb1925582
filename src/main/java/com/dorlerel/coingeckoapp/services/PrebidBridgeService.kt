/*
 * Bridges the Prebid Mobile SDK to React Native through two promise-based methods: initializeSDK,
 * which may be called repeatedly, and fetchDemand for each banner slot. Concurrent init calls
 * share one SDK initialization. Their promises queue in pendingInitPromises under initLock, and
 * whichever fires first, the SDK callback or a 9 s main-thread watchdog, drains the queue and
 * settles them all, so the other finds it empty. fetchDemand races its own callback against a
 * timeout through an AtomicBoolean, so only one of the two settles each promise.
 */
package com.dorlerel.coingeckoapp.services

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.atomic.AtomicBoolean
import org.prebid.mobile.AdUnit
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.api.data.BidInfo
import org.prebid.mobile.api.data.InitializationStatus

class PrebidBridgeService(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val PLAY_STORE_URL =
            "https://play.google.com/store/apps/details?id=com.dorlerel.coingeckoapp"
        private const val APP_BUNDLE_NAME = "com.dorlerel.coingeckoapp"
        /**
         * Both watchdogs wait 9,000 ms, and the rejection messages include this value.
         */
        private const val INIT_WATCHDOG_TIMEOUT_MS = 9_000L
        private const val FETCH_WATCHDOG_TIMEOUT_MS = 9_000L
    }

    /**
     * Watchdog runnables are posted here, so they run on the main thread whatever thread called
     * the bridge method.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val initLock = Any()
    /**
     * Promises waiting on the current initialization, guarded by initLock together with
     * isInitInFlight.
     */
    private val pendingInitPromises = mutableListOf<Promise>()
    private var isInitInFlight = false
    /**
     * The scheduled init watchdog, kept so the SDK callback can cancel it; it is null when none is
     * pending.
     */
    private var initWatchdogRunnable: Runnable? = null

    override fun getName() = "PrebidBridge"

    @ReactMethod
    fun initializeSDK(serverUrl: String, accountId: String, promise: Promise) {
        // An SDK that is already initialized resolves at once without joining the queue.
        if (PrebidMobile.isSdkInitialized()) {
            promise.resolve(
                createInitResponse(
                    status = "succeeded",
                    description = "Prebid SDK already initialized",
                )
            )
            return
        }

        // Every caller enqueues its promise, but only the first caller while no init is in flight
        // gets true. For example, two rapid calls get true and then false, and the same outcome
        // later settles both promises.
        val shouldStartInit = synchronized(initLock) {
            pendingInitPromises.add(promise)
            if (isInitInFlight) {
                false
            } else {
                isInitInFlight = true
                true
            }
        }

        if (!shouldStartInit) {
            return
        }

        // Runs only for the call that starts init, so accountId from callers that join later is
        // not applied.
        PrebidMobile.setPrebidServerAccountId(accountId)
        TargetingParams.setStoreUrl(PLAY_STORE_URL)
        TargetingParams.setBundleName(APP_BUNDLE_NAME)

        // The watchdog is armed before initializeSdk, so a callback that never arrives still
        // settles the queued promises after 9 s.
        startInitWatchdog(serverUrl)

        PrebidMobile.initializeSdk(reactApplicationContext, serverUrl) { status ->
            stopInitWatchdog()

            // Draining clears the in-flight flag. An empty list means the watchdog has already
            // settled everything, so a late callback does nothing.
            val pending = completeInitInFlightAndDrainPromises()
            if (pending.isEmpty()) {
                return@initializeSdk
            }

            // SERVER_STATUS_WARNING still resolves, with the status serverStatusWarning, and every
            // other non-success status rejects with prebid_init_failed.
            when (status) {
                InitializationStatus.SUCCEEDED -> {
                    resolveInitPromises(pending, createInitResponse("succeeded"))
                }
                InitializationStatus.SERVER_STATUS_WARNING -> {
                    resolveInitPromises(
                        pending,
                        createInitResponse(
                            status = "serverStatusWarning",
                            description = "Server status check failed",
                        )
                    )
                }
                else -> {
                    rejectInitPromises(
                        pending,
                        code = "prebid_init_failed",
                        message = "Failed with status: ${status.name}",
                    )
                }
            }
        }
    }

    @ReactMethod
    fun fetchDemand(
        configId: String,
        width: Int,
        height: Int,
        promise: Promise,
    ) {
        // Each call builds a new banner ad unit from the config id and size.
        val adUnit: AdUnit = BannerAdUnit(configId, width, height)
        // The timeout and the SDK callback share this flag. Whichever flips it from false to true
        // first settles the promise, and the other returns.
        val completed = AtomicBoolean(false)
        val timeoutRunnable = Runnable {
            if (!completed.compareAndSet(false, true)) {
                return@Runnable
            }
            promise.reject(
                "FETCH_TIMEOUT",
                "Prebid demand fetch callback timed out after ${FETCH_WATCHDOG_TIMEOUT_MS}ms",
            )
        }

        // The timeout is armed before fetchDemand, so a callback that never arrives rejects with
        // FETCH_TIMEOUT after 9 s.
        mainHandler.postDelayed(timeoutRunnable, FETCH_WATCHDOG_TIMEOUT_MS)

        adUnit.fetchDemand { bidInfo: BidInfo ->
            if (!completed.compareAndSet(false, true)) {
                return@fetchDemand
            }
            // Cancels the pending timeout once the callback has won, and the flag still covers a
            // timeout that had already begun running.
            mainHandler.removeCallbacks(timeoutRunnable)

            // NO_BIDS counts as success and resolves with whatever keywords exist, possibly an
            // empty map; every other code rejects with FETCH_ERROR.
            if (bidInfo.resultCode == ResultCode.SUCCESS || bidInfo.resultCode == ResultCode.NO_BIDS) {
                val bidMap = Arguments.createMap()

                // Null targeting keywords leave the resolved map empty.
                bidInfo.targetingKeywords?.forEach { (key, value) ->
                    bidMap.putString(key, value)
                }

                promise.resolve(bidMap)
            } else {
                promise.reject("FETCH_ERROR", "Prebid Demand Fetch failed: ${bidInfo.resultCode.name}")
            }
        }
    }

    private fun startInitWatchdog(serverUrl: String) {
        // Cancels any earlier watchdog first, so at most one is scheduled.
        stopInitWatchdog()

        initWatchdogRunnable = Runnable {
            val pending = completeInitInFlightAndDrainPromises()
            if (pending.isEmpty()) {
                return@Runnable
            }

            // The SDK can report itself initialized even though its callback has not fired, and in
            // that case the timeout resolves as succeeded rather than rejecting.
            if (PrebidMobile.isSdkInitialized()) {
                resolveInitPromises(
                    pending,
                    createInitResponse(
                        status = "succeeded",
                        description = "Init callback timeout but SDK is initialized",
                    )
                )
            } else {
                rejectInitPromises(
                    pending,
                    code = "prebid_init_timeout",
                    message = "Prebid initializeSdk callback timed out after ${INIT_WATCHDOG_TIMEOUT_MS}ms for serverUrl=$serverUrl",
                )
            }
        }.also { runnable ->
            mainHandler.postDelayed(runnable, INIT_WATCHDOG_TIMEOUT_MS)
        }
    }

    private fun stopInitWatchdog() {
        // Does nothing when no watchdog is scheduled.
        val runnable = initWatchdogRunnable ?: return
        mainHandler.removeCallbacks(runnable)
        initWatchdogRunnable = null
    }

    private fun completeInitInFlightAndDrainPromises(): List<Promise> {
        return synchronized(initLock) {
            // Resets the flag even when the list is empty, so a later initializeSDK call can start
            // a new attempt.
            isInitInFlight = false
            if (pendingInitPromises.isEmpty()) {
                emptyList()
            } else {
                // Copies before clearing, so promises added afterwards do not affect the returned
                // list.
                val drained = pendingInitPromises.toList()
                pendingInitPromises.clear()
                drained
            }
        }
    }

    /**
     * Each promise gets its own copy, because a React Native WritableMap is consumed when passed
     * across the bridge and cannot be shared.
     */
    private fun resolveInitPromises(promises: List<Promise>, result: WritableMap) {
        promises.forEach { promise ->
            promise.resolve(result.copy())
        }
    }

    private fun rejectInitPromises(promises: List<Promise>, code: String, message: String) {
        promises.forEach { promise ->
            promise.reject(code, message)
        }
    }

    /**
     * Puts description when one is given and otherwise an explicit null error field, so the map
     * always has status plus one of these two keys.
     */
    private fun createInitResponse(status: String, description: String? = null): WritableMap {
        return Arguments.createMap().apply {
            putString("status", status)
            if (description != null) {
                putString("description", description)
            } else {
                putNull("error")
            }
        }
    }

    /**
     * Builds the copy by merging every entry into a new empty map.
     */
    private fun WritableMap.copy(): WritableMap {
        val copy = Arguments.createMap()
        copy.merge(this)
        return copy
    }
}
