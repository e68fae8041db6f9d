/*
 * Binds the splash ad screen: a FrameLayout root with two FrameLayout containers, a LinearLayout,
 * a TextView and a ProgressBar. inflate creates the tree, and bind checks the five children in a
 * fixed order. It builds the binding only when all of them exist and otherwise throws with the
 * first missing id.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

/**
 * Binding for R.layout.fragment_splash_ad: two ad containers under a loading overlay.
 */
public final class FragmentSplashAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adFlFirst;

  @NonNull
  public final FrameLayout adFlSecond;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; bind is the only path, so every field is non-null once constructed.
   */
  private FragmentSplashAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adFlFirst,
      @NonNull FrameLayout adFlSecond,
      @NonNull LinearLayout loading,
      @NonNull TextView loadingText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adFlFirst = adFlFirst;
    this.adFlSecond = adFlSecond;
    this.loading = loading;
    this.loadingText = loadingText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which bind
    // needs; attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAdBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block knows which view was missing.
    missingId: {
      id = R.id.adFlFirst;
      FrameLayout adFlFirst = ViewBindings.findChildViewById(rootView, id);
      if (adFlFirst == null) {
        break missingId;
      }

      id = R.id.adFlSecond;
      FrameLayout adFlSecond = ViewBindings.findChildViewById(rootView, id);
      if (adFlSecond == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new FragmentSplashAdBinding((FrameLayout) rootView, adFlFirst, adFlSecond, loading, loadingText, progressBar);
    }
    // Checks go adFlFirst, adFlSecond, loading, loadingText, progressBar; if loadingText and
    // progressBar are both absent, only loadingText is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
