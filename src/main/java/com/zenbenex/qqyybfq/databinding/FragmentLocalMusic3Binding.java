/*
 * Inflates the fragment_local_music3 layout, or wraps a view already inflated from it, and holds
 * its NestedScrollView root and thirteen child views as final public fields. bind alone calls the
 * private constructor. It first looks each id up in a fixed order and throws a
 * NullPointerException naming the first absent one, so a built instance has no null field. Some
 * ids that the other layouts also use resolve to different view types here, so these field types
 * follow this layout alone.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class FragmentLocalMusic3Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivEmptyMusic;

  @NonNull
  public final ImageView ivFgx;

  @NonNull
  public final LinearLayout lineMySc;

  @NonNull
  public final LinearLayout lineTitle;

  @NonNull
  public final LinearLayout lineZjbf;

  @NonNull
  public final RelativeLayout relatEmptyMusic;

  /**
   * The relat_mylike view is held as a LinearLayout here, whereas the local_music2 binding takes
   * it as a RelativeLayout. Each class must match its own layout, or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout relatMylike;

  @NonNull
  public final RecyclerView rvLocalMusic;

  @NonNull
  public final LinearLayout tvAddMusic;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvPlayAll;

  @NonNull
  public final TextView tvScanLocal;

  /**
   * tv_title is an ImageView in this layout, so text calls made on this field will not compile.
   */
  @NonNull
  public final ImageView tvTitle;

  /**
   * Only bind calls this, after all thirteen lookups succeed. There are three ImageView, five
   * LinearLayout and three TextView arguments, so reordering arguments of the same type compiles
   * but swaps which view each field holds.
   */
  private FragmentLocalMusic3Binding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivEmptyMusic, @NonNull ImageView ivFgx, @NonNull LinearLayout lineMySc,
      @NonNull LinearLayout lineTitle, @NonNull LinearLayout lineZjbf,
      @NonNull RelativeLayout relatEmptyMusic, @NonNull LinearLayout relatMylike,
      @NonNull RecyclerView rvLocalMusic, @NonNull LinearLayout tvAddMusic,
      @NonNull TextView tvDeviceId, @NonNull TextView tvPlayAll, @NonNull TextView tvScanLocal,
      @NonNull ImageView tvTitle) {
    this.rootView = rootView;
    this.ivEmptyMusic = ivEmptyMusic;
    this.ivFgx = ivFgx;
    this.lineMySc = lineMySc;
    this.lineTitle = lineTitle;
    this.lineZjbf = lineZjbf;
    this.relatEmptyMusic = relatEmptyMusic;
    this.relatMylike = relatMylike;
    this.rvLocalMusic = rvLocalMusic;
    this.tvAddMusic = tvAddMusic;
    this.tvDeviceId = tvDeviceId;
    this.tvPlayAll = tvPlayAll;
    this.tvScanLocal = tvScanLocal;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root element's layout_ attributes with no parent to resolve against,
   * so they are dropped.
   */
  @NonNull
  public static FragmentLocalMusic3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMusic3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root instead of parent, which is the view bind
    // expects, while parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_local_music3, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView. The view is added
    // before bind, so a bind failure leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; rootView's type is only checked by the cast after every lookup has
   * succeeded.
   */
  @NonNull
  public static FragmentLocalMusic3Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // iv_empty_music is checked first, so if both it and tv_title are missing, only
      // iv_empty_music is reported.
      id = R.id.iv_empty_music;
      ImageView ivEmptyMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyMusic == null) {
        break missingId;
      }

      id = R.id.iv_fgx;
      ImageView ivFgx = ViewBindings.findChildViewById(rootView, id);
      if (ivFgx == null) {
        break missingId;
      }

      id = R.id.line_my_sc;
      LinearLayout lineMySc = ViewBindings.findChildViewById(rootView, id);
      if (lineMySc == null) {
        break missingId;
      }

      id = R.id.line_title;
      LinearLayout lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.line_zjbf;
      LinearLayout lineZjbf = ViewBindings.findChildViewById(rootView, id);
      if (lineZjbf == null) {
        break missingId;
      }

      id = R.id.relat_empty_music;
      RelativeLayout relatEmptyMusic = ViewBindings.findChildViewById(rootView, id);
      if (relatEmptyMusic == null) {
        break missingId;
      }

      id = R.id.relat_mylike;
      LinearLayout relatMylike = ViewBindings.findChildViewById(rootView, id);
      if (relatMylike == null) {
        break missingId;
      }

      id = R.id.rv_local_music;
      RecyclerView rvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalMusic == null) {
        break missingId;
      }

      id = R.id.tv_add_music;
      LinearLayout tvAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMusic == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_play_all;
      TextView tvPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayAll == null) {
        break missingId;
      }

      id = R.id.tv_scan_local;
      TextView tvScanLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvScanLocal == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than NestedScrollView throws a ClassCastException here, and only
      // once all thirteen lookups have passed.
      return new FragmentLocalMusic3Binding((NestedScrollView) rootView, ivEmptyMusic, ivFgx,
          lineMySc, lineTitle, lineZjbf, relatEmptyMusic, relatMylike, rvLocalMusic, tvAddMusic,
          tvDeviceId, tvPlayAll, tvScanLocal, tvTitle);
    }
    // For example, if iv_fgx is absent, the message ends with "com.zenbenex.qqyybfq:id/iv_fgx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
