/*
 * Blurs a bitmap in pixels with RenderScript for Android versions below 12. apply shrinks or
 * enlarges the image toward a 540-pixel base and splits the radius into passes of at most 25. It
 * runs each pass through blur, then scales the result back to the original size. Each pass copies
 * its input, so the caller's bitmap is not modified. The engine keeps no per-view state.
 */
package com.dylanvann.fastimage.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

public abstract class FastImageBlurScriptEngine {
    public static Bitmap apply(Bitmap bitmap, float radius, Context context) {
        float baseSize = 1080f / 2f;
        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();
        float scaleFactorWidth = baseSize / originalWidth;
        float scaleFactorHeight = baseSize / originalHeight;
        // scaleFactor is the mean of 540/width and 540/height, clamped to [0.1, 1.5]; a 2160x1080
        // bitmap gives (0.25 + 0.5) / 2 = 0.375 and is blurred at 810x405.
        float scaleFactor = (scaleFactorWidth + scaleFactorHeight) / 2f;
        scaleFactor = Math.max(0.1f, scaleFactor);
        scaleFactor = Math.min(1.5f, scaleFactor);
        int scaledWidth = (int) (originalWidth * scaleFactor);
        int scaledHeight = (int) (originalHeight * scaleFactor);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        float maxBlurRadius = 25.0f;
        // Radius 60 gives ceil(60 / 25) = 3 passes of 20 each. A radius of 0 gives no passes, and
        // the image is only rescaled.
        int blurPasses = (int) Math.ceil(radius / maxBlurRadius);
        // The radius acts on the scaled pixels, so its reach on the original image grows as
        // scaleFactor shrinks.
        float blurRadiusPerPass = radius / blurPasses;
        Bitmap blurredScaledBitmap = scaledBitmap;
        for (int i = 0; i < blurPasses; i++) {
            blurredScaledBitmap = blur(blurredScaledBitmap, blurRadiusPerPass, context);
        }
        return Bitmap.createScaledBitmap(blurredScaledBitmap, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    static Bitmap blur(Bitmap bitmap, float radius, Context context) {
        // A mutable copy is needed as the target of copyTo; a bitmap with no reported config is
        // copied as ARGB_8888, four bytes per pixel, matching the U8_4 element below.
        Bitmap outBitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blurScript = null;
        try {
            rs = RenderScript.create(context);
            input = Allocation.createFromBitmap(rs, outBitmap);
            output = Allocation.createTyped(rs, input.getType());
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            blurScript.forEach(output);
            output.copyTo(outBitmap);
        } catch (Exception e) {
            // Fall back to the unblurred input
            return bitmap;
        } finally {
            // Runs on success and failure alike, so no RenderScript object outlives the call.
            if (blurScript != null) blurScript.destroy();
            if (input != null) input.destroy();
            if (output != null) output.destroy();
            if (rs != null) rs.destroy();
        }
        return (outBitmap != null) ? outBitmap : bitmap;
    }

    /**
     * Nothing to undo, since this engine stores no state on the view.
     */
    public static void clean(ImageView imageView) {
    }
}
