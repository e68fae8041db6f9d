/*
 * Wraps the view tree of R.layout.activity_play2 and exposes twenty-five descendant views as typed
 * final fields next to a RelativeLayout root. The two inflate methods inflate the layout without
 * attaching it, add it to the parent by hand if asked, and then call bind. bind looks up each id
 * in a fixed order inside a labeled block and returns a new instance only if every lookup
 * succeeds. Otherwise it reports the first missing id by resource name through a
 * NullPointerException. The fields are assigned once in the private constructor and never change
 * afterwards.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityPlay2Binding implements ViewBinding {

  /**
   * bind casts the view it is given to RelativeLayout, so the layout's root must be of that class,
   * or binding ends in a ClassCastException.
   */
  private final RelativeLayout rootView;

  public final ImageView btnDownload;

  public final ImageView btnNext;

  public final ImageView btnPlayPause;

  public final ImageView btnPrev;

  public final ImageView imageBack;

  public final ImageView imageRight;

  public final ImageView ivCover;

  public final ImageView ivLike;

  public final ImageView ivPlayList;

  public final ImageView ivPlayOrder;

  public final LinearLayout lineControl;

  public final RelativeLayout relatAuthor;

  public final RelativeLayout relatTitle;

  public final RelativeLayout rlPlayListContainer;

  public final RelativeLayout rlPlayListContent;

  public final RecyclerView rvPlayList;

  public final SeekBar seekBar;

  public final TextView textTitle;

  public final TextView tvAuthor;

  public final TextView tvCurrentTime;

  public final TextView tvName;

  public final TextView tvPlayListTitle;

  public final TextView tvTotalTime;

  public final View vPlayListDivider;

  public final View vPlayListMask;

  /**
   * Called only from bind after each view has passed its null check, so none of the twenty-five
   * public fields can be null.
   */
  private ActivityPlay2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDownload,
      @NonNull ImageView btnNext, @NonNull ImageView btnPlayPause, @NonNull ImageView btnPrev,
      @NonNull ImageView imageBack, @NonNull ImageView imageRight, @NonNull ImageView ivCover,
      @NonNull ImageView ivLike, @NonNull ImageView ivPlayList, @NonNull ImageView ivPlayOrder,
      @NonNull LinearLayout lineControl, @NonNull RelativeLayout relatAuthor,
      @NonNull RelativeLayout relatTitle, @NonNull RelativeLayout rlPlayListContainer,
      @NonNull RelativeLayout rlPlayListContent, @NonNull RecyclerView rvPlayList,
      @NonNull SeekBar seekBar, @NonNull TextView textTitle, @NonNull TextView tvAuthor,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvName, @NonNull TextView tvPlayListTitle,
      @NonNull TextView tvTotalTime, @NonNull View vPlayListDivider, @NonNull View vPlayListMask) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrev = btnPrev;
    this.imageBack = imageBack;
    this.imageRight = imageRight;
    this.ivCover = ivCover;
    this.ivLike = ivLike;
    this.ivPlayList = ivPlayList;
    this.ivPlayOrder = ivPlayOrder;
    this.lineControl = lineControl;
    this.relatAuthor = relatAuthor;
    this.relatTitle = relatTitle;
    this.rlPlayListContainer = rlPlayListContainer;
    this.rlPlayListContent = rlPlayListContent;
    this.rvPlayList = rvPlayList;
    this.seekBar = seekBar;
    this.textTitle = textTitle;
    this.tvAuthor = tvAuthor;
    this.tvCurrentTime = tvCurrentTime;
    this.tvName = tvName;
    this.tvPlayListTitle = tvPlayListTitle;
    this.tvTotalTime = tvTotalTime;
    this.vPlayListDivider = vPlayListDivider;
    this.vPlayListMask = vPlayListMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view passed to bind, which is the inflated layout root even when inflate added
    // it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityPlay2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlay2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout root and not parent. The parent
    // argument is still used so the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.activity_play2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlay2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block, so the constructor runs only after a
    // clean pass through all twenty-five ids.
    missingId: {
      // The order below fixes which id gets reported. If btn_download and btn_next are present but
      // btn_play_pause is absent, id equals R.id.btn_play_pause at the break, and the remaining
      // twenty-two ids are never checked.
      id = R.id.btn_download;
      // The search covers rootView's descendants but not rootView itself, and a match of the wrong
      // view class throws ClassCastException at this assignment instead of returning null.
      ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      ImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_play_list;
      ImageView ivPlayList = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayList == null) {
        break missingId;
      }

      id = R.id.iv_play_order;
      ImageView ivPlayOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrder == null) {
        break missingId;
      }

      id = R.id.line_control;
      LinearLayout lineControl = ViewBindings.findChildViewById(rootView, id);
      if (lineControl == null) {
        break missingId;
      }

      id = R.id.relat_author;
      RelativeLayout relatAuthor = ViewBindings.findChildViewById(rootView, id);
      if (relatAuthor == null) {
        break missingId;
      }

      id = R.id.relat_title;
      RelativeLayout relatTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatTitle == null) {
        break missingId;
      }

      id = R.id.rl_play_list_container;
      RelativeLayout rlPlayListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayListContainer == null) {
        break missingId;
      }

      id = R.id.rl_play_list_content;
      RelativeLayout rlPlayListContent = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayListContent == null) {
        break missingId;
      }

      id = R.id.rv_play_list;
      RecyclerView rvPlayList = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayList == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      // Ids are matched by their exact resource names, both the camel-case ones such as
      // tvCurrentTime and the snake_case ones around them.
      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_list_title;
      TextView tvPlayListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayListTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.v_play_list_divider;
      View vPlayListDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPlayListDivider == null) {
        break missingId;
      }

      id = R.id.v_play_list_mask;
      View vPlayListMask = ViewBindings.findChildViewById(rootView, id);
      if (vPlayListMask == null) {
        break missingId;
      }

      // Only reached once every local is non-null. The root cast is the last operation here that
      // can fail.
      return new ActivityPlay2Binding((RelativeLayout) rootView, btnDownload, btnNext, btnPlayPause,
          btnPrev, imageBack, imageRight, ivCover, ivLike, ivPlayList, ivPlayOrder, lineControl,
          relatAuthor, relatTitle, rlPlayListContainer, rlPlayListContent, rvPlayList, seekBar,
          textTitle, tvAuthor, tvCurrentTime, tvName, tvPlayListTitle, tvTotalTime,
          vPlayListDivider, vPlayListMask);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, such as one
    // ending in id/btn_play_pause in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. The exception message carrying the resolved name is the only
    // report of which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
