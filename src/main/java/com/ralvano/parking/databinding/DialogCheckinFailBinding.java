/*
 * Wraps the check-in failure dialog. Either inflate overload inflates dialog_checkin_fail and
 * passes it to bind, which looks for the three text views btnBCVP, btn_confirm and txt_message in
 * that order. It builds the binding only when all three exist. The first id not found becomes a
 * NullPointerException naming it, and the remaining ids are not looked up.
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
 * Holds the views of dialog_checkin_fail. Creation goes only through bind.
 */
public final class DialogCheckinFailBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as a TextView, like the confirm control, so the layout's view under btnBCVP must be a
   * TextView or a subclass for bind's cast to hold.
   */
  @NonNull
  public final TextView btnBCVP;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView txtMessage;

  private DialogCheckinFailBinding(@NonNull CardView rootView, @NonNull TextView btnBCVP,
      @NonNull TextView btnConfirm, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnBCVP = btnBCVP;
    this.btnConfirm = btnConfirm;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckinFailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckinFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_checkin_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckinFailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBCVP;
      TextView btnBCVP = ViewBindings.findChildViewById(rootView, id);
      if (btnBCVP == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.txt_message;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // This cast fails with ClassCastException unless the layout's root is a CardView.
      return new DialogCheckinFailBinding((CardView) rootView, btnBCVP, btnConfirm, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
