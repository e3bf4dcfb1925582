/*
 * Drives one WebView-hosted consent page and turns its JavaScript callbacks into a one-shot
 * completion result and delegate notifications. loadConsentURL records the use case and
 * completion, starts a timeout and loads the page. When the page finishes, the WebViewClient
 * injects bridge functions and calls initCMP, and the page answers through the AndroidSDK
 * interface with open, consent or error messages. Each message moves to the main thread, is
 * handled according to the current use case, and is settled through executeCompletion, which lets
 * only the first result reach the handler and cancels the timeout. Consent messages are also saved
 * through the preferences service before the delegate hears of them.
 */
package net.norrorel.cm_sdk_android_v3

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Keep
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

/**
 * A connectionTimeoutMillis of zero or less disables the timeout, and other values are clamped by
 * startTimeout. jsonConfig is pasted into JavaScript as-is, so it must be a valid JS expression; a
 * null value is inserted as the text null.
 */
@Keep
class WebViewManager(
    private val userPreferences: CMPUserPreferencesService,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main),
    private val jsonConfig: String? = "{}",
    private val connectionTimeoutMillis: Long = 3000 // default 3 seconds, can be overridden from outside
) {
    /**
     * Receives error, open and consent notifications. Every call on it is null-safe, so with no
     * delegate these events reach only the completion.
     */
    var delegate: WebViewManagerDelegate? = null

    /**
     * Set only by createWebView. Every load and script injection goes through it and does nothing
     * while it is null.
     */
    private var webView: WebView? = null
    private var currentUrl: String? = null
    /**
     * Decides how open and consent messages are answered. It is cleared once a completion is
     * delivered or operations are cancelled.
     */
    private var currentUseCase: UseCase? = null
    /**
     * Holds the caller's completion for the current load. It is nulled as soon as it is taken,
     * which is what makes each load complete at most once.
     */
    private var completionHandler: ((Result<Any?>) -> Unit)? = null
    private var timeoutJob: Job? = null
    /**
     * Consent string for IMPORT_CONSENT loads, which is set as window.cmp_importconsent each time
     * a page starts loading.
     */
    private var pendingConsentValue: String? = null
    private var pendingNoHash: Boolean = false

    /**
     * Lenient parsing accepts the bridge's JSON even when it has unknown keys or non-strict
     * syntax.
     */
    private val json by lazy {
        Json {
            ignoreUnknownKeys = true
            isLenient = true
        }
    }

    // --- WebViewClient und AndroidSDK Interface ---

    inner class JavaScriptInterface {
        /**
         * WebView calls this method on a background thread, not the main thread, so each message
         * is handled in a coroutine on Dispatchers.Main, where the WebView and the state fields
         * are used.
         */
        @JavascriptInterface
        fun postMessage(type: String, message: String) {
            Log.d("CMPWebViewManager", "Received message: type=$type, message=$message")
            coroutineScope.launch(Dispatchers.Main) {
                when (type) {
                    "open" -> handleOpenMessage()
                    "consent" -> handleConsentMessage(message)
                    "error" -> {
                        // For errors, the message is the JSON text built by the injected
                        // window.onerror handler. It is passed unparsed to both the delegate and
                        // the failure.
                        delegate?.didReceiveError(message)
                        executeCompletion(Result.failure(Exception(message)))
                    }
                    else -> Log.w("WebViewManager", "Unknown message type: $type")
                }
            }
        }
    }

    private fun handleOpenMessage() {
        runCatching {
            Log.d("CMPWebViewManager", "Received open message")
            // Open means the page wants its consent layer shown. Both check use cases only learn
            // this through true and show nothing. Verifying completes with true and then asks the
            // delegate to show the layer. Any other use case, including none, completes with false
            // and still shows the layer.
            when (currentUseCase) {
                UseCase.CHECK_CONSENT, UseCase.PERFORM_DRY_CHECK_CONSENT -> {
                    executeCompletion(Result.success(true))
                }
                UseCase.VERIFY_CONSENT_ON_INITIALIZE -> {
                    // 1. Erst Completion, dann Layer anzeigen
                    executeCompletion(Result.success(true))
                    delegate?.didReceiveOpenMessage()
                }
                else -> {
                    executeCompletion(Result.success(false))
                    delegate?.didReceiveOpenMessage()
                }
            }
        }.onFailure { error ->
            Log.e("WebViewManager", "Consent message processing failed", error)
            delegate?.didReceiveError("Consent processing error: ${error.message}")
        }
    }

    private fun handleConsentMessage(message: String) {
        runCatching {
            Log.d("CMPWebViewManager", "Received consent message")
            // A message that is not a JSON object throws here and ends up in getOrElse.
            val parsed = json.parseToJsonElement(message).jsonObject
            // The string's content, without its JSON quotes. A missing key throws and is reported
            // as a consent processing error.
            val cmpConsentValue = parsed["cmpString"]?.jsonPrimitive?.content
                ?: throw IllegalArgumentException("Invalid consent format")

            // A dry check completes with false without saving or reporting the consent.
            if (currentUseCase == UseCase.PERFORM_DRY_CHECK_CONSENT) {
                executeCompletion(Result.success(false))
            } else {
                handleConsentReceived(cmpConsentValue, parsed)
            }
        }.getOrElse { error ->
            Log.e("WebViewManager", "Consent message processing failed", error)
            delegate?.didReceiveError("Consent processing error: ${error.message}")
        }
    }

    /**
     * Recursively turns a parsed JSON value into plain Kotlin values for the delegate. The
     * primitive check order matters: a quoted "5" stays a String, 5 becomes Int, true becomes
     * Boolean and 2.5 becomes Double. A number too big for Int, such as 5000000000, fails both
     * intOrNull and booleanOrNull and becomes the Double 5.0E9.
     */
    private fun toAny(element: JsonElement): Any? =
            when (element) {
                is JsonObject -> toMap(element)
                is JsonArray -> element.map { toAny(it) }
                is JsonPrimitive ->
                        when {
                        element.isString -> element.content
                        element.intOrNull != null -> element.int
                        element.booleanOrNull != null -> element.boolean
                        element.doubleOrNull != null -> element.double
                        else -> element.content
                    }
            JsonNull -> ""
            }

    private fun toMap(obj: JsonObject): Map<String, Any?> =
            obj.entries.associate { (k, v) -> k to toAny(v) }

    private fun handleConsentReceived(cmpString: String, jsonConsent: JsonObject) {
        try {
            // Re-encodes the whole object, including the cmpString field added by the bridge
            // script, as the stored consent.
            val jsonString = json.encodeToString(JsonObject.serializer(), jsonConsent)
            userPreferences.saveConsentData(consent = jsonString, cmpString = cmpString)

            delegate?.didReceiveConsentMessage(cmpString, toMap(jsonConsent))
            // The completion is reached only after saving and notifying. If either throws, the
            // error goes to the delegate and the completion stays pending until the timeout or a
            // later message settles it.
            executeCompletion(Result.success(false))
        } catch (e: Exception) {
            delegate?.didReceiveError("Error handling consent: ${e.message}")
        }
    }

    private fun createWebViewClient(): WebViewClient =
            object : WebViewClient() {
            // onPageStarted runs before the page's own scripts, so the import value is in place
            // before onPageFinished injects the bridge and calls initCMP.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Log.d("CMPWebViewManager", "Page started loading: $url")
                // Für Import Consent: Injiziere Konsensvariable noch früher
                if (currentUseCase == UseCase.IMPORT_CONSENT && pendingConsentValue != null) {
                    injectConsentVariableEarly(pendingConsentValue!!)
                }
            }
                override fun onPageFinished(view: WebView?, url: String?) {
                    Log.d("CMPWebViewManager", "Page finished loading: $url")
                    // The bridge is injected before initCMP is called, so the page can already
                    // report back through it when it initialises.
                    injectJavaScript()
                    injectInitCMP()
                }
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return try {
                        // Returning the callback's answer lets it take over the link. With no
                        // delegate or callback, the result is false and the WebView loads the URL
                        // itself.
                        url?.let { delegate?.onClickLinkCallback?.onClickLink(it) } ?: false
                    } catch (e: Exception) {
                        delegate?.didReceiveError("Error handling URL: ${e.message}")
                        false
                    }
            }
                // This also fires for failed subresource requests, not only the main page. It
                // reports to the delegate but leaves the completion to the timeout.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    val errorMessage = "Error loading page: ${error?.description}"
                    Log.e("WebViewManager", errorMessage)
                    delegate?.didReceiveError(errorMessage)
                }
            }

    @SuppressLint("SetJavaScriptEnabled")
    fun createWebView(activityRef: WeakReference<Activity>): WebView? {
        Log.d("CMPWebViewManager", "Creating WebView")
        // Only a weak reference is held, so the manager keeps no Activity alive. A collected
        // Activity yields null and nothing is created.
        val activity = activityRef.get() ?: return null.also {
            Log.e("CMPWebViewManager", "Activity reference is null, cannot create WebView")
        }
        // An attached WebView is reused as it is, while an unattached one is replaced by a new
        // instance.
        if (webView?.isAttachedToWindow == true) return webView
        webView =
                WebView(activity).apply {
                    // Zero is fully transparent, so the host view shows through until the page
                    // paints.
                    setBackgroundColor(0)
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Registers the bridge under the name AndroidSDK, which the injected script
                    // calls.
                    addJavascriptInterface(JavaScriptInterface(), "AndroidSDK")
                    webViewClient = createWebViewClient()
                }
        return webView
    }

    fun loadConsentURL(
            url: String,
            useCase: UseCase,
            pendingConsentValue: String? = null,
            pendingNoHash: Boolean = false,
            completion: (Result<Any?>) -> Unit
    ) {
        try {
            Log.d("CMPWebViewManager", "Loading URL: $url")
            // State is stored before loading because the page's callbacks read it.
            currentUrl = url
            currentUseCase = useCase
            completionHandler = completion
            this.pendingConsentValue = pendingConsentValue
            this.pendingNoHash = pendingNoHash
            // The timeout starts before loadUrl, so it covers the whole load and the page's
            // answer. With a null webView nothing loads, and only the timeout settles the
            // completion.
            startTimeout()
            webView?.loadUrl(url)
        } catch (e: Exception) {
            cancelTimeout()
            Log.e("CMPWebViewManager", "Error loading consent URL", e)
            delegate?.didReceiveError("Failed to load URL: ${e.message}")
            completion(Result.failure(e))
        }
    }

    private fun injectConsentVariableEarly(consentValue: String) {
        Log.d("CMPWebViewManager", "Injecting consent variable early in page loading")
        // JSON quoting escapes the value so it stays a plain string literal
        val earlyInjectionJS = "window.cmp_importconsent = ${JsonPrimitive(consentValue)};"
        webView?.evaluateJavascript(earlyInjectionJS, null)
    }

    private fun startTimeout() {
        cancelTimeout()

        // Values outside 100 to 60000 ms are clamped: 50 becomes 100, 120000 becomes 60000, and
        // the default 3000 is kept.
        val timeoutValue = connectionTimeoutMillis
        if (timeoutValue <= 0) {
            // Kein Timeout
            return
        }

        // Sicherheitsgrenzen
        val safeTimeout = timeoutValue.coerceIn(100L, 60000L)

        timeoutJob =
                coroutineScope.launch {
                    delay(safeTimeout)
                    // If the page has already answered, the handler is null and the timer does
                    // nothing, though cancelTimeout normally cancels it first.
                    if (completionHandler != null) {
                        handleFailure(Exception("WebView connection timeout after ${safeTimeout}ms"))
                    }
                }
    }

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    private fun injectJavaScript() {
        Log.d("CMPWebViewManager", "Injecting JavaScript")
        val jsCode =
                """
            (function() {
                window.cmpToSDK_sendStatus = function(consent, jsonObject) {
                    jsonObject.cmpString = consent;
                    AndroidSDK.postMessage('consent', JSON.stringify(jsonObject));
                };
                window.cmpToSDK_showConsentLayer = function() {
                    AndroidSDK.postMessage('open', 'true');
                };
                window.onerror = function(message, source, lineno, colno, error) {
                    AndroidSDK.postMessage('error', JSON.stringify({
                        message: message,
                        source: source,
                        lineno: lineno,
                        colno: colno,
                        error: error ? error.toString() : null
                    }));
                };
            })();
        """
        // evaluateJavascript hands back the script's last value as JSON text. The wrapper function
        // returns nothing, which arrives as "null", so any other text counts as a failure.
        webView?.evaluateJavascript(jsCode) { result ->
            Log.d("CMPWebViewManager", "JavaScript injection result: $result")
            if (result == "null") {
                Log.d("CMPWebViewManager", "JavaScript injected successfully.")
            } else {
                Log.d("CMPWebViewManager", "Error injecting JavaScript: $result")
                handleFailure(Exception("Failed to inject JavaScript"))
            }
        }
    }

    private fun injectInitCMP() {
        val jsCode =
            "window.initCMP && window.initCMP($jsonConfig);"
        // initCMP is called only if the page defines it. A missing initCMP, or one returning
        // undefined or null, gives "null", while any other return value is treated as a failure.
        webView?.evaluateJavascript(jsCode) { result ->
            if (result == "null") {
                Log.d("CMPWebViewManager", "Iubenda JavaScript injected successfully.")
            } else {
                Log.d("CMPWebViewManager", "Error injecting Iubenda JavaScript: $result")
                handleFailure(Exception("Failed to inject Iubenda JavaScript"))
            }
        }
    }

    private fun handleFailure(error: Exception) {
        // Runs on the main thread because stopLoading must be called there, and callers include
        // the timer and the evaluateJavascript callbacks.
        coroutineScope.launch(Dispatchers.Main) {
            webView?.stopLoading()
            delegate?.didReceiveError(error.message ?: "Unknown error occurred")
            executeCompletion(Result.failure(error))
        }
    }

    private fun executeCompletion(result: Result<Any?>) {
        // Duplicate results, such as a timeout racing a consent message, find the handler already
        // null and are dropped.
        completionHandler?.let { handler ->
            completionHandler = null
            cancelTimeout()
            coroutineScope.launch(Dispatchers.Main) {
                // Reset before the handler runs, so a new load that the handler starts on the same
                // manager keeps its use case.
                currentUseCase = null
                handler(result)
            }
        }
    }



    /**
     * Converts each member into a String, number, Boolean, nested map or list.
     */
    private fun convertJsonObjectToMap(obj: JsonObject): Map<String, Any?> {
        return obj.mapValues { (_, value) ->
            when (value) {
                is JsonPrimitive -> convertPrimitive(value)
                is JsonObject -> convertJsonObjectToMap(value)
                is JsonArray -> value.map { convertElement(it) }
                JsonNull -> null
            } ?: JsonNull
        }
    }

    private fun convertPrimitive(primitive: JsonPrimitive): Any? {
        return when {
            primitive.isString -> primitive.content
            // Tries the narrowest numeric type first: 7 gives Int, 5000000000 gives Long and 2.5
            // gives Double. A JSON true is not numeric, so it still reaches the Boolean branch.
            primitive.intOrNull != null -> primitive.int
            primitive.longOrNull != null -> primitive.long
            primitive.doubleOrNull != null -> primitive.double
            primitive.booleanOrNull != null -> primitive.boolean
            else -> primitive.content
        }
    }

    private fun convertElement(element: JsonElement): Any? {
        return when (element) {
            is JsonPrimitive -> convertPrimitive(element)
            is JsonObject -> convertJsonObjectToMap(element)
            is JsonArray -> element.map { convertElement(it) }
            JsonNull -> null
        }
    }

    /**
     * Helper function to check if the WebView has been destroyed.
     *
     * @return true if the WebView has been destroyed, false otherwise
     */
    fun isWebViewDestroyed(): Boolean {
        // Nothing in this class sets webView back to null, so this is true only until
        // createWebView first succeeds.
        return webView == null
    }

    /**
     * Cancels any ongoing WebView operations without cleaning up the WebView instance.
     */
    fun cancelOperations() {
        try {
            cancelTimeout()

            // Stop WebView loading but don't destroy the WebView instance
            webView?.stopLoading()

            // Clear completion handler to prevent late callbacks
            completionHandler = null
            // The stopped WebView keeps its bridge. A late open message then finds no use case,
            // completes nothing, but still calls didReceiveOpenMessage on the delegate.
            currentUseCase = null
        } catch (e: Exception) {
            Log.e("CMPWebViewManager", "Error cancelling operations", e)

            // Ensure state is cleared even if operations fail
            completionHandler = null
            currentUseCase = null
        }
    }
}
