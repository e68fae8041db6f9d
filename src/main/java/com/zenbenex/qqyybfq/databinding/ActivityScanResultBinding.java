/*
 * Binds the scan result screen layout. It finds seven child views by id (an import button, a
 * select-all check box, a back image button, a title bar, a result list, a selected-count text and
 * a title) under a RelativeLayout root and stores them in final fields. The inflate overloads
 * produce the view tree and pass it to bind. bind checks each view in sequence and throws at the
 * first missing one, so no binding with a null field is ever returned.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityScanResultBinding implements ViewBinding {
  /**
   * Root of the layout. The cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnImportAll;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final RelativeLayout relatTitle;

  @NonNull
  public final RecyclerView rvScanResult;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so all seven views are found and checked by bind before an instance exists.
   */
  private ActivityScanResultBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnImportAll, @NonNull CheckBox cbSelectAll, @NonNull ImageButton ibBack,
      @NonNull RelativeLayout relatTitle, @NonNull RecyclerView rvScanResult,
      @NonNull TextView tvSelectedCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnImportAll = btnImportAll;
    this.cbSelectAll = cbSelectAll;
    this.ibBack = ibBack;
    this.relatTitle = relatTitle;
    this.rvScanResult = rvScanResult;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout params come only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false gives back the layout root rather than the parent, so bind searches and
    // casts the right view.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    // Attaching needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup. A break therefore carries the first missing
    // view's id to the exception below, and later lookups are skipped.
    missingId: {
      id = R.id.btn_import_all;
      Button btnImportAll = ViewBindings.findChildViewById(rootView, id);
      if (btnImportAll == null) {
        break missingId;
      }

      id = R.id.cb_select_all;
      // cb_select_all also appears in the play history layout. Each layout has its own binding, so
      // the two lookups do not affect each other.
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.rv_scan_result;
      RecyclerView rvScanResult = ViewBindings.findChildViewById(rootView, id);
      if (rvScanResult == null) {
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

      // Reached only after all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityScanResultBinding((RelativeLayout) rootView, btnImportAll, cbSelectAll,
          ibBack, relatTitle, rvScanResult, tvSelectedCount, tvTitle);
    }
    // Maps the numeric id to its resource name so the exception shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
