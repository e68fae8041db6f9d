/*
 * Gives typed access to the views of the fragment_local_music layout, whose root must be a
 * NestedScrollView. Both inflate overloads end in bind, which looks up eleven child ids one after
 * another inside a labeled block. If a lookup returns null, control breaks out of the block and
 * bind throws a NullPointerException that names the missing id. If every lookup succeeds, the root
 * and children are stored in final fields that never change afterwards.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class FragmentLocalMusicBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as NestedScrollView; bind
   * casts the passed root to that type, so a layout with a different top element makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnScanLocal;

  @NonNull
  public final ImageView ivEmptyMusic;

  @NonNull
  public final ImageView ivWifiTransfer;

  @NonNull
  public final RelativeLayout relatEmptyMusic;

  @NonNull
  public final RelativeLayout relatPlaylistTitle;

  @NonNull
  public final RecyclerView rvLocalMusic;

  @NonNull
  public final RecyclerView rvPlaylists;

  @NonNull
  public final TextView tvCreatePlaylist;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvPlayAll;

  @NonNull
  public final TextView tvTitle;

  private FragmentLocalMusicBinding(@NonNull NestedScrollView rootView, @NonNull Button btnScanLocal,
      @NonNull ImageView ivEmptyMusic, @NonNull ImageView ivWifiTransfer,
      @NonNull RelativeLayout relatEmptyMusic, @NonNull RelativeLayout relatPlaylistTitle,
      @NonNull RecyclerView rvLocalMusic, @NonNull RecyclerView rvPlaylists,
      @NonNull TextView tvCreatePlaylist, @NonNull TextView tvDeviceId,
      @NonNull TextView tvPlayAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnScanLocal = btnScanLocal;
    this.ivEmptyMusic = ivEmptyMusic;
    this.ivWifiTransfer = ivWifiTransfer;
    this.relatEmptyMusic = relatEmptyMusic;
    this.relatPlaylistTitle = relatPlaylistTitle;
    this.rvLocalMusic = rvLocalMusic;
    this.rvPlaylists = rvPlaylists;
    this.tvCreatePlaylist = tvCreatePlaylist;
    this.tvDeviceId = tvDeviceId;
    this.tvPlayAll = tvPlayAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no parent to resolve against,
   * and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root view itself is returned and passed to
    // bind, while a non-null parent still supplies LayoutParams; parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalMusicBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for use in the exception message.
    int id;
    missingId: {
      id = R.id.btn_scan_local;
      // Each lookup is checked right away, so the first absent view in this order decides which id
      // is reported, even if later ones are missing too.
      Button btnScanLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnScanLocal == null) {
        break missingId;
      }

      id = R.id.iv_empty_music;
      ImageView ivEmptyMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyMusic == null) {
        break missingId;
      }

      id = R.id.iv_wifi_transfer;
      ImageView ivWifiTransfer = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiTransfer == null) {
        break missingId;
      }

      id = R.id.relat_empty_music;
      RelativeLayout relatEmptyMusic = ViewBindings.findChildViewById(rootView, id);
      if (relatEmptyMusic == null) {
        break missingId;
      }

      id = R.id.relat_playlist_title;
      RelativeLayout relatPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.rv_local_music;
      RecyclerView rvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalMusic == null) {
        break missingId;
      }

      id = R.id.rv_playlists;
      RecyclerView rvPlaylists = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylists == null) {
        break missingId;
      }

      id = R.id.tv_create_playlist;
      TextView tvCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_play_all;
      TextView tvPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view; the cast relies on the layout root
      // being a NestedScrollView.
      return new FragmentLocalMusicBinding((NestedScrollView) rootView, btnScanLocal, ivEmptyMusic,
          ivWifiTransfer, relatEmptyMusic, relatPlaylistTitle, rvLocalMusic, rvPlaylists,
          tvCreatePlaylist, tvDeviceId, tvPlayAll, tvTitle);
    }
    // getResourceName turns the int id into its package:type/name string, so a missing tv_title is
    // reported by name instead of by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
