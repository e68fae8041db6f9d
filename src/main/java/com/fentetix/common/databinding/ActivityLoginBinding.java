/*
 * Holds the views of activity_login, rooted at a ConstraintLayout: phone and code inputs, get-code
 * and login buttons, a checkbox, a title, privacy and user link texts, and two LinearLayout
 * containers. inflate always goes through bind. bind searches the root for eleven ids in a fixed
 * order and constructs the object only when all are present. The first missing id stops the search
 * and is reported by resource name in a NullPointerException, so a binding never comes back with
 * an absent view.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found through the underscore id cb_check. The camel-case field name follows that id, not the
   * widget type.
   */
  @NonNull
  public final MaterialCheckBox cbCheck;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Button getCodeButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final TextView privacyText;

  /**
   * Filled from the id tv_top_title; the other fields use ids that are already camel case.
   */
  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView userLink;

  @NonNull
  public final LinearLayout verificationLayout;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox cbCheck, @NonNull EditText codeInput,
      @NonNull Button getCodeButton, @NonNull Button loginButton, @NonNull EditText phoneInput,
      @NonNull LinearLayout privacyLayout, @NonNull TextView privacyLink,
      @NonNull TextView privacyText, @NonNull TextView tvTopTitle, @NonNull TextView userLink,
      @NonNull LinearLayout verificationLayout) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.codeInput = codeInput;
    this.getCodeButton = getCodeButton;
    this.loginButton = loginButton;
    this.phoneInput = phoneInput;
    this.privacyLayout = privacyLayout;
    this.privacyLink = privacyLink;
    this.privacyText = privacyText;
    this.tvTopTitle = tvTopTitle;
    this.userLink = userLink;
    this.verificationLayout = verificationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the view is added below only when attachToParent is true, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and break at the first null. For example, if loginButton is
    // missing, cb_check, codeInput and getCodeButton have been found, id is left at
    // R.id.loginButton, and the seven later ids are never checked.
    missingId: {
      id = R.id.cb_check;
      MaterialCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.codeInput;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.getCodeButton;
      Button getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.privacyLayout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.privacyLink;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.userLink;
      TextView userLink = ViewBindings.findChildViewById(rootView, id);
      if (userLink == null) {
        break missingId;
      }

      // This is the last of the eleven checks; passing it means every field can be set.
      id = R.id.verificationLayout;
      LinearLayout verificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (verificationLayout == null) {
        break missingId;
      }

      // Reached only when nothing is missing. The cast assumes the root is a ConstraintLayout, and
      // any other root type fails here with ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbCheck, codeInput, getCodeButton,
          loginButton, phoneInput, privacyLayout, privacyLink, privacyText, tvTopTitle, userLink,
          verificationLayout);
    }
    // Turns the failing numeric id into its full package:type/entry resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
