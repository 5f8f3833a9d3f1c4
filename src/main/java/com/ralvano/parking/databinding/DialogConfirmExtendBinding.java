/*
 * Gives typed access to the views of the dialog_confirm_extend layout. inflate turns the layout
 * into views and passes the root to bind, and bind also works on a root inflated elsewhere. bind
 * resolves nine ids under the root in a fixed order. It builds the binding only when each one is
 * present; otherwise it throws naming the first missing one. Here both btn_cancel and btn_confirm
 * are typed TextView.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class DialogConfirmExtendBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * TextView here, so the layout may use a TextView or a subclass such as Button for btn_confirm;
   * an unrelated class makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnConfirm;

  /**
   * Typed as plain View, so any widget class under the line id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtExtendBlock;

  @NonNull
  public final TextView txtExtendMoney;

  @NonNull
  public final TextView txtPlateNumber;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private; bind is the only caller and checks each argument first.
   */
  private DialogConfirmExtendBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull View line, @NonNull TextView txtEndTime,
      @NonNull TextView txtExtendBlock, @NonNull TextView txtExtendMoney,
      @NonNull TextView txtPlateNumber, @NonNull TextView txtStartTime,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.line = line;
    this.txtEndTime = txtEndTime;
    this.txtExtendBlock = txtExtendBlock;
    this.txtExtendMoney = txtExtendMoney;
    this.txtPlateNumber = txtPlateNumber;
    this.txtStartTime = txtStartTime;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmExtendBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root element's layout_ attributes are not converted into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is set, the root is added afterwards,
    // so bind gets the inflated root, not the parent. Passing true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_confirm_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmExtendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_end_time;
      TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txt_extend_block;
      TextView txtExtendBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtExtendBlock == null) {
        break missingId;
      }

      id = R.id.txt_extend_money;
      TextView txtExtendMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtExtendMoney == null) {
        break missingId;
      }

      id = R.id.txt_plate_number;
      TextView txtPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateNumber == null) {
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

      // Throws ClassCastException if the root element is not a CardView.
      return new DialogConfirmExtendBinding((CardView) rootView, btnCancel, btnConfirm, line,
          txtEndTime, txtExtendBlock, txtExtendMoney, txtPlateNumber, txtStartTime, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with txt_extend_money and txt_title both missing, only txt_extend_money is
    // reported, since the lookup stops at it. The name reads package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
