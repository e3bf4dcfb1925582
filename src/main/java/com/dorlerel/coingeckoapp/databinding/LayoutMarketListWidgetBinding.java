/*
 * Binds the inflated market-list layout to typed fields for its header, icon, title, list view,
 * refresh button and placeholder texts. The root is a LinearLayout that also serves as
 * marketListLayout. bind resolves the other children by ID, one after another, and stops at the
 * first one it cannot find. inflate always routes through bind, so a successful inflate means
 * every field is set.
 */
package com.dorlerel.coingeckoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.coingeckoapp.R;

/**
 * Instances are immutable after construction, and the public fields are read directly by callers.
 */
public final class LayoutMarketListWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Same object as the root view; see the cast in bind.
   */
  @NonNull
  public final LinearLayout marketListLayout;

  @NonNull
  public final ListView marketListView;

  @NonNull
  public final TextView placeholderSubtitleTextView;

  @NonNull
  public final TextView placeholderTitleTextView;

  @NonNull
  public final ImageButton refreshButton;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private LayoutMarketListWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerTitleTextView,
      @NonNull ImageView iconImageView, @NonNull LinearLayout marketListLayout,
      @NonNull ListView marketListView, @NonNull TextView placeholderSubtitleTextView,
      @NonNull TextView placeholderTitleTextView, @NonNull ImageButton refreshButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerTitleTextView = headerTitleTextView;
    this.iconImageView = iconImageView;
    this.marketListLayout = marketListLayout;
    this.marketListView = marketListView;
    this.placeholderSubtitleTextView = placeholderSubtitleTextView;
    this.placeholderTitleTextView = placeholderTitleTextView;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent; the root's layout params stay at their defaults.
   */
  @NonNull
  public static LayoutMarketListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static LayoutMarketListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the code adds the root itself afterwards, only when
    // asked.
    View root = inflater.inflate(R.layout.layout_market_list_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException carrying the resource name of the first required child that is
   * absent.
   */
  @NonNull
  public static LayoutMarketListWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any check below jumps past the return to the error path after this block.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitleTextView;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // Taken from the root by cast between the lookups, so it never breaks out; a root of another
      // view type throws ClassCastException.
      LinearLayout marketListLayout = (LinearLayout) rootView;

      id = R.id.marketListView;
      ListView marketListView = ViewBindings.findChildViewById(rootView, id);
      if (marketListView == null) {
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

      id = R.id.refreshButton;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new LayoutMarketListWidgetBinding((LinearLayout) rootView, headerLayout,
          headerTitleTextView, iconImageView, marketListLayout, marketListView,
          placeholderSubtitleTextView, placeholderTitleTextView, refreshButton);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
