// Stand-in for the Prebid Mobile SDK (an ad service, not served by any registry): only the members
// PrebidBridgeService calls. Initialisation succeeds for a server URL that parses as http(s) with
// a host and fails otherwise; a success is remembered.
package org.prebid.mobile;

import android.content.Context;

import java.net.URI;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public class PrebidMobile {
    private static volatile boolean sdkInitialized;
    private static String prebidServerAccountId;

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void setPrebidServerAccountId(String accountId) {
        prebidServerAccountId = accountId;
    }

    /**
     * No server contact, unlike the SDK; SERVER_STATUS_WARNING never results.
     */
    public static void initializeSdk(Context context, String serverUrl, SdkInitializationListener listener) {
        InitializationStatus status = InitializationStatus.FAILED;
        try {
            URI uri = new URI(serverUrl);
            if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && uri.getHost() != null) {
                status = InitializationStatus.SUCCEEDED;
            }
        } catch (Exception e) {
            // stays FAILED
        }
        sdkInitialized = status == InitializationStatus.SUCCEEDED;
        listener.onInitializationComplete(status);
    }
}
