/*
 * Declares the native side of the DordaRen React Native module, which concrete subclasses
 * implement. Subclasses supply the constants map, and getConstants checks it against the declared
 * names before handing it to JavaScript. Methods marked as blocking synchronous return their value
 * straight to the JavaScript caller, while the others return nothing and report any result through
 * a Promise.
 */
package com.dordaren;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base for the "DordaRen" module. Subclasses provide the constants and every method, and
 * JavaScript calls reach them by name.
 */
public abstract class NativeDordaRenSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "DordaRen";

  public NativeDordaRenSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }
  protected abstract Map<String, Object> getTypedExportedConstants();

  @DoNotStrip
  @Override
  public final Map<String, Object> getConstants() {
    Map<String, Object> constants = getTypedExportedConstants();
    // The checks run only in debug or internal builds; release builds return the map unchecked.
    // For example, a map holding CHANNEL, DEFAULT_CHANNEL, MIN_BUNDLE_ID and FOO throws for FOO,
    // and one lacking MIN_BUNDLE_ID throws at the second check.
    if (ReactBuildConfig.DEBUG || ReactBuildConfig.IS_INTERNAL_BUILD) {
      Set<String> obligatoryConstants = new HashSet<>(Arrays.asList("CHANNEL", "DEFAULT_CHANNEL", "MIN_BUNDLE_ID"));
      Set<String> optionalConstants = new HashSet<>(Arrays.asList("APP_VERSION", "FINGERPRINT_HASH"));
      Set<String> unknownConstants = new HashSet<String>(constants.keySet());
      unknownConstants.removeAll(obligatoryConstants);
      unknownConstants.removeAll(optionalConstants);
      if (!unknownConstants.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module Flow doesn't declare constants: %s", unknownConstants));
      }
      // This must follow the unknown-key check, because it shrinks obligatoryConstants to only the
      // missing names; run earlier, the obligatory keys that are present would be reported as
      // unknown.
      obligatoryConstants.removeAll(constants.keySet());
      if (!obligatoryConstants.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module doesn't fill in constants: %s", obligatoryConstants));
      }
    }
    return constants;
  }


  /**
   * Blocking synchronous methods hold the JavaScript thread until they return, so implementations
   * should return quickly.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract boolean clearCrashHistory();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract String getBaseURL();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract String getBundleId();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract String getCohort();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract WritableArray getCrashHistory();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract WritableMap getManifest();

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
public abstract WritableMap notifyAppReady();

  @ReactMethod
  @DoNotStrip
public abstract void reload(Promise promise);

  @ReactMethod
  @DoNotStrip
public abstract void reloadProcess(Promise promise);

  @ReactMethod
  @DoNotStrip
public abstract void addListener(String eventName);

  /**
   * The count arrives as a double because JavaScript numbers reach the bridge as doubles.
   */
  @ReactMethod
  @DoNotStrip
public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
public abstract void resetChannel(Promise promise);

  @ReactMethod
  @DoNotStrip
public abstract void setCohort(String cohort);

  /**
   * The bundle arrives as a ReadableMap, and the result goes back to JavaScript through the
   * promise, not a return value.
   */
  @ReactMethod
  @DoNotStrip
public abstract void updateBundle(ReadableMap bundle, Promise promise);

}
