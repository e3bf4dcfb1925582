/*
 * Binds the inflated watchlist layout to typed fields for its header, title, icon, add and refresh
 * buttons, list view and placeholder views. Callers use the inflate methods or hand an existing
 * root to bind. bind checks each required child in a fixed order and returns an immutable binding
 * only when all are present. Any missing child ends in a NullPointerException that names its
 * resource.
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
 * All fields are final and set once by the private constructor, so a binding never changes which
 * views it points to.
 */
public final class LayoutWatchlistWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public view fields are meant for direct access, for example to attach click handlers to
   * addButton or refreshButton.
   */
  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout placeholderLayout;

  @NonNull
  public final TextView placeholderSubtitleTextView;

  @NonNull
  public final TextView placeholderTitleTextView;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Same object as rootView, filled by a cast in bind rather than by a child lookup.
   */
  @NonNull
  public final LinearLayout watchlistLayout;

  @NonNull
  public final ListView watchlistListView;

  /**
   * Reachable only from bind, which passes every view only after its null check.
   */
  private LayoutWatchlistWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addButton, @NonNull LinearLayout headerLayout,
      @NonNull ImageView iconImageView, @NonNull LinearLayout placeholderLayout,
      @NonNull TextView placeholderSubtitleTextView, @NonNull TextView placeholderTitleTextView,
      @NonNull ImageButton refreshButton, @NonNull TextView titleTextView,
      @NonNull LinearLayout watchlistLayout, @NonNull ListView watchlistListView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.headerLayout = headerLayout;
    this.iconImageView = iconImageView;
    this.placeholderLayout = placeholderLayout;
    this.placeholderSubtitleTextView = placeholderSubtitleTextView;
    this.placeholderTitleTextView = placeholderTitleTextView;
    this.refreshButton = refreshButton;
    this.titleTextView = titleTextView;
    this.watchlistLayout = watchlistLayout;
    this.watchlistListView = watchlistListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static LayoutWatchlistWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since it is dereferenced otherwise.
   */
  @NonNull
  public static LayoutWatchlistWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for it without adding the
    // view twice, as addView below handles attaching.
    View root = inflater.inflate(R.layout.layout_watchlist_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children under rootView in declaration order; for example, if addButton is found but
   * headerLayout is not, the exception names headerLayout.
   */
  @NonNull
  public static LayoutWatchlistWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed check share one error path below instead of repeating
    // the throw.
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      LinearLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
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

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root fills this field directly, so no lookup or break is needed; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout watchlistLayout = (LinearLayout) rootView;

      id = R.id.watchlistListView;
      ListView watchlistListView = ViewBindings.findChildViewById(rootView, id);
      if (watchlistListView == null) {
        break missingId;
      }

      return new LayoutWatchlistWidgetBinding((LinearLayout) rootView, addButton, headerLayout,
          iconImageView, placeholderLayout, placeholderSubtitleTextView, placeholderTitleTextView,
          refreshButton, titleTextView, watchlistLayout, watchlistListView);
    }
    // Only reached by a break, with id left at the last ID looked up, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
