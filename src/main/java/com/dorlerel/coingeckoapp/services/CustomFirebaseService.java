/*
 * Exposes one React Native method under the module name "CustomFirebaseService". It passes a
 * JavaScript boolean to the Firebase Messaging delivery-metrics export setting and settles the
 * promise once: resolved on success, rejected on any exception.
 */
package com.dorlerel.coingeckoapp.services;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.firebase.messaging.FirebaseMessaging;

public class CustomFirebaseService extends ReactContextBaseJavaModule {

    public CustomFirebaseService(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CustomFirebaseService";
    }

    @ReactMethod
    public void setDeliveryMetricsExportToBigQuery(boolean enabled, Promise promise) {
        try {
            FirebaseMessaging firebaseMessagingInstance = FirebaseMessaging.getInstance();
            firebaseMessagingInstance.setDeliveryMetricsExportToBigQuery(enabled);
            // Resolves with the same flag that was passed in, not a value read back from Firebase.
            promise.resolve(enabled);
        } catch (Exception e) {
            // The rejection code is always "ERROR"; only the message varies with the exception.
            promise.reject("ERROR", e.getMessage());
        }
    }
}
