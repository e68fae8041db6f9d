/*
 * Binds the ad help screen's LinearLayout root, two Buttons and a TitleBar. bind checks ac_btn_1,
 * ac_btn_2 and tb_head in that order and throws on the first absent one, so a returned binding
 * always has all three.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.ui_activity_ad_help.
 */
public final class UiActivityAdHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acBtn1;

  @NonNull
  public final Button acBtn2;

  @NonNull
  public final TitleBar tbHead;

  /**
   * Only bind calls this, once each view has been found.
   */
  private UiActivityAdHelpBinding(@NonNull LinearLayout rootView,
      @NonNull Button acBtn1,
      @NonNull Button acBtn2,
      @NonNull TitleBar tbHead) {
    this.rootView = rootView;
    this.acBtn1 = acBtn1;
    this.acBtn2 = acBtn2;
    this.tbHead = tbHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActivityAdHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityAdHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching lets the root take the parent's layout params while
    // inflate still returns the layout's root.
    View root = inflater.inflate(R.layout.ui_activity_ad_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityAdHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ac_btn_1;
      // A view under ac_btn_1 that is not a Button fails this assignment with ClassCastException.
      Button acBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn1 == null) {
        break missingId;
      }

      id = R.id.ac_btn_2;
      Button acBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (acBtn2 == null) {
        break missingId;
      }

      id = R.id.tb_head;
      TitleBar tbHead = ViewBindings.findChildViewById(rootView, id);
      if (tbHead == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout.
      return new UiActivityAdHelpBinding((LinearLayout) rootView, acBtn1, acBtn2, tbHead);
    }
    // With both buttons present and tb_head missing, the message ends in id/tb_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
