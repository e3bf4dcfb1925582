/*
 * Turns a loosely typed parameter map into a Glide blur step. It reads the target view, the radius
 * and a clean flag. It optionally clears the view's earlier blur, then appends a
 * FastImageBlurTransformation when the radius is positive.
 */
package com.dylanvann.fastimage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.Map;

abstract class FastImageBlurHelper {
  /**
   * Returns the given options unchanged when the map is null, has no ImageView under "view", or
   * has a radius of zero or less.
   */
  static RequestOptions transform(Context context, RequestOptions options, Map blurParams) {
    if (blurParams == null) {
      return options;
    }
    ImageView imageView = getImageView(blurParams.get("view"));
    if (imageView == null) {
      return options;
    }
    int blurRadius = getInt(blurParams.get("blurRadius"));
    boolean blurRadiusShouldClean = getBoolean(blurParams.get("blurRadiusShouldClean"));
    // Cleaning runs before the radius check, so a request with radius 0 and the flag set clears a
    // previous blur without adding a new one.
    if (blurRadiusShouldClean) {
      FastImageBlurTransformation.clean(imageView);
    }
    RequestOptions blurredOptions = options;
    if (blurRadius > 0) {
      blurredOptions = options.transform(new FastImageBlurTransformation(context, blurRadius, imageView));
    }
    return blurredOptions;
  }

  private static ImageView getImageView(Object value) {
    if (value instanceof ImageView) {
      return (ImageView) value;
    }
    return null;
  }

  /**
   * Non-numeric or missing values become 0, which disables the blur; a value such as 12.7 is
   * truncated to 12.
   */
  private static int getInt(Object value) {
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    return 0;
  }

  private static boolean getBoolean(Object value) {
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    return false;
  }
}
