/*
 * Binds the views of the activity_beautiful_detial layout to typed final fields. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by
 * id, throws if one is absent, and otherwise builds the immutable binding. The root LinearLayout
 * is stored twice, as rootView for getRoot and as main.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityBeautifulDetialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout relatTitle;

  @NonNull
  public final TextView textTitle;

  private ActivityBeautifulDetialBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBack, @NonNull ImageView iv1, @NonNull LinearLayout main,
      @NonNull RelativeLayout relatTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.iv1 = iv1;
    this.main = main;
    this.relatTitle = relatTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeautifulDetialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeautifulDetialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the layout's own root rather than
    // parent, so bind gets the tree it expects; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_beautiful_detial, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument overload passes
      // false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeautifulDetialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      // There is no lookup for main: the root itself is used, so main and getRoot() are the same
      // object, and a root that is not a LinearLayout fails with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityBeautifulDetialBinding((LinearLayout) rootView, imageBack, iv1, main,
          relatTitle, textTitle);
    }
    // Only a break reaches this point, so id still holds the first lookup that came back null, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
