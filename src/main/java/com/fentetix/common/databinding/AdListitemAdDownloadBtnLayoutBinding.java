/*
 * Binds ad_listitem_ad_download_btn_layout, a LinearLayout holding remove and stop ShapeButtons.
 * Both inflate overloads call bind. bind finds the two buttons in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.hjq.shape.view.ShapeButton;

public final class AdListitemAdDownloadBtnLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout root from bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnListitemRemove;

  @NonNull
  public final ShapeButton btnListitemStop;

  private AdListitemAdDownloadBtnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnListitemRemove, @NonNull ShapeButton btnListitemStop) {
    this.rootView = rootView;
    this.btnListitemRemove = btnListitemRemove;
    this.btnListitemStop = btnListitemStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdListitemAdDownloadBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdListitemAdDownloadBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added only for attachToParent true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ad_listitem_ad_download_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdListitemAdDownloadBtnLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With two lookups, id ends as R.id.btn_listitem_remove if the first fails, or
    // R.id.btn_listitem_stop if only the second does.
    missingId: {
      id = R.id.btn_listitem_remove;
      ShapeButton btnListitemRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnListitemRemove == null) {
        break missingId;
      }

      id = R.id.btn_listitem_stop;
      ShapeButton btnListitemStop = ViewBindings.findChildViewById(rootView, id);
      if (btnListitemStop == null) {
        break missingId;
      }

      // Both buttons were found; the cast requires a LinearLayout root.
      return new AdListitemAdDownloadBtnLayoutBinding((LinearLayout) rootView, btnListitemRemove,
          btnListitemStop);
    }
    // The message carries the full resource name of whichever id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
