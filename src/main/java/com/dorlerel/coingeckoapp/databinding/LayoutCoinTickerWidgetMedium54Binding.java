/*
 * Wraps one inflated instance of the layout_coin_ticker_widget_medium_54 layout in an object that
 * exposes its child views as final fields. The inflate overloads build the view tree from the
 * layout resource, optionally attach it to a parent, and hand the root to bind. bind resolves each
 * child by id and calls the private constructor. Most children are required, and a missing one
 * makes bind throw. The header layout, header title, market-cap label and value, and placeholder
 * subtitle views are looked up without a check and may be null. rootView and rootLayout both end
 * up holding the same root object.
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
 * Instances can only be created through bind, because the constructor is private. Every field is
 * final, so a binding stays tied to the one view tree it was built from.
 */
public final class LayoutCoinTickerWidgetMedium54Binding implements ViewBinding {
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

  @Nullable
  public final LinearLayout headerLinearLayout;

  @Nullable
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView imageView;

  @Nullable
  public final TextView marketCapLabelTextView;

  @NonNull
  public final LinearLayout marketCapLinearLayout;

  @Nullable
  public final TextView marketCapTextView;

  @NonNull
  public final LinearLayout placeholderLinearLayout;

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

  /**
   * Not found by id: bind casts the root itself, so this is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView volume24hLabelTextView;

  @NonNull
  public final TextView volume24hTextView;

  /**
   * Only stores the references; all presence checks happen in bind before this is called.
   */
  private LayoutCoinTickerWidgetMedium54Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appLogoImageView, @NonNull TextView coinNameTextView,
      @NonNull LinearLayout contentWrapperLayout, @NonNull ImageButton editImageButton,
      @Nullable LinearLayout headerLinearLayout, @Nullable TextView headerTitleTextView,
      @NonNull ImageView imageView, @Nullable TextView marketCapLabelTextView,
      @NonNull LinearLayout marketCapLinearLayout, @Nullable TextView marketCapTextView,
      @NonNull LinearLayout placeholderLinearLayout, @Nullable TextView placeholderSubtitleTextView,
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

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
   * and nothing is attached.
   */
  @NonNull
  public static LayoutCoinTickerWidgetMedium54Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium54Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams from the
    // parent while still returning the inflated root rather than the parent. Attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_coin_ticker_widget_medium_54, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCoinTickerWidgetMedium54Binding bind(@NonNull View rootView) {
    // Holds the id of the most recent required lookup, so after a break it names the view that was
    // missing.
    int id;
    // Any break leaves this labeled block, skips the return and falls through to the throw below.
    // Reaching the return means every required view was found.
    missingId: {
      id = R.id.appLogoImageView;
      // findChildViewById returns null when no view below rootView carries the id. The checks run
      // in this fixed order, so if several views are missing only the first one is reported.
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

      // Optional views: absent in some layout variants
      LinearLayout headerLinearLayout = ViewBindings.findChildViewById(rootView, R.id.headerLinearLayout);

      // Like the header layout above, this lookup neither updates id nor breaks, so its absence
      // never reaches the error message.
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, R.id.headerTitleTextView);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Optional lookup: a null here is passed straight to the constructor.
      TextView marketCapLabelTextView = ViewBindings.findChildViewById(rootView, R.id.marketCapLabelTextView);

      id = R.id.marketCapLinearLayout;
      LinearLayout marketCapLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketCapLinearLayout == null) {
        break missingId;
      }

      TextView marketCapTextView = ViewBindings.findChildViewById(rootView, R.id.marketCapTextView);

      id = R.id.placeholderLinearLayout;
      LinearLayout placeholderLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLinearLayout == null) {
        break missingId;
      }

      TextView placeholderSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.placeholderSubtitleTextView);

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

      // The root is cast rather than looked up. A root that is not a RelativeLayout fails here
      // with ClassCastException before the last two required checks run.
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

      // Every required local is non-null at this point; the optional ones may still be null.
      return new LayoutCoinTickerWidgetMedium54Binding((RelativeLayout) rootView, appLogoImageView,
          coinNameTextView, contentWrapperLayout, editImageButton, headerLinearLayout,
          headerTitleTextView, imageView, marketCapLabelTextView, marketCapLinearLayout,
          marketCapTextView, placeholderLinearLayout, placeholderSubtitleTextView,
          placeholderTitleTextView, priceChangePercentage24hTextView,
          priceChangePercentageIndicatorImageView, priceTextView, refreshImageButton, rootLayout,
          volume24hLabelTextView, volume24hTextView);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, a
    // missing price text gives com.dorlerel.coingeckoapp:id/priceTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, with a message that tells the caller which required view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
