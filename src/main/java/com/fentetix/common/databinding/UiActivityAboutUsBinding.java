/*
 * Binds the about screen: a LinearLayout root with a TitleBar and seven TextViews, among them the
 * app name, channel, build type and version text. bind looks up the eight children one by one. It
 * returns a binding holding them all, or throws with the resource name of the first id it cannot
 * find.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.ui_activity_about_us.
 */
public final class UiActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView btnMenu;

  @NonNull
  public final TitleBar tbHead;

  @NonNull
  public final TextView tvAppBeiNum;

  @NonNull
  public final TextView tvAppChannel;

  @NonNull
  public final TextView tvAppInfo;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvBuildType;

  /**
   * Private and reached only after bind has found all eight views, so no field is null.
   */
  private UiActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appName,
      @NonNull TextView btnMenu,
      @NonNull TitleBar tbHead,
      @NonNull TextView tvAppBeiNum,
      @NonNull TextView tvAppChannel,
      @NonNull TextView tvAppInfo,
      @NonNull TextView tvAppVersion,
      @NonNull TextView tvBuildType) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnMenu = btnMenu;
    this.tbHead = tbHead;
    this.tvAppBeiNum = tvAppBeiNum;
    this.tvAppChannel = tvAppChannel;
    this.tvAppInfo = tvAppInfo;
    this.tvAppVersion = tvAppVersion;
    this.tvBuildType = tvBuildType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent without attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root instead of parent, which bind and the
    // root cast need; addView does the attaching afterwards.
    View root = inflater.inflate(R.layout.ui_activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this block always reports the view that
    // failed.
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      TextView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.tb_head;
      // tbHead must be a TitleBar; a view of another type under tb_head fails this assignment with
      // ClassCastException.
      TitleBar tbHead = ViewBindings.findChildViewById(rootView, id);
      if (tbHead == null) {
        break missingId;
      }

      id = R.id.tv_app_bei_num;
      TextView tvAppBeiNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAppBeiNum == null) {
        break missingId;
      }

      id = R.id.tv_app_channel;
      TextView tvAppChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvAppChannel == null) {
        break missingId;
      }

      id = R.id.tv_app_info;
      TextView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      // The shipped R has no tv_app_version; the version text is the layout's version_name view.
      id = R.id.version_name;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_build_type;
      TextView tvBuildType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildType == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new UiActivityAboutUsBinding((LinearLayout) rootView, appName, btnMenu, tbHead, tvAppBeiNum, tvAppChannel, tvAppInfo, tvAppVersion, tvBuildType);
    }
    // For example, a layout lacking tv_app_channel but having the four views checked before it
    // yields a message ending in id/tv_app_channel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
