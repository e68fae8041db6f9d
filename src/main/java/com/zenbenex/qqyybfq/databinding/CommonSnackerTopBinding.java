/*
 * Binds the common_snacker_top layout to its LinearLayout root and two AppCompatTextView children:
 * inflate builds the tree, bind looks up the message view and then the title view, and the private
 * constructor stores them only when both are found. Otherwise bind throws a NullPointerException
 * naming the missing id.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

/**
 * 通用顶部消息Snackbar视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class CommonSnackerTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvSnackMessage;

  @NonNull
  public final AppCompatTextView tvSnackTitle;

  private CommonSnackerTopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvSnackMessage, @NonNull AppCompatTextView tvSnackTitle) {
    this.rootView = rootView;
    this.tvSnackMessage = tvSnackMessage;
    this.tvSnackTitle = tvSnackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSnackerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if passed, only provides layout params because the inflater does not attach;
   * addView attaches afterwards when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static CommonSnackerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_snacker_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tv_snack_message is checked before tv_snack_title, so if both are absent the message view's id
   * is the one reported.
   */
  @NonNull
  public static CommonSnackerTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.tv_snack_message;
      AppCompatTextView tvSnackMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackMessage == null) {
        break missingId;
      }

      id = R.id.tv_snack_title;
      AppCompatTextView tvSnackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSnackTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, or ClassCastException is thrown.
      return new CommonSnackerTopBinding((LinearLayout) rootView, tvSnackMessage, tvSnackTitle);
    }
    // For example, "com.zenbenex.qqyybfq:id/tv_snack_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
