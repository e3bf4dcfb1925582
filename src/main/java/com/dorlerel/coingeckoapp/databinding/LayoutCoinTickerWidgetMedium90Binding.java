/*
 * Wraps the views of the layout_coin_ticker_widget_medium_90 layout in typed, final fields so
 * callers can reach the widget's text, image, button and container views without looking them up
 * by id each time. Both inflate methods inflate that layout and pass the new root to bind, and
 * bind can also be called directly on a tree inflated elsewhere. bind resolves every required
 * child by id and throws a NullPointerException naming the first id it cannot find, so a binding
 * that is returned never holds a null view. Apart from these view references the object keeps no
 * state.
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
 * Instances come only from bind, because the constructor is private; inflate always ends in bind,
 * so both routes apply the same checks.
 */
public final class LayoutCoinTickerWidgetMedium90Binding implements ViewBinding {
  /**
   * Backs getRoot and is the very same object as rootLayout, since bind passes the cast root for
   * both.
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
  public final ImageButton editImageButton;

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
   * Unlike the other fields this is not a child lookup: bind fills it by casting the root itself,
   * so it is always identical to getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView volume24hLabelTextView;

  @NonNull
  public final TextView volume24hTextView;

  /**
   * Only stores what bind has already checked for null. Many parameters share a type, so the
   * argument order here and in the call in bind must match exactly; a swap would still compile but
   * would wire the wrong views.
   */
  private LayoutCoinTickerWidgetMedium90Binding(@NonNull RelativeLayout rootView,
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static LayoutCoinTickerWidgetMedium90Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium90Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies layout parameters, and
    // attaching is done by hand below, so root is always the layout's own top view and never the
    // parent.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_medium_90, parent, false);
    // Precondition: passing true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the top of a tree inflated from this layout and must be a RelativeLayout, or
   * the cast further down throws ClassCastException.
   */
  @NonNull
  public static LayoutCoinTickerWidgetMedium90Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before the lookup and leaves this labelled block when the
    // result is null, so after a break id names exactly the view that was not found. Lookups run
    // in field-name order and stop at the first miss.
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

      // The root is cast rather than searched for. The cast sits between the lookups in field-name
      // order, so a root of the wrong type fails here before the two volume lookups run.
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

      // Reached only when all eighteen child lookups found a view.
      return new LayoutCoinTickerWidgetMedium90Binding((RelativeLayout) rootView, appLogoImageView,
          coinNameTextView, contentWrapperLayout, editImageButton, headerTitleTextView, imageView,
          marketCapLabelTextView, marketCapLinearLayout, marketCapTextView, placeholderLinearLayout,
          placeholderSubtitleTextView, placeholderTitleTextView, priceChangePercentage24hTextView,
          priceChangePercentageIndicatorImageView, priceTextView, refreshImageButton, rootLayout,
          volume24hLabelTextView, volume24hTextView);
    }
    // Example: if coinNameTextView is absent, id still holds R.id.coinNameTextView from the step
    // before the break, getResourceName expands it to the form package:id/coinNameTextView, and
    // the message becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
