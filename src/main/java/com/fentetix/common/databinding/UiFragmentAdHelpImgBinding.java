/*
 * View binding for the single-image fragment layout: inflate creates the view tree, and bind finds
 * the ImageView by id and pairs it with the FrameLayout root. If the image view is absent, bind
 * throws a NullPointerException carrying that resource name.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

/**
 * Binding for R.layout.ui_fragment_ad_help_img.
 */
public final class UiFragmentAdHelpImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adHelpImg;

  private UiFragmentAdHelpImgBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adHelpImg) {
    this.rootView = rootView;
    this.adHelpImg = adHelpImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiFragmentAdHelpImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiFragmentAdHelpImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true the view is added
    // explicitly, so parent must be non-null then.
    View root = inflater.inflate(R.layout.ui_fragment_ad_help_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiFragmentAdHelpImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_help_img;
      ImageView adHelpImg = ViewBindings.findChildViewById(rootView, id);
      if (adHelpImg == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a FrameLayout; another root type throws
      // ClassCastException.
      return new UiFragmentAdHelpImgBinding((FrameLayout) rootView, adHelpImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
