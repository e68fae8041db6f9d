/*
 * Turns the activity_download_manager layout into an object holding nine typed views: a back
 * image, title and manage texts, a header layout, a download RecyclerView, an empty-state layout,
 * a bottom-bar layout, a select-all check box and a delete button. inflate builds the tree and
 * passes its root to bind, which looks each view up by id in a fixed order. It constructs the
 * binding only after all nine are found, so callers never receive a partly filled one.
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

public final class ActivityDownloadManagerBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; bind requires it to be a RelativeLayout and
   * casts it without checking.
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
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llManageBottomBar;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvDownloadList;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance comes only from bind after every lookup succeeded; all fields are
   * final and set once here.
   */
  private ActivityDownloadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDelete, @NonNull CheckBox cbSelectAll, @NonNull ImageView ivBack,
      @NonNull LinearLayout llEmptyState, @NonNull LinearLayout llManageBottomBar,
      @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvDownloadList,
      @NonNull TextView tvManage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cbSelectAll = cbSelectAll;
    this.ivBack = ivBack;
    this.llEmptyState = llEmptyState;
    this.llManageBottomBar = llManageBottomBar;
    this.rlHeader = rlHeader;
    this.rvDownloadList = rvDownloadList;
    this.tvManage = tvManage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: no parent layout params are applied and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only provides layout params, and addView
    // runs only when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so on a miss id names exactly the absent view;
      // a layout lacking ll_empty_state stops after three finds and reports ll_empty_state.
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

      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.ll_manage_bottom_bar;
      LinearLayout llManageBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llManageBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_download_list;
      RecyclerView rvDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadList == null) {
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

      // Argument order must follow the constructor's parameters; several share a type, so a swap
      // would still compile but put views in the wrong fields.
      return new ActivityDownloadManagerBinding((RelativeLayout) rootView, btnDelete, cbSelectAll,
          ivBack, llEmptyState, llManageBottomBar, rlHeader, rvDownloadList, tvManage, tvTitle);
    }
    // Only a break reaches here; getResourceName turns the numeric id into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
