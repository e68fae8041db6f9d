/*
 * Gives typed access to the base_url_input layout, a LinearLayout root holding one EditText.
 * inflate builds it and bind checks that the EditText is present, throwing otherwise.
 */
package com.fentetix.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetix.common.R;

public final class BaseUrlInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etBaseUrl;

  private BaseUrlInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etBaseUrl) {
    this.rootView = rootView;
    this.etBaseUrl = etBaseUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseUrlInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseUrlInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and it is attached here only on request. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.base_url_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseUrlInputBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break here always reports etBaseUrl.
    missingId: {
      id = R.id.etBaseUrl;
      EditText etBaseUrl = ViewBindings.findChildViewById(rootView, id);
      if (etBaseUrl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the EditText has been found.
      return new BaseUrlInputBinding((LinearLayout) rootView, etBaseUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
