/*
 * Binds ui_activity_connect_us: a LinearLayout root with two LinearLayout rows, a TitleBar and two
 * TextViews. bind walks the five ids in order. It returns a binding holding all of them, or throws
 * with the resource name of the first id that has no matching view.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.ui_activity_connect_us.
 */
public final class UiActivityConnectUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFunc1;

  @NonNull
  public final LinearLayout llFunc2;

  @NonNull
  public final TitleBar tbHead;

  @NonNull
  public final TextView tvExampleTitle;

  @NonNull
  public final TextView tvFeedbackPhone;

  /**
   * Private, so each field is non-null: bind calls it only after all five lookups succeed.
   */
  private UiActivityConnectUsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFunc1,
      @NonNull LinearLayout llFunc2,
      @NonNull TitleBar tbHead,
      @NonNull TextView tvExampleTitle,
      @NonNull TextView tvFeedbackPhone) {
    this.rootView = rootView;
    this.llFunc1 = llFunc1;
    this.llFunc2 = llFunc2;
    this.tbHead = tbHead;
    this.tvExampleTitle = tvExampleTitle;
    this.tvFeedbackPhone = tvFeedbackPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActivityConnectUsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityConnectUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false gives the root the parent's layout params yet
    // keeps it as the returned view; addView attaches it when asked.
    View root = inflater.inflate(R.layout.ui_activity_connect_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityConnectUsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the break path reports the right one.
    missingId: {
      id = R.id.ll_func_1;
      LinearLayout llFunc1 = ViewBindings.findChildViewById(rootView, id);
      if (llFunc1 == null) {
        break missingId;
      }

      id = R.id.ll_func_2;
      LinearLayout llFunc2 = ViewBindings.findChildViewById(rootView, id);
      if (llFunc2 == null) {
        break missingId;
      }

      id = R.id.tb_head;
      // A tb_head view of a type other than TitleBar fails this assignment.
      TitleBar tbHead = ViewBindings.findChildViewById(rootView, id);
      if (tbHead == null) {
        break missingId;
      }

      id = R.id.tv_example_title;
      TextView tvExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleTitle == null) {
        break missingId;
      }

      id = R.id.tv_feedback_phone;
      TextView tvFeedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackPhone == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new UiActivityConnectUsBinding((LinearLayout) rootView, llFunc1, llFunc2, tbHead, tvExampleTitle, tvFeedbackPhone);
    }
    // With ll_func_1 and ll_func_2 present and tb_head missing, the message ends in id/tb_head and
    // the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
