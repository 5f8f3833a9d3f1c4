/*
 * Wraps the QR checkout dialog from dialog_confirm_qr_code_checkout, giving typed access to its
 * ten child views: btnCheckQr, btnClose, btnPayWait and btnTM, the QR image view, the refresh
 * layout and four text views. Either inflate overload inflates the layout and hands it to bind.
 * Bind looks up each id in turn and builds the binding only if all ten are present; otherwise it
 * throws, naming the first id it could not find.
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

/**
 * The types are fixed here: btnCheckQr is a TextView while btnClose, btnPayWait and btnTM are
 * Buttons. Each view in the layout must be of its declared class or a subclass.
 */
public final class DialogConfirmQrCodeCheckoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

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

  @NonNull
  public final RelativeLayout layoutRefresh;

  @NonNull
  public final TextView txtMoney;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTimeOut;

  @NonNull
  public final TextView txtTrueTimeOut;

  /**
   * The constructor is private and bind is its only caller. Bind passes views it has already
   * checked, so no field is null.
   */
  private DialogConfirmQrCodeCheckoutBinding(@NonNull CardView rootView,
      @NonNull TextView btnCheckQr, @NonNull Button btnClose, @NonNull Button btnPayWait,
      @NonNull Button btnTM, @NonNull ImageView imgQRCode, @NonNull RelativeLayout layoutRefresh,
      @NonNull TextView txtMoney, @NonNull TextView txtStartTime, @NonNull TextView txtTimeOut,
      @NonNull TextView txtTrueTimeOut) {
    this.rootView = rootView;
    this.btnCheckQr = btnCheckQr;
    this.btnClose = btnClose;
    this.btnPayWait = btnPayWait;
    this.btnTM = btnTM;
    this.imgQRCode = imgQRCode;
    this.layoutRefresh = layoutRefresh;
    this.txtMoney = txtMoney;
    this.txtStartTime = txtStartTime;
    this.txtTimeOut = txtTimeOut;
    this.txtTrueTimeOut = txtTrueTimeOut;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmQrCodeCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmQrCodeCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout_ attributes are resolved against parent when one is given; only the
    // addView below attaches the view itself.
    View root = inflater.inflate(R.layout.dialog_confirm_qr_code_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmQrCodeCheckoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first lookup. Bind checks ids in field order, from btn_check_qr through
      // txt_true_time_out, and stops at the first one that is absent.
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

      // A view under btn_TM that is not a Button fails the generic cast of findChildViewById with
      // ClassCastException rather than being reported as missing.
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

      id = R.id.txt_time_out;
      TextView txtTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeOut == null) {
        break missingId;
      }

      id = R.id.txt_true_time_out;
      TextView txtTrueTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (txtTrueTimeOut == null) {
        break missingId;
      }

      // Reached only with all ten views found. The root must be a CardView, or this cast throws
      // ClassCastException.
      return new DialogConfirmQrCodeCheckoutBinding((CardView) rootView, btnCheckQr, btnClose,
          btnPayWait, btnTM, imgQRCode, layoutRefresh, txtMoney, txtStartTime, txtTimeOut,
          txtTrueTimeOut);
    }
    // A missing layout_refresh, for example, yields the message Missing required view with ID:
    // com.ralvano.parking:id/layout_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
