/*
 * Binds the fragment_list_vehicle layout to typed fields: one for each of the 18 views it needs,
 * plus the LinearLayout root. inflate builds the view tree from the layout resource and hands it
 * to bind. bind finds each view by id in a fixed order and constructs the binding only once every
 * one is found. A caller that already holds an inflated tree can call bind directly and skip
 * inflate. Every field is final, so a binding stays tied to the single tree it was built from.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;

public final class FragmentListVehicleBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and reachable only through getRoot; bind fills it by
   * casting the view it was given rather than by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final FrameLayout flTotal;

  @NonNull
  public final FrameLayout flTransactionType;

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
  public final LinearLayout llLead;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final ProgressBar progressbarList;

  @NonNull
  public final RecyclerView rcvVehicle;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtTotalTransfer;

  /**
   * Private, so bind is the only way to get an instance, and bind passes in only views it has
   * already checked for null.
   */
  private FragmentListVehicleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSearch, @NonNull FrameLayout flTotal,
      @NonNull FrameLayout flTransactionType, @NonNull NestedScrollView idScroll,
      @NonNull RelativeLayout layoutMain, @NonNull ConstraintLayout layoutSelectEndTime,
      @NonNull ConstraintLayout layoutSelectStartTime, @NonNull LinearLayout layoutSelectTime,
      @NonNull LinearLayout llLead, @NonNull LinearLayout llList,
      @NonNull ProgressBar progressbarList, @NonNull RecyclerView rcvVehicle,
      @NonNull Spinner spinner, @NonNull TextView totalMoney, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime, @NonNull TextView txtTotal,
      @NonNull TextView txtTotalTransfer) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.flTotal = flTotal;
    this.flTransactionType = flTransactionType;
    this.idScroll = idScroll;
    this.layoutMain = layoutMain;
    this.layoutSelectEndTime = layoutSelectEndTime;
    this.layoutSelectStartTime = layoutSelectStartTime;
    this.layoutSelectTime = layoutSelectTime;
    this.llLead = llLead;
    this.llList = llList;
    this.progressbarList = progressbarList;
    this.rcvVehicle = rcvVehicle;
    this.spinner = spinner;
    this.totalMoney = totalMoney;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.txtTotal = txtTotal;
    this.txtTotalTransfer = txtTotalTransfer;
  }

  /**
   * Hands back the same LinearLayout object that bind received; repeated calls return that one
   * instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and nothing attached, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentListVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentListVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root and not the parent; a
    // non-null parent is still used to build the root's layout params. Attaching is done by hand
    // just below.
    View root = inflater.inflate(R.layout.fragment_list_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An attached tree and a detached one go through the same id checks as a tree bound directly.
    return bind(root);
  }

  /**
   * Looks up all 18 views in declaration order and throws on the first one that is absent; a view
   * with the right id but a different class fails with ClassCastException at its assignment
   * instead.
   */
  @NonNull
  public static FragmentListVehicleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before the lookup, so after a break id still names the view that
      // was not found. For example, if every view before spinner exists but spinner does not, the
      // checks stop there with id equal to R.id.spinner.
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.flTotal;
      FrameLayout flTotal = ViewBindings.findChildViewById(rootView, id);
      if (flTotal == null) {
        break missingId;
      }

      id = R.id.flTransactionType;
      FrameLayout flTransactionType = ViewBindings.findChildViewById(rootView, id);
      if (flTransactionType == null) {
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

      id = R.id.llLead;
      LinearLayout llLead = ViewBindings.findChildViewById(rootView, id);
      if (llLead == null) {
        break missingId;
      }

      id = R.id.llList;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.progressbarList;
      ProgressBar progressbarList = ViewBindings.findChildViewById(rootView, id);
      if (progressbarList == null) {
        break missingId;
      }

      id = R.id.rcvVehicle;
      RecyclerView rcvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (rcvVehicle == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.totalMoney;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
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

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtTotalTransfer;
      TextView txtTotalTransfer = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalTransfer == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded; the cast throws ClassCastException if the
      // tree's top view is not a LinearLayout.
      return new FragmentListVehicleBinding((LinearLayout) rootView, btnSearch, flTotal,
          flTransactionType, idScroll, layoutMain, layoutSelectEndTime, layoutSelectStartTime,
          layoutSelectTime, llLead, llList, progressbarList, rcvVehicle, spinner, totalMoney,
          tvEndTime, tvStartTime, txtTotal, txtTotalTransfer);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns, so any missing view ends the bind with this exception and no
    // partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
