/*
 * Gives typed access to the views of the pay_wait_dialog_confirm layout, whose root is a CardView.
 * The inflate overloads create the layout and pass its root to bind, which looks up five required
 * children by id in the order of the fields. Only when all five are found does it build the
 * immutable binding. A missing id raises a NullPointerException carrying its resource name, and a
 * root of any other type fails at the CardView cast.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class PayWaitDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RelativeLayout layoutRefresh;

  /**
   * Typed as a plain View because bind looks it up as View; only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView payWaitImg;

  private PayWaitDialogConfirmBinding(@NonNull CardView rootView, @NonNull Button btnClose,
      @NonNull Button btnConfirm, @NonNull RelativeLayout layoutRefresh, @NonNull View line,
      @NonNull ImageView payWaitImg) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.layoutRefresh = layoutRefresh;
    this.line = line;
    this.payWaitImg = payWaitImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayWaitDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayWaitDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, because it would then return the parent instead of
    // the root; an attach request is honoured by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_wait_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayWaitDialogConfirmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first missing view ends the search with id pointing at it: if both buttons and
    // layout_refresh are found but line is not, id equals R.id.line and payWaitImg is never looked
    // up.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      RelativeLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.payWaitImg;
      ImageView payWaitImg = ViewBindings.findChildViewById(rootView, id);
      if (payWaitImg == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // bound root is not a CardView.
      return new PayWaitDialogConfirmBinding((CardView) rootView, btnClose, btnConfirm,
          layoutRefresh, line, payWaitImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
