/*
 * Declares the JavaScript-facing contract of the "ChangeIcon" module as abstract methods that a
 * subclass must implement. Each method reports its outcome through a Promise. @DoNotStrip keeps
 * these method names through code shrinking, because the bridge looks them up by name.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeChangeIconSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ChangeIcon";

  public NativeChangeIconSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void changeIcon(String name, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getIcon(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void resetIcon(Promise promise);
}
