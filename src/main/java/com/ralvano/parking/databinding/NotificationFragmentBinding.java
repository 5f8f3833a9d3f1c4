/*
 * Gives typed access to the views of the notification_fragment layout. The inflate overloads
 * create the layout and hand its root to bind, which finds seven required children by id, in the
 * order of the fields, and then calls the private constructor. The fields are final and public, so
 * callers reach the back image, the list container, the refresh layout, the RecyclerView and the
 * three text views directly. Any missing id ends bind with a NullPointerException naming it, and a
 * root that is not a LinearLayout fails at the cast.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

/**
 * Holds references only; it does not configure the RecyclerView or the SwipeRefreshLayout, so
 * adapters, listeners and refresh handling must be set up by whoever obtains the binding.
 */
public final class NotificationFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout llList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvToolbar;

  @NonNull
  public final TextView txtNoData;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private NotificationFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull RelativeLayout llList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvNotification, @NonNull TextView tvMessage,
      @NonNull TextView tvToolbar, @NonNull TextView txtNoData) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.llList = llList;
    this.refreshLayout = refreshLayout;
    this.rvNotification = rvNotification;
    this.tvMessage = tvMessage;
    this.tvToolbar = tvToolbar;
    this.txtNoData = txtNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent instead of the
    // layout root; parent only supplies layout parameters, and the view is added below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id naming the view that failed: if imgBack and llList exist
    // but refreshLayout does not, id equals R.id.refreshLayout and the remaining four ids are
    // never searched.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.llList;
      RelativeLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvNotification;
      RecyclerView rvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      // The root cast assumes the layout's outermost view is a LinearLayout; any other root type
      // throws ClassCastException even after all seven children were found.
      return new NotificationFragmentBinding((LinearLayout) rootView, imgBack, llList,
          refreshLayout, rvNotification, tvMessage, tvToolbar, txtNoData);
    }
    // Turns the failed numeric id into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
