/*
 * Holds typed references to the icon, source and dislike views under a LinearLayout root. inflate
 * creates the view tree and passes it to bind. bind finds each required child by id and either
 * builds the binding or throws naming the first id not found.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

/**
 * Binds the icon / source / dislike row that the large-video list item includes.
 */
public final class AdMedListitemAdIconSourceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListitemDislike;

  @NonNull
  public final ImageView ivListitemIcon;

  @NonNull
  public final TextView tvListitemAdSource;

  /**
   * Private, so a binding exists only once bind has found every child.
   */
  private AdMedListitemAdIconSourceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivListitemDislike, @NonNull ImageView ivListitemIcon,
      @NonNull TextView tvListitemAdSource) {
    this.rootView = rootView;
    this.ivListitemDislike = ivListitemDislike;
    this.ivListitemIcon = ivListitemIcon;
    this.tvListitemAdSource = tvListitemAdSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdMedListitemAdIconSourceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdMedListitemAdIconSourceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params made for it; attaching is done by
    // the addView below.
    View root = inflater.inflate(R.layout.ad_med_listitem_ad_icon_source_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMedListitemAdIconSourceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id under lookup, so a break leaves the missing one for the message.
    missingId: {
      id = R.id.iv_listitem_dislike;
      ImageView ivListitemDislike = ViewBindings.findChildViewById(rootView, id);
      if (ivListitemDislike == null) {
        break missingId;
      }

      id = R.id.iv_listitem_icon;
      ImageView ivListitemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListitemIcon == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_source;
      TextView tvListitemAdSource = ViewBindings.findChildViewById(rootView, id);
      if (tvListitemAdSource == null) {
        break missingId;
      }

      return new AdMedListitemAdIconSourceLayoutBinding((LinearLayout) rootView,
          ivListitemDislike, ivListitemIcon, tvListitemAdSource);
    }
    // Lookups run dislike, icon, source, so with only the icon gone the message ends in
    // id/iv_listitem_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
