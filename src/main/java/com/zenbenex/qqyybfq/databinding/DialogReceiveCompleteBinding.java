package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class DialogReceiveCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveToLocal;

  private DialogReceiveCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveToLocal) {
    this.rootView = rootView;
    this.btnSaveToLocal = btnSaveToLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_receive_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveCompleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save_to_local;
      Button btnSaveToLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveToLocal == null) {
        break missingId;
      }

      return new DialogReceiveCompleteBinding((LinearLayout) rootView, btnSaveToLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
