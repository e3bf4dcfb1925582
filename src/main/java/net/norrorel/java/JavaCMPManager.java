package net.norrorel.java;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kotlin.Result;
import kotlin.Unit;

import net.norrorel.cm_sdk_android_v3.CMPManager;
import net.norrorel.cm_sdk_android_v3.CMPManagerDelegate;
import net.norrorel.cm_sdk_android_v3.ConsentLayerUIConfig;
import net.norrorel.cm_sdk_android_v3.ConsentStatus;
import net.norrorel.cm_sdk_android_v3.JavaFriendlyResult;
import net.norrorel.cm_sdk_android_v3.OnClickLinkCallback;
import net.norrorel.cm_sdk_android_v3.UrlConfig;
import net.norrorel.cm_sdk_android_v3.UserConsentStatus;

/**
 * Java-facing wrapper over CMPManager. Every asynchronous call converts its Kotlin Result into a
 * JavaFriendlyResult and posts the caller's Function to the main thread. Synchronous getters and
 * lifecycle calls pass straight through.
 */
public class JavaCMPManager {
    private final CMPManager cmpManager;
    /**
     * Kept only as the last value passed to setWebView; no other method here reads it.
     */
    private WebView webView;

    /**
     * Internal constructor, external classes should use getInstance.
     */
    private JavaCMPManager(CMPManager cmpManager) {
        this.cmpManager = cmpManager;
    }

    /**
     * Obtains the underlying CMPManager instance and wraps it for use from Java.
     *
     * @param context              Valid activity/context.
     * @param urlConfig            Provide your consent managers domain id and app id.
     * @param consentLayerUIConfig UI configuration of the consent layer.
     * @param cmpManagerDelegate   Implement this interface to handle the errors in CMP.
     * @return An instance of JavaCMPManager.
     */
    public static JavaCMPManager getInstance(Context context, UrlConfig urlConfig, ConsentLayerUIConfig consentLayerUIConfig, final CMPManagerDelegate cmpManagerDelegate) {
       // Each call wraps whatever the companion getInstance returns in a new JavaCMPManager.
       // Wrappers therefore share state only to the extent the SDK hands back the same CMPManager.
       CMPManager instance = CMPManager.Companion.getInstance(context, urlConfig, consentLayerUIConfig, cmpManagerDelegate);

        return new JavaCMPManager(instance);
    }

    /**
     * Set the WebView used by the SDK.
     *
     * @param webView Retrieve the WebView from the layout and sent it directly to the SDK.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
        // The field is final and assigned only from getInstance's result, so this check only
        // matters if the SDK returns null. Every other method dereferences cmpManager without a
        // check.
        if (cmpManager != null) {
            cmpManager.setWebView(webView);
        }
    }

    /**
     * Set the activity the user is viewing in the Application
     *
     * @param activity The activity which is currently visible for the user.
     */
    public void setActivity(Activity activity) {
        cmpManager.setActivity(activity);
    }

    /**
     * This method will return the actual user consent status.
     *
     * @return The UserConsentStatus.
     */
    public UserConsentStatus getUserStatus() {
        return cmpManager.getUserStatus();
    }

    /**
     * Get status for the configured purpose.
     *
     * @return ConsentStatus
     */
    public ConsentStatus getStatusForPurpose(String purposeId) {
        return cmpManager.getStatusForPurpose(purposeId);
    }

    /**
     * Get status for the configured vendor.
     *
     * @return ConsentStatus
     */
    public ConsentStatus getStatusForVendor(String vendorId) {
        return cmpManager.getStatusForVendor(vendorId);
    }

    /**
     * Export CMP info for the current user.
     *
     * @return the exported CMP info string
     */
    public String exportCMPInfo() {
        return cmpManager.exportCMPInfo();
    }

    /**
     * Reset consent management data of the SDK
     */
    public void resetConsentManagementData() {
        cmpManager.resetConsentManagementData();
    }

    /**
     * Return the status of the current consent, in the form of google consent mode.
     *
     * @return the status of the current consent
     */
    public Map<String, String> getGoogleConsentModeSettings() {
        // The public name says Settings while the SDK method says Status; both return the same
        // map.
        return cmpManager.getGoogleConsentModeStatus();
    }

    /**
     * This method will determine if the consent layer needs to be shown, and will show the consent layer if needed.
     *
     * @param function Method to execute when the consent layer was shown or was not required to show.
     */
    public void checkAndOpen(final Function<JavaFriendlyResult<Unit>, Void> function) {
        // Defaults skipCheck to false, so the layer is shown only if the SDK decides it is needed.
        checkAndOpen(false, function);
    }

