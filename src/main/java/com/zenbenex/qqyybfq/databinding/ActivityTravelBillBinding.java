/*
 * Binds the activity_travel_bill layout to thirteen typed view fields plus its RelativeLayout
 * root. inflate creates the view tree from the layout and passes the root to bind; bind fetches
 * each required child by id and calls the private constructor only when every one is found, so a
 * returned binding never holds a null view. A missing view ends binding with a
 * NullPointerException naming its resource, and getRoot hands back the same root that bind
 * received.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 行程账单页面视图绑定类
 * 使用ViewBinding技术替代findViewById，提供类型安全的视图访问
 */
public final class ActivityTravelBillBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddCost;

  @NonNull
  public final ImageView btnYearMinus;

  @NonNull
  public final ImageView btnYearPlus;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView ivEm;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final RelativeLayout relatTitle;

  @NonNull
  public final RecyclerView rvBillDetail;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvYear;

  /**
   * Private, so bind is the only way in; each view is stored once in a final field, and the
   * binding keeps no other state.
   */
  private ActivityTravelBillBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAddCost,
      @NonNull ImageView btnYearMinus, @NonNull ImageView btnYearPlus, @NonNull ImageView imageBack,
      @NonNull ImageView ivEm, @NonNull LinearLayout line1, @NonNull LinearLayout line2,
      @NonNull RelativeLayout relatTitle, @NonNull RecyclerView rvBillDetail,
      @NonNull TextView textTitle, @NonNull TextView tvTotal, @NonNull TextView tvUpdateTime,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.btnAddCost = btnAddCost;
    this.btnYearMinus = btnYearMinus;
    this.btnYearPlus = btnYearPlus;
    this.imageBack = imageBack;
    this.ivEm = ivEm;
    this.line1 = line1;
    this.line2 = line2;
    this.relatTitle = relatTitle;
    this.rvBillDetail = rvBillDetail;
    this.textTitle = textTitle;
    this.tvTotal = tvTotal;
    this.tvUpdateTime = tvUpdateTime;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root is left
   * detached with no layout params from a container.
   */
  @NonNull
  public static ActivityTravelBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach even with a parent, which then only shapes the root's
   * layout params; addView attaches it afterwards when asked, and a true flag with a null parent
   * fails at that call.
   */
  @NonNull
  public static ActivityTravelBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_travel_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated activity_travel_bill tree, for example one handed over
   * from inflate, and checks children in the order btn_add_cost to tv_year; when several are
   * absent only the first in this order is named.
   */
  @NonNull
  public static ActivityTravelBillBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = R.id.btn_add_cost;
      // findChildViewById is generic, so its result is cast to TextView at this assignment; a view
      // with this id but another class would fail here with ClassCastException rather than break
      // out.
      TextView btnAddCost = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCost == null) {
        break missingId;
      }

      id = R.id.btn_year_minus;
      ImageView btnYearMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnYearMinus == null) {
        break missingId;
      }

      id = R.id.btn_year_plus;
      ImageView btnYearPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnYearPlus == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.iv_em;
      ImageView ivEm = ViewBindings.findChildViewById(rootView, id);
      if (ivEm == null) {
        break missingId;
      }

      id = R.id.line_1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.rv_bill_detail;
      RecyclerView rvBillDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvBillDetail == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // All thirteen views were found; the root cast still needs rootView to be a RelativeLayout.
      return new ActivityTravelBillBinding((RelativeLayout) rootView, btnAddCost, btnYearMinus,
          btnYearPlus, imageBack, ivEm, line1, line2, relatTitle, rvBillDetail, textTitle, tvTotal,
          tvUpdateTime, tvYear);
    }
    // Builds the message from the resource name, e.g. "com.zenbenex.qqyybfq:id/tv_year", rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
