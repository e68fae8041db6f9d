package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

/**
 * Binding for activity_add_cost: the five type rows with their check marks, the amount input, the
 * date text and the add button. The root is a LinearLayout and every view is required.
 */
public final class ActivityAddCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddCost;

  @NonNull
  public final EditText edMoney;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelect2;

  @NonNull
  public final ImageView ivSelect3;

  @NonNull
  public final ImageView ivSelect4;

  @NonNull
  public final ImageView ivSelect5;

  @NonNull
  public final RelativeLayout relatSelect;

  @NonNull
  public final RelativeLayout relatSelect2;

  @NonNull
  public final RelativeLayout relatSelect3;

  @NonNull
  public final RelativeLayout relatSelect4;

  @NonNull
  public final RelativeLayout relatSelect5;

  @NonNull
  public final TextView tvDate;

  private ActivityAddCostBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddCost,
      @NonNull EditText edMoney, @NonNull ImageView imageBack, @NonNull ImageView ivSelect, @NonNull
      ImageView ivSelect2, @NonNull ImageView ivSelect3, @NonNull ImageView ivSelect4, @NonNull
      ImageView ivSelect5, @NonNull RelativeLayout relatSelect, @NonNull RelativeLayout
      relatSelect2, @NonNull RelativeLayout relatSelect3, @NonNull RelativeLayout relatSelect4,
      @NonNull RelativeLayout relatSelect5, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btnAddCost = btnAddCost;
    this.edMoney = edMoney;
    this.imageBack = imageBack;
    this.ivSelect = ivSelect;
    this.ivSelect2 = ivSelect2;
    this.ivSelect3 = ivSelect3;
    this.ivSelect4 = ivSelect4;
    this.ivSelect5 = ivSelect5;
    this.relatSelect = relatSelect;
    this.relatSelect2 = relatSelect2;
    this.relatSelect3 = relatSelect3;
    this.relatSelect4 = relatSelect4;
    this.relatSelect5 = relatSelect5;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_cost;
      TextView btnAddCost = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCost == null) {
        break missingId;
      }

      id = R.id.ed_money;
      EditText edMoney = ViewBindings.findChildViewById(rootView, id);
      if (edMoney == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select2;
      ImageView ivSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect2 == null) {
        break missingId;
      }

      id = R.id.iv_select3;
      ImageView ivSelect3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect3 == null) {
        break missingId;
      }

      id = R.id.iv_select4;
      ImageView ivSelect4 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect4 == null) {
        break missingId;
      }

      id = R.id.iv_select5;
      ImageView ivSelect5 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect5 == null) {
        break missingId;
      }

      id = R.id.relat_select;
      RelativeLayout relatSelect = ViewBindings.findChildViewById(rootView, id);
      if (relatSelect == null) {
        break missingId;
      }

      id = R.id.relat_select2;
      RelativeLayout relatSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (relatSelect2 == null) {
        break missingId;
      }

      id = R.id.relat_select3;
      RelativeLayout relatSelect3 = ViewBindings.findChildViewById(rootView, id);
      if (relatSelect3 == null) {
        break missingId;
      }

      id = R.id.relat_select4;
      RelativeLayout relatSelect4 = ViewBindings.findChildViewById(rootView, id);
      if (relatSelect4 == null) {
        break missingId;
      }

      id = R.id.relat_select5;
      RelativeLayout relatSelect5 = ViewBindings.findChildViewById(rootView, id);
      if (relatSelect5 == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ActivityAddCostBinding((LinearLayout) rootView, btnAddCost, edMoney, imageBack,
          ivSelect, ivSelect2, ivSelect3, ivSelect4, ivSelect5, relatSelect, relatSelect2,
          relatSelect3, relatSelect4, relatSelect5, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
