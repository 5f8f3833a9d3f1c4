/*
 * Turns the inflated home layout into typed references to its views. Either inflate overload
 * builds the view tree and hands it to bind. Bind looks up the twenty-one child views by id in a
 * fixed order and either constructs the binding with all of them or throws, naming the first id it
 * could not find. Once built, the binding only holds references; it keeps no other state and does
 * not change the views.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.activity_home: the header, search row, content area and tab bar of Home.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root it is given to that class; getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btBcVipham;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final RelativeLayout btnNotification;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final ImageView iconCheckin;

  @NonNull
  public final ImageView iconList;

  @NonNull
  public final ImageView iconStatistic;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout tabCheckin;

  @NonNull
  public final LinearLayout tabList;

  @NonNull
  public final LinearLayout tabStatistic;

  @NonNull
  public final TextView textBadge;

  @NonNull
  public final TextView txtCheckin;

  @NonNull
  public final TextView txtList;

  @NonNull
  public final TextView txtStatistic;

  @NonNull
  public final TextView txtStreet;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final FrameLayout viewContent;

  /**
   * The constructor is private, so every instance comes from bind after all twenty-one lookups
   * have succeeded, and none of the fields can be null.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btBcVipham,
      @NonNull ImageView btnMenu,
      @NonNull RelativeLayout btnNotification,
      @NonNull TextInputEditText edtSearch,
      @NonNull ImageView iconCheckin,
      @NonNull ImageView iconList,
      @NonNull ImageView iconStatistic,
      @NonNull NestedScrollView scrollview,
      @NonNull TextInputLayout searchLayout,
      @NonNull LinearLayout searchView,
      @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull LinearLayout tabCheckin,
      @NonNull LinearLayout tabList,
      @NonNull LinearLayout tabStatistic,
      @NonNull TextView textBadge,
      @NonNull TextView txtCheckin,
      @NonNull TextView txtList,
      @NonNull TextView txtStatistic,
      @NonNull TextView txtStreet,
      @NonNull TextView txtUsername,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.btBcVipham = btBcVipham;
    this.btnMenu = btnMenu;
    this.btnNotification = btnNotification;
    this.edtSearch = edtSearch;
    this.iconCheckin = iconCheckin;
    this.iconList = iconList;
    this.iconStatistic = iconStatistic;
    this.scrollview = scrollview;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.swipeContainer = swipeContainer;
    this.tabCheckin = tabCheckin;
    this.tabList = tabList;
    this.tabStatistic = tabStatistic;
    this.textBadge = textBadge;
    this.txtCheckin = txtCheckin;
    this.txtList = txtList;
    this.txtStatistic = txtStatistic;
    this.txtStreet = txtStreet;
    this.txtUsername = txtUsername;
    this.viewContent = viewContent;
  }

  /**
   * Returns the same root that bind received, typed more narrowly than the View of the ViewBinding
   * interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root's layout_ attributes produce
    // params suited to parent without attaching the root. When asked, the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, provided it holds every required id and its
   * root is a LinearLayout.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then leaves the labeled block on a miss, so when the
    // block is left, id names the view that was missing.
    missingId: {
      id = R.id.bt_bc_vipham;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // declared type. A view of another class under this id therefore fails with
      // ClassCastException.
      Button btBcVipham = ViewBindings.findChildViewById(rootView, id);
      if (btBcVipham == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      RelativeLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      TextInputEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iconCheckin;
      ImageView iconCheckin = ViewBindings.findChildViewById(rootView, id);
      if (iconCheckin == null) {
        break missingId;
      }

      id = R.id.iconList;
      ImageView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.iconStatistic;
      ImageView iconStatistic = ViewBindings.findChildViewById(rootView, id);
      if (iconStatistic == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tabCheckin;
      LinearLayout tabCheckin = ViewBindings.findChildViewById(rootView, id);
      if (tabCheckin == null) {
        break missingId;
      }

      id = R.id.tabList;
      LinearLayout tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.tabStatistic;
      LinearLayout tabStatistic = ViewBindings.findChildViewById(rootView, id);
      if (tabStatistic == null) {
        break missingId;
      }

      id = R.id.textBadge;
      TextView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      id = R.id.txtCheckin;
      TextView txtCheckin = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckin == null) {
        break missingId;
      }

      id = R.id.txtList;
      TextView txtList = ViewBindings.findChildViewById(rootView, id);
      if (txtList == null) {
        break missingId;
      }

      id = R.id.txtStatistic;
      TextView txtStatistic = ViewBindings.findChildViewById(rootView, id);
      if (txtStatistic == null) {
        break missingId;
      }

      id = R.id.txtStreet;
      TextView txtStreet = ViewBindings.findChildViewById(rootView, id);
      if (txtStreet == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      TextView txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The resource id is view_content while the field is viewContent; each field takes the
      // camel-case form of its id.
      id = R.id.view_content;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if the
      // root given to bind is not a LinearLayout.
      return new ActivityHomeBinding((LinearLayout) rootView, btBcVipham, btnMenu, btnNotification, edtSearch, iconCheckin, iconList, iconStatistic, scrollview, searchLayout, searchView, swipeContainer, tabCheckin, tabList, tabStatistic, textBadge, txtCheckin, txtList, txtStatistic, txtStreet, txtUsername, viewContent);
    }
    // getResourceName gives the full package:type/entry name, so a missing txtStreet is reported
    // as Missing required view with ID: com.ralvano.parking:id/txtStreet. Lookups after the first
    // miss are not tried, so only one id is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
