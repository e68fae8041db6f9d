/*
 * Wraps the activity_fragment_host layout. Its root FrameLayout is itself the fragment container,
 * so getRoot and fragmentContainer return the same view. inflate always goes through bind, which
 * looks up no children.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetix.common.R;

public final class ActivityFragmentHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityFragmentHostBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards, so bind always gets the layout root.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_fragment_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentHostBinding bind(@NonNull View rootView) {
    // A null view is rejected at once, with the parameter name as the message, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No search happens: the container is the root view itself, cast to FrameLayout, which fails
    // with ClassCastException for any other view type.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityFragmentHostBinding((FrameLayout) rootView, fragmentContainer);
  }
}
