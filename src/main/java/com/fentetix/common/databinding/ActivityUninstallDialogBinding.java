/*
 * Binds the activity_uninstall_dialog layout, rooted at a ShapeConstraintLayout. It exposes close
 * and icon images, title and description texts, an open-app ShapeButton and an uninstall text
 * view. Both inflate overloads call bind, which checks six ids in order. If one is missing, bind
 * throws a NullPointerException naming the first id not found; otherwise it builds the binding
 * with all six views.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;

public final class ActivityUninstallDialogBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ShapeConstraintLayout and returned as is by getRoot.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogClose;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final AppCompatImageView dialogIcon;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ShapeButton openApp;

  @NonNull
  public final TextView uninstall;

  private ActivityUninstallDialogBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatImageView dialogClose, @NonNull TextView dialogDesc,
      @NonNull AppCompatImageView dialogIcon, @NonNull TextView dialogTitle,
      @NonNull ShapeButton openApp, @NonNull TextView uninstall) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogDesc = dialogDesc;
    this.dialogIcon = dialogIcon;
    this.dialogTitle = dialogTitle;
    this.openApp = openApp;
    this.uninstall = uninstall;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_uninstall_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUninstallDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The search breaks at the first absent id. For example, if open_app is missing, the four
    // dialog_ views have already been found, id stays at R.id.open_app, and uninstall is never
    // looked up.
    missingId: {
      id = R.id.dialog_close;
      AppCompatImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_desc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_icon;
      AppCompatImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.open_app;
      // The view found under open_app is assigned to a ShapeButton, so a view of another type
      // under this id fails with ClassCastException rather than returning null.
      ShapeButton openApp = ViewBindings.findChildViewById(rootView, id);
      if (openApp == null) {
        break missingId;
      }

      id = R.id.uninstall;
      TextView uninstall = ViewBindings.findChildViewById(rootView, id);
      if (uninstall == null) {
        break missingId;
      }

      // All six lookups succeeded; the cast requires the layout root to be a
      // ShapeConstraintLayout.
      return new ActivityUninstallDialogBinding((ShapeConstraintLayout) rootView, dialogClose,
          dialogDesc, dialogIcon, dialogTitle, openApp, uninstall);
    }
    // Resolves the failing id to its full resource name, so the message names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
