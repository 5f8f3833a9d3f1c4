/*
 * Gives typed access to the views of the dialog_confirm_checkin layout. The inflate overloads
 * inflate that layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up nine ids under the root in a fixed order. It then either calls the
 * private constructor with all of them or throws naming the first id it could not find. Once
 * built, the instance only holds final references and does no further lookups.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class DialogConfirmCheckinBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to CardView; getRoot hands it out with that narrower type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Typed TextView, not Button, so the layout may place a TextView or any subclass under
   * btn_cancel; any other class makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtMoney;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtPaidAfter;

  @NonNull
  public final TextView txtPhuongThucThanhToan;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind, after each reference has been checked non-null.
   */
  private DialogConfirmCheckinBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull Button btnConfirm, @NonNull View line, @NonNull TextView txtMoney,
      @NonNull TextView txtNote, @NonNull TextView txtPaidAfter,
      @NonNull TextView txtPhuongThucThanhToan, @NonNull TextView txtStartTime,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.line = line;
    this.txtMoney = txtMoney;
    this.txtNote = txtNote;
    this.txtPaidAfter = txtPaidAfter;
    this.txtPhuongThucThanhToan = txtPhuongThucThanhToan;
    this.txtStartTime = txtStartTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so bind always receives the inflated
    // root rather than the parent. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_confirm_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_money;
      TextView txtMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtMoney == null) {
        break missingId;
      }

      id = R.id.txt_note;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txt_paidAfter;
      TextView txtPaidAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtPaidAfter == null) {
        break missingId;
      }

      id = R.id.txtPhuongThucThanhToan;
      TextView txtPhuongThucThanhToan = ViewBindings.findChildViewById(rootView, id);
      if (txtPhuongThucThanhToan == null) {
        break missingId;
      }

      id = R.id.txt_start_time;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a CardView.
      return new DialogConfirmCheckinBinding((CardView) rootView, btnCancel, btnConfirm, line,
          txtMoney, txtNote, txtPaidAfter, txtPhuongThucThanhToan, txtStartTime, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with txt_note and txt_title both absent, only txt_note is named, since it is
    // checked first. The name has the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
