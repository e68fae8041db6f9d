/*
 * Finds ten child views of the activity_ahfw_setting layout, whose root is a NestedScrollView, and
 * keeps them in final fields so callers can reach them without searching again. Both inflate
 * overloads end in bind. bind searches the root for each id in a fixed order and builds the object
 * only when every view is found. The first absent id stops the search and raises a
 * NullPointerException that names its resource, so a binding is never returned with a field unset.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

public final class ActivityAhfwSettingBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to NestedScrollView; getRoot returns this exact object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnCopyUrl;

  @NonNull
  public final Button btnSwitchUrl;

  @NonNull
  public final SwitchCompat swOpenAd;

  @NonNull
  public final TextView tvAdState;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvOaid;

  @NonNull
  public final TextView tvRequestUrl;

  @NonNull
  public final TextView tvSha1;

  @NonNull
  public final TextView tvUserId;

  private ActivityAhfwSettingBinding(@NonNull NestedScrollView rootView, @NonNull Button btnCopyUrl,
      @NonNull Button btnSwitchUrl, @NonNull SwitchCompat swOpenAd, @NonNull TextView tvAdState,
      @NonNull TextView tvDeviceId, @NonNull TextView tvLoginPhone, @NonNull TextView tvOaid,
      @NonNull TextView tvRequestUrl, @NonNull TextView tvSha1, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnCopyUrl = btnCopyUrl;
    this.btnSwitchUrl = btnSwitchUrl;
    this.swOpenAd = swOpenAd;
    this.tvAdState = tvAdState;
    this.tvDeviceId = tvDeviceId;
    this.tvLoginPhone = tvLoginPhone;
    this.tvOaid = tvOaid;
    this.tvRequestUrl = tvRequestUrl;
    this.tvSha1 = tvSha1;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAhfwSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAhfwSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, and the view is added afterwards here, so
    // bind always receives the layout's own root rather than the parent. Passing attachToParent
    // true requires a non-null parent, or the addView call fails.
    View root = inflater.inflate(R.layout.activity_ahfw_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAhfwSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // break leaves this labelled block at the first lookup that returns null, with id still
    // holding the failing id. For example, if tvOaid is absent, the search stops after
    // tvLoginPhone with id equal to R.id.tvOaid, and the last three ids are never checked.
    missingId: {
      id = R.id.btnCopyUrl;
      Button btnCopyUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyUrl == null) {
        break missingId;
      }

      id = R.id.btnSwitchUrl;
      Button btnSwitchUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchUrl == null) {
        break missingId;
      }

      id = R.id.swOpenAd;
      SwitchCompat swOpenAd = ViewBindings.findChildViewById(rootView, id);
      if (swOpenAd == null) {
        break missingId;
      }

      id = R.id.tvAdState;
      TextView tvAdState = ViewBindings.findChildViewById(rootView, id);
      if (tvAdState == null) {
        break missingId;
      }

      id = R.id.tvDeviceId;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tvLoginPhone;
      TextView tvLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPhone == null) {
        break missingId;
      }

      id = R.id.tvOaid;
      TextView tvOaid = ViewBindings.findChildViewById(rootView, id);
      if (tvOaid == null) {
        break missingId;
      }

      id = R.id.tvRequestUrl;
      TextView tvRequestUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestUrl == null) {
        break missingId;
      }

      id = R.id.tvSha1;
      TextView tvSha1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSha1 == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // This line runs only after all ten lookups succeed. The cast requires the inflated root to
      // be a NestedScrollView, or it throws ClassCastException.
      return new ActivityAhfwSettingBinding((NestedScrollView) rootView, btnCopyUrl, btnSwitchUrl,
          swOpenAd, tvAdState, tvDeviceId, tvLoginPhone, tvOaid, tvRequestUrl, tvSha1, tvUserId);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the exception
    // message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
