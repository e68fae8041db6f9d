/*
 * Inflates the feature_fragment_mine layout, or wraps a view already inflated from it, and exposes
 * its NestedScrollView root and fourteen child views as final public fields. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor, so a constructed
 * instance has a non-null reference in every field. A layout edit that drops or renames one of
 * these ids therefore fails at inflation time instead of at the first use of a field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class FeatureFragmentMineBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, stored after the cast to NestedScrollView there; getRoot
   * returns this same reference.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView actvConnectUs;

  @NonNull
  public final AppCompatTextView actvFeedback;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivTitleTv;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final RelativeLayout rlActvConnectUs;

  @NonNull
  public final AppCompatTextView tvAboutUs;

  @NonNull
  public final AppCompatTextView tvCacheSize;

  @NonNull
  public final AppCompatTextView tvCheckUpdate;

  @NonNull
  public final AppCompatTextView tvClearCache;

  /**
   * This field is a plain TextView while its neighbours are AppCompatTextView. The lookup result
   * is assigned into this type, so the tv_device_id element must be a TextView or a subclass, or
   * bind throws a ClassCastException.
   */
  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final AppCompatTextView tvPrivateZC;

  @NonNull
  public final AppCompatTextView tvPrivateZX;

  @NonNull
  public final AppCompatTextView tvUserXY;

  /**
   * Only bind reaches this constructor, after every lookup has returned a view. Nine parameters
   * share the AppCompatTextView type, so reordering them here or in bind still compiles but
   * silently swaps which view each field holds.
   */
  private FeatureFragmentMineBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView actvConnectUs, @NonNull AppCompatTextView actvFeedback,
      @NonNull ImageView ivTitle, @NonNull ImageView ivTitleTv, @NonNull LinearLayout llBottomLayout,
      @NonNull RelativeLayout rlActvConnectUs, @NonNull AppCompatTextView tvAboutUs,
      @NonNull AppCompatTextView tvCacheSize, @NonNull AppCompatTextView tvCheckUpdate,
      @NonNull AppCompatTextView tvClearCache, @NonNull TextView tvDeviceId,
      @NonNull AppCompatTextView tvPrivateZC, @NonNull AppCompatTextView tvPrivateZX,
      @NonNull AppCompatTextView tvUserXY) {
    this.rootView = rootView;
    this.actvConnectUs = actvConnectUs;
    this.actvFeedback = actvFeedback;
    this.ivTitle = ivTitle;
    this.ivTitleTv = ivTitleTv;
    this.llBottomLayout = llBottomLayout;
    this.rlActvConnectUs = rlActvConnectUs;
    this.tvAboutUs = tvAboutUs;
    this.tvCacheSize = tvCacheSize;
    this.tvCheckUpdate = tvCheckUpdate;
    this.tvClearCache = tvClearCache;
    this.tvDeviceId = tvDeviceId;
    this.tvPrivateZC = tvPrivateZC;
    this.tvPrivateZX = tvPrivateZX;
    this.tvUserXY = tvUserXY;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has nothing to build layout params from and the layout_
   * attributes on the root element are dropped.
   */
  @NonNull
  public static FeatureFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the inflated root rather than parent,
    // which is the view bind needs. A non-null parent still supplies the layout params for that
    // root.
    View root = inflater.inflate(R.layout.feature_fragment_mine, parent, false);
    // A true flag with a null parent reaches parent.addView and throws a NullPointerException. The
    // view is added before bind runs, so if bind then throws, parent is left holding the inflated
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an existing view and inflates nothing itself; rootView's type is checked only by the
   * cast on the success path.
   */
  @NonNull
  public static FeatureFragmentMineBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.actvConnectUs;
      AppCompatTextView actvConnectUs = ViewBindings.findChildViewById(rootView, id);
      if (actvConnectUs == null) {
        break missingId;
      }

      id = R.id.actvFeedback;
      AppCompatTextView actvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (actvFeedback == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_title_tv;
      ImageView ivTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleTv == null) {
        break missingId;
      }

      id = R.id.llBottomLayout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.rlActvConnectUs;
      RelativeLayout rlActvConnectUs = ViewBindings.findChildViewById(rootView, id);
      if (rlActvConnectUs == null) {
        break missingId;
      }

      // If both tvAboutUs and tvUserXY are absent, the break here fires first and the message
      // names tvAboutUs. tvUserXY would be reported only once tvAboutUs is back.
      id = R.id.tvAboutUs;
      AppCompatTextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tvCacheSize;
      AppCompatTextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tvCheckUpdate;
      AppCompatTextView tvCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tvClearCache;
      AppCompatTextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvPrivateZC;
      AppCompatTextView tvPrivateZC = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateZC == null) {
        break missingId;
      }

      id = R.id.tvPrivateZX;
      AppCompatTextView tvPrivateZX = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateZX == null) {
        break missingId;
      }

      id = R.id.tvUserXY;
      AppCompatTextView tvUserXY = ViewBindings.findChildViewById(rootView, id);
      if (tvUserXY == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root that is not a
      // NestedScrollView therefore raises a ClassCastException, never the missing-view message.
      return new FeatureFragmentMineBinding((NestedScrollView) rootView, actvConnectUs, actvFeedback,
          ivTitle, ivTitleTv, llBottomLayout, rlActvConnectUs, tvAboutUs, tvCacheSize, tvCheckUpdate,
          tvClearCache, tvDeviceId, tvPrivateZC, tvPrivateZX, tvUserXY);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    // getResourceName gives the "package:type/entry" form, e.g. "com.zenbenex.qqyybfq:id/tvUserXY"
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
