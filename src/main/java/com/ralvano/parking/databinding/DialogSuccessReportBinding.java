/*
 * View binding for dialog_success_report: a CardView root with back and continue buttons. The
 * one-argument inflate forwards with no parent; the three-argument one inflates, attaches if asked
 * and calls bind, which finds bt_back and bt_continue under the root or throws naming the absent
 * one.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class DialogSuccessReportBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btBack;

  @NonNull
  public final Button btContinue;

  private DialogSuccessReportBinding(@NonNull CardView rootView, @NonNull Button btBack,
      @NonNull Button btContinue) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btContinue = btContinue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_success_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessReportBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to the shared error path below instead of
    // repeating the throw.
    missingId: {
      id = R.id.bt_back;
      Button btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_continue;
      Button btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      // Casting the root ties the binding to a layout whose top element is a CardView.
      return new DialogSuccessReportBinding((CardView) rootView, btBack, btContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
