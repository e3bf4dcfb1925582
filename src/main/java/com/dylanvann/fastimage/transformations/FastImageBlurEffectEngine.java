/*
 * Blurs an image on Android 12+ by setting a RenderEffect on the ImageView, leaving the bitmap's
 * pixels untouched. The bitmap and requested radius are stored as view tags. A layout listener,
 * registered once per view, re-runs apply with those stored values whenever the view's size
 * changes, so the radius follows the view. clean undoes all of it: effect, listener and tags.
 */
package com.dylanvann.fastimage.transformations;

import android.graphics.Bitmap;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

public abstract class FastImageBlurEffectEngine {
    /**
     * The three constants are only keys for the view's tag slots.
     */
    private static final int TAG_BITMAP = 0xcafebabe;
    private static final int TAG_RADIUS = 0xbabecafe;
    private static final int TAG_LISTENER = 0xdeadbeef;

    public static Bitmap apply(Bitmap bitmap, float radius, ImageView imageView) {
        // The tags are set before radius is reassigned below, so the listener later replays the
        // caller's unscaled radius, not the clamped one.
        imageView.setTag(TAG_BITMAP, bitmap);
        imageView.setTag(TAG_RADIUS, radius);
        ensureDynamicApply(imageView);
        float baseWidth = 1080f / 2f;
        float baseHeight = 1080f / 2f;
        float scaleFactorWidth = bitmap.getWidth() / baseWidth;
        float scaleFactorHeight = bitmap.getHeight() / baseHeight;
        int sizeX = imageView.getWidth();
        int sizeY = imageView.getHeight();
        // The bitmap width cancels out, so scaleX is viewWidth / 540; for example, a 1080x540 view
        // gives scaleX 2 and scaleY 1, so scaleFactor is 1.5.
        float scaleX = sizeX * scaleFactorWidth / bitmap.getWidth();
        float scaleY = sizeY * scaleFactorHeight / bitmap.getHeight();
        float scaleFactor = (scaleX + scaleY) / 2f;
        // Continuing the example, a requested radius of 10 becomes 15. Before layout the view is
        // 0x0, so the factor is 0 and the radius drops to the 0.1 floor until the layout listener
        // reapplies it.
        radius = Math.max(0.1f, Math.min(200.0f, radius * scaleFactor));
        return blur(bitmap, radius, imageView);
    }

    static Bitmap blur(Bitmap bitmap, float radius, ImageView imageView) {
        imageView.setRenderEffect(
                RenderEffect.createBlurEffect(
                        radius, radius, Shader.TileMode.CLAMP));
        imageView.invalidate();
        // The input bitmap is returned as is; the blur exists only in the view's rendering.
        return bitmap;
    }

    private static void ensureDynamicApply(ImageView imageView) {
        Object listener = imageView.getTag(TAG_LISTENER);
        // The listener tag makes this run once per view, so repeated loads add no duplicate
        // listeners.
        if (listener instanceof View.OnLayoutChangeListener) return;
        View.OnLayoutChangeListener layoutListener =
                (v, l, t, r, b, oldL, oldT, oldR, oldB) -> {
                    // Only a change in width or height triggers a reapply; a pure move keeps the
                    // current effect.
                    if ((r - l) == (oldR - oldL) && (b - t) == (oldB - oldT)) return;
                    Object bitmap = imageView.getTag(TAG_BITMAP);
                    if (bitmap instanceof Bitmap) {
                        Object radius = imageView.getTag(TAG_RADIUS);
                        if (radius instanceof Number) {
                            apply((Bitmap) bitmap, ((Number) radius).floatValue(), imageView);
                        }
                    }
                };
        imageView.addOnLayoutChangeListener(layoutListener);
        // The listener itself is stored, so clean can remove it.
        imageView.setTag(TAG_LISTENER, layoutListener);
    }

    public static void clean(ImageView imageView) {
        if (imageView == null) return;
        imageView.setRenderEffect(null);
        imageView.invalidate();
        Object listener = imageView.getTag(TAG_LISTENER);
        if (listener instanceof View.OnLayoutChangeListener) {
            imageView.removeOnLayoutChangeListener((View.OnLayoutChangeListener) listener);
        }
        // Clearing the listener tag lets the next apply register a fresh listener.
        imageView.setTag(TAG_BITMAP, null);
        imageView.setTag(TAG_RADIUS, null);
        imageView.setTag(TAG_LISTENER, null);
    }
}
