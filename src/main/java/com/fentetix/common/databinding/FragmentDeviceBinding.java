/*
 * Wraps the device layout: a FrameLayout root holding one DeviceIdTextView. bind finds that child
 * under the root and returns the binding, or throws naming the id when it is absent.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;
import com.fentetix.common.view.DeviceIdTextView;

/**
 * Binding for R.layout.fragment_device.
 */
public final class FragmentDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DeviceIdTextView tvDeviceId;

  /**
   * Reached only from bind, after the child has been found.
   */
  private FragmentDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull DeviceIdTextView tvDeviceId) {
    this.rootView = rootView;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params, but attaching waits for the
    // check below.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_device_id;
      DeviceIdTextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentDeviceBinding((FrameLayout) rootView, tvDeviceId);
    }
    // With tv_device_id absent, getResourceName turns the id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
