/*
 * Binds the extend screen's layout to typed fields: several labels, two images, an image card, a
 * relative layout, and back and checkout buttons. inflate creates the tree and calls bind. bind
 * resolves each child by id and stops at the first one that is missing, throwing with that id's
 * resource name; otherwise it returns a binding with every field set. The root must be a
 * LinearLayout, and it is exposed twice: through getRoot and as extendFrame.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class FragmentExtendBinding implements ViewBinding {
  /**
   * Holds the same object as extendFrame; both are set from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCheckout;

  /**
   * Not looked up by id. bind assigns the root itself here, so changing this view's visibility or
   * padding affects the whole screen.
   */
  @NonNull
  public final LinearLayout extendFrame;

  @NonNull
  public final ImageView imageVehicle;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final RelativeLayout llImage;

  @NonNull
  public final TextView llPaidMoney;

  @NonNull
  public final TextView txtEndTime;

  @NonNull
  public final TextView txtMoreMoney;

  @NonNull
  public final TextView txtPaidMoney;

  @NonNull
  public final TextView txtPlateNumber;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTrueTimeOut;

  @NonNull
  public final TextView vehicleType;

  @NonNull
  public final CardView viewImage;

  /**
   * Only bind calls it, after all lookups succeed. rootView and extendFrame receive the same
   * object.
   */
  private FragmentExtendBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCheckout, @NonNull LinearLayout extendFrame, @NonNull ImageView imageVehicle,
      @NonNull ImageView imgCamera, @NonNull RelativeLayout llImage, @NonNull TextView llPaidMoney,
      @NonNull TextView txtEndTime, @NonNull TextView txtMoreMoney, @NonNull TextView txtPaidMoney,
      @NonNull TextView txtPlateNumber, @NonNull TextView txtStartTime, @NonNull TextView txtStatus,
      @NonNull TextView txtTrueTimeOut, @NonNull TextView vehicleType, @NonNull CardView viewImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCheckout = btnCheckout;
    this.extendFrame = extendFrame;
    this.imageVehicle = imageVehicle;
    this.imgCamera = imgCamera;
    this.llImage = llImage;
    this.llPaidMoney = llPaidMoney;
    this.txtEndTime = txtEndTime;
    this.txtMoreMoney = txtMoreMoney;
    this.txtPaidMoney = txtPaidMoney;
    this.txtPlateNumber = txtPlateNumber;
    this.txtStartTime = txtStartTime;
    this.txtStatus = txtStatus;
    this.txtTrueTimeOut = txtTrueTimeOut;
    this.vehicleType = vehicleType;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExtendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and nothing is attached,
    // so attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root rather than parent. Attachment is
    // done manually only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_extend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which missing id is reported. For example, if btn_checkout and
   * txt_status were both absent, the message would name btn_checkout because it is checked
   * earlier.
   */
  @NonNull
  public static FragmentExtendBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_checkout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      // The root is reused as extendFrame without a lookup, since findChildViewById only searches
      // below it. The cast throws ClassCastException when the root is some other type, before any
      // later lookup runs.
      LinearLayout extendFrame = (LinearLayout) rootView;

      id = R.id.imageVehicle;
      ImageView imageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicle == null) {
        break missingId;
      }

      id = R.id.imgCamera;
      ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgCamera == null) {
        break missingId;
      }

      id = R.id.llImage;
      RelativeLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.llPaidMoney;
      // findChildViewById is generic, so the result type comes from this variable. If the view
      // with this id is not a TextView, this line fails with ClassCastException instead of
      // returning null.
      TextView llPaidMoney = ViewBindings.findChildViewById(rootView, id);
      if (llPaidMoney == null) {
        break missingId;
      }

      id = R.id.txt_end_time;
      TextView txtEndTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndTime == null) {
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

      id = R.id.txtPlateNumber;
      TextView txtPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateNumber == null) {
        break missingId;
      }

      id = R.id.txt_start_time;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_true_time_out;
      TextView txtTrueTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (txtTrueTimeOut == null) {
        break missingId;
      }

      id = R.id.vehicleType;
      TextView vehicleType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType == null) {
        break missingId;
      }

      id = R.id.view_image;
      CardView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving two fields over one view.
      return new FragmentExtendBinding((LinearLayout) rootView, btnBack, btnCheckout, extendFrame,
          imageVehicle, imgCamera, llImage, llPaidMoney, txtEndTime, txtMoreMoney, txtPaidMoney,
          txtPlateNumber, txtStartTime, txtStatus, txtTrueTimeOut, vehicleType, viewImage);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is partially bound. The first missing view aborts the whole binding with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
