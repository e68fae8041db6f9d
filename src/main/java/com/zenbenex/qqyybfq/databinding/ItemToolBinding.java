/*
 * Binds the item_tool layout, a LinearLayout root with one ImageView and one TextView, to typed
 * fields. inflate builds the tree and passes it to bind, which finds both children before it calls
 * the private constructor, so a returned binding has no null field.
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

public final class ItemToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolIcon;

  @NonNull
  public final TextView tvToolName;

  /**
   * Stores the views unchecked, because bind passes only non-null views.
   */
  private ItemToolBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToolIcon,
      @NonNull TextView tvToolName) {
    this.rootView = rootView;
    this.ivToolIcon = ivToolIcon;
    this.tvToolName = tvToolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned; a non-null parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.item_tool, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // iv_tool_icon is looked up first, so it is named when both children are missing.
      id = R.id.iv_tool_icon;
      ImageView ivToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolIcon == null) {
        break missingId;
      }

      id = R.id.tv_tool_name;
      TextView tvToolName = ViewBindings.findChildViewById(rootView, id);
      if (tvToolName == null) {
        break missingId;
      }

      // Unlike most bindings here, the root must be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemToolBinding((LinearLayout) rootView, ivToolIcon, tvToolName);
    }
    // The message gives the failed id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
