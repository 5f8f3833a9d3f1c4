/*
 * View binding for dialog_pick_image: a CardView root with two TextViews serving as the camera and
 * gallery choices. inflate creates the tree from the layout and passes it to bind, which fetches
 * both children by id and fails with a NullPointerException naming whichever is absent.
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

/**
 * Holds the views of dialog_pick_image. Creation goes only through bind.
 */
public final class DialogPickImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnOpenCamera;

  @NonNull
  public final TextView btnOpenGallery;

  private DialogPickImageBinding(@NonNull CardView rootView, @NonNull TextView btnOpenCamera,
      @NonNull TextView btnOpenGallery) {
    this.rootView = rootView;
    this.btnOpenCamera = btnOpenCamera;
    this.btnOpenGallery = btnOpenGallery;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params and never attaches; with attachToParent
    // true the root is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickImageBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported: with both views missing, the message
    // names btn_open_camera.
    missingId: {
      id = R.id.btn_open_camera;
      TextView btnOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenCamera == null) {
        break missingId;
      }

      id = R.id.btn_open_gallery;
      TextView btnOpenGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGallery == null) {
        break missingId;
      }

      // Reached only once both lookups succeeded; a root that is not a CardView fails the cast.
      return new DialogPickImageBinding((CardView) rootView, btnOpenCamera, btnOpenGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
