/*
 * Binds the play screen layout: it inflates the layout, finds each of its eight required child
 * views by id once, and keeps them in final fields so callers reach the buttons, seek bar and text
 * views without further lookups. Both inflate overloads end in bind, and bind can also be called
 * on a root inflated elsewhere. If any required view is not found, no binding is built and an
 * exception names the missing id.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityPlayBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it is given to LinearLayout, so the layout's
   * root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPlayOnline;

  @NonNull
  public final Button btnPlayPause;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after all eight views have been found. This is
   * why every argument is non-null.
   */
  private ActivityPlayBinding(@NonNull LinearLayout rootView, @NonNull Button btnDownload,
      @NonNull Button btnNext, @NonNull Button btnPlayOnline, @NonNull Button btnPlayPause,
      @NonNull Button btnPrev, @NonNull SeekBar seekBar, @NonNull TextView tvArtist,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnNext = btnNext;
    this.btnPlayOnline = btnPlayOnline;
    this.btnPlayPause = btnPlayPause;
    this.btnPrev = btnPrev;
    this.seekBar = seekBar;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root rather than the
    // parent, which is the view bind needs. The parent, when given, still supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the view that was not
    // found.
    int id;
    // Each lookup leaves this block on its first miss, and the binding is returned from inside the
    // block only when all eight succeed. Lookups run in field order, so if both btn_next and
    // seek_bar are missing, the message names btn_next.
    missingId: {
      id = R.id.btn_download;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_online;
      Button btnPlayOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayOnline == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      Button btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      Button btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPlayBinding((LinearLayout) rootView, btnDownload, btnNext, btnPlayOnline,
          btnPlayPause, btnPrev, seekBar, tvArtist, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
