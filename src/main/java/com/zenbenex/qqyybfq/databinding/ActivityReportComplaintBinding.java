/*
 * Binds the report and complaint screen layout. It finds nine child views by id: six buttons, two
 * text inputs and a back image under a LinearLayout root. It exposes them as final fields so a
 * caller can attach listeners and read the inputs. The inflate overloads inflate the layout and
 * pass the result to bind, and bind may also be called on a root inflated elsewhere. bind checks
 * each view in a fixed order and throws on the first missing one, so a returned binding never
 * holds a null field.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityReportComplaintBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContentInappropriate;

  @NonNull
  public final Button btnCopyrightIssue;

  @NonNull
  public final Button btnFunctionAbnormal;

  @NonNull
  public final Button btnOther;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnUiAbnormal;

  /**
   * EditText for the complaint text. Reading what the user typed is left to the caller.
   */
  @NonNull
  public final EditText etComplaintContent;

  @NonNull
  public final EditText etContactInfo;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private, so that every instance passes through bind's lookups first. The nine views arrive
   * here already checked as non-null.
   */
  private ActivityReportComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnContentInappropriate, @NonNull Button btnCopyrightIssue,
      @NonNull Button btnFunctionAbnormal, @NonNull Button btnOther, @NonNull Button btnSubmit,
      @NonNull Button btnUiAbnormal, @NonNull EditText etComplaintContent,
      @NonNull EditText etContactInfo, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnContentInappropriate = btnContentInappropriate;
    this.btnCopyrightIssue = btnCopyrightIssue;
    this.btnFunctionAbnormal = btnFunctionAbnormal;
    this.btnOther = btnOther;
    this.btnSubmit = btnSubmit;
    this.btnUiAbnormal = btnUiAbnormal;
    this.etComplaintContent = etComplaintContent;
    this.etContactInfo = etContactInfo;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects, not the parent.
    // Attaching is handled separately.
    View root = inflater.inflate(R.layout.activity_report_complaint, parent, false);
    // When attaching, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportComplaintBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the exception can name it after a break.
    int id;
    // Each failed lookup leaves the block at once and skips the rest. If both btn_other and
    // et_contact_info are absent, only btn_other is reported, since it is checked first.
    missingId: {
      id = R.id.btn_content_inappropriate;
      Button btnContentInappropriate = ViewBindings.findChildViewById(rootView, id);
      if (btnContentInappropriate == null) {
        break missingId;
      }

      id = R.id.btn_copyright_issue;
      Button btnCopyrightIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyrightIssue == null) {
        break missingId;
      }

      id = R.id.btn_function_abnormal;
      Button btnFunctionAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (btnFunctionAbnormal == null) {
        break missingId;
      }

      id = R.id.btn_other;
      Button btnOther = ViewBindings.findChildViewById(rootView, id);
      if (btnOther == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_ui_abnormal;
      Button btnUiAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (btnUiAbnormal == null) {
        break missingId;
      }

      id = R.id.et_complaint_content;
      // The generic lookup result is cast to EditText on assignment. A view of another type with
      // this id raises ClassCastException rather than yielding null.
      EditText etComplaintContent = ViewBindings.findChildViewById(rootView, id);
      if (etComplaintContent == null) {
        break missingId;
      }

      id = R.id.et_contact_info;
      EditText etContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (etContactInfo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Reached only when all nine views were found. A ClassCastException here means the root is
      // not a LinearLayout.
      return new ActivityReportComplaintBinding((LinearLayout) rootView, btnContentInappropriate,
          btnCopyrightIssue, btnFunctionAbnormal, btnOther, btnSubmit, btnUiAbnormal,
          etComplaintContent, etContactInfo, ivBack);
    }
    // Produces the readable resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
