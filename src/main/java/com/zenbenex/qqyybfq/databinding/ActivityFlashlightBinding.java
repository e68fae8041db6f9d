/*
 * Turns the activity_flashlight layout into an object holding three typed views under a
 * ConstraintLayout root: two AppCompatImageViews, acivOpen and ivLight, and a back ImageView.
 * inflate builds the tree and hands the root to bind, which looks the views up by id and throws if
 * any is absent, so a returned binding has all three.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityFlashlightBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so a layout with another top view type fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView acivOpen;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLight;

  private ActivityFlashlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acivOpen, @NonNull ImageView ivBack,
      @NonNull AppCompatImageView ivLight) {
    this.rootView = rootView;
    this.acivOpen = acivOpen;
    this.ivBack = ivBack;
    this.ivLight = ivLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlashlightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlashlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_flashlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlashlightBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Checked first, then iv_back and iv_light; if only iv_light is absent, the message names
      // iv_light.
      id = R.id.aciv_open;
      AppCompatImageView acivOpen = ViewBindings.findChildViewById(rootView, id);
      if (acivOpen == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_light;
      AppCompatImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      return new ActivityFlashlightBinding((ConstraintLayout) rootView, acivOpen, ivBack, ivLight);
    }
    // Reached only after a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
