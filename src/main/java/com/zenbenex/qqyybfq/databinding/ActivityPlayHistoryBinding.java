/*
 * Binds the play history screen layout, which has a RelativeLayout root. It looks up ten child
 * views by id: a delete button, a select-all check box, two images, a header, a list, a bottom
 * bar, an empty-state container, an add-music container and a title. It stores them in final
 * fields for direct access. inflate creates the view tree and hands it to bind, and bind either
 * returns a complete binding or throws. No partly filled instance can exist, because the
 * constructor is private and is reached only after every lookup succeeds.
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

public final class ActivityPlayHistoryBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to RelativeLayout, so the layout's top element
   * must be one.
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
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvPlayHistoryList;

  /**
   * Despite its name, this is a LinearLayout container, not a TextView. The field type matches
   * whatever element carries tv_add_music.
   */
  @NonNull
  public final LinearLayout tvAddMusic;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, once all ten views are known to be non-null.
   */
  private ActivityPlayHistoryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull CheckBox cbSelectAll, @NonNull ImageView ivBack, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llEmptyState,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvPlayHistoryList,
      @NonNull LinearLayout tvAddMusic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.ivTitle = ivTitle;
    this.llBottomBar = llBottomBar;
    this.llEmptyState = llEmptyState;
    this.rlHeader = rlHeader;
    this.rvPlayHistoryList = rvPlayHistoryList;
    this.tvAddMusic = tvAddMusic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which is the
    // view bind casts and searches. Passing true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_play_history, parent, false);
    // Requires a non-null parent when attaching; a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayHistoryBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error path below reports exactly the id whose lookup failed.
    int id;
    // The first null lookup breaks out of this labeled block to the exception. Otherwise all ten
    // views are found in this order and the binding is returned, so the exception only ever names
    // the earliest missing id in the sequence.
    missingId: {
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

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_play_history_list;
      RecyclerView rvPlayHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayHistoryList == null) {
        break missingId;
      }

      id = R.id.tv_add_music;
      // The generic result is cast to LinearLayout on assignment. An element of another type with
      // this id would cause a ClassCastException here, not a null.
      LinearLayout tvAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMusic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A ClassCastException here means the root was not a RelativeLayout.
      return new ActivityPlayHistoryBinding((RelativeLayout) rootView, btnDelete, cbSelectAll,
          ivBack, ivTitle, llBottomBar, llEmptyState, rlHeader, rvPlayHistoryList, tvAddMusic,
          tvTitle);
    }
    // Converts the failing numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
