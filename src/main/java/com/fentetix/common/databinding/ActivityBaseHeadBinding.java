/*
 * Declares the data-binding type for activity_base_head, exposing a content FrameLayout, back and
 * right image views and a title text view. Every inflate and bind overload passes through
 * ViewDataBinding, using DataBindingUtil's default component unless the caller supplies one.
 * ActivityBaseHeadBindingImpl finds the actual views and tracks rebinds.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentetix.common.R;

public abstract class ActivityBaseHeadBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass in the views they have already found; the first three arguments go unchanged
   * to ViewDataBinding.
   */
  protected ActivityBaseHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, AppCompatImageView ivBack, AppCompatImageView ivRight,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityBaseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the component DataBindingUtil holds as its
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBaseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_base_head and binds it, attaching the view to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityBaseHeadBinding>inflateInternal(inflater, R.layout.activity_base_head, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBaseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated detached, through the two-argument overload that
    // takes the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBaseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBaseHeadBinding>inflateInternal(inflater, R.layout.activity_base_head, null, false, component);
  }

  @NonNull
  public static ActivityBaseHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(android.view.View)}
   */
  @Deprecated
  public static ActivityBaseHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the layout id, so this cast holds only for a
    // view inflated from activity_base_head.
    return (ActivityBaseHeadBinding)ViewDataBinding.bind(component, view, R.layout.activity_base_head);
  }
}
