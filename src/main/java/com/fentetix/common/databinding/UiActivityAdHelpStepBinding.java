/*
 * Binds a LinearLayout root whose only required child is the TitleBar under tb_head; bind returns
 * the binding when that child exists and throws otherwise.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.ui_activity_ad_help_step.
 */
public final class UiActivityAdHelpStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar tbHead;

  /**
   * Only bind calls this, after tb_head has been found.
   */
  private UiActivityAdHelpStepBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar tbHead) {
    this.rootView = rootView;
    this.tbHead = tbHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActivityAdHelpStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityAdHelpStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so inflate returns the layout's root, not parent.
    View root = inflater.inflate(R.layout.ui_activity_ad_help_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityAdHelpStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tb_head;
      TitleBar tbHead = ViewBindings.findChildViewById(rootView, id);
      if (tbHead == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new UiActivityAdHelpStepBinding((LinearLayout) rootView, tbHead);
    }
    // Here id can only be tb_head, the one required lookup, so the message always ends in
    // id/tb_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
