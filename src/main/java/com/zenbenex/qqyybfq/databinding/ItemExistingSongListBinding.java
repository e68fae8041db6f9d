/*
 * Gives typed access to the seven child views of the item_existing_song_list layout, whose root
 * must be a RelativeLayout. Both inflate overloads end in bind. bind looks up each id inside a
 * labeled block and breaks out at the first null, throwing a NullPointerException with that id's
 * resource name. If every view is present, it returns a binding with final fields holding a
 * CheckBox, four ImageViews and two TextViews.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ItemExistingSongListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, so click handling uses plain View listeners, not Button behaviour.
   */
  @NonNull
  public final ImageView btnPlay;

  /**
   * The only CheckBox here; its checked state belongs to this view and must be set from the item
   * data whenever a row is rebound.
   */
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivAddPlaylist;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  private ItemExistingSongListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlay,
      @NonNull CheckBox cbSelect, @NonNull ImageView ivAddPlaylist, @NonNull ImageView ivCover,
      @NonNull ImageView ivShare, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cbSelect = cbSelect;
    this.ivAddPlaylist = ivAddPlaylist;
    this.ivCover = ivCover;
    this.ivShare = ivShare;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExistingSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the root and supply LayoutParams
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExistingSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the item root itself goes to bind; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_existing_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExistingSongListBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so that after a break it still holds the id that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_play;
      // The lookup is typed as ImageView to match the field, so a view with this id of an
      // unrelated class would fail with ClassCastException at this assignment.
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cb_select;
      // Each result is checked before the next lookup, so the first missing view in this order is
      // the one reported.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_add_playlist;
      ImageView ivAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPlaylist == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires the layout root to be a
      // RelativeLayout.
      return new ItemExistingSongListBinding((RelativeLayout) rootView, btnPlay, cbSelect,
          ivAddPlaylist, ivCover, ivShare, tvDuration, tvTitle);
    }
    // getResourceName gives the package:type/name form of the failing id, for example naming
    // tv_duration if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
