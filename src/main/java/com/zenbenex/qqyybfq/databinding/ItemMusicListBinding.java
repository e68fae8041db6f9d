/*
 * Binds the item_music_list layout: a RelativeLayout root with two ImageViews, a CheckBox, a
 * LinearLayout and two TextViews held as public final fields. Both inflate overloads create the
 * tree and pass it to bind. bind resolves the six children in a fixed order and builds the
 * instance only when all are found, and otherwise throws naming the first absent id. Code holding
 * an already inflated row can call bind directly.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ItemMusicListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivSongCover;

  @NonNull
  public final LinearLayout llSongInfo;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvSongName;

  /**
   * Accepts the views as given; bind is the only caller and passes no nulls.
   */
  private ItemMusicListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlay,
      @NonNull CheckBox cbSelect, @NonNull ImageView ivSongCover,
      @NonNull LinearLayout llSongInfo, @NonNull TextView tvArtist, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.cbSelect = cbSelect;
    this.ivSongCover = ivSongCover;
    this.llSongInfo = llSongInfo;
    this.tvArtist = tvArtist;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the row root rather than the parent. A non-null
    // parent still lets the inflater create matching layout params for the root.
    View root = inflater.inflate(R.layout.item_music_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_play;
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

      // ll_song_info is checked before tv_artist and tv_song_name. If it and tv_artist are both
      // missing, the error names ll_song_info.
      id = R.id.ll_song_info;
      // findChildViewById is generic, so if ll_song_info is on a view that is not a LinearLayout
      // this assignment throws ClassCastException.
      LinearLayout llSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSongInfo == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast throws ClassCastException
      // unless rootView is a RelativeLayout.
      return new ItemMusicListBinding((RelativeLayout) rootView, btnPlay, cbSelect, ivSongCover,
          llSongInfo, tvArtist, tvSongName);
    }
    // id still names the failed lookup; getResourceName returns it in package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
