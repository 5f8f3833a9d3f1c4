/*
 * View binding for dialog_show_image: a CardView root holding a close icon and the vehicle photo
 * as ImageViews. Inflating and binding meet in bind, which searches the root's children for
 * img_close and then img_vehicle and returns the binding only when both exist.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class DialogShowImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgVehicle;

  private DialogShowImageBinding(@NonNull CardView rootView, @NonNull ImageView imgClose,
      @NonNull ImageView imgVehicle) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgVehicle = imgVehicle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater; attaching happens here by addView, so bind
    // always gets the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      // findChildViewById searches below rootView, not the root itself, and yields null when the
      // id is absent.
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_vehicle;
      ImageView imgVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imgVehicle == null) {
        break missingId;
      }

      return new DialogShowImageBinding((CardView) rootView, imgClose, imgVehicle);
    }
    // id still holds the last id tried, so the exception names the missing view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
