/*
 * Binds the activity_wifi_send layout to nine typed view fields and its RelativeLayout root.
 * inflate creates the tree and passes the root to bind, which looks each required child up by id
 * in a fixed order and calls the private constructor only if all are found; otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the root given to bind, so the
 * binding and its fields describe one view tree.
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

/**
 * WiFi发送页面视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class ActivityWifiSendBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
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
   * Only bind calls this, once all nine lookups have succeeded, so none of these arguments is
   * null.
   */
  private ActivityWifiSendBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnScanMusic, @NonNull CheckBox cbSelectAll, @NonNull ImageButton ibBack,
      @NonNull ImageView ivEm, @NonNull RelativeLayout rlHeader, @NonNull RecyclerView rvLocalMusic,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvTitle) {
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

  /**
   * Delegates with no parent and no attaching; the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ActivityWifiSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so the parent, if any, only sets the root's layout params;
   * attaching is a separate addView done when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityWifiSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifi_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_add first and tv_title last; if several ids are absent, only the first in this
   * order appears in the message.
   */
  @NonNull
  public static ActivityWifiSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.btn_add;
      // The generic lookup casts its result to Button at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking out.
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

      // Can still throw ClassCastException if rootView is not a RelativeLayout, even after all
      // children were found.
      return new ActivityWifiSendBinding((RelativeLayout) rootView, btnAdd, btnScanMusic,
          cbSelectAll, ibBack, ivEm, rlHeader, rvLocalMusic, tvSelectedCount, tvTitle);
    }
    // Reports the name, e.g. "com.zenbenex.qqyybfq:id/rv_local_music", not the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
