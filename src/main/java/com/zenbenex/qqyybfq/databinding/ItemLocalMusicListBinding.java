/*
 * Binds the item_local_music_list layout: a RelativeLayout root with two ImageViews, a CheckBox
 * and two TextViews kept as public final fields. inflate builds the view tree and hands it to
 * bind, and bind resolves all five children by id before it builds the instance, so a returned
 * binding never has a null field. Code that already holds an inflated row view can call bind on it
 * directly.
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

public final class ItemLocalMusicListBinding implements ViewBinding {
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
   * Only bind calls this, after every child lookup has returned non-null.
   */
  private ItemLocalMusicListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlay,
      @NonNull CheckBox cbSelect, @NonNull ImageView ivSongCover, @NonNull TextView tvDuration,
      @NonNull TextView tvSongName) {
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
  public static ItemLocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent while still returning the row root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_local_music_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalMusicListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both cb_select and tv_duration are absent,
      // the message names cb_select.
      id = R.id.btn_play;
      // The generic return is cast by this assignment, so a btn_play view that is not an ImageView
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

      // The cast fails with ClassCastException when bind gets a root that is not a RelativeLayout.
      return new ItemLocalMusicListBinding((RelativeLayout) rootView, btnPlay, cbSelect,
          ivSongCover, tvDuration, tvSongName);
    }
    // getResourceName gives the failed id in package:id/name form, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
