/*
 * Turns the activity_device_selection layout into an object with one typed field per view it
 * needs: a refresh button, a back button, a device list, a no-device text and a title. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds every view by id
 * and only then calls the private constructor, so a binding exists only when all five views were
 * found.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityDeviceSelectionBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts whatever view it receives to LinearLayout, so a layout whose top
   * view is another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final TextView tvNoDevice;

  @NonNull
  public final TextView tvTitle;

  private ActivityDeviceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnRefresh, @NonNull ImageButton ibBack, @NonNull ListView lvDevices,
      @NonNull TextView tvNoDevice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ibBack = ibBack;
    this.lvDevices = lvDevices;
    this.tvNoDevice = tvNoDevice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching; the parent still supplies layout params, and
    // addView below attaches only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_device_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if btn_refresh is found but ib_back
      // is not, id holds the ib_back id when the block is left.
      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.lv_devices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.tv_no_device;
      TextView tvNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDeviceSelectionBinding((LinearLayout) rootView, btnRefresh, ibBack,
          lvDevices, tvNoDevice, tvTitle);
    }
    // Reached only by a break; the id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
