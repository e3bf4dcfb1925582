/*
 * Pushes a string-keyed consent map into whichever of three attribution SDKs (AppsFlyer, Adjust,
 * Branch) can be loaded, reaching each only through reflection so no compile-time reference to
 * them exists. Each SDK has a presence probe that tries Class.forName on one class name, and a
 * setter that repeats the probe, reads values from the map, turns each into a boolean by exact
 * comparison with "granted", and invokes the SDK's methods by name. The setters catch every
 * Exception, log a warning chosen by exception type and return false, so one SDK failing with an
 * Exception does not stop the others. setAllThirdPartyConsent runs the three setters in a fixed
 * order and reports one result per SDK found.
 */
package net.norrorel.cm_sdk_android_v3

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import java.lang.reflect.InvocationTargetException

@Keep
class ThirdPartyConsentManager {

    companion object {
        /**
         * One log tag shared by every message from all three SDK paths.
         */
        private const val TAG = "ThirdPartyConsentManager"

        /**
         * Returns true only if the class loads; only ClassNotFoundException maps to false, so any
         * other throwable from class loading reaches the caller.
         */
        fun appHasAppsFlyerSdk(): Boolean {
            return try {
                Class.forName("com.appsflyer.AppsFlyerLib")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        /**
         * Same probe as appHasAppsFlyerSdk, applied to Adjust's entry class.
         */
        fun appHasAdjustSdk(): Boolean {
            return try {
                Class.forName("com.adjust.sdk.Adjust")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        /**
         * Same probe again, applied to Branch's entry class.
         */
        fun appHasBranchSdk(): Boolean {
            return try {
                Class.forName("io.branch.referral.Branch")
                true
            } catch (e: ClassNotFoundException) {
                false
            }
        }

        /**
         * Set consent for AppsFlyer using reflection to avoid hard dependency
         */
        fun setAppsFlyerConsent(context: Context, consentSettings: Map<String, String>): Boolean {
            // An absent SDK returns false without logging, the same value used for failures, so
            // false alone does not tell absence from error.
            if (!appHasAppsFlyerSdk()) {
                return false
            }

            try {
                val appsFlyerLibClass = Class.forName("com.appsflyer.AppsFlyerLib")
                val getInstanceMethod = appsFlyerLibClass.getDeclaredMethod("getInstance")
                // Invoking with a null receiver calls getInstance as a static method; the object
                // it returns is the receiver for isInit and setConsentData below.
                val appsFlyerInstance = getInstanceMethod.invoke(null)

                // Check if AppsFlyer is initialized; only warn, consent is set either way
                try {
                    // The nested try keeps a missing or failing isInit from reaching the outer
                    // catch; as? Boolean turns a non-Boolean result into null, so only an explicit
                    // false logs the warning.
                    val isInitMethod = appsFlyerLibClass.getDeclaredMethod("isInit")
                    val isInitialized = isInitMethod.invoke(appsFlyerInstance) as? Boolean
                    if (isInitialized == false) {
                        Log.w(TAG, "AppsFlyer SDK is present but not initialized by the app yet")
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "Could not check AppsFlyer initialization status, proceeding anyway")
                }

                // Create AppsFlyerConsent
                val appsFlyerConsentClass = Class.forName("com.appsflyer.AppsFlyerConsent")

                // Extract relevant consent settings
                val hasAdStorageConsent = consentSettings["ad_storage"] == "granted"
                // Only the exact string "granted" counts; a missing key, "denied" or "Granted" all
                // give false.
                val hasAdPersonalizationConsent = consentSettings["ad_personalization"] == "granted"

                // Example: ad_storage "granted" and ad_personalization absent gives
                // forGDPRUser(true, false); with neither granted, the first branch passes (false,
                // false).
                val consentData = if (!hasAdStorageConsent && !hasAdPersonalizationConsent) {
                    // User opted out of advertising - deny both consents
                    val forGDPRUserMethod = appsFlyerConsentClass.getDeclaredMethod("forGDPRUser", java.lang.Boolean.TYPE, java.lang.Boolean.TYPE)
                    forGDPRUserMethod.invoke(null, false, false)
                } else {
                    val forGDPRUserMethod = appsFlyerConsentClass.getDeclaredMethod("forGDPRUser", java.lang.Boolean.TYPE, java.lang.Boolean.TYPE)
                    forGDPRUserMethod.invoke(
                        null,
                        hasAdStorageConsent, // hasConsentForDataUsage
                        hasAdPersonalizationConsent  // hasConsentForAdsPersonalization
                    )
                }

                // Set consent using the SDK method setConsentData()
                val setConsentDataMethod = appsFlyerLibClass.getDeclaredMethod("setConsentData", appsFlyerConsentClass)
                // getDeclaredMethod needs the exact parameter type loaded above and finds only
                // methods declared on AppsFlyerLib itself, not inherited ones; otherwise it throws
                // NoSuchMethodException.
                setConsentDataMethod.invoke(appsFlyerInstance, consentData)

                Log.i(TAG, "Successfully set AppsFlyer consent via reflection (adStorage: $hasAdStorageConsent, adPersonalization: $hasAdPersonalizationConsent)")
                // True means every reflective call returned without throwing; it reports nothing
                // about what the SDK did with the data.
                return true

            } catch (e: Exception) {
                // Every branch logs and falls through to return false; InvocationTargetException
                // wraps an exception thrown inside the called SDK method, and a null message
                // prints as "null".
                when (e) {
                    is ClassNotFoundException -> Log.w(TAG, "AppsFlyer SDK classes not found")
                    is NoSuchMethodException -> Log.w(TAG, "AppsFlyer SDK method not found - possibly incompatible version")
                    is IllegalAccessException -> Log.w(TAG, "Unable to access AppsFlyer methods")
                    is InvocationTargetException ->
                        Log.w(TAG, "Error invoking AppsFlyer method: ${e.targetException?.message}")
                    else -> Log.w(TAG, "Unexpected error setting AppsFlyer consent: ${e.message}")
                }
                return false
            }
        }

        /**
         * Set consent for Adjust using reflection to avoid hard dependency
         */
        fun setAdjustConsent(context: Context, consentSettings: Map<String, String>): Boolean {
            // An absent SDK returns false silently, as in the AppsFlyer path.
            if (!appHasAdjustSdk()) {
                return false
            }

            try {
                val adjustClass = Class.forName("com.adjust.sdk.Adjust")

                // Extract relevant consent settings
                val adStorage = consentSettings["ad_storage"]
                val analyticsStorage = consentSettings["analytics_storage"]
                // The three keys are read independently, and each one drives exactly one setter
                // below with no combining rule.
                val adPersonalization = consentSettings["ad_personalization"]

                // Example: {"ad_storage": "granted", "analytics_storage": "denied"} gives ads
                // true, analytics false and personalization false.
                val hasAdsConsent = adStorage == "granted"
                val hasAnalyticsConsent = analyticsStorage == "granted"
                val hasAdsPersonalizationConsent = adPersonalization == "granted"

                // Adjust GDPR consent setters used below:
                // setGdprAdPersonalizationConsent(), setGdprAnalyticsConsent(), setGdprAdStorageConsent()
                Class.forName("com.adjust.sdk.Adjust\$PrivacyConsent")

                // Set ad personalization consent
                val setAdPersonalizationMethod = adjustClass.getDeclaredMethod("setGdprAdPersonalizationConsent", java.lang.Boolean.TYPE)
                // Each setter is static and takes a primitive boolean, hence
                // java.lang.Boolean.TYPE and a null receiver; both branches pass the flag's own
                // value.
                if (hasAdsPersonalizationConsent) {
                    setAdPersonalizationMethod.invoke(null, true)
                } else {
                    setAdPersonalizationMethod.invoke(null, false)
                }

                // Set analytics consent
                val setAnalyticsMethod = adjustClass.getDeclaredMethod("setGdprAnalyticsConsent", java.lang.Boolean.TYPE)
                if (hasAnalyticsConsent) {
                    setAnalyticsMethod.invoke(null, true)
                } else {
                    setAnalyticsMethod.invoke(null, false)
                }

                // Set ad storage consent
                val setAdStorageMethod = adjustClass.getDeclaredMethod("setGdprAdStorageConsent", java.lang.Boolean.TYPE)
                // If this last lookup or call throws, the personalization and analytics values
                // already set stay applied, yet the method still returns false.
                if (hasAdsConsent) {
                    setAdStorageMethod.invoke(null, true)
                } else {
                    setAdStorageMethod.invoke(null, false)
                }

                Log.i(TAG, "Successfully set Adjust consent via reflection (adStorage: $hasAdsConsent, analyticsStorage: $hasAnalyticsConsent, adPersonalization: $hasAdsPersonalizationConsent)")
                return true

            } catch (e: Exception) {
                // Same mapping of exception types to warnings as the AppsFlyer setter, ending in
                // false.
                when (e) {
                    is ClassNotFoundException -> Log.w(TAG, "Adjust SDK classes not found")
                    is NoSuchMethodException -> Log.w(TAG, "Adjust SDK method not found - possibly incompatible version")
                    is IllegalAccessException -> Log.w(TAG, "Unable to access Adjust methods")
                    is InvocationTargetException ->
                        Log.w(TAG, "Error invoking Adjust method: ${e.targetException?.message}")
                    else -> Log.w(TAG, "Unexpected error setting Adjust consent: ${e.message}")
                }
                return false
            }
        }

        /**
         * Set consent for Branch using reflection to avoid hard dependency
         */
        fun setBranchConsent(context: Context, consentSettings: Map<String, String>): Boolean {
            if (!appHasBranchSdk()) {
                return false
            }

            try {
                val branchClass = Class.forName("io.branch.referral.Branch")
                // BranchUserData is loaded before any call, so if it is missing the method fails
                // here with nothing yet changed.
                val branchUserDataClass = Class.forName("io.branch.referral.util.BranchUserData")

                // Extract relevant consent settings
                val adStorage = consentSettings["ad_storage"]
                val analyticsStorage = consentSettings["analytics_storage"]
                // Branch reads ad_user_data rather than ad_personalization, unlike the other two
                // setters.
                val adUser = consentSettings["ad_user_data"]

                // Example: only analytics_storage granted gives tracking enabled, because ads or
                // analytics is true, and DMA consent false, because neither ads nor user data is
                // granted.
                val hasAdsConsent = adStorage == "granted"
                val hasAnalyticsConsent = analyticsStorage == "granted"
                val hasAdsUserDataConsent = adUser == "granted"

                // Get Branch instance
                val getInstanceMethod = branchClass.getDeclaredMethod("getInstance")
                // Static getInstance is called with a null receiver; its result is the receiver
                // for getUserData.
                val branchInstance = getInstanceMethod.invoke(null)

                // Get Branch User Data instance
                val getUserDataMethod = branchClass.getDeclaredMethod("getUserData")
                // The returned object is the receiver for all three setters below, which are
                // looked up on the BranchUserData class, not on Branch.
                val branchUserData = getUserDataMethod.invoke(branchInstance)

                // Branch consent via BranchUserData instance methods:
                // - setTrackingDisabled() for tracking control
                // - setIsGDPR() for GDPR detection
                // - setDMAConsentStatus() for EU DMA consent

                // If user declines all consents, disable tracking entirely
                if (!hasAdsConsent && !hasAnalyticsConsent) {
                    // Tracking is disabled only when both ad_storage and analytics_storage are not
                    // granted; ad_user_data has no effect on this flag.
                    branchUserDataClass.getDeclaredMethod("setTrackingDisabled", java.lang.Boolean.TYPE).invoke(branchUserData, true)
                } else {
                    branchUserDataClass.getDeclaredMethod("setTrackingDisabled", java.lang.Boolean.TYPE).invoke(branchUserData, false)
                }

                // Called with true on every run, whatever the map holds.
                branchUserDataClass.getDeclaredMethod("setIsGDPR", java.lang.Boolean.TYPE).invoke(branchUserData, true)

                // Set DMA consent status for EU compliance
                val dmaConsentGranted = hasAdsConsent || hasAdsUserDataConsent
                // DMA consent is the OR of ad storage and ad user data; analytics plays no part in
                // it.
                branchUserDataClass.getDeclaredMethod("setDMAConsentStatus", java.lang.Boolean.TYPE).invoke(branchUserData, dmaConsentGranted)

                // The words in this log are recomputed from the same flags, so they agree with the
                // values passed above: the DMA test is the negation of both flags being false.
                Log.i(TAG, "Successfully set Branch consent via reflection (tracking${if (!hasAdsConsent && !hasAnalyticsConsent) " disabled" else " enabled"}, DMA consent ${if (!hasAdsConsent && !hasAdsUserDataConsent) "denied" else "granted"})")
                return true

            } catch (e: Exception) {
                // Same exception-to-warning mapping as the other two setters, ending in false.
                when (e) {
                    is ClassNotFoundException -> Log.w(TAG, "Branch SDK classes not found")
                    is NoSuchMethodException -> Log.w(TAG, "Branch SDK method not found - possibly incompatible version")
                    is IllegalAccessException -> Log.w(TAG, "Unable to access Branch methods")
                    is InvocationTargetException ->
                        Log.w(TAG, "Error invoking Branch method: ${e.targetException?.message}")
                    else -> Log.w(TAG, "Unexpected error setting Branch consent: ${e.message}")
                }
                return false
            }
        }

        /**
         * Set consent for all available third-party SDKs
         */
        fun setAllThirdPartyConsent(context: Context, consentSettings: Map<String, String>): Map<String, Boolean> {
            // mutableMapOf keeps insertion order, so keys appear as AppsFlyer, Adjust, Branch; an
            // absent SDK gets no key, and an app with none of them gets an empty map.
            val results = mutableMapOf<String, Boolean>()

            // Each setter repeats this presence check itself; because setters catch their own
            // exceptions, a false for one SDK does not skip the next.
            if (appHasAppsFlyerSdk()) {
                results["AppsFlyer"] = setAppsFlyerConsent(context, consentSettings)
            }

            if (appHasAdjustSdk()) {
                results["Adjust"] = setAdjustConsent(context, consentSettings)
            }

            if (appHasBranchSdk()) {
                results["Branch"] = setBranchConsent(context, consentSettings)
            }

            // Since absent SDKs are filtered out above, a false value here means that SDK's setter
            // caught an exception.
            return results
        }

    }

}
