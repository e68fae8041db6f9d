/*
 * Declares the typed data-binding class for the activity_collection layout: thirteen view fields
 * fixed at construction, plus static inflate and bind entry points. All of the entry points go
 * through ViewDataBinding with R.layout.activity_collection. The class is abstract; a subclass
 * passes in the views found in the inflated tree through the protected constructor. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() and hand off to their
 * deprecated counterparts, which take an explicit component.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

@SuppressWarnings("unchecked")
public abstract class ActivityCollectionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout lineTab;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llManageBottomBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvLocalMusic;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvOnlineMusic;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views arrive already found, in exactly
   * this parameter order, which a subclass must follow.
   */
  protected ActivityCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, CheckBox cbSelectAll, ImageView ivBack, ImageView ivEmpty,
      LinearLayout lineTab, LinearLayout llEmptyState, LinearLayout llManageBottomBar,
      RecyclerView recyclerView, RelativeLayout rlHeader, TextView tvLocalMusic, TextView tvManage,
      TextView tvOnlineMusic, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.lineTab = lineTab;
    this.llEmptyState = llEmptyState;
    this.llManageBottomBar = llManageBottomBar;
    this.recyclerView = recyclerView;
    this.rlHeader = rlHeader;
    this.tvLocalMusic = tvLocalMusic;
    this.tvManage = tvManage;
    this.tvOnlineMusic = tvOnlineMusic;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set, then hands off to the
    // four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding created for it; the cast holds
    // because that binding is for R.layout.activity_collection.
    return (ActivityCollectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_collection, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent and no attaching, so the caller must place
    // getRoot() itself.
    return (ActivityCollectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_collection, null, false, bindingComponent);
  }

  public static ActivityCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCollectionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a tree that is already inflated. The static ViewDataBinding.bind picks the binding
    // class by layout id, so view must come from R.layout.activity_collection.
    return (ActivityCollectionBinding)bind(bindingComponent, view, R.layout.activity_collection);
  }
}
