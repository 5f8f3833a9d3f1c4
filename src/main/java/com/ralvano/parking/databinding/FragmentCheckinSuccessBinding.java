/*
 * Gives typed access to the check-in success screen's back button, car image, image card and
 * result labels. inflate builds the layout and hands it to bind, which fetches each child by id in
 * turn and creates the binding only when all of them are present. Otherwise bind throws with the
 * resource name of the first missing view. No field here holds the root itself, so the root is
 * reached only through getRoot.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class FragmentCheckinSuccessBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is typed LinearLayout because bind casts the given root view
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView imgCar;

  @NonNull
  public final TextView txtCheckinTime;

  @NonNull
  public final TextView txtInType;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtNumberOfBlock;

  @NonNull
  public final TextView txtTotalMoney;

  @NonNull
  public final TextView txtTrueBlock;

  @NonNull
  public final CardView viewImage;

  /**
   * Reached only from bind, once each lookup has produced a non-null view.
   */
  private FragmentCheckinSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull ImageView imgCar, @NonNull TextView txtCheckinTime, @NonNull TextView txtInType,
      @NonNull TextView txtNote, @NonNull TextView txtNumberOfBlock, @NonNull TextView txtTotalMoney,
      @NonNull TextView txtTrueBlock, @NonNull CardView viewImage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgCar = imgCar;
    this.txtCheckinTime = txtCheckinTime;
    this.txtInType = txtInType;
    this.txtNote = txtNote;
    this.txtNumberOfBlock = txtNumberOfBlock;
    this.txtTotalMoney = txtTotalMoney;
    this.txtTrueBlock = txtTrueBlock;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckinSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are dropped and nothing is attached, so
    // the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckinSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs. When
    // attachToParent is true the view is added afterwards, so parent must not be null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_checkin_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckinSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order. When several views are missing, this order decides which id is
      // reported.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_car;
      ImageView imgCar = ViewBindings.findChildViewById(rootView, id);
      if (imgCar == null) {
        break missingId;
      }

      id = R.id.txt_checkin_time;
      TextView txtCheckinTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckinTime == null) {
        break missingId;
      }

      id = R.id.txt_in_type;
      TextView txtInType = ViewBindings.findChildViewById(rootView, id);
      if (txtInType == null) {
        break missingId;
      }

      id = R.id.txt_note;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txt_number_of_block;
      TextView txtNumberOfBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberOfBlock == null) {
        break missingId;
      }

      id = R.id.txt_total_money;
      TextView txtTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalMoney == null) {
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

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child lookup has succeeded.
      return new FragmentCheckinSuccessBinding((LinearLayout) rootView, btnBack, imgCar,
          txtCheckinTime, txtInType, txtNote, txtNumberOfBlock, txtTotalMoney, txtTrueBlock,
          viewImage);
    }
    // Converts the id still held from the failed lookup into its resource name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
