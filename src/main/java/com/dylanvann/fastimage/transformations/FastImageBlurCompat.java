/*
 * Chooses a blur engine by OS level. On Android 12 (API 31, S) and above it uses the view-level
 * render effect engine. Below that it uses the RenderScript engine, which produces a new bitmap.
 * clean is routed to the same engine that blur would use.
 */
package com.dylanvann.fastimage.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.ImageView;

public abstract class FastImageBlurCompat {
    public static Bitmap blur(Context context, Bitmap bitmap, float radius, ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return FastImageBlurEffectEngine.apply(bitmap, radius, imageView);
        } else {
            return FastImageBlurScriptEngine.apply(bitmap, radius, context);
        }
    }

    public static void clean(ImageView imageView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FastImageBlurEffectEngine.clean(imageView);
        } else {
            FastImageBlurScriptEngine.clean(imageView);
        }
    }
}
