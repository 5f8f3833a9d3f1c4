/*
 * Collects the views of the report-violations layout into one holder, so callers reach each child
 * through a typed final field instead of repeated lookups. Both inflate overloads build
 * R.layout.activity_report_violations and pass its root to bind. bind finds every required child
 * by id and stops at the first one that is absent, throwing an error that names it. Otherwise it
 * hands all the views to the private constructor. Callers may also call bind on a view they
 * inflated themselves, as long as that view's root is a LinearLayout.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, which checks every lookup first, so all fields are non-null once
 * an object exists.
 */
public final class ActivityReportViolationsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also places this same object in fragmentHolder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btReport;

  @NonNull
  public final TextInputEditText edtSearch;

  /**
   * Not found by id: bind fills it by casting the root view, so it is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final LinearLayout fragmentHolder;

  @NonNull
  public final ImageView imgCar;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextInputLayout searchLayoutReport;

  /**
   * Kept as a plain View, so a caller that needs a specific subclass must cast it.
   */
  @NonNull
  public final View searchView;

  @NonNull
  public final Spinner spinnerColorVehicle;

  @NonNull
  public final Spinner spinnerReason;

  @NonNull
  public final Spinner spinnerTypeVehicle;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final EditText txtNote;

  @NonNull
  public final EditText txtPlateNumber;

  @NonNull
  public final TextView txtStreet;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final CardView viewImage;

  @NonNull
  public final LinearLayout viewStreet;

  /**
   * Private so that an instance exists only after bind has found every view; it only stores the
   * references it is given.
   */
  private ActivityReportViolationsBinding(@NonNull LinearLayout rootView, @NonNull Button btBack,
      @NonNull Button btReport, @NonNull TextInputEditText edtSearch,
      @NonNull LinearLayout fragmentHolder, @NonNull ImageView imgCar, @NonNull ImageView imgSearch,
      @NonNull LinearLayout llImage, @NonNull NestedScrollView scrollview,
      @NonNull TextInputLayout searchLayoutReport, @NonNull View searchView,
      @NonNull Spinner spinnerColorVehicle, @NonNull Spinner spinnerReason,
      @NonNull Spinner spinnerTypeVehicle, @NonNull RelativeLayout titleLayout,
      @NonNull EditText txtNote, @NonNull EditText txtPlateNumber, @NonNull TextView txtStreet,
      @NonNull TextView txtTime, @NonNull TextView txtUsername, @NonNull CardView viewImage,
      @NonNull LinearLayout viewStreet) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btReport = btReport;
    this.edtSearch = edtSearch;
    this.fragmentHolder = fragmentHolder;
    this.imgCar = imgCar;
    this.imgSearch = imgSearch;
    this.llImage = llImage;
    this.scrollview = scrollview;
    this.searchLayoutReport = searchLayoutReport;
    this.searchView = searchView;
    this.spinnerColorVehicle = spinnerColorVehicle;
    this.spinnerReason = spinnerReason;
    this.spinnerTypeVehicle = spinnerTypeVehicle;
    this.titleLayout = titleLayout;
    this.txtNote = txtNote;
    this.txtPlateNumber = txtPlateNumber;
    this.txtStreet = txtStreet;
    this.txtTime = txtTime;
    this.txtUsername = txtUsername;
    this.viewImage = viewImage;
    this.viewStreet = viewStreet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's own root layout_ attributes have no container to
   * resolve against and the view is attached nowhere; the caller must place it, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityReportViolationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportViolationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's root rather than
    // the parent, while passing the parent still gives that root layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_report_violations, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in the fixed order below and stores each id before its lookup, so a failed
   * lookup leaves the right id for the message. Only the first absent view is reported, and later
   * ones are not checked. For example, if bt_back exists but bt_report does not, the block is left
   * with id holding R.id.bt_report. A view that exists under an id but is of another class fails
   * with ClassCastException at its assignment instead.
   */
  @NonNull
  public static ActivityReportViolationsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_report;
      Button btReport = ViewBindings.findChildViewById(rootView, id);
      if (btReport == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      TextInputEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root itself fills this
      // field by a cast. A root of any other type throws ClassCastException here, after the first
      // three lookups have already passed.
      LinearLayout fragmentHolder = (LinearLayout) rootView;

      id = R.id.img_car;
      ImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.ll_image;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.searchLayoutReport;
      TextInputLayout searchLayoutReport = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutReport == null) {
        break missingId;
      }

      id = R.id.searchView;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.spinnerColorVehicle;
      Spinner spinnerColorVehicle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerColorVehicle == null) {
        break missingId;
      }

      id = R.id.spinnerReason;
      Spinner spinnerReason = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReason == null) {
        break missingId;
      }

      id = R.id.spinnerTypeVehicle;
      Spinner spinnerTypeVehicle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTypeVehicle == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txtNote;
      EditText txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtPlateNumber;
      EditText txtPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPlateNumber == null) {
        break missingId;
      }

      id = R.id.txtStreet;
      TextView txtStreet = ViewBindings.findChildViewById(rootView, id);
      if (txtStreet == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      TextView txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      id = R.id.viewImage;
      CardView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      id = R.id.view_street;
      LinearLayout viewStreet = ViewBindings.findChildViewById(rootView, id);
      if (viewStreet == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the root is cast again for rootView, and the same
      // object also goes in as fragmentHolder.
      return new ActivityReportViolationsBinding((LinearLayout) rootView, btBack, btReport,
          edtSearch, fragmentHolder, imgCar, imgSearch, llImage, scrollview, searchLayoutReport,
          searchView, spinnerColorVehicle, spinnerReason, spinnerTypeVehicle, titleLayout, txtNote,
          txtPlateNumber, txtStreet, txtTime, txtUsername, viewImage, viewStreet);
    }
    // getResourceName gives the full name, for example "com.ralvano.parking:id/bt_back" when bt_back
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate are not forced to handle it, and
    // no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
