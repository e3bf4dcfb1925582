// Stand-in for Huawei Mobile Services' HuaweiApiAvailability (the HMS SDK is not served by any
// registry): only the members CoreService calls. HMS counts as available when its core package
// is installed on the device.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {
    private static final String SERVICES_PACKAGE = "com.huawei.hwid";
    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Checks presence only; real HMS also flags outdated versions.
     */
    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
