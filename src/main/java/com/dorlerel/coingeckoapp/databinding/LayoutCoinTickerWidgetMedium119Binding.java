/*
 * Holds typed references to every named view in one ticker widget layout: coin name, price, 24h
 * change with its indicator, market cap and volume rows, placeholder texts, and edit and refresh
 * buttons. The two inflate overloads create the layout and delegate to bind, which can also wrap a
 * root inflated elsewhere. bind looks up the children in a fixed order, stops at the first
 * required one that is missing and reports it by resource name. The header title is the only child
 * allowed to be absent, so its field may be null. The root must be a RelativeLayout and is exposed
 * both through getRoot and the rootLayout field.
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

public final class LayoutCoinTickerWidgetMedium119Binding implements ViewBinding {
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
   * The one field callers must null-check, since bind stores whatever the lookup returned, null
   * included.
   */
  @Nullable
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
   * Not looked up by ID: bind fills it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView volume24hLabelTextView;

  @NonNull
  public final TextView volume24hTextView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * except headerTitleTextView is non-null.
   */
  private LayoutCoinTickerWidgetMedium119Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoImageView, @NonNull TextView coinNameTextView,
      @NonNull LinearLayout contentWrapperLayout, @NonNull ImageButton editImageButton,
      @Nullable TextView headerTitleTextView, @NonNull ImageView imageView,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium119Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium119Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root happens separately below, so
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_medium_119, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium119Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; because id is
    // updated before each required lookup, it names the failing view when the block is left early.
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
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, R.id.headerTitleTextView);

      // The optional header lookup above does not touch id, because a null result there never
      // leads to the error path.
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

      // The root is cast rather than searched because the ID lookup covers only descendants; a
      // root that is not a RelativeLayout throws ClassCastException here, before the last two
      // lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // Order matters only for reporting: if several views are missing, the first one checked in
      // this sequence is the one named in the exception.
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

      // Reached only after all 17 required lookups succeeded; the header title is passed through
      // whether or not it was found.
      return new LayoutCoinTickerWidgetMedium119Binding((RelativeLayout) rootView, appLogoImageView,
          coinNameTextView, contentWrapperLayout, editImageButton, headerTitleTextView, imageView,
          marketCapLabelTextView, marketCapLinearLayout, marketCapTextView,
          placeholderLinearLayout, placeholderSubtitleTextView, placeholderTitleTextView,
          priceChangePercentage24hTextView, priceChangePercentageIndicatorImageView, priceTextView,
          refreshImageButton, rootLayout, volume24hLabelTextView, volume24hTextView);
    }
    // For example, if the layout lacks volume24hTextView, every earlier lookup passes, id ends as
    // R.id.volume24hTextView, and the message ends with that resource's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
