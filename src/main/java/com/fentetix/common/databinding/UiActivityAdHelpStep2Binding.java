/*
 * Binds the second ad help screen: a LinearLayout root holding a TabLayout, a TitleBar and a
 * ViewPager2. inflate creates the views, and bind resolves the three children in order, failing
 * with the name of the first one missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.fentetix.common.R;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

/**
 * Binding for R.layout.ui_activity_ad_help_step2.
 */
public final class UiActivityAdHelpStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar tbHead;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind constructs it only once all three lookups succeed.
   */
  private UiActivityAdHelpStep2Binding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabLayout,
      @NonNull TitleBar tbHead,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tbHead = tbHead;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActivityAdHelpStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActivityAdHelpStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout's root rather than parent; attaching, when
    // asked for, is a plain addView afterwards.
    View root = inflater.inflate(R.layout.ui_activity_ad_help_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActivityAdHelpStep2Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tb_head;
      TitleBar tbHead = ViewBindings.findChildViewById(rootView, id);
      if (tbHead == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new UiActivityAdHelpStep2Binding((LinearLayout) rootView, tabLayout, tbHead, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tabLayout and tbHead are present but viewPager is absent, the exception names viewPager,
    // as it is the last lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
