/*
 * Binds the item_play_list layout: two ImageViews, a LinearLayout and two TextViews under a
 * RelativeLayout root, kept as public final fields. inflate builds the tree and hands it to bind.
 * bind finds the five children in a fixed order and builds the instance only if all exist, so a
 * returned binding never has a null field. Unlike ItemMusicListBinding, this one has no cb_select
 * lookup and uses tv_song_artist instead of tv_artist.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ItemPlayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView ivSongCover;

  @NonNull
  public final LinearLayout llSongInfo;

  @NonNull
  public final TextView tvSongArtist;

  @NonNull
  public final TextView tvSongName;

  /**
   * Instances come only from bind, which has already checked each view for null.
   */
  private ItemPlayListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlay,
      @NonNull ImageView ivSongCover, @NonNull LinearLayout llSongInfo,
      @NonNull TextView tvSongArtist, @NonNull TextView tvSongName) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.ivSongCover = ivSongCover;
    this.llSongInfo = llSongInfo;
    this.tvSongArtist = tvSongArtist;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item root, not the parent. The parent, if
    // given, only lets the inflater build suitable layout params.
    View root = inflater.inflate(R.layout.item_play_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iv_song_cover;
      ImageView ivSongCover = ViewBindings.findChildViewById(rootView, id);
      if (ivSongCover == null) {
        break missingId;
      }

      // Because ll_song_info is checked before the two text views, if it and tv_song_artist are
      // both absent the error names ll_song_info.
      id = R.id.ll_song_info;
      // This assignment casts the generic result, so a view under ll_song_info that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout llSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSongInfo == null) {
        break missingId;
      }

      id = R.id.tv_song_artist;
      TextView tvSongArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvSongArtist == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ItemPlayListBinding((RelativeLayout) rootView, btnPlay, ivSongCover, llSongInfo,
          tvSongArtist, tvSongName);
    }
    // id holds the failed lookup and is shown in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
