/*
 * Connects the check-in screen's inflated layout to typed references for its buttons, text inputs,
 * radio groups, spinner, image and labels, so callers reach each widget through a final field
 * instead of repeated lookups. Creation runs through inflate, which builds the layout tree, and
 * then bind, which looks up each child by id and passes all of them to the private constructor.
 * bind can also be called directly on a tree that was inflated elsewhere from the same layout. A
 * lookup that comes back null stops binding and throws, so a returned instance holds every view.
 * The root must be a LinearLayout, and it also serves as the llCheckIn field.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCheckinBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out by getRoot; bind stores the same object in llCheckIn, so
   * the two fields refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAddImage;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCheckin;

  @NonNull
  public final Button btnSelectTime;

  @NonNull
  public final CheckBox checkBoxOCR;

  @NonNull
  public final TextInputEditText edtNote;

  @NonNull
  public final TextInputEditText edtPlate;

  @NonNull
  public final ImageView imgCar;

  @NonNull
  public final LinearLayout llBlockNumber;

  @NonNull
  public final LinearLayout llCheckIn;

  @NonNull
  public final LinearLayout llMoney;

  /**
   * Kept as a plain View, so callers see only View methods on it and must cast to use anything
   * more specific.
   */
  @NonNull
  public final View llViewPaid;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final TextInputLayout plateLayout;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbTransType1;

  @NonNull
  public final RadioButton rbTransType2;

  @NonNull
  public final RadioButton rbType1;

  @NonNull
  public final RadioButton rbType2;

  @NonNull
  public final RadioGroup rgCarType;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RadioGroup rgTransType;

  @NonNull
  public final Spinner spinnerPlateType;

  @NonNull
  public final TextView txtMoney;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final TextView txtTrueBlock;

  @NonNull
  public final CardView viewImage;

  @NonNull
  public final RelativeLayout viewSelectTime;

  private FragmentCheckinBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAddImage,
      @NonNull Button btnCancel, @NonNull Button btnCheckin, @NonNull Button btnSelectTime,
      @NonNull CheckBox checkBoxOCR, @NonNull TextInputEditText edtNote,
      @NonNull TextInputEditText edtPlate, @NonNull ImageView imgCar,
      @NonNull LinearLayout llBlockNumber, @NonNull LinearLayout llCheckIn,
      @NonNull LinearLayout llMoney, @NonNull View llViewPaid, @NonNull TextInputLayout noteLayout,
      @NonNull TextInputLayout plateLayout, @NonNull RadioButton rb1, @NonNull RadioButton rb3,
      @NonNull RadioButton rb5, @NonNull RadioButton rbOther, @NonNull RadioButton rbTransType1,
      @NonNull RadioButton rbTransType2, @NonNull RadioButton rbType1,
      @NonNull RadioButton rbType2, @NonNull RadioGroup rgCarType, @NonNull RadioGroup rgTime,
      @NonNull RadioGroup rgTransType, @NonNull Spinner spinnerPlateType,
      @NonNull TextView txtMoney, @NonNull TextView txtStartTime, @NonNull TextView txtTrueBlock,
      @NonNull CardView viewImage, @NonNull RelativeLayout viewSelectTime) {
    this.rootView = rootView;
    this.btnAddImage = btnAddImage;
    this.btnCancel = btnCancel;
    this.btnCheckin = btnCheckin;
    this.btnSelectTime = btnSelectTime;
    this.checkBoxOCR = checkBoxOCR;
    this.edtNote = edtNote;
    this.edtPlate = edtPlate;
    this.imgCar = imgCar;
    this.llBlockNumber = llBlockNumber;
    this.llCheckIn = llCheckIn;
    this.llMoney = llMoney;
    this.llViewPaid = llViewPaid;
    this.noteLayout = noteLayout;
    this.plateLayout = plateLayout;
    this.rb1 = rb1;
    this.rb3 = rb3;
    this.rb5 = rb5;
    this.rbOther = rbOther;
    this.rbTransType1 = rbTransType1;
    this.rbTransType2 = rbTransType2;
    this.rbType1 = rbType1;
    this.rbType2 = rbType2;
    this.rgCarType = rgCarType;
    this.rgTime = rgTime;
    this.rgTransType = rgTransType;
    this.spinnerPlateType = spinnerPlateType;
    this.txtMoney = txtMoney;
    this.txtStartTime = txtStartTime;
    this.txtTrueBlock = txtTrueBlock;
    this.viewImage = viewImage;
    this.viewSelectTime = viewSelectTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes do not become layout params and nothing is
   * attached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // makes inflate return the layout's own root instead of parent, which is the view bind
    // expects. Attachment then happens by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up each widget below rootView in a fixed order and builds the binding. The first id not
   * found, in that order, is the one named in the exception: if btn_cancel and edtNote were both
   * absent, the message would name btn_cancel because its lookup comes first.
   */
  @NonNull
  public static FragmentCheckinBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_add_image;
      // findChildViewById searches the views under rootView rather than rootView itself, and it
      // returns null instead of throwing when the id is absent; the null checks rely on that.
      ImageView btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_checkin;
      Button btnCheckin = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckin == null) {
        break missingId;
      }

      id = R.id.btn_select_time;
      Button btnSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectTime == null) {
        break missingId;
      }

      id = R.id.checkBoxOCR;
      CheckBox checkBoxOCR = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOCR == null) {
        break missingId;
      }

      id = R.id.edtNote;
      TextInputEditText edtNote = ViewBindings.findChildViewById(rootView, id);
      if (edtNote == null) {
        break missingId;
      }

      id = R.id.edtPlate;
      TextInputEditText edtPlate = ViewBindings.findChildViewById(rootView, id);
      if (edtPlate == null) {
        break missingId;
      }

      id = R.id.img_car;
      ImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.llBlockNumber;
      LinearLayout llBlockNumber = ViewBindings.findChildViewById(rootView, id);
      if (llBlockNumber == null) {
        break missingId;
      }

      // llCheckIn is taken to be the root itself, and findChildViewById does not match the root,
      // so the root is cast and reused instead of being looked up. A root that is not a
      // LinearLayout fails here with ClassCastException before the remaining lookups run.
      LinearLayout llCheckIn = (LinearLayout) rootView;

      id = R.id.llMoney;
      LinearLayout llMoney = ViewBindings.findChildViewById(rootView, id);
      if (llMoney == null) {
        break missingId;
      }

      id = R.id.llViewPaid;
      View llViewPaid = ViewBindings.findChildViewById(rootView, id);
      if (llViewPaid == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.plateLayout;
      TextInputLayout plateLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateLayout == null) {
        break missingId;
      }

      id = R.id.rb1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb5;
      RadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rb_trans_type_1;
      RadioButton rbTransType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbTransType1 == null) {
        break missingId;
      }

      id = R.id.rb_trans_type_2;
      RadioButton rbTransType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTransType2 == null) {
        break missingId;
      }

      id = R.id.rb_type_1;
      RadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbType1 == null) {
        break missingId;
      }

      id = R.id.rb_type_2;
      RadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbType2 == null) {
        break missingId;
      }

      id = R.id.rg_car_type;
      RadioGroup rgCarType = ViewBindings.findChildViewById(rootView, id);
      if (rgCarType == null) {
        break missingId;
      }

      id = R.id.rg_time;
      RadioGroup rgTime = ViewBindings.findChildViewById(rootView, id);
      if (rgTime == null) {
        break missingId;
      }

      id = R.id.rg_trans_type;
      RadioGroup rgTransType = ViewBindings.findChildViewById(rootView, id);
      if (rgTransType == null) {
        break missingId;
      }

      id = R.id.spinner_plate_type;
      Spinner spinnerPlateType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlateType == null) {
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

      id = R.id.txt_true_block;
      TextView txtTrueBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtTrueBlock == null) {
        break missingId;
      }

      id = R.id.view_image;
      CardView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_select_time;
      RelativeLayout viewSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectTime == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through llCheckIn, as a named field. getRoot()
      // and llCheckIn therefore return the same object.
      return new FragmentCheckinBinding((LinearLayout) rootView, btnAddImage, btnCancel, btnCheckin,
          btnSelectTime, checkBoxOCR, edtNote, edtPlate, imgCar, llBlockNumber, llCheckIn, llMoney,
          llViewPaid, noteLayout, plateLayout, rb1, rb3, rb5, rbOther, rbTransType1, rbTransType2,
          rbType1, rbType2, rgCarType, rgTime, rgTransType, spinnerPlateType, txtMoney, txtStartTime,
          txtTrueBlock, viewImage, viewSelectTime);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/entry
    // text, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned. A caller that wants to recover from a layout without
    // one of these views must catch this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
