/*
 * Binds the music scan screen layout. It finds four child views by id (a stop button, a back image
 * button, an animation image and a progress text) beneath a RelativeLayout root and holds them in
 * final fields. Inflating ends in bind, which returns a binding only when every view is present
 * and otherwise throws with the missing id's name.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityScanMusicBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStopScan;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivScanGif;

  @NonNull
  public final TextView tvScanProgress;

  /**
   * Only bind creates instances, after each of the four lookups has succeeded.
   */
  private ActivityScanMusicBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStopScan,
      @NonNull ImageButton ibBack, @NonNull ImageView ivScanGif,
      @NonNull TextView tvScanProgress) {
    this.rootView = rootView;
    this.btnStopScan = btnStopScan;
    this.ibBack = ibBack;
    this.ivScanGif = ivScanGif;
    this.tvScanProgress = tvScanProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. bind depends on getting that
    // root, not the parent.
    View root = inflater.inflate(R.layout.activity_scan_music, parent, false);
    // parent must be non-null here, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanMusicBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in order, and the first null breaks out with id still holding that
    // view's id. A missing ib_back, for instance, is reported even if later views are also absent.
    missingId: {
      id = R.id.btn_stop_scan;
      Button btnStopScan = ViewBindings.findChildViewById(rootView, id);
      if (btnStopScan == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.iv_scan_gif;
      ImageView ivScanGif = ViewBindings.findChildViewById(rootView, id);
      if (ivScanGif == null) {
        break missingId;
      }

      id = R.id.tv_scan_progress;
      TextView tvScanProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvScanProgress == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root of any type other than RelativeLayout.
      return new ActivityScanMusicBinding((RelativeLayout) rootView, btnStopScan, ibBack,
          ivScanGif, tvScanProgress);
    }
    // Turns the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
