/*
 * Abstract data-binding class for the fragment_wifi_transfer layout, holding final references to
 * eleven views, among them a VideoView and three LinearLayouts. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_wifi_transfer. The bind overloads reach
 * the inherited bind with the same id. Overloads that take no component pass DataBindingUtil's
 * default component. A subclass built by the data binding library supplies the located views to
 * the constructor in parameter order.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenex.qqyybfq.R;

public abstract class FragmentWifiTransferBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFsf;

  @NonNull
  public final ImageView ivJsf;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llReceiveStatus;

  /**
   * Typed as LinearLayout, so its layout params and methods are those of LinearLayout.
   */
  @NonNull
  public final LinearLayout relatTips;

  /**
   * Also typed as LinearLayout; code using it must treat it as that class.
   */
  @NonNull
  public final LinearLayout rlVideoPlayer;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvReceiveStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView vvOperationDemo;

  /**
   * _localFieldCount goes straight to ViewDataBinding; each view argument is assigned to the field
   * of the same name, so the order of the arguments must match the order of the parameters.
   */
  protected FragmentWifiTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivFsf, ImageView ivJsf, ImageView ivVideoCover,
      LinearLayout llReceiveStatus, LinearLayout relatTips, LinearLayout rlVideoPlayer,
      TextView tvDeviceId, TextView tvReceiveStatus, TextView tvTitle, VideoView vvOperationDemo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivFsf = ivFsf;
    this.ivJsf = ivJsf;
    this.ivVideoCover = ivVideoCover;
    this.llReceiveStatus = llReceiveStatus;
    this.relatTips = relatTips;
    this.rlVideoPlayer = rlVideoPlayer;
    this.tvDeviceId = tvDeviceId;
    this.tvReceiveStatus = tvReceiveStatus;
    this.tvTitle = tvTitle;
    this.vvOperationDemo = vvOperationDemo;
  }

  @NonNull
  public static FragmentWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which makes this equal to the deprecated
    // four-argument overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, honouring attachToRoot itself, and returns
    // the binding the library creates for it.
    return ViewDataBinding.<FragmentWifiTransferBinding>inflateInternal(inflater, R.layout.fragment_wifi_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must place the returned root.
    return ViewDataBinding.<FragmentWifiTransferBinding>inflateInternal(inflater, R.layout.fragment_wifi_transfer, null, false, component);
  }

  public static FragmentWifiTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiTransferBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_wifi_transfer; the inherited bind resolves the
    // binding for that layout id.
    return (FragmentWifiTransferBinding)bind(component, view, R.layout.fragment_wifi_transfer);
  }
}
