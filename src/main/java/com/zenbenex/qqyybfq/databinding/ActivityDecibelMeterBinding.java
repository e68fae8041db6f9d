/*
 * Binds the views of the activity_decibel_meter layout to typed final fields: a CoordinatorLayout
 * root with three ImageViews and three TextViews. inflate builds the tree and passes its root to
 * bind. bind resolves each child by id in a fixed order and either returns the immutable binding
 * or throws with the name of the first view it could not find.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityDecibelMeterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView dbValueText;

  @NonNull
  public final ImageView dialBackground;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView needle;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvMax;

  private ActivityDecibelMeterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView dbValueText, @NonNull ImageView dialBackground, @NonNull ImageView ivBack,
      @NonNull ImageView needle, @NonNull TextView tvAverage, @NonNull TextView tvMax) {
    this.rootView = rootView;
    this.dbValueText = dbValueText;
    this.dialBackground = dialBackground;
    this.ivBack = ivBack;
    this.needle = needle;
    this.tvAverage = tvAverage;
    this.tvMax = tvMax;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecibelMeterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecibelMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so its return value is the layout's root and not parent.
    // addView then attaches the root only when asked, and parent must be non-null for that.
    View root = inflater.inflate(R.layout.activity_decibel_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecibelMeterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order is dbValueText, dialBackground, iv_back, needle, tv_average, tv_max; if
    // needle and tv_max were both absent, the message would name only needle.
    missingId: {
      id = R.id.dbValueText;
      TextView dbValueText = ViewBindings.findChildViewById(rootView, id);
      if (dbValueText == null) {
        break missingId;
      }

      id = R.id.dialBackground;
      ImageView dialBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialBackground == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.needle;
      ImageView needle = ViewBindings.findChildViewById(rootView, id);
      if (needle == null) {
        break missingId;
      }

      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field is non-null; a root that is not a
      // CoordinatorLayout fails here with ClassCastException.
      return new ActivityDecibelMeterBinding((CoordinatorLayout) rootView, dbValueText,
          dialBackground, ivBack, needle, tvAverage, tvMax);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
