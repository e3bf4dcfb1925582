package com.dorlerel.coingeckoapp.services;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

/**
 * React Native module exposing Huawei and Google service availability checks to JavaScript as
 * promises that always resolve.
 */
public class CoreService extends ReactContextBaseJavaModule {
    public CoreService(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by this exact name, so renaming it breaks callers.
        return "CoreService";
    }

    @ReactMethod
    public void isHmsAvailable(Promise promise) {
        // Get the application context from the React Native context
        Context applicationContext = getReactApplicationContext();

        // Starts false so any thrown check still resolves with false instead of rejecting.
        boolean isHmsAvailable = false;
        // The finally block guarantees the promise is resolved exactly once, even when the SDK
        // call throws.
        try {
            // Check if Huawei Mobile Services are available (0 means success)
            isHmsAvailable = HuaweiApiAvailability.getInstance().
                    isHuaweiMobileServicesAvailable(applicationContext)
                    == 0;
        } catch (Exception e) {
            // Availability stays false
        } finally {
            // Resolve the promise with the HMS availability status
            promise.resolve(isHmsAvailable);
        }
    }

    @ReactMethod
    public void isGmsAvailable(Promise promise) {
        // Get the application context from the React Native context
        Context applicationContext = getReactApplicationContext();

        // Starts false so a missing or failing Play Services client reports unavailable rather
        // than an error.
        boolean isGmsAvailable = false;
        try {
            // Check if Google Play Services are available
            isGmsAvailable = GoogleApiAvailability.getInstance().
                    isGooglePlayServicesAvailable(applicationContext)
                    == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            // Availability stays false
        } finally {
            // Resolve the promise with the GMS availability status
            promise.resolve(isGmsAvailable);
        }
    }
}
