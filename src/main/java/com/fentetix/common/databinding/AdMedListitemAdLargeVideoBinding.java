/*
 * Gives typed access to the views of the ad_med_listitem_ad_large_video layout, whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind, and bind can also be called
 * directly on a root that already exists. bind looks up each required child by id, wraps the two
 * included sub-layouts in their own binding objects, and throws if any required view is absent. As
 * a result, a returned instance has every field filled.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

public final class AdMedListitemAdLargeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdMedListitemAdTitleCreativeBtnLayoutBinding adTitleCreativeBtnLayout;

  @NonNull
  public final AdMedListitemAdIconSourceLayoutBinding iconSourceLayout;

  @NonNull
  public final FrameLayout ivListitemVideo;

  @NonNull
  public final TextView tvListitemAdDesc;

  /**
   * Private so that bind is the only caller, and bind reaches it only after every lookup has
   * succeeded.
   */
  private AdMedListitemAdLargeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull AdMedListitemAdTitleCreativeBtnLayoutBinding adTitleCreativeBtnLayout,
      @NonNull AdMedListitemAdIconSourceLayoutBinding iconSourceLayout,
      @NonNull FrameLayout ivListitemVideo, @NonNull TextView tvListitemAdDesc) {
    this.rootView = rootView;
    this.adTitleCreativeBtnLayout = adTitleCreativeBtnLayout;
    this.iconSourceLayout = iconSourceLayout;
    this.ivListitemVideo = ivListitemVideo;
    this.tvListitemAdDesc = tvListitemAdDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdMedListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attaching is done afterwards through addView.
   * When a parent is given, it still supplies the layout parameters for the new root. If
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static AdMedListitemAdLargeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_med_listitem_ad_large_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMedListitemAdLargeVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before searching, so breaking out of this
    // block leaves id naming the first view that is missing. If both icon_source_layout and
    // tv_listitem_ad_desc are absent, only icon_source_layout is reported.
    missingId: {
      id = R.id.ad_title_creative_btn_layout;
      View adTitleCreativeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (adTitleCreativeBtnLayout == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children and can throw for one of them
      // before the remaining ids here are looked up.
      AdMedListitemAdTitleCreativeBtnLayoutBinding binding_adTitleCreativeBtnLayout = AdMedListitemAdTitleCreativeBtnLayoutBinding.bind(adTitleCreativeBtnLayout);

      id = R.id.icon_source_layout;
      View iconSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconSourceLayout == null) {
        break missingId;
      }
      AdMedListitemAdIconSourceLayoutBinding binding_iconSourceLayout = AdMedListitemAdIconSourceLayoutBinding.bind(iconSourceLayout);

      id = R.id.iv_listitem_video;
      FrameLayout ivListitemVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivListitemVideo == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_desc;
      TextView tvListitemAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvListitemAdDesc == null) {
        break missingId;
      }

      return new AdMedListitemAdLargeVideoBinding((FrameLayout) rootView,
          binding_adTitleCreativeBtnLayout, binding_iconSourceLayout, ivListitemVideo,
          tvListitemAdDesc);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
