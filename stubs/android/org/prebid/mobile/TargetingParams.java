// Stand-in for the Prebid Mobile SDK (not served): the app's store URL and bundle name, which the
// real SDK sends with each bid request.
package org.prebid.mobile;

public class TargetingParams {
    private static String storeUrl;
    private static String bundleName;

    public static void setStoreUrl(String url) {
        storeUrl = url;
    }

    public static void setBundleName(String name) {
        bundleName = name;
    }
}
