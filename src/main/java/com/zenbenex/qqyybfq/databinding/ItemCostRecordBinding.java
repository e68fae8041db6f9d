/*
 * Gives typed access to the views of the item_cost_record layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind. bind looks up five child ids in turn and stops
 * at the first missing one, which it names in a NullPointerException. If all five are found, it
 * returns a binding whose fields never change afterwards.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ItemCostRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvType;

  private ItemCostRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivType, @NonNull TextView tvAmount, @NonNull TextView tvDate,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivType = ivType;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCostRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; a caller in a list adapter would usually pass the parent with
    // attachToParent false, so that LayoutParams are resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCostRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the root view itself reaches bind; parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_cost_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCostRecordBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that after a break it still names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.iv_delete;
      // The first null in this order decides which id is reported, even if later lookups would
      // also fail.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemCostRecordBinding((LinearLayout) rootView, ivDelete, ivType, tvAmount, tvDate,
          tvType);
    }
    // getResourceName turns the int id into its readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
