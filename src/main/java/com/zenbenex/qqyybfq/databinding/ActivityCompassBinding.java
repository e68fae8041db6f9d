/*
 * Binds the views of the activity_compass layout to typed final fields: a CoordinatorLayout root
 * with one ImageView, one AppCompatImageView and four TextViews. The inflate overloads build the
 * tree and pass its root to bind. bind fetches each child by id and either builds the immutable
 * binding or throws, naming the first missing view.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityCompassBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCompassL;

  @NonNull
  public final TextView tvDirection;

  @NonNull
  public final TextView tvDirection2;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGet;

  private ActivityCompassBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivCompassL, @NonNull TextView tvDirection,
      @NonNull TextView tvDirection2, @NonNull TextView tvEmpty, @NonNull TextView tvGet) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCompassL = ivCompassL;
    this.tvDirection = tvDirection;
    this.tvDirection2 = tvDirection2;
    this.tvEmpty = tvEmpty;
    this.tvGet = tvGet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving placement, such as setContentView(getRoot()), to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's own root. When attachToParent
    // is true, the root is added to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order iv_back, iv_compass_l, tv_direction, tv_direction2, tv_empty,
    // tv_get; if tv_direction2 and tv_get were both absent, only tv_direction2 would be reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_compass_l;
      // The field is typed AppCompatImageView, so the view with this id must be one, or the
      // assignment fails with ClassCastException.
      AppCompatImageView ivCompassL = ViewBindings.findChildViewById(rootView, id);
      if (ivCompassL == null) {
        break missingId;
      }

      id = R.id.tv_direction;
      TextView tvDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection == null) {
        break missingId;
      }

      id = R.id.tv_direction2;
      TextView tvDirection2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDirection2 == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_get;
      TextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root of another type fails
      // here with ClassCastException, not the missing-view error.
      return new ActivityCompassBinding((CoordinatorLayout) rootView, ivBack, ivCompassL,
          tvDirection, tvDirection2, tvEmpty, tvGet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
