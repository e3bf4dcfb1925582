/*
 * Wraps one inflated coin-row layout and keeps direct references to its eight named child views,
 * so callers can set text and images without repeated lookups. Callers either inflate the layout
 * resource through one of the two inflate overloads or hand an existing root to bind. Both paths
 * end in bind, which resolves each child by ID and builds the instance. Construction fails with an
 * exception as soon as a child is absent, so every public field of a returned instance is
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.coingeckoapp.R;

public final class ItemWidgetCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coinImageView;

  @NonNull
  public final TextView currentPriceTextView;

  @NonNull
  public final LinearLayout marketItemLayout;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView percentageStatusImageView;

  @NonNull
  public final TextView priceChangePercentageTextView;

  @NonNull
  public final LinearLayout separatorLayout;

  @NonNull
  public final TextView symbolTextView;

  private ItemWidgetCoinBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinImageView,
      @NonNull TextView currentPriceTextView, @NonNull LinearLayout marketItemLayout,
      @NonNull TextView nameTextView, @NonNull ImageView percentageStatusImageView,
      @NonNull TextView priceChangePercentageTextView, @NonNull LinearLayout separatorLayout,
      @NonNull TextView symbolTextView) {
    this.rootView = rootView;
    this.coinImageView = coinImageView;
    this.currentPriceTextView = currentPriceTextView;
    this.marketItemLayout = marketItemLayout;
    this.nameTextView = nameTextView;
    this.percentageStatusImageView = percentageStatusImageView;
    this.priceChangePercentageTextView = priceChangePercentageTextView;
    this.separatorLayout = separatorLayout;
    this.symbolTextView = symbolTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can supply layout params for the root;
    // attaching is done by hand below, so a caller passing attachToParent as true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_widget_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetCoinBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break out of the labeled block, it still names
    // the view that was not found; for example, if nameTextView is absent the block is left with
    // id equal to R.id.nameTextView.
    int id;
    missingId: {
      id = R.id.coinImageView;
      // Searches the root's descendants rather than the root itself; null here means the layout
      // has no child with this ID.
      ImageView coinImageView = ViewBindings.findChildViewById(rootView, id);
      if (coinImageView == null) {
        break missingId;
      }

      id = R.id.currentPriceTextView;
      TextView currentPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceTextView == null) {
        break missingId;
      }

      id = R.id.marketItemLayout;
      LinearLayout marketItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketItemLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.percentageStatusImageView;
      ImageView percentageStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (percentageStatusImageView == null) {
        break missingId;
      }

      id = R.id.priceChangePercentageTextView;
      TextView priceChangePercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceChangePercentageTextView == null) {
        break missingId;
      }

      id = R.id.separatorLayout;
      LinearLayout separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.symbolTextView;
      TextView symbolTextView = ViewBindings.findChildViewById(rootView, id);
      if (symbolTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast needs the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown here instead of the missing-view
      // error.
      return new ItemWidgetCoinBinding((LinearLayout) rootView, coinImageView, currentPriceTextView,
          marketItemLayout, nameTextView, percentageStatusImageView, priceChangePercentageTextView,
          separatorLayout, symbolTextView);
    }
    // getResourceName gives the name in package:type/entry form, so the message names the absent
    // view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
