/*
 * Binds the dialog_add_to_playlist layout to its LinearLayout root and three child views. inflate
 * creates the tree and passes its root to bind, which looks up btn_cancel, ll_playlists_container
 * and tv_title in that order and builds the binding through the private constructor only when all
 * three exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

/**
 * 添加到播放列表对话框视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class DialogAddToPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout llPlaylistsContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all three lookups succeed.
   */
  private DialogAddToPlaylistBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout llPlaylistsContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llPlaylistsContainer = llPlaylistsContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root is left for the caller to place.
   */
  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater means a given parent only sets layout params; addView attaches
   * when attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_to_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToPlaylistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_playlists_container;
      LinearLayout llPlaylistsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlaylistsContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast, or ClassCastException is thrown.
      return new DialogAddToPlaylistBinding((LinearLayout) rootView, btnCancel, llPlaylistsContainer,
          tvTitle);
    }
    // For example, "com.zenbenex.qqyybfq:id/ll_playlists_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
