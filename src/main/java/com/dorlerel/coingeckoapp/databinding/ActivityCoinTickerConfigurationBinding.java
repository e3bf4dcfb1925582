/*
 * Wraps the views of the activity_coin_ticker_configuration layout in typed final fields, so
 * callers do not repeat ID lookups. Either inflate overload loads the layout and hands its root to
 * bind. bind looks up each required child by ID and builds the instance only when every lookup
 * succeeds. The root must be a LinearLayout, and it is exposed twice, through getRoot and through
 * rootLayout. Once built, the instance does no further lookups and keeps no other state.
 */
package com.dorlerel.coingeckoapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorlerel.coingeckoapp.R;

public final class ActivityCoinTickerConfigurationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final LinearLayout errorPlaceholderLayout;

  @NonNull
  public final TextView errorSubtitleTextView;

  @NonNull
  public final TextView errorTitleTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLinearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout searchLinearLayout;

  @NonNull
  public final TextView trendingTextView;

  private ActivityCoinTickerConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton actionButton, @NonNull LinearLayout errorPlaceholderLayout,
      @NonNull TextView errorSubtitleTextView, @NonNull TextView errorTitleTextView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressLinearLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootLayout,
      @NonNull EditText searchEditText, @NonNull LinearLayout searchLinearLayout,
      @NonNull TextView trendingTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.errorPlaceholderLayout = errorPlaceholderLayout;
    this.errorSubtitleTextView = errorSubtitleTextView;
    this.errorTitleTextView = errorTitleTextView;
    this.progressBar = progressBar;
    this.progressLinearLayout = progressLinearLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchEditText = searchEditText;
    this.searchLinearLayout = searchLinearLayout;
    this.trendingTextView = trendingTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinTickerConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout's root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinTickerConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below, but the
    // parent still supplies layout params for the root. If attachToParent is true while parent is
    // null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_coin_ticker_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinTickerConfigurationBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the first missing view.
    // For example, if actionButton is found but errorPlaceholderLayout is not, id is
    // R.id.errorPlaceholderLayout when the block exits.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and only the return
    // at its end leaves the method normally. Lookups run in field order, so when several views are
    // missing, only the earliest one is reported.
    missingId: {
      id = R.id.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderLayout;
      LinearLayout errorPlaceholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderLayout == null) {
        break missingId;
      }

      id = R.id.errorSubtitleTextView;
      TextView errorSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.errorTitleTextView;
      TextView errorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressLinearLayout;
      LinearLayout progressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLinearLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root gets no ID lookup; this cast throws ClassCastException if the inflated root is
      // not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchLinearLayout;
      LinearLayout searchLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLinearLayout == null) {
        break missingId;
      }

      id = R.id.trendingTextView;
      TextView trendingTextView = ViewBindings.findChildViewById(rootView, id);
      if (trendingTextView == null) {
        break missingId;
      }

      return new ActivityCoinTickerConfigurationBinding((LinearLayout) rootView, actionButton,
          errorPlaceholderLayout, errorSubtitleTextView, errorTitleTextView, progressBar,
          progressLinearLayout, recyclerView, rootLayout, searchEditText, searchLinearLayout,
          trendingTextView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
