/*
 * Inflates the fragment_home layout, or wraps a view already inflated from it, and holds its
 * NestedScrollView root and thirteen child views as final public fields. Two of those views are
 * RecyclerViews and one is a Banner. Every path to an instance goes through bind, which looks each
 * id up in a fixed order and throws before construction if any is absent, so no field is ever
 * null. Nothing is kept beyond these references.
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
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout lineClass;

  @NonNull
  public final LinearLayout lineClass2;

  /**
   * The lookup result is assigned into the Banner type, so the my_banner element must be that
   * class or a subclass. Any other view there makes bind throw a ClassCastException.
   */
  @NonNull
  public final Banner myBanner;

  @NonNull
  public final RecyclerView recyclerviewHot;

  @NonNull
  public final RecyclerView recyclerviewNews;

  @NonNull
  public final RelativeLayout relatHot;

  @NonNull
  public final RelativeLayout relatNews;

  @NonNull
  public final RelativeLayout relatTitle;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvHotAll;

  @NonNull
  public final TextView tvNewsAll;

  /**
   * Only bind calls this, once all thirteen lookups have returned views. Several arguments share a
   * type, such as the four TextViews and the three RelativeLayouts, so a reordering here or in
   * bind compiles but assigns views to the wrong fields.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivPlay,
      @NonNull LinearLayout lineClass, @NonNull LinearLayout lineClass2, @NonNull Banner myBanner,
      @NonNull RecyclerView recyclerviewHot, @NonNull RecyclerView recyclerviewNews,
      @NonNull RelativeLayout relatHot, @NonNull RelativeLayout relatNews,
      @NonNull RelativeLayout relatTitle, @NonNull TextView tv1, @NonNull TextView tvDeviceId,
      @NonNull TextView tvHotAll, @NonNull TextView tvNewsAll) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.lineClass = lineClass;
    this.lineClass2 = lineClass2;
    this.myBanner = myBanner;
    this.recyclerviewHot = recyclerviewHot;
    this.recyclerviewNews = recyclerviewNews;
    this.relatHot = relatHot;
    this.relatNews = relatNews;
    this.relatTitle = relatTitle;
    this.tv1 = tv1;
    this.tvDeviceId = tvDeviceId;
    this.tvHotAll = tvHotAll;
    this.tvNewsAll = tvNewsAll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout_ attributes on the root element have no parent to be
   * resolved against and are dropped.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root view itself, which bind needs, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    // The add happens before bind, so a failing bind leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing; rootView's type is checked only by the cast that follows a full set of
   * successful lookups.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // iv_play is tried first, so if both it and tv_news_all are absent, the error names iv_play.
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.line_class;
      LinearLayout lineClass = ViewBindings.findChildViewById(rootView, id);
      if (lineClass == null) {
        break missingId;
      }

      id = R.id.line_class2;
      LinearLayout lineClass2 = ViewBindings.findChildViewById(rootView, id);
      if (lineClass2 == null) {
        break missingId;
      }

      id = R.id.my_banner;
      Banner myBanner = ViewBindings.findChildViewById(rootView, id);
      if (myBanner == null) {
        break missingId;
      }

      id = R.id.recyclerview_hot;
      RecyclerView recyclerviewHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHot == null) {
        break missingId;
      }

      id = R.id.recyclerview_news;
      RecyclerView recyclerviewNews = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewNews == null) {
        break missingId;
      }

      id = R.id.relat_hot;
      RelativeLayout relatHot = ViewBindings.findChildViewById(rootView, id);
      if (relatHot == null) {
        break missingId;
      }

      id = R.id.relat_news;
      RelativeLayout relatNews = ViewBindings.findChildViewById(rootView, id);
      if (relatNews == null) {
        break missingId;
      }

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_hot_all;
      TextView tvHotAll = ViewBindings.findChildViewById(rootView, id);
      if (tvHotAll == null) {
        break missingId;
      }

      id = R.id.tv_news_all;
      TextView tvNewsAll = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsAll == null) {
        break missingId;
      }

      // If rootView is not a NestedScrollView, this cast throws a ClassCastException, and only
      // after all thirteen views were found.
      return new FragmentHomeBinding((NestedScrollView) rootView, ivPlay, lineClass, lineClass2,
          myBanner, recyclerviewHot, recyclerviewNews, relatHot, relatNews, relatTitle, tv1,
          tvDeviceId, tvHotAll, tvNewsAll);
    }
    // For example, if only tv_news_all is absent, the message ends with
    // "com.zenbenex.qqyybfq:id/tv_news_all".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
