/*
 * Binds the activity_wifi_transfer layout to six typed view fields and its LinearLayout root.
 * inflate builds the tree and passes the root to bind; bind looks each child up by id and builds
 * the binding through the private constructor only when all are present, else throws a
 * NullPointerException naming the first missing resource. getRoot returns the root bind received.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

/**
 * WiFi传输页面视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class ActivityWifiTransferBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llReceiveStatus;

  @NonNull
  public final TextView tvReceiveStatus;

  @NonNull
  public final TextView tvReceiveStatusTitle;

  @NonNull
  public final VideoView vvOperationDemo;

  /**
   * Reached only from bind after every lookup has returned a view, so each final field is set once
   * to a non-null view.
   */
  private ActivityWifiTransferBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivVideoCover, @NonNull LinearLayout llReceiveStatus,
      @NonNull TextView tvReceiveStatus, @NonNull TextView tvReceiveStatusTitle,
      @NonNull VideoView vvOperationDemo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivVideoCover = ivVideoCover;
    this.llReceiveStatus = llReceiveStatus;
    this.tvReceiveStatus = tvReceiveStatus;
    this.tvReceiveStatusTitle = tvReceiveStatusTitle;
    this.vvOperationDemo = vvOperationDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the parent, if given, only supplies layout params, and addView
   * attaches the root afterwards when attachToParent is true, so a true flag needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run from iv_back through vv_operation_demo, so with several views absent the message
   * names the earliest one.
   */
  @NonNull
  public static ActivityWifiTransferBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.ll_receive_status;
      LinearLayout llReceiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_receive_status;
      TextView tvReceiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_receive_status_title;
      TextView tvReceiveStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveStatusTitle == null) {
        break missingId;
      }

      id = R.id.vv_operation_demo;
      VideoView vvOperationDemo = ViewBindings.findChildViewById(rootView, id);
      if (vvOperationDemo == null) {
        break missingId;
      }

      // Needs rootView itself to be a LinearLayout; otherwise this cast throws ClassCastException.
      return new ActivityWifiTransferBinding((LinearLayout) rootView, ivBack, ivVideoCover,
          llReceiveStatus, tvReceiveStatus, tvReceiveStatusTitle, vvOperationDemo);
    }
    // For example, "com.zenbenex.qqyybfq:id/vv_operation_demo" if the video view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
