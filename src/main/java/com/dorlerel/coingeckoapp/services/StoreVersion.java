/*
 * Exposes a React Native module that reports which installer package installed this app. The
 * result is passed to a callback rather than a promise.
 */
package com.dorlerel.coingeckoapp.services;

import android.content.Context;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class StoreVersion extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    /**
     * Application context captured once at construction and reused by every call.
     */
    Context ctx;

    public StoreVersion(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.ctx = reactContext.getApplicationContext();
    }

    @Override
    public String getName() {
        return "StoreVersion";
    }

    @ReactMethod
    public void isFromStore(Callback callback){
        PackageManager pck= ctx.getPackageManager();
        String src="";
        // Android returns null here when the installer is not recorded, so the callback may
        // receive null.
        try {
            // If the lookup throws, src keeps its empty-string value and the callback is still
            // invoked exactly once.
            src = pck.getInstallerPackageName(ctx.getPackageName());
        } catch (Exception e) {
        }
        callback.invoke(src);
    }
}
