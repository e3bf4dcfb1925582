/*
 * Holds typed references to the child views of the layout_coin_ticker_widget_small_62 layout so
 * callers never look up IDs themselves. Both inflate overloads load that layout and pass its root
 * to bind. bind finds each child by ID in a fixed order and creates the instance only if every
 * required view is present. The placeholder subtitle is the one child that may be missing, so its
 * field is the only one that can be null.
 */
package com.dorlerel.coingeckoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.coingeckoapp.R;

public final class LayoutCoinTickerWidgetSmall62Binding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; rootLayout points to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoImageView;

  @NonNull
  public final TextView coinSymbolTextView;

  @NonNull
  public final LinearLayout contentWrapperLayout;

  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout placeholderLinearLayout;

  /**
   * Null when the inflated tree has no view with this ID, because bind fetches it without the null
   * check used for the other children.
   */
  @Nullable
  public final TextView placeholderSubtitleTextView;

  @NonNull
  public final TextView placeholderTitleTextView;

  @NonNull
  public final TextView priceChangePercentage24hTextView;

  @NonNull
  public final ImageView priceChangePercentageIndicatorImageView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageButton refreshImageButton;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Performs no checks and only stores references; the fields are non-null only because bind
   * verified each argument beforehand.
   */
  private LayoutCoinTickerWidgetSmall62Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoImageView, @NonNull TextView coinSymbolTextView,
      @NonNull LinearLayout contentWrapperLayout, @NonNull LinearLayout headerLinearLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout placeholderLinearLayout,
      @Nullable TextView placeholderSubtitleTextView, @NonNull TextView placeholderTitleTextView,
      @NonNull TextView priceChangePercentage24hTextView,
      @NonNull ImageView priceChangePercentageIndicatorImageView, @NonNull TextView priceTextView,
      @NonNull ImageButton refreshImageButton, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.appLogoImageView = appLogoImageView;
    this.coinSymbolTextView = coinSymbolTextView;
    this.contentWrapperLayout = contentWrapperLayout;
    this.headerLinearLayout = headerLinearLayout;
    this.imageView = imageView;
    this.placeholderLinearLayout = placeholderLinearLayout;
    this.placeholderSubtitleTextView = placeholderSubtitleTextView;
    this.placeholderTitleTextView = placeholderTitleTextView;
    this.priceChangePercentage24hTextView = priceChangePercentage24hTextView;
    this.priceChangePercentageIndicatorImageView = priceChangePercentageIndicatorImageView;
    this.priceTextView = priceTextView;
    this.refreshImageButton = refreshImageButton;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoinTickerWidgetSmall62Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be a non-null ViewGroup, because the root is added to
   * it before binding.
   */
  @NonNull
  public static LayoutCoinTickerWidgetSmall62Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater derive the root's layout parameters from it
    // without attaching; the attach is done below only on request.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_small_62, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated; rootView has to be a RelativeLayout, or the cast
   * right before the constructor call throws ClassCastException.
   */
  @NonNull
  public static LayoutCoinTickerWidgetSmall62Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found. The search stops at the first missing view, so only that one is reported even when
    // more are absent.
    missingId: {
      id = R.id.appLogoImageView;
      ImageView appLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (appLogoImageView == null) {
        break missingId;
      }

      id = R.id.coinSymbolTextView;
      TextView coinSymbolTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinSymbolTextView == null) {
        break missingId;
      }

      id = R.id.contentWrapperLayout;
      LinearLayout contentWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapperLayout == null) {
        break missingId;
      }

      id = R.id.headerLinearLayout;
      LinearLayout headerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholderLinearLayout;
      LinearLayout placeholderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLinearLayout == null) {
        break missingId;
      }

      // Optional: not present in every configuration of this layout
      TextView placeholderSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.placeholderSubtitleTextView);

      // The optional subtitle lookup above does not touch id, so its absence is never reported; id
      // is reassigned here before the next required check.
      id = R.id.placeholderTitleTextView;
      TextView placeholderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleTextView == null) {
        break missingId;
      }

      id = R.id.priceChangePercentage24hTextView;
      TextView priceChangePercentage24hTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceChangePercentage24hTextView == null) {
        break missingId;
      }

      id = R.id.priceChangePercentageIndicatorImageView;
      ImageView priceChangePercentageIndicatorImageView = ViewBindings.findChildViewById(rootView, id);
      if (priceChangePercentageIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.refreshImageButton;
      ImageButton refreshImageButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshImageButton == null) {
        break missingId;
      }

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutCoinTickerWidgetSmall62Binding((RelativeLayout) rootView, appLogoImageView,
          coinSymbolTextView, contentWrapperLayout, headerLinearLayout, imageView,
          placeholderLinearLayout, placeholderSubtitleTextView, placeholderTitleTextView,
          priceChangePercentage24hTextView, priceChangePercentageIndicatorImageView, priceTextView,
          refreshImageButton, rootLayout);
    }
    // For example, if coinSymbolTextView is missing, the first check passes, id is set to
    // R.id.coinSymbolTextView, the lookup yields null, and the name resolved here is that of
    // coinSymbolTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning a half-filled binding ensures each returned instance matches
    // the non-null annotations on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
