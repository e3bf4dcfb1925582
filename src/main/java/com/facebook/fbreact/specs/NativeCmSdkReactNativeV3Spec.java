/*
 * Declares the JavaScript-facing contract of the "CmSdkReactNativeV3" module as abstract methods
 * for a subclass to implement. Most methods take plain values, ReadableArray lists of IDs, or
 * ReadableMap configuration, and answer through a Promise. addListener and removeListeners return
 * nothing. @DoNotStrip keeps every method name through code shrinking, because the bridge binds
 * these methods by name.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeCmSdkReactNativeV3Spec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * JavaScript looks the module up by this exact string, returned by getName.
   */
  public static final String NAME = "CmSdkReactNativeV3";

  public NativeCmSdkReactNativeV3Spec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void acceptAll(Promise promise);

  /**
   * purposeIds arrives as a JavaScript array; the extra boolean is passed through to the
   * implementation unchanged.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void acceptPurposes(ReadableArray purposeIds, boolean useConsent, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void acceptVendors(ReadableArray vendorIds, Promise promise);

  /**
   * addListener and removeListeners take no Promise, so JavaScript gets no result or error from
   * them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void checkAndOpen(boolean addMoreOptions, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void configureAutomaticFirebaseConsentUpdates(boolean active, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void exportCMPInfo(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void forceOpen(boolean addMoreOptions, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getGoogleConsentModeStatus(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getStatusForPurpose(String purposeId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getStatusForVendor(String vendorId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getUserStatus(Promise promise);

  /**
   * Takes its payload as a single string.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void importCMPInfo(String data, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void isAutomaticFirebaseConsentUpdatesEnabled(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void isConsentRequired(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void isFirebaseAnalyticsAvailable(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void rejectAll(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void rejectPurposes(ReadableArray purposeIds, boolean useConsent, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void rejectVendors(ReadableArray vendorIds, Promise promise);

  /**
   * JavaScript numbers cross the bridge as double, so a count, like the status in setATTStatus,
   * arrives as a double and not an int.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void resetConsentManagementData(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setATTStatus(double status, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setAutomaticConsentUpdatesEnabled(boolean active, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setAutomaticFirebaseConsentUpdatesEnabled(boolean active, Promise promise);

  /**
   * ReadableMap carries a JavaScript object; which keys it must contain is left to the
   * implementation.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setUrlConfig(ReadableMap params, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setWebViewConfig(ReadableMap config, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void updateFirebaseConsent(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void updateThirdPartyConsent(Promise promise);
}
