/*
 * Gives typed access to the anfw_activity_splash layout: a FrameLayout root holding three
 * FrameLayouts and one TextView. inflate creates the layout and passes its root to bind. bind
 * finds each child by id and throws on the first one that is absent, so an instance always carries
 * all four references.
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

public final class AnfwActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout childFrameLayout;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final TextView tvDeviceId;

  private AnfwActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout childFrameLayout, @NonNull FrameLayout firstFrameLayout,
      @NonNull FrameLayout secondFrameLayout, @NonNull TextView tvDeviceId) {
    this.rootView = rootView;
    this.childFrameLayout = childFrameLayout;
    this.firstFrameLayout = firstFrameLayout;
    this.secondFrameLayout = secondFrameLayout;
    this.tvDeviceId = tvDeviceId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnfwActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, and it is then attached by addView only if asked.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static AnfwActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.anfw_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnfwActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it at the first absent view. If
    // firstFrameLayout is missing, the message names it, and secondFrameLayout and tv_device_id
    // are never searched.
    missingId: {
      id = R.id.childFrameLayout;
      FrameLayout childFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (childFrameLayout == null) {
        break missingId;
      }

      id = R.id.firstFrameLayout;
      FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = R.id.secondFrameLayout;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // FrameLayout fails here.
      return new AnfwActivitySplashBinding((FrameLayout) rootView, childFrameLayout,
          firstFrameLayout, secondFrameLayout, tvDeviceId);
    }
    // getResourceName gives the readable resource name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