    /**
     * This method will determine if the consent layer needs to be shown, and will show the consent layer if needed.
     *
     * @param skipCheck Boolean to skip the check, and force the consent layer to display.
     * @param function  Method to execute when the consent layer was shown or was not required to show.
     *                  It is called on the main thread.
     */
    public void checkAndOpen(boolean skipCheck, final Function<JavaFriendlyResult<Unit>, Void> function) {
        // The SDK's Kotlin Result is wrapped in JavaFriendlyResult because Result is an inline
        // class that Java callers cannot unwrap directly.
        cmpManager.checkAndOpen(skipCheck, result -> {
            // Posts to the main looper, so the callback runs on the UI thread whichever thread the
            // SDK completes on. The Kotlin lambda must return Unit.INSTANCE, and the Java
            // Function's Void result is discarded.
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Check if the consent is required and return a boolean using a ConsentRequiredListener.
     * This method is preferred over the isConsentRequired Java method.
     *
     * @param listener the listener to receive the result
     */
    public void isConsentRequired(ConsentRequiredListener listener) {
        // Delegates to JavaCMPManagerIsConsentRequired, which reaches the wrapped manager through
        // cmpManagerInternal().
        JavaCMPManagerIsConsentRequired.run(this, listener);
    }

    /**
     * Check if the consent is required and return a boolean.
     *
     * @param function Result of the method
     */
    @Deprecated
    public void isConsentRequired(final Function<JavaFriendlyResult<Boolean>, Void> function) {
        cmpManager.isConsentRequired(result -> {
            // Same main-thread hand-off as checkAndOpen, so the deprecated overload and the
            // listener overload deliver on the UI thread alike.
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Package-private accessor for helpers in this package; it returns the shared CMPManager
     * itself, not a copy.
     */
    CMPManager cmpManagerInternal() {
        return this.cmpManager;
    }

    /**
     * Open the consent layer.
     *
     * @param ignoreNotifyDelay   flag passed on to the SDK.
     * @param function            Method to execute when the consent layer was shown.
     */
    public void forceOpen(boolean ignoreNotifyDelay, final Function<JavaFriendlyResult<Unit>, Void> function) {
        cmpManager.forceOpen(ignoreNotifyDelay, result -> {
            // ignoreNotifyDelay is forwarded untouched; the callback is still delivered on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Import CMP info for the current user.
     *
     * @param exportString the export string
     * @param function     Method to execute when the task finished.
     */
    public void importCMPInfo(String exportString, final Function<JavaFriendlyResult<Unit>, Void> function) {
        cmpManager.importCMPInfo(exportString, result -> {
            // The export string is passed as given; any parse failure surfaces through the result
            // handed to the callback.
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * This method will accept the given vendor ids.
     *
     * @param vendors  The list of vendors to accept.
     * @param function Method to execute when vendors are accepted.
     */
    public void acceptVendors(List<String> vendors, final Function<JavaFriendlyResult<Unit>, Void> function) {
        cmpManager.acceptVendors(vendors, result -> {
            // The vendor list is forwarded as is, with no check here for empty or duplicate ids.
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * This method will reject the given vendor ids.
     *
     * @param vendors  The list of vendors to reject.
     * @param function Method to execute when vendors are rejected.
     */
    public void rejectVendors(List<String> vendors, final Function<JavaFriendlyResult<Unit>, Void> function) {
        cmpManager.rejectVendors(vendors, result -> {
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * This method will accept the given purpose ids.
     *
     * @param purposes The list of purposes to accept.
     * @param tcf      flag passed on to the SDK.
     * @param function Method to execute when purposes are accepted.
     */
    public void acceptPurposes(List<String> purposes, boolean tcf, final Function<JavaFriendlyResult<Unit>, Void> function) {
        // tcf is forwarded unchanged; its meaning is decided by the SDK.
        cmpManager.acceptPurposes(purposes, tcf, result -> {
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });

    }

    /**
     * This method will reject the given purpose ids.
     *
     * @param purposes The list of purposes to reject.
     * @param tcf      flag passed on to the SDK.
     * @param function Method to execute when purposes are rejected.
     */
    public void rejectPurposes(List<String> purposes, boolean tcf, final Function<JavaFriendlyResult<Unit>, Void> function) {
        cmpManager.rejectPurposes(purposes, tcf, result -> {
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * This method will reject all Purposes and Vendors.
     *
     * @param function Method to execute when purposes/vendors are rejected.
     */
    public void rejectAll(final Function<JavaFriendlyResult<Unit>, Void> function) {
        cmpManager.rejectAll(result -> {
            new Handler(Looper.getMainLooper()).post(() -> function.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * This method will accept all Purposes and Vendors.
     *
     * @param method Method to execute when purposes/vendors are accepted.
     */
    public void acceptAll(final Function<JavaFriendlyResult<Unit>, Void> method) {
        cmpManager.acceptAll(result -> {
            // The parameter is named method here but behaves like function in the other wrappers.
            new Handler(Looper.getMainLooper()).post(() -> method.apply(new JavaFriendlyResult<>(result)));
            return Unit.INSTANCE;
        });
    }

    /**
     * Notify CMPManager that the application was paused.
     */
    public void onApplicationPause() {
        // The lifecycle hooks below are plain pass-throughs; the host must call them from its own
        // lifecycle callbacks.
        cmpManager.onApplicationPause();
    }

    /**
     * Notify CMPManager that the application was resumed.
     */
    public void onApplicationResume() {
        cmpManager.onApplicationResume();
    }

    /**
     * Notify CMPManager that the activity was destroyed.
     */
    public void onActivityDestroyed() {
        cmpManager.onActivityDestroyed();
    }

    /**
     * Set the OnClickLinkCallback.
     *
     * @param callback the callback
     */
    public void setOnClickLinkCallback(final OnClickLinkCallback callback) {
        cmpManager.setOnClickLinkCallback(callback);
    }

    /**
     * Get the OnClickLinkCallback.
     *
     * @return the OnClickLinkCallback
     */
    public OnClickLinkCallback getOnClickLinkCallback() {
        return cmpManager.getOnClickLinkCallback();
    }

}
