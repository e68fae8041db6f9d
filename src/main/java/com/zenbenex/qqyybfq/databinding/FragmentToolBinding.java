/*
 * Abstract data-binding class for the fragment_tool layout, holding final references to its twelve
 * views. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_tool, and both bind overloads end in the inherited bind with the same layout
 * id. The overloads without a component pass DataBindingUtil's default component. The library
 * builds the concrete subclass, FragmentToolBindingImpl in this package, which passes the located
 * views to the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenex.qqyybfq.R;

public abstract class FragmentToolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFby;

  @NonNull
  public final ImageView ivJsq;

  @NonNull
  public final ImageView ivJzb;

  @NonNull
  public final ImageView ivScdm;

  @NonNull
  public final ImageView ivSdt;

  @NonNull
  public final LinearLayout lineTool;

  @NonNull
  public final RelativeLayout relatTool2;

  @NonNull
  public final RecyclerView rvMusicNews;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvToolsTitle;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass tracks; the view arguments must come in the same order as the parameters, because
   * each one is assigned to the field of that name.
   */
  protected FragmentToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFby, ImageView ivJsq, ImageView ivJzb, ImageView ivScdm, ImageView ivSdt,
      LinearLayout lineTool, RelativeLayout relatTool2, RecyclerView rvMusicNews, TextView tvAll,
      TextView tvDeviceId, TextView tvNewsTitle, TextView tvToolsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFby = ivFby;
    this.ivJsq = ivJsq;
    this.ivJzb = ivJzb;
    this.ivScdm = ivScdm;
    this.ivSdt = ivSdt;
    this.lineTool = lineTool;
    this.relatTool2 = relatTool2;
    this.rvMusicNews = rvMusicNews;
    this.tvAll = tvAll;
    this.tvDeviceId = tvDeviceId;
    this.tvNewsTitle = tvNewsTitle;
    this.tvToolsTitle = tvToolsTitle;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so calling this is the same as calling the
    // deprecated overload with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_tool under root, honouring attachToRoot itself, and
    // returns the binding the data binding library creates for that layout.
    return ViewDataBinding.<FragmentToolBinding>inflateInternal(inflater, R.layout.fragment_tool, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Leads to the parent-less inflate overload, so the returned root is not attached to any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentToolBinding>inflateInternal(inflater, R.layout.fragment_tool, null, false, component);
  }

  public static FragmentToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentToolBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for this view and layout id; the cast assumes the
    // view was inflated from fragment_tool.
    return (FragmentToolBinding)bind(component, view, R.layout.fragment_tool);
  }
}
