/*
 * Holds typed references to the named views of a second ticker widget layout with the same price,
 * change, market cap, volume, placeholder and button children as the 119 variant. Unlike that
 * variant, the header title text is required here, and only its LinearLayout container may be
 * missing. The inflate overloads build the layout and pass its root to bind. bind resolves each
 * child in a fixed order and throws on the first missing required one. An instance therefore
 * exists only with all 18 required children found, the root cast to RelativeLayout, and the header
 * container possibly null.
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

public final class LayoutCoinTickerWidgetMedium139Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoImageView;

  @NonNull
  public final TextView coinNameTextView;

  @NonNull
  public final LinearLayout contentWrapperLayout;

  @NonNull
  public final ImageButton editImageButton;

  /**
   * Nullable because bind accepts a missing header container; code that styles or hides it must
   * check for null first.
   */
  @Nullable
  public final LinearLayout headerLinearLayout;

  /**
   * Required here even though the header container around it is optional, so a layout can omit the
   * container but not the title.
   */
  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView marketCapLabelTextView;

  @NonNull
  public final LinearLayout marketCapLinearLayout;

  @NonNull
  public final TextView marketCapTextView;

  @NonNull
  public final LinearLayout placeholderLinearLayout;

  @NonNull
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

  /**
   * Filled by casting the root rather than by an ID lookup, so it always equals getRoot's result.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView volume24hLabelTextView;

  @NonNull
  public final TextView volume24hTextView;

  /**
   * Private: bind is the only caller, and it passes null only for headerLinearLayout.
   */
  private LayoutCoinTickerWidgetMedium139Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoImageView, @NonNull TextView coinNameTextView,
      @NonNull LinearLayout contentWrapperLayout, @NonNull ImageButton editImageButton,
      @Nullable LinearLayout headerLinearLayout, @NonNull TextView headerTitleTextView,
      @NonNull ImageView imageView, @NonNull TextView marketCapLabelTextView,
      @NonNull LinearLayout marketCapLinearLayout, @NonNull TextView marketCapTextView,
      @NonNull LinearLayout placeholderLinearLayout, @NonNull TextView placeholderSubtitleTextView,
      @NonNull TextView placeholderTitleTextView, @NonNull TextView priceChangePercentage24hTextView,
      @NonNull ImageView priceChangePercentageIndicatorImageView, @NonNull TextView priceTextView,
      @NonNull ImageButton refreshImageButton, @NonNull RelativeLayout rootLayout,
      @NonNull TextView volume24hLabelTextView, @NonNull TextView volume24hTextView) {
    this.rootView = rootView;
    this.appLogoImageView = appLogoImageView;
    this.coinNameTextView = coinNameTextView;
    this.contentWrapperLayout = contentWrapperLayout;
    this.editImageButton = editImageButton;
    this.headerLinearLayout = headerLinearLayout;
    this.headerTitleTextView = headerTitleTextView;
    this.imageView = imageView;
    this.marketCapLabelTextView = marketCapLabelTextView;
    this.marketCapLinearLayout = marketCapLinearLayout;
    this.marketCapTextView = marketCapTextView;
    this.placeholderLinearLayout = placeholderLinearLayout;
    this.placeholderSubtitleTextView = placeholderSubtitleTextView;
    this.placeholderTitleTextView = placeholderTitleTextView;
    this.priceChangePercentage24hTextView = priceChangePercentage24hTextView;
    this.priceChangePercentageIndicatorImageView = priceChangePercentageIndicatorImageView;
    this.priceTextView = priceTextView;
    this.refreshImageButton = refreshImageButton;
    this.rootLayout = rootLayout;
    this.volume24hLabelTextView = volume24hLabelTextView;
    this.volume24hTextView = volume24hTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium139Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-specific layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium139Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is a separate step, so
    // attachToParent as true expects a non-null parent.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_medium_139, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium139Binding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the throw; id is set before
    // each required lookup so it records which view failed.
    missingId: {
      id = R.id.appLogoImageView;
      ImageView appLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (appLogoImageView == null) {
        break missingId;
      }

      id = R.id.coinNameTextView;
      TextView coinNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinNameTextView == null) {
        break missingId;
      }

      id = R.id.contentWrapperLayout;
      LinearLayout contentWrapperLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapperLayout == null) {
        break missingId;
      }

      id = R.id.editImageButton;
      ImageButton editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      LinearLayout headerLinearLayout = ViewBindings.findChildViewById(rootView, R.id.headerLinearLayout);

      // The optional container lookup above leaves id unchanged, so if this title is missing the
      // error names the title, not the container.
      id = R.id.headerTitleTextView;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.marketCapLabelTextView;
      TextView marketCapLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketCapLabelTextView == null) {
        break missingId;
      }

      id = R.id.marketCapLinearLayout;
      LinearLayout marketCapLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketCapLinearLayout == null) {
        break missingId;
      }

      id = R.id.marketCapTextView;
      TextView marketCapTextView = ViewBindings.findChildViewById(rootView, id);
      if (marketCapTextView == null) {
        break missingId;
      }

      id = R.id.placeholderLinearLayout;
      LinearLayout placeholderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLinearLayout == null) {
        break missingId;
      }

      id = R.id.placeholderSubtitleTextView;
      TextView placeholderSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSubtitleTextView == null) {
        break missingId;
      }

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

      // The root is cast rather than searched because the lookup only visits descendants; a root
      // of another type throws ClassCastException here instead of the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Later lookups still run after the cast, so if several views are missing, the first one in
      // this order is the one reported.
      id = R.id.volume24hLabelTextView;
      TextView volume24hLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (volume24hLabelTextView == null) {
        break missingId;
      }

      id = R.id.volume24hTextView;
      TextView volume24hTextView = ViewBindings.findChildViewById(rootView, id);
      if (volume24hTextView == null) {
        break missingId;
      }

      // Reached only when all 18 required lookups succeeded; headerLinearLayout is forwarded as
      // found, possibly null.
      return new LayoutCoinTickerWidgetMedium139Binding((RelativeLayout) rootView, appLogoImageView,
          coinNameTextView, contentWrapperLayout, editImageButton, headerLinearLayout,
          headerTitleTextView, imageView, marketCapLabelTextView, marketCapLinearLayout,
          marketCapTextView, placeholderLinearLayout, placeholderSubtitleTextView,
          placeholderTitleTextView, priceChangePercentage24hTextView,
          priceChangePercentageIndicatorImageView, priceTextView, refreshImageButton, rootLayout,
          volume24hLabelTextView, volume24hTextView);
    }
    // For example, if the layout lacks priceTextView, the block is left with id set to
    // R.id.priceTextView, and the message ends with that resource's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
