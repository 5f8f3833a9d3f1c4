/*
 * Gives typed access to the views of the item_list_vehicle layout, so callers read fields instead
 * of looking views up by id. The inflate overloads create the layout and hand its root to bind,
 * which finds each required child by id in a fixed order. Bind then passes all of them to the
 * private constructor, which stores them in final fields. A binding therefore exists only when
 * every listed view was found, and each field is non-null from then on. A layout lacking any
 * listed id fails with a NullPointerException naming that id, and a root that is not a
 * ConstraintLayout fails at the cast in bind.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

/**
 * Instances are immutable holders: every public field is assigned exactly once in the constructor
 * and points at a view somewhere under the root returned by getRoot, so reading a field never
 * repeats a lookup.
 */
public final class ItemListVehicleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; it is the same object
   * that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnPrintTicket;

  @NonNull
  public final LinearLayout constraintContent;

  @NonNull
  public final ConstraintLayout constraintHeader;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final ImageView imgWarning;

  /**
   * Declared as a plain View because bind looks it up as View, so only View methods are available
   * on it without a further cast; lineNote below is treated the same way.
   */
  @NonNull
  public final View lineMoreMoneyPayed;

  @NonNull
  public final View lineNote;

  @NonNull
  public final LinearLayout lnImage;

  @NonNull
  public final LinearLayout lnMoneyPayed;

  @NonNull
  public final LinearLayout lnMoreMoneyPayed;

  @NonNull
  public final LinearLayout lnNote;

  @NonNull
  public final LinearLayout lnStatus;

  @NonNull
  public final LinearLayout lnTimeIn;

  @NonNull
  public final LinearLayout lnTimeOut;

  @NonNull
  public final LinearLayout lnVehicleType;

  @NonNull
  public final TextView tvMoneyPaid;

  @NonNull
  public final TextView txtFinish;

  @NonNull
  public final TextView txtImageVehicle;

  @NonNull
  public final TextView txtLinkTicket;

  @NonNull
  public final TextView txtMoneyPayed;

  @NonNull
  public final TextView txtMoreMoneyPayed;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtPlateNumber;

  @NonNull
  public final TextView txtShowImage;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTicketCode;

  @NonNull
  public final TextView txtTimeIn;

  @NonNull
  public final TextView txtTimeOut;

  @NonNull
  public final TextView txtTimeOutFinish;

  @NonNull
  public final TextView txtTransType;

  @NonNull
  public final TextView txtVehicleType;

  @NonNull
  public final TextView txtWarning;

  /**
   * Private so that only bind can create an instance, and bind calls it only after all thirty-two
   * child lookups returned non-null, which is what makes the NonNull annotations on these
   * parameters hold.
   */
  private ItemListVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnPrintTicket,
      @NonNull LinearLayout constraintContent, @NonNull ConstraintLayout constraintHeader,
      @NonNull ImageView icArrow, @NonNull ImageView imgWarning, @NonNull View lineMoreMoneyPayed,
      @NonNull View lineNote, @NonNull LinearLayout lnImage, @NonNull LinearLayout lnMoneyPayed,
      @NonNull LinearLayout lnMoreMoneyPayed, @NonNull LinearLayout lnNote,
      @NonNull LinearLayout lnStatus, @NonNull LinearLayout lnTimeIn,
      @NonNull LinearLayout lnTimeOut, @NonNull LinearLayout lnVehicleType,
      @NonNull TextView tvMoneyPaid, @NonNull TextView txtFinish, @NonNull TextView txtImageVehicle,
      @NonNull TextView txtLinkTicket, @NonNull TextView txtMoneyPayed,
      @NonNull TextView txtMoreMoneyPayed, @NonNull TextView txtNote,
      @NonNull TextView txtPlateNumber, @NonNull TextView txtShowImage, @NonNull TextView txtStatus,
      @NonNull TextView txtTicketCode, @NonNull TextView txtTimeIn, @NonNull TextView txtTimeOut,
      @NonNull TextView txtTimeOutFinish, @NonNull TextView txtTransType,
      @NonNull TextView txtVehicleType, @NonNull TextView txtWarning) {
    this.rootView = rootView;
    this.btnPrintTicket = btnPrintTicket;
    this.constraintContent = constraintContent;
    this.constraintHeader = constraintHeader;
    this.icArrow = icArrow;
    this.imgWarning = imgWarning;
    this.lineMoreMoneyPayed = lineMoreMoneyPayed;
    this.lineNote = lineNote;
    this.lnImage = lnImage;
    this.lnMoneyPayed = lnMoneyPayed;
    this.lnMoreMoneyPayed = lnMoreMoneyPayed;
    this.lnNote = lnNote;
    this.lnStatus = lnStatus;
    this.lnTimeIn = lnTimeIn;
    this.lnTimeOut = lnTimeOut;
    this.lnVehicleType = lnVehicleType;
    this.tvMoneyPaid = tvMoneyPaid;
    this.txtFinish = txtFinish;
    this.txtImageVehicle = txtImageVehicle;
    this.txtLinkTicket = txtLinkTicket;
    this.txtMoneyPayed = txtMoneyPayed;
    this.txtMoreMoneyPayed = txtMoreMoneyPayed;
    this.txtNote = txtNote;
    this.txtPlateNumber = txtPlateNumber;
    this.txtShowImage = txtShowImage;
    this.txtStatus = txtStatus;
    this.txtTicketCode = txtTicketCode;
    this.txtTimeIn = txtTimeIn;
    this.txtTimeOut = txtTimeOut;
    this.txtTimeOutFinish = txtTimeOutFinish;
    this.txtTransType = txtTransType;
    this.txtVehicleType = txtVehicleType;
    this.txtWarning = txtWarning;
  }

  /**
   * Returns the layout root itself, not a copy, so changes made through it show up in every
   * field's view hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for inflating without a container: the parent is null and nothing is attached, so the
   * root comes back detached and the inflater has no parent from which to build layout parameters
   * for it.
   */
  @NonNull
  public static ItemListVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only while attachToParent is false; with true and a null parent, the
   * addView call below runs on null and throws a NullPointerException.
   */
  @NonNull
  public static ItemListVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attaching it would return the parent
    // instead of the layout root; parent is still passed so the root gets layout parameters that
    // suit that container, and attaching is decided separately below.
    View root = inflater.inflate(R.layout.item_list_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as any other view, so a layout
    // lacking a required id fails here before the caller gets a binding.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, for example a recycled list item, and searches below it for
   * each id in the order of the fields; it stops at the first id it cannot find.
   */
  @NonNull
  public static ItemListVehicleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this block with id still holding the failed lookup: if
    // btn_print_ticket is found but constraintContent is not, the break happens at that second
    // check and id equals R.id.constraintContent, so later views are never searched.
    missingId: {
      id = R.id.btn_print_ticket;
      TextView btnPrintTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintTicket == null) {
        break missingId;
      }

      id = R.id.constraintContent;
      LinearLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.constraintHeader;
      ConstraintLayout constraintHeader = ViewBindings.findChildViewById(rootView, id);
      if (constraintHeader == null) {
        break missingId;
      }

      id = R.id.icArrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.imgWarning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.lineMoreMoneyPayed;
      View lineMoreMoneyPayed = ViewBindings.findChildViewById(rootView, id);
      if (lineMoreMoneyPayed == null) {
        break missingId;
      }

      id = R.id.line_note;
      View lineNote = ViewBindings.findChildViewById(rootView, id);
      if (lineNote == null) {
        break missingId;
      }

      id = R.id.lnImage;
      LinearLayout lnImage = ViewBindings.findChildViewById(rootView, id);
      if (lnImage == null) {
        break missingId;
      }

      id = R.id.lnMoneyPayed;
      LinearLayout lnMoneyPayed = ViewBindings.findChildViewById(rootView, id);
      if (lnMoneyPayed == null) {
        break missingId;
      }

      id = R.id.lnMoreMoneyPayed;
      LinearLayout lnMoreMoneyPayed = ViewBindings.findChildViewById(rootView, id);
      if (lnMoreMoneyPayed == null) {
        break missingId;
      }

      id = R.id.lnNote;
      LinearLayout lnNote = ViewBindings.findChildViewById(rootView, id);
      if (lnNote == null) {
        break missingId;
      }

      id = R.id.lnStatus;
      LinearLayout lnStatus = ViewBindings.findChildViewById(rootView, id);
      if (lnStatus == null) {
        break missingId;
      }

      id = R.id.lnTimeIn;
      LinearLayout lnTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (lnTimeIn == null) {
        break missingId;
      }

      id = R.id.lnTimeOut;
      LinearLayout lnTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (lnTimeOut == null) {
        break missingId;
      }

      id = R.id.lnVehicleType;
      LinearLayout lnVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (lnVehicleType == null) {
        break missingId;
      }

      id = R.id.tvMoneyPaid;
      TextView tvMoneyPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyPaid == null) {
        break missingId;
      }

      id = R.id.txtFinish;
      TextView txtFinish = ViewBindings.findChildViewById(rootView, id);
      if (txtFinish == null) {
        break missingId;
      }

      id = R.id.txtImageVehicle;
      TextView txtImageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (txtImageVehicle == null) {
        break missingId;
      }

      id = R.id.txtLinkTicket;
      TextView txtLinkTicket = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkTicket == null) {
        break missingId;
      }

      id = R.id.txtMoneyPayed;
      TextView txtMoneyPayed = ViewBindings.findChildViewById(rootView, id);
      if (txtMoneyPayed == null) {
        break missingId;
      }

      id = R.id.txtMoreMoneyPayed;
      TextView txtMoreMoneyPayed = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreMoneyPayed == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtPlateNumber;
      TextView txtPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateNumber == null) {
        break missingId;
      }

      id = R.id.txt_show_image;
      TextView txtShowImage = ViewBindings.findChildViewById(rootView, id);
      if (txtShowImage == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTicketCode;
      TextView txtTicketCode = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketCode == null) {
        break missingId;
      }

      id = R.id.txtTimeIn;
      TextView txtTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeIn == null) {
        break missingId;
      }

      id = R.id.txtTimeOut;
      TextView txtTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeOut == null) {
        break missingId;
      }

      id = R.id.txtTimeOutFinish;
      TextView txtTimeOutFinish = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeOutFinish == null) {
        break missingId;
      }

      id = R.id.txtTransType;
      TextView txtTransType = ViewBindings.findChildViewById(rootView, id);
      if (txtTransType == null) {
        break missingId;
      }

      id = R.id.txtVehicleType;
      TextView txtVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (txtVehicleType == null) {
        break missingId;
      }

      id = R.id.txtWarning;
      TextView txtWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtWarning == null) {
        break missingId;
      }

      // Only reached after all lookups succeeded; the cast throws ClassCastException if the root
      // of the bound view is not a ConstraintLayout.
      return new ItemListVehicleBinding((ConstraintLayout) rootView, btnPrintTicket,
          constraintContent, constraintHeader, icArrow, imgWarning, lineMoreMoneyPayed, lineNote,
          lnImage, lnMoneyPayed, lnMoreMoneyPayed, lnNote, lnStatus, lnTimeIn, lnTimeOut,
          lnVehicleType, tvMoneyPaid, txtFinish, txtImageVehicle, txtLinkTicket, txtMoneyPayed,
          txtMoreMoneyPayed, txtNote, txtPlateNumber, txtShowImage, txtStatus, txtTicketCode,
          txtTimeIn, txtTimeOut, txtTimeOutFinish, txtTransType, txtVehicleType, txtWarning);
    }
    // Converts the numeric id left by the break into its full resource name, so the message names
    // the missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so the caller gets no partial binding; if several views
    // are missing, only the first one in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
