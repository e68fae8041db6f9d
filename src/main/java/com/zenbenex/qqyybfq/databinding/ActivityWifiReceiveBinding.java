/*
 * Binds the activity_wifi_receive layout: inflate builds the tree and bind looks up three children
 * by id, then passes them with the root to the private constructor. The LinearLayout root fills
 * two fields, the private rootView returned by getRoot and the public main, so both name the same
 * object.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

/**
 * WiFi接收页面视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class ActivityWifiReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Not found by id; bind fills it with the root view itself, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout relatTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityWifiReceiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout main, @NonNull RelativeLayout relatTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.main = main;
    this.relatTitle = relatTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only gives layout params; addView then attaches when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityWifiReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiReceiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // No lookup and no null check for main: the root is cast directly, so a root that is not a
      // LinearLayout fails here with ClassCastException, before relat_title is even looked for.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once, through main, as a public field.
      return new ActivityWifiReceiveBinding((LinearLayout) rootView, ivBack, main, relatTitle,
          tvTitle);
    }
    // For example, "com.zenbenex.qqyybfq:id/tv_title" when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
