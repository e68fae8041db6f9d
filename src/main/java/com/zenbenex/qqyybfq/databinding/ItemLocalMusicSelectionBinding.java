/*
 * Binds the item_local_music_selection layout to typed fields: a RelativeLayout root plus five
 * children found under the same ids, and in the same order, as ItemLocalMusicListBinding uses.
 * inflate builds the tree and passes it to bind. bind is the only caller of the private
 * constructor, so every instance carries all five views. Because the ids are shared, each one must
 * stay on a view of the type declared here in this layout as well.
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

public final class ItemLocalMusicSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivSongCover;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSongName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemLocalMusicSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnPlay, @NonNull CheckBox cbSelect, @NonNull ImageView ivSongCover,
      @NonNull TextView tvDuration, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cbSelect = cbSelect;
    this.ivSongCover = ivSongCover;
    this.tvDuration = tvDuration;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalMusicSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalMusicSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root. The parent, if any,
    // only shapes the root's layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.item_local_music_selection, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalMusicSelectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // If several ids are missing, the first one checked is reported; for example, btn_play is
      // named even when tv_song_name is also gone.
      id = R.id.btn_play;
      // The assignment casts the generic result, so a view under btn_play that is not an ImageView
      // throws ClassCastException.
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_song_cover;
      ImageView ivSongCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ItemLocalMusicSelectionBinding((RelativeLayout) rootView, btnPlay, cbSelect,
          ivSongCover, tvDuration, tvSongName);
    }
    // id holds the last id tried, which is the missing one; the message shows it in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
