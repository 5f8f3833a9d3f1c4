/*
 * Gives typed access to the fifteen child views of the dialog_confirm_checkout layout, plus its
 * CardView root. Either inflate overload inflates that layout and hands the root to bind, and bind
 * also accepts a root inflated elsewhere. bind looks up each id under the root in a fixed order,
 * from btn_cancel to view_debt_money. It builds the binding only when all of them are present;
 * otherwise it throws with the first missing id. The fields are public and final, so callers reach
 * the views directly once binding succeeds.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class DialogConfirmCheckoutBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to CardView; getRoot returns it with that narrower type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Declared as TextView, so the btn_cancel entry can be a TextView or any subclass of it; another
   * class makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckBox cbPaidMore;

  /**
   * Typed LinearLayout, so the llPaidMore id must be a LinearLayout or subclass for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final LinearLayout llPaidMore;

  @NonNull
  public final TextView tvPaidMoneyMore;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtMoneySource;

  @NonNull
  public final TextView txtMoreMoney;

  @NonNull
  public final TextView txtPaidMoney;

  @NonNull
  public final TextView txtPlateNumber;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTrueTimeOut;

  @NonNull
  public final TextView txtVehicleName;

  /**
   * Typed as plain View, so any widget class under view_debt_money is accepted; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View viewDebtMoney;

  /**
   * Only bind calls this, and only after every lookup returned non-null.
   */
  private DialogConfirmCheckoutBinding(@NonNull CardView rootView, @NonNull TextView btnCancel,
      @NonNull Button btnConfirm, @NonNull CheckBox cbPaidMore, @NonNull LinearLayout llPaidMore,
      @NonNull TextView tvPaidMoneyMore, @NonNull TextView txtEndTime,
      @NonNull TextView txtMoneySource, @NonNull TextView txtMoreMoney,
      @NonNull TextView txtPaidMoney, @NonNull TextView txtPlateNumber,
      @NonNull TextView txtStartTime, @NonNull TextView txtTitle, @NonNull TextView txtTrueTimeOut,
      @NonNull TextView txtVehicleName, @NonNull View viewDebtMoney) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cbPaidMore = cbPaidMore;
    this.llPaidMore = llPaidMore;
    this.tvPaidMoneyMore = tvPaidMoneyMore;
    this.txtEndTime = txtEndTime;
    this.txtMoneySource = txtMoneySource;
    this.txtMoreMoney = txtMoreMoney;
    this.txtPaidMoney = txtPaidMoney;
    this.txtPlateNumber = txtPlateNumber;
    this.txtStartTime = txtStartTime;
    this.txtTitle = txtTitle;
    this.txtTrueTimeOut = txtTrueTimeOut;
    this.txtVehicleName = txtVehicleName;
    this.viewDebtMoney = viewDebtMoney;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root element do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to parent afterwards when asked, which keeps
    // root pointing at the inflated layout for bind, while the parent still supplies layout
    // params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_confirm_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCheckoutBinding bind(@NonNull View rootView) {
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

      // Ids are checked in this fixed order, so when several are absent the order decides which
      // one the exception names.
      id = R.id.cbPaidMore;
      CheckBox cbPaidMore = ViewBindings.findChildViewById(rootView, id);
      if (cbPaidMore == null) {
        break missingId;
      }

      id = R.id.llPaidMore;
      LinearLayout llPaidMore = ViewBindings.findChildViewById(rootView, id);
      if (llPaidMore == null) {
        break missingId;
      }

      id = R.id.tvPaidMoneyMore;
      TextView tvPaidMoneyMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidMoneyMore == null) {
        break missingId;
      }

      id = R.id.txt_end_time;
      TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
        break missingId;
      }

      id = R.id.txt_money_source;
      TextView txtMoneySource = ViewBindings.findChildViewById(rootView, id);
      if (txtMoneySource == null) {
        break missingId;
      }

      id = R.id.txt_more_money;
      TextView txtMoreMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreMoney == null) {
        break missingId;
      }

      id = R.id.txt_paid_money;
      TextView txtPaidMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtPaidMoney == null) {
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

      id = R.id.txt_true_time_out;
      TextView txtTrueTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (txtTrueTimeOut == null) {
        break missingId;
      }

      id = R.id.txt_vehicle_name;
      TextView txtVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleName == null) {
        break missingId;
      }

      id = R.id.view_debt_money;
      View viewDebtMoney = ViewBindings.findChildViewById(rootView, id);
      if (viewDebtMoney == null) {
        break missingId;
      }

      // ClassCastException here if the layout's root element is not a CardView.
      return new DialogConfirmCheckoutBinding((CardView) rootView, btnCancel, btnConfirm, cbPaidMore,
          llPaidMore, tvPaidMoneyMore, txtEndTime, txtMoneySource, txtMoreMoney, txtPaidMoney,
          txtPlateNumber, txtStartTime, txtTitle, txtTrueTimeOut, txtVehicleName, viewDebtMoney);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if cbPaidMore and txt_title are both absent, the message names cbPaidMore only, as
    // it is reached first. The name reads package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
