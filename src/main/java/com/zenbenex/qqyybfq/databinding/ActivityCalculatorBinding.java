/*
 * Binds the views of the activity_calculator layout to typed final fields: a FrameLayout root with
 * twenty TextViews and two ImageViews under it. inflate builds the tree and passes its root to
 * bind. bind fetches each child by id in a fixed order and either builds the binding or throws,
 * naming the first view it could not find. Callers then reach the keys and displays through the
 * public fields and the whole tree through getRoot.
 */
package com.zenbenex.qqyybfq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbenex.qqyybfq.R;

public final class ActivityCalculatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAdd;

  /**
   * Unlike the other btn fields, this key is an ImageView, so the layout must declare it as one or
   * the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView btnBackspace;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final TextView btnDecimal;

  @NonNull
  public final TextView btnDivide;

  @NonNull
  public final TextView btnEight;

  @NonNull
  public final TextView btnEquals;

  @NonNull
  public final TextView btnFive;

  @NonNull
  public final TextView btnFour;

  @NonNull
  public final TextView btnMultiply;

  @NonNull
  public final TextView btnNine;

  @NonNull
  public final TextView btnOne;

  @NonNull
  public final TextView btnPercent;

  @NonNull
  public final TextView btnSeven;

  @NonNull
  public final TextView btnSix;

  @NonNull
  public final TextView btnSubtract;

  @NonNull
  public final TextView btnThree;

  @NonNull
  public final TextView btnTwo;

  @NonNull
  public final TextView btnZero;

  @NonNull
  public final TextView formulaTextView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView resultTextView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityCalculatorBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAdd,
      @NonNull ImageView btnBackspace, @NonNull TextView btnClear, @NonNull TextView btnDecimal,
      @NonNull TextView btnDivide, @NonNull TextView btnEight, @NonNull TextView btnEquals,
      @NonNull TextView btnFive, @NonNull TextView btnFour, @NonNull TextView btnMultiply,
      @NonNull TextView btnNine, @NonNull TextView btnOne, @NonNull TextView btnPercent,
      @NonNull TextView btnSeven, @NonNull TextView btnSix, @NonNull TextView btnSubtract,
      @NonNull TextView btnThree, @NonNull TextView btnTwo, @NonNull TextView btnZero,
      @NonNull TextView formulaTextView, @NonNull ImageView ivBack,
      @NonNull TextView resultTextView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBackspace = btnBackspace;
    this.btnClear = btnClear;
    this.btnDecimal = btnDecimal;
    this.btnDivide = btnDivide;
    this.btnEight = btnEight;
    this.btnEquals = btnEquals;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnMultiply = btnMultiply;
    this.btnNine = btnNine;
    this.btnOne = btnOne;
    this.btnPercent = btnPercent;
    this.btnSeven = btnSeven;
    this.btnSix = btnSix;
    this.btnSubtract = btnSubtract;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.btnZero = btnZero;
    this.formulaTextView = formulaTextView;
    this.ivBack = ivBack;
    this.resultTextView = resultTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call; it is the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root has no parent and the caller
    // must place it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's FrameLayout and not
    // parent; attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.activity_calculator, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalculatorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of field name, and the first miss jumps past the block. If
    // both btnZero and resultTextView were absent, id would hold R.id.btnZero and only that name
    // would be reported.
    missingId: {
      id = R.id.btnAdd;
      // findChildViewById searches beneath rootView and returns null when no view has that id,
      // which is what each following check tests.
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBackspace;
      ImageView btnBackspace = ViewBindings.findChildViewById(rootView, id);
      if (btnBackspace == null) {
        break missingId;
      }

      id = R.id.btnClear;
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDecimal;
      TextView btnDecimal = ViewBindings.findChildViewById(rootView, id);
      if (btnDecimal == null) {
        break missingId;
      }

      id = R.id.btnDivide;
      TextView btnDivide = ViewBindings.findChildViewById(rootView, id);
      if (btnDivide == null) {
        break missingId;
      }

      id = R.id.btnEight;
      TextView btnEight = ViewBindings.findChildViewById(rootView, id);
      if (btnEight == null) {
        break missingId;
      }

      id = R.id.btnEquals;
      TextView btnEquals = ViewBindings.findChildViewById(rootView, id);
      if (btnEquals == null) {
        break missingId;
      }

      id = R.id.btnFive;
      TextView btnFive = ViewBindings.findChildViewById(rootView, id);
      if (btnFive == null) {
        break missingId;
      }

      id = R.id.btnFour;
      TextView btnFour = ViewBindings.findChildViewById(rootView, id);
      if (btnFour == null) {
        break missingId;
      }

      id = R.id.btnMultiply;
      TextView btnMultiply = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiply == null) {
        break missingId;
      }

      id = R.id.btnNine;
      TextView btnNine = ViewBindings.findChildViewById(rootView, id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.btnOne;
      TextView btnOne = ViewBindings.findChildViewById(rootView, id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnPercent;
      TextView btnPercent = ViewBindings.findChildViewById(rootView, id);
      if (btnPercent == null) {
        break missingId;
      }

      id = R.id.btnSeven;
      TextView btnSeven = ViewBindings.findChildViewById(rootView, id);
      if (btnSeven == null) {
        break missingId;
      }

      id = R.id.btnSix;
      TextView btnSix = ViewBindings.findChildViewById(rootView, id);
      if (btnSix == null) {
        break missingId;
      }

      id = R.id.btnSubtract;
      TextView btnSubtract = ViewBindings.findChildViewById(rootView, id);
      if (btnSubtract == null) {
        break missingId;
      }

      id = R.id.btnThree;
      TextView btnThree = ViewBindings.findChildViewById(rootView, id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      TextView btnTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btnZero;
      TextView btnZero = ViewBindings.findChildViewById(rootView, id);
      if (btnZero == null) {
        break missingId;
      }

      // The two display views and the back icon come last, so a missing key button is reported
      // before any of them.
      id = R.id.formulaTextView;
      TextView formulaTextView = ViewBindings.findChildViewById(rootView, id);
      if (formulaTextView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.resultTextView;
      TextView resultTextView = ViewBindings.findChildViewById(rootView, id);
      if (resultTextView == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two children are found, so a root other than a
      // FrameLayout fails here with ClassCastException, not the missing-view error.
      return new ActivityCalculatorBinding((FrameLayout) rootView, btnAdd, btnBackspace, btnClear,
          btnDecimal, btnDivide, btnEight, btnEquals, btnFive, btnFour, btnMultiply, btnNine,
          btnOne, btnPercent, btnSeven, btnSix, btnSubtract, btnThree, btnTwo, btnZero,
          formulaTextView, ivBack, resultTextView);
    }
    // getResourceName turns the int id into its readable resource name, so the message carries
    // that name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
