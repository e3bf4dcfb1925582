/*
 * Binds the item_coin layout, a LinearLayout root with two image views and two text views, to
 * typed final fields. inflate loads the layout and passes its root to bind. bind finds each child
 * by ID and throws a NullPointerException naming the first one it cannot find. Only the
 * three-argument inflate exists here, so callers always give the parent and say whether to attach.
 */
package com.dorlerel.coingeckoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.coingeckoapp.R;

public final class ItemCoinBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinLogoImageView;

  @NonNull
  public final TextView coinNameTextView;

  @NonNull
  public final TextView coinSymbolTextView;

  @NonNull
  public final ImageView imageView;

  private ItemCoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinLogoImageView,
      @NonNull TextView coinNameTextView, @NonNull TextView coinSymbolTextView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.coinLogoImageView = coinLogoImageView;
    this.coinNameTextView = coinNameTextView;
    this.coinSymbolTextView = coinSymbolTextView;
    this.imageView = imageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating; a null parent with attachToParent true fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.item_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error can name the missing view. For example, a
    // layout lacking coinSymbolTextView fails with that ID even though coinLogoImageView and
    // coinNameTextView were found.
    int id;
    missingId: {
      id = R.id.coinLogoImageView;
      ImageView coinLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinLogoImageView == null) {
        break missingId;
      }

      id = R.id.coinNameTextView;
      TextView coinNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinNameTextView == null) {
        break missingId;
      }

      id = R.id.coinSymbolTextView;
      TextView coinSymbolTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinSymbolTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root gets no ID lookup; the cast throws ClassCastException when it is not a
      // LinearLayout.
      return new ItemCoinBinding((LinearLayout) rootView, coinLogoImageView, coinNameTextView,
          coinSymbolTextView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
