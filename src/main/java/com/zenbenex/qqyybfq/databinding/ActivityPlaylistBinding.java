/*
 * Binds the playlist screen layout. It finds five child views by id (a back image, a banner image,
 * a RecyclerView, a title bar and a title text) and keeps them in final fields under a
 * RelativeLayout root. inflate builds the view tree and passes it to bind, which checks each view
 * in turn and throws on the first one that is not found. A returned binding therefore always holds
 * every field non-null.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityPlaylistBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, which requires the layout's top element to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RecyclerView recyclerviewPlaylist;

  @NonNull
  public final RelativeLayout relatTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create instances, and only after all five views are found.
   */
  private ActivityPlaylistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBanner, @NonNull RecyclerView recyclerviewPlaylist,
      @NonNull RelativeLayout relatTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.recyclerviewPlaylist = recyclerviewPlaylist;
    this.relatTitle = relatTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent. Attachment, if
    // asked for, is done explicitly so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_playlist, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and break out on the first null, leaving id set to that missing view.
    // For example, a missing iv_banner stops the search before recyclerview_playlist is looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.recyclerview_playlist;
      RecyclerView recyclerviewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewPlaylist == null) {
        break missingId;
      }

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new ActivityPlaylistBinding((RelativeLayout) rootView, ivBack, ivBanner,
          recyclerviewPlaylist, relatTitle, tvTitle);
    }
    // Builds the exception text from the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
