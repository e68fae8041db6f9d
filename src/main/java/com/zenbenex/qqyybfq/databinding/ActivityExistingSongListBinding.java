/*
 * Turns the activity_existing_song_list layout into an object holding nine typed views: a back
 * image, title and manage texts, a title-bar layout, a song RecyclerView, an empty-song layout, a
 * bottom-bar layout, a select-all check box and a delete button. inflate produces the view tree
 * and hands its root to bind. bind resolves each view by id and builds the binding only when none
 * is missing; otherwise it throws, naming the first id it failed to find.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityExistingSongListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to RelativeLayout, so any other root type
   * fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llManageBottomBar;

  @NonNull
  public final RelativeLayout relatEmptySong;

  @NonNull
  public final RelativeLayout relatTitleBar;

  @NonNull
  public final RecyclerView rvSongList;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only through bind, after all nine lookups returned non-null views; the final fields
   * are assigned once and never change.
   */
  private ActivityExistingSongListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDelete, @NonNull CheckBox cbSelectAll, @NonNull ImageView ivBack,
      @NonNull LinearLayout llManageBottomBar, @NonNull RelativeLayout relatEmptySong,
      @NonNull RelativeLayout relatTitleBar, @NonNull RecyclerView rvSongList,
      @NonNull TextView tvManage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.llManageBottomBar = llManageBottomBar;
    this.relatEmptySong = relatEmptySong;
    this.relatTitleBar = relatTitleBar;
    this.rvSongList = rvSongList;
    this.tvManage = tvManage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExistingSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExistingSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added below, and
    // a null parent in that case cannot work.
    View root = inflater.inflate(R.layout.activity_existing_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExistingSongListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: with the first five views present
      // and relat_title_bar absent, the block is left holding that id.
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_manage_bottom_bar;
      LinearLayout llManageBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llManageBottomBar == null) {
        break missingId;
      }

      id = R.id.relat_empty_song;
      RelativeLayout relatEmptySong = ViewBindings.findChildViewById(rootView, id);
      if (relatEmptySong == null) {
        break missingId;
      }

      id = R.id.relat_title_bar;
      RelativeLayout relatTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (relatTitleBar == null) {
        break missingId;
      }

      id = R.id.rv_song_list;
      RecyclerView rvSongList = ViewBindings.findChildViewById(rootView, id);
      if (rvSongList == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The views must be passed in the constructor's parameter order; same-typed neighbours such
      // as the two RelativeLayouts would swap silently.
      return new ActivityExistingSongListBinding((RelativeLayout) rootView, btnDelete, cbSelectAll,
          ivBack, llManageBottomBar, relatEmptySong, relatTitleBar, rvSongList, tvManage, tvTitle);
    }
    // Only a break gets here; the id is turned into its resource name so the exception says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
