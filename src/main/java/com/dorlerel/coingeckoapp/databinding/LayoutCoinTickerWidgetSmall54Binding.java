/*
 * Holds typed references to the child views of the layout_coin_ticker_widget_small_54 layout so
 * callers never look up IDs themselves. Both inflate overloads load that layout and hand its root
 * to bind. bind finds each child by ID in a fixed order and builds the instance only when every
 * required view exists. The placeholder subtitle is the only child allowed to be absent, so its
 * field alone may be null.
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

public final class LayoutCoinTickerWidgetSmall54Binding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; rootLayout refers to this same object.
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
   * Null when the inflated tree lacks this ID, since bind looks it up without the check it applies
   * to the other children.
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
   * Only stores references; the non-null guarantees of the fields rest on bind having checked each
   * argument first.
   */
  private LayoutCoinTickerWidgetSmall54Binding(@NonNull RelativeLayout rootView,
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
  public static LayoutCoinTickerWidgetSmall54Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be a non-null ViewGroup, since the root is added to
   * it before binding.
   */
  @NonNull
  public static LayoutCoinTickerWidgetSmall54Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout parameters from the parent
    // without adding it; adding happens below, and only when asked.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_small_54, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree; rootView must be a RelativeLayout, otherwise the cast just
   * before the constructor call throws ClassCastException.
   */
  @NonNull
  public static LayoutCoinTickerWidgetSmall54Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the view that was not
    // found. The first missing view ends the search, so only that one is reported even if others
    // are absent too.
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

      // The subtitle lookup above leaves id untouched, so a missing subtitle is never reported; id
      // is set again here before the next required check.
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

      return new LayoutCoinTickerWidgetSmall54Binding((RelativeLayout) rootView, appLogoImageView,
          coinSymbolTextView, contentWrapperLayout, headerLinearLayout, imageView,
          placeholderLinearLayout, placeholderSubtitleTextView, placeholderTitleTextView,
          priceChangePercentage24hTextView, priceChangePercentageIndicatorImageView, priceTextView,
          refreshImageButton, rootLayout);
    }
    // For example, if coinSymbolTextView is absent, the first check passes, id becomes
    // R.id.coinSymbolTextView, the lookup returns null, and the resource name built here is that
    // of coinSymbolTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled binding means every instance returned honors
    // the non-null annotations on its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
