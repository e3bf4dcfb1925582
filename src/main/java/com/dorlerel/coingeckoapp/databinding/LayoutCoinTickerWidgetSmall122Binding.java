/*
 * Holds typed references to the views of the small coin ticker widget layout ending in 122, so
 * callers reach each child without their own id lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind finds each required child by id in a fixed order and
 * throws on the first one that is absent. A successful bind yields an object whose final fields
 * all point into that one tree, with getRoot returning its top RelativeLayout.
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

public final class LayoutCoinTickerWidgetSmall122Binding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind fills this and rootLayout from the same
   * root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogoImageView;

  @NonNull
  public final TextView coinNameTextView;

  @NonNull
  public final LinearLayout contentWrapperLayout;

  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final ImageView imageView;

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
   * Always the same RelativeLayout as rootView, since bind derives both from the one root; it is
   * public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private, so bind is the only way to get an instance and every field has been checked non-null
   * before this runs.
   */
  private LayoutCoinTickerWidgetSmall122Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoImageView, @NonNull TextView coinNameTextView,
      @NonNull LinearLayout contentWrapperLayout, @NonNull LinearLayout headerLinearLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout placeholderLinearLayout,
      @NonNull TextView placeholderSubtitleTextView, @NonNull TextView placeholderTitleTextView,
      @NonNull TextView priceChangePercentage24hTextView,
      @NonNull ImageView priceChangePercentageIndicatorImageView, @NonNull TextView priceTextView,
      @NonNull ImageButton refreshImageButton, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.appLogoImageView = appLogoImageView;
    this.coinNameTextView = coinNameTextView;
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
  public static LayoutCoinTickerWidgetSmall122Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinTickerWidgetSmall122Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent for the root's layout params
    // while this method decides on attaching itself.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_small_122, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null then or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup still leaves the root added to parent.
    return bind(root);
  }

  /**
   * Checks twelve children in declaration order; if appLogoImageView and priceTextView were both
   * absent, only appLogoImageView is reported. The root must be a RelativeLayout or the cast
   * throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static LayoutCoinTickerWidgetSmall122Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.appLogoImageView;
      // findChildViewById searches the root's children and below, not the root itself.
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

      // The root fills rootLayout with no lookup, so this step cannot fail on a missing id.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new LayoutCoinTickerWidgetSmall122Binding((RelativeLayout) rootView, appLogoImageView,
          coinNameTextView, contentWrapperLayout, headerLinearLayout, imageView,
          placeholderLinearLayout, placeholderSubtitleTextView, placeholderTitleTextView,
          priceChangePercentage24hTextView, priceChangePercentageIndicatorImageView, priceTextView,
          refreshImageButton, rootLayout);
    }
    // getResourceName turns the numeric id into its resource name for a readable message; an id
    // unknown to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
