/*
 * Gives typed access to the views of the dialog_confirm_qr_code_checkin layout, including an
 * ImageView, a RelativeLayout and three Buttons. Either inflate overload inflates that layout and
 * passes its root to bind, which can also be called on a root inflated elsewhere. bind looks up
 * nine ids in a fixed order. It builds the binding only when every one is found; otherwise it
 * throws naming the first one missing.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class DialogConfirmQrCodeCheckinBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed TextView, so btn_check_qr may be a TextView or any subclass in the layout; another class
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnCheckQr;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnPayWait;

  @NonNull
  public final Button btnTM;

  @NonNull
  public final ImageView imgQRCode;

  /**
   * The layout_refresh entry must be a RelativeLayout or subclass for bind's assignment to
   * succeed.
   */
  @NonNull
  public final RelativeLayout layoutRefresh;

  @NonNull
  public final View line;

  @NonNull
  public final TextView txtMoney;

  @NonNull
  public final TextView txtStartTime;

  /**
   * Private; only bind calls it, once each view has been found.
   */
  private DialogConfirmQrCodeCheckinBinding(@NonNull CardView rootView,
      @NonNull TextView btnCheckQr, @NonNull Button btnClose, @NonNull Button btnPayWait,
      @NonNull Button btnTM, @NonNull ImageView imgQRCode, @NonNull RelativeLayout layoutRefresh,
      @NonNull View line, @NonNull TextView txtMoney, @NonNull TextView txtStartTime) {
    this.rootView = rootView;
    this.btnCheckQr = btnCheckQr;
    this.btnClose = btnClose;
    this.btnPayWait = btnPayWait;
    this.btnTM = btnTM;
    this.imgQRCode = imgQRCode;
    this.layoutRefresh = layoutRefresh;
    this.line = line;
    this.txtMoney = txtMoney;
    this.txtStartTime = txtStartTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmQrCodeCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes do not become layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmQrCodeCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, and the root is added to parent afterwards when asked,
    // so bind sees the inflated root. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_confirm_qr_code_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmQrCodeCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_check_qr;
      TextView btnCheckQr = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckQr == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPayWait;
      Button btnPayWait = ViewBindings.findChildViewById(rootView, id);
      if (btnPayWait == null) {
        break missingId;
      }

      id = R.id.btn_TM;
      Button btnTM = ViewBindings.findChildViewById(rootView, id);
      if (btnTM == null) {
        break missingId;
      }

      id = R.id.imgQRCode;
      ImageView imgQRCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQRCode == null) {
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

      id = R.id.txt_money;
      TextView txtMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtMoney == null) {
        break missingId;
      }

      id = R.id.txt_start_time;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      // ClassCastException if the layout's root element is not a CardView.
      return new DialogConfirmQrCodeCheckinBinding((CardView) rootView, btnCheckQr, btnClose,
          btnPayWait, btnTM, imgQRCode, layoutRefresh, line, txtMoney, txtStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btnPayWait and txt_money are both missing, only btnPayWait is reported, as the
    // lookups stop there. The name reads package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
