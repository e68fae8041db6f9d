/*
 * Turns the activity_local_music_selection layout into an object holding nine typed views: add and
 * scan buttons, a select-all check box, a back image button, an image view ivEm, a header layout,
 * a local-music RecyclerView, and selected-count and title texts. inflate builds the tree and
 * passes its root to bind, which looks every view up by id in a fixed order. The binding is built
 * only when all nine are found; a missing one makes bind throw with that view's resource name.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityLocalMusicSelectionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be a RelativeLayout and casts it
   * unchecked.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnScanMusic;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivEm;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvLocalMusic;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind once every lookup succeeded; each field is final and
   * assigned exactly once.
   */
  private ActivityLocalMusicSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAdd, @NonNull Button btnScanMusic, @NonNull CheckBox cbSelectAll,
      @NonNull ImageButton ibBack, @NonNull ImageView ivEm, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvLocalMusic, @NonNull TextView tvSelectedCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnScanMusic = btnScanMusic;
    this.cbSelectAll = cbSelectAll;
    this.ibBack = ibBack;
    this.ivEm = ivEm;
    this.rlHeader = rlHeader;
    this.rvLocalMusic = rvLocalMusic;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalMusicSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalMusicSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, done only when attachToParent is true
    // and then requiring a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_music_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalMusicSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss, so the order sets which id is reported; with btn_add and
      // btn_scan_music found but cb_select_all absent, id names cb_select_all.
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_scan_music;
      Button btnScanMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnScanMusic == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.iv_em;
      ImageView ivEm = ViewBindings.findChildViewById(rootView, id);
      if (ivEm == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_local_music;
      RecyclerView rvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalMusic == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the two Buttons and two TextViews
      // share types, so swapping them would compile yet bind the wrong views.
      return new ActivityLocalMusicSelectionBinding((RelativeLayout) rootView, btnAdd, btnScanMusic,
          cbSelectAll, ibBack, ivEm, rlHeader, rvLocalMusic, tvSelectedCount, tvTitle);
    }
    // Only a break leads here; the numeric id is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
