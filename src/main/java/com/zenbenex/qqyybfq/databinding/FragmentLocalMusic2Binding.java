/*
 * Inflates the fragment_local_music2 layout, or wraps a view already inflated from it, and holds
 * its NestedScrollView root and eleven child views as final public fields. bind is the sole route
 * to the private constructor. It looks the ids up in a fixed order and throws a
 * NullPointerException naming the first absent one, so a built instance has every field set. The
 * class holds no state past these references.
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

public final class FragmentLocalMusic2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivEmptyMusic;

  @NonNull
  public final LinearLayout lineClass;

  @NonNull
  public final LinearLayout lineMySc;

  @NonNull
  public final LinearLayout lineZjbf;

  @NonNull
  public final RelativeLayout relatEmptyMusic;

  /**
   * Typed RelativeLayout here. The relat_mylike element in this layout must be one, or a subclass,
   * for bind's assignment to succeed.
   */
  @NonNull
  public final RelativeLayout relatMylike;

  @NonNull
  public final RecyclerView rvLocalMusic;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvPlayAll;

  @NonNull
  public final TextView tvScanLocal;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, after all eleven lookups succeed. The four TextView arguments and the
   * three LinearLayout arguments can be swapped without a compile error, so their order must match
   * the call in bind.
   */
  private FragmentLocalMusic2Binding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivEmptyMusic, @NonNull LinearLayout lineClass,
      @NonNull LinearLayout lineMySc, @NonNull LinearLayout lineZjbf,
      @NonNull RelativeLayout relatEmptyMusic, @NonNull RelativeLayout relatMylike,
      @NonNull RecyclerView rvLocalMusic, @NonNull TextView tvDeviceId, @NonNull TextView tvPlayAll,
      @NonNull TextView tvScanLocal, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEmptyMusic = ivEmptyMusic;
    this.lineClass = lineClass;
    this.lineMySc = lineMySc;
    this.lineZjbf = lineZjbf;
    this.relatEmptyMusic = relatEmptyMusic;
    this.relatMylike = relatMylike;
    this.rvLocalMusic = rvLocalMusic;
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
   * A null parent means the layout_ attributes on the root element are dropped, since there is no
   * parent to turn them into layout params.
   */
  @NonNull
  public static FragmentLocalMusic2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMusic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root, not parent, and that root is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.fragment_local_music2, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView. Because adding
    // precedes bind, a later bind failure still leaves the view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an existing view and inflates nothing; the root's type is checked only by the cast on
   * the success path.
   */
  @NonNull
  public static FragmentLocalMusic2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // iv_empty_music is tried first, so if both it and tv_title are missing, only iv_empty_music
      // is named.
      id = R.id.iv_empty_music;
      ImageView ivEmptyMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyMusic == null) {
        break missingId;
      }

      id = R.id.line_class;
      LinearLayout lineClass = ViewBindings.findChildViewById(rootView, id);
      if (lineClass == null) {
        break missingId;
      }

      id = R.id.line_my_sc;
      LinearLayout lineMySc = ViewBindings.findChildViewById(rootView, id);
      if (lineMySc == null) {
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
      RelativeLayout relatMylike = ViewBindings.findChildViewById(rootView, id);
      if (relatMylike == null) {
        break missingId;
      }

      id = R.id.rv_local_music;
      RecyclerView rvLocalMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvLocalMusic == null) {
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
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails here with a ClassCastException, which can only
      // happen once every lookup has succeeded.
      return new FragmentLocalMusic2Binding((NestedScrollView) rootView, ivEmptyMusic, lineClass,
          lineMySc, lineZjbf, relatEmptyMusic, relatMylike, rvLocalMusic, tvDeviceId, tvPlayAll,
          tvScanLocal, tvTitle);
    }
    // id is the failed lookup, e.g. "com.zenbenex.qqyybfq:id/line_zjbf" if line_zjbf is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
