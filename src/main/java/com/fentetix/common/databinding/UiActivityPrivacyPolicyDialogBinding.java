/*
 * Inflates or wraps the ui_activity_privacy_policy_dialog layout and exposes its LinearLayout root
 * and four required children as typed final fields. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so every instance holds all four views or bind
 * throws first. A caller that already has the inflated tree can skip inflate and call bind
 * directly.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

public final class UiActivityPrivacyPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton dialogAgree;

  @NonNull
  public final AppCompatButton dialogDisagree;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Stores the views without checking them; bind has already confirmed that none is null.
   */
  private UiActivityPrivacyPolicyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton dialogAgree, @NonNull AppCompatButton dialogDisagree,
      @NonNull TextView dialogText, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogAgree = dialogAgree;
    this.dialogDisagree = dialogDisagree;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActivityPrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityPrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent, which is what bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.ui_activity_privacy_policy_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityPrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.dialog_agree;
      // findChildViewById is generic, so a view under this id that is not an AppCompatButton fails
      // with ClassCastException at this assignment.
      AppCompatButton dialogAgree = ViewBindings.findChildViewById(rootView, id);
      if (dialogAgree == null) {
        break missingId;
      }

      id = R.id.dialog_disagree;
      AppCompatButton dialogDisagree = ViewBindings.findChildViewById(rootView, id);
      if (dialogDisagree == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new UiActivityPrivacyPolicyDialogBinding((LinearLayout) rootView, dialogAgree,
          dialogDisagree, dialogText, dialogTitle);
    }
    // id still holds the lookup that failed. For example, if both buttons are found but
    // dialog_text is not, getResourceName gives that id in package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
