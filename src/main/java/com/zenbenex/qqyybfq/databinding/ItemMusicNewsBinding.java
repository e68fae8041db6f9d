/*
 * Binds the item_music_news layout to one ImageView and three TextViews under a RelativeLayout
 * root. inflate creates the tree and passes it to bind. bind looks up the four children in a fixed
 * order and calls the private constructor only when every lookup succeeds, so fields of a returned
 * binding are never null.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ItemMusicNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNewsCover;

  @NonNull
  public final TextView tvNewsSource;

  @NonNull
  public final TextView tvNewsTime;

  @NonNull
  public final TextView tvNewsTitle;

  /**
   * Only bind constructs instances, and it does so after all four children are found.
   */
  private ItemMusicNewsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNewsCover,
      @NonNull TextView tvNewsSource, @NonNull TextView tvNewsTime, @NonNull TextView tvNewsTitle) {
    this.rootView = rootView;
    this.ivNewsCover = ivNewsCover;
    this.tvNewsSource = tvNewsSource;
    this.tvNewsTime = tvNewsTime;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; the parent, when non-null,
    // only supplies layout params for it.
    View root = inflater.inflate(R.layout.item_music_news, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicNewsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order matters for the error: if iv_news_cover and tv_news_time are both absent,
      // iv_news_cover is the one reported.
      id = R.id.iv_news_cover;
      // The assignment casts the generic result, so a non-ImageView under this id throws
      // ClassCastException.
      ImageView ivNewsCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsCover == null) {
        break missingId;
      }

      id = R.id.tv_news_source;
      TextView tvNewsSource = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsSource == null) {
        break missingId;
      }

      id = R.id.tv_news_time;
      TextView tvNewsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTime == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException when bind receives a root of another
      // type.
      return new ItemMusicNewsBinding((RelativeLayout) rootView, ivNewsCover, tvNewsSource,
          tvNewsTime, tvNewsTitle);
    }
    // The message shows the id that failed in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
