/*
 * Wraps one inflated instance of the layout_coin_ticker_widget_medium_82 layout and exposes its
 * child views as final fields. The inflate overloads create the view tree, optionally add it to a
 * parent, and pass the root to bind. bind looks up each child by id, throws on the first one
 * missing, and otherwise calls the private constructor. Unlike in the medium 54 binding, every
 * looked-up view here is required, including the header title, market-cap label and value, and
 * placeholder subtitle, and there is no header LinearLayout field. rootView and rootLayout refer
 * to the same root object.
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

/**
 * The private constructor means instances come only from bind. Every field is final and, once bind
 * succeeds, non-null.
 */
public final class LayoutCoinTickerWidgetMedium82Binding implements ViewBinding {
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
   * Required in this layout: bind fails if the view is absent. Unlike the same-named field of the
   * medium 54 binding, it never holds null.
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
   * Not looked up by id; bind casts the root view, so this equals getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView volume24hLabelTextView;

  @NonNull
  public final TextView volume24hTextView;

  /**
   * Receives views that bind has already checked; it only assigns them.
   */
  private LayoutCoinTickerWidgetMedium82Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoImageView, @NonNull TextView coinNameTextView,
      @NonNull LinearLayout contentWrapperLayout, @NonNull ImageButton editImageButton,
      @NonNull TextView headerTitleTextView, @NonNull ImageView imageView,
      @NonNull TextView marketCapLabelTextView, @NonNull LinearLayout marketCapLinearLayout,
      @NonNull TextView marketCapTextView, @NonNull LinearLayout placeholderLinearLayout,
      @NonNull TextView placeholderSubtitleTextView, @NonNull TextView placeholderTitleTextView,
      @NonNull TextView priceChangePercentage24hTextView,
      @NonNull ImageView priceChangePercentageIndicatorImageView, @NonNull TextView priceTextView,
      @NonNull ImageButton refreshImageButton, @NonNull RelativeLayout rootLayout,
      @NonNull TextView volume24hLabelTextView, @NonNull TextView volume24hTextView) {
    this.rootView = rootView;
    this.appLogoImageView = appLogoImageView;
    this.coinNameTextView = coinNameTextView;
    this.contentWrapperLayout = contentWrapperLayout;
    this.editImageButton = editImageButton;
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

  /**
   * Returns the root passed to bind, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root's layout_ attributes are not resolved into
   * LayoutParams, and the view is not attached anywhere.
   */
  @NonNull
  public static LayoutCoinTickerWidgetMedium82Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium82Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the inflater can create LayoutParams for the root. Attach is
    // false so the call returns the root itself, which is added manually below when requested.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_medium_82, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium82Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still identifies the view that was not
    // found.
    int id;
    // Labeled block: a break jumps past the return to the error at the end, so only a fully
    // resolved tree reaches the constructor.
    missingId: {
      id = R.id.appLogoImageView;
      // findChildViewById yields null when no view under rootView has the id.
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

      // Checked in a fixed order. If, say, both headerTitleTextView and priceTextView are missing,
      // the exception names headerTitleTextView because its check comes first.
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

      // Unlike in the medium 54 binding, a missing market-cap value stops binding here.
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

      // The root is cast, not searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, before the volume checks.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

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

      // Reached only when all required lookups succeeded, so every argument is non-null.
      return new LayoutCoinTickerWidgetMedium82Binding((RelativeLayout) rootView, appLogoImageView,
          coinNameTextView, contentWrapperLayout, editImageButton, headerTitleTextView, imageView,
          marketCapLabelTextView, marketCapLinearLayout, marketCapTextView,
          placeholderLinearLayout, placeholderSubtitleTextView, placeholderTitleTextView,
          priceChangePercentage24hTextView, priceChangePercentageIndicatorImageView, priceTextView,
          refreshImageButton, rootLayout, volume24hLabelTextView, volume24hTextView);
    }
    // getResourceName converts the int id to package:type/entry form, such as
    // com.dorlerel.coingeckoapp:id/volume24hTextView when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message appends that name to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
