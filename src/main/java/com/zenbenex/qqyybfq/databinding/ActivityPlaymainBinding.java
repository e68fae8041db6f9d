/*
 * Binds the playmain layout, whose only required child is the view with id btn_go_play. Inflating
 * leads to bind, which either finds that view and wraps it with the LinearLayout root or throws,
 * naming the id.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityPlaymainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, although its name says button.
   */
  @NonNull
  public final TextView btnGoPlay;

  /**
   * Only bind calls this, after confirming btnGoPlay exists.
   */
  private ActivityPlaymainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGoPlay) {
    this.rootView = rootView;
    this.btnGoPlay = btnGoPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaymainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaymainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. The parent only lends layout params, and
    // attaching happens below if requested.
    View root = inflater.inflate(R.layout.activity_playmain, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaymainBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means btn_go_play is absent.
    missingId: {
      id = R.id.btn_go_play;
      TextView btnGoPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPlaymainBinding((LinearLayout) rootView, btnGoPlay);
    }
    // Resolves the missing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
