/*
 * Binds the fragment_statistic layout to typed fields for 17 views under a FrameLayout root.
 * inflate turns the layout resource into a view tree and calls bind. bind looks up every view by
 * id in declaration order and stops at the first absent one with an exception that names it. Only
 * a tree in which every lookup succeeds yields a binding, and its final fields then point into
 * that tree for the binding's whole life.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class FragmentStatisticBinding implements ViewBinding {
  /**
   * The layout's top view; bind sets it by casting the given view, so it is never the result of an
   * id search.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnStatistic;

  @NonNull
  public final FrameLayout flTotal;

  @NonNull
  public final NestedScrollView idScroll;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ConstraintLayout layoutSelectEndTime;

  @NonNull
  public final ConstraintLayout layoutSelectStartTime;

  @NonNull
  public final LinearLayout layoutSelectTime;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView txtETCCheckin;

  @NonNull
  public final TextView txtETCCheckout;

  @NonNull
  public final TextView txtQRCheckin;

  @NonNull
  public final TextView txtQRCheckout;

  @NonNull
  public final TextView txtTMCheckin;

  @NonNull
  public final TextView txtTMCheckout;

  /**
   * Private constructor, reached only from bind after all 17 views have been found non-null.
   */
  private FragmentStatisticBinding(@NonNull FrameLayout rootView, @NonNull TextView btnStatistic,
      @NonNull FrameLayout flTotal, @NonNull NestedScrollView idScroll,
      @NonNull RelativeLayout layoutMain, @NonNull ConstraintLayout layoutSelectEndTime,
      @NonNull ConstraintLayout layoutSelectStartTime, @NonNull LinearLayout layoutSelectTime,
      @NonNull LinearLayout llList, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull TextView tvTotal, @NonNull TextView txtETCCheckin, @NonNull TextView txtETCCheckout,
      @NonNull TextView txtQRCheckin, @NonNull TextView txtQRCheckout,
      @NonNull TextView txtTMCheckin, @NonNull TextView txtTMCheckout) {
    this.rootView = rootView;
    this.btnStatistic = btnStatistic;
    this.flTotal = flTotal;
    this.idScroll = idScroll;
    this.layoutMain = layoutMain;
    this.layoutSelectEndTime = layoutSelectEndTime;
    this.layoutSelectStartTime = layoutSelectStartTime;
    this.layoutSelectTime = layoutSelectTime;
    this.llList = llList;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvTotal = tvTotal;
    this.txtETCCheckin = txtETCCheckin;
    this.txtETCCheckout = txtETCCheckout;
    this.txtQRCheckin = txtQRCheckin;
    this.txtQRCheckout = txtQRCheckout;
    this.txtTMCheckin = txtTMCheckin;
    this.txtTMCheckout = txtTMCheckout;
  }

  /**
   * Returns the FrameLayout passed to bind, the same instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates without a parent, so nothing is attached and the root has no
   * parent-derived layout params.
   */
  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false; otherwise the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of the parent, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_statistic, parent, false);
    // Attaching by hand after inflation gives the same result as letting the inflater attach, but
    // leaves the layout root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks 17 ids in a fixed order and throws for the first one missing; a found view of the wrong
   * class raises ClassCastException on assignment instead.
   */
  @NonNull
  public static FragmentStatisticBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is written before each lookup, so after a break it still holds the id that failed.
      id = R.id.btnStatistic;
      TextView btnStatistic = ViewBindings.findChildViewById(rootView, id);
      if (btnStatistic == null) {
        break missingId;
      }

      id = R.id.flTotal;
      FrameLayout flTotal = ViewBindings.findChildViewById(rootView, id);
      if (flTotal == null) {
        break missingId;
      }

      id = R.id.idScroll;
      NestedScrollView idScroll = ViewBindings.findChildViewById(rootView, id);
      if (idScroll == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layoutSelectEndTime;
      ConstraintLayout layoutSelectEndTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectEndTime == null) {
        break missingId;
      }

      id = R.id.layoutSelectStartTime;
      ConstraintLayout layoutSelectStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectStartTime == null) {
        break missingId;
      }

      id = R.id.layoutSelectTime;
      LinearLayout layoutSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectTime == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Example: if the views up to tvTotal exist but txtETCCheckin does not, the block exits here
      // with id equal to R.id.txtETCCheckin, and the checks after it never run.
      id = R.id.txtETCCheckin;
      TextView txtETCCheckin = ViewBindings.findChildViewById(rootView, id);
      if (txtETCCheckin == null) {
        break missingId;
      }

      id = R.id.txtETCCheckout;
      TextView txtETCCheckout = ViewBindings.findChildViewById(rootView, id);
      if (txtETCCheckout == null) {
        break missingId;
      }

      id = R.id.txtQRCheckin;
      TextView txtQRCheckin = ViewBindings.findChildViewById(rootView, id);
      if (txtQRCheckin == null) {
        break missingId;
      }

      id = R.id.txtQRCheckout;
      TextView txtQRCheckout = ViewBindings.findChildViewById(rootView, id);
      if (txtQRCheckout == null) {
        break missingId;
      }

      id = R.id.txtTMCheckin;
      TextView txtTMCheckin = ViewBindings.findChildViewById(rootView, id);
      if (txtTMCheckin == null) {
        break missingId;
      }

      id = R.id.txtTMCheckout;
      TextView txtTMCheckout = ViewBindings.findChildViewById(rootView, id);
      if (txtTMCheckout == null) {
        break missingId;
      }

      // Runs only after every lookup passed; the cast throws ClassCastException when the top view
      // is not a FrameLayout.
      return new FragmentStatisticBinding((FrameLayout) rootView, btnStatistic, flTotal, idScroll,
          layoutMain, layoutSelectEndTime, layoutSelectStartTime, layoutSelectTime, llList,
          tvEndTime, tvStartTime, tvTotal, txtETCCheckin, txtETCCheckout, txtQRCheckin,
          txtQRCheckout, txtTMCheckin, txtTMCheckout);
    }
    // getResourceName yields the id's full name (package, type and entry), which makes the message
    // name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; a missing view always ends the bind with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
