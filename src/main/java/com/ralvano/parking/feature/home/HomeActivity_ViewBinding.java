/*
 * Fills five view fields of HomeActivity from a view tree using Butter Knife helpers, and clears
 * them again through unbind. Each lookup raises an error naming the quoted field if its view is
 * absent, and the typed lookups also fail when the view has another class.
 */
package com.ralvano.parking.feature.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.parking.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set or the lookups fail.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", TextInputEditText.class);
    target.btBCViPham = Utils.findRequiredViewAsType(source, R.id.bt_bc_vipham, "field 'btBCViPham'", Button.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", TextInputLayout.class);
    target.searchView = Utils.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.textBadge = Utils.findRequiredViewAsType(source, R.id.textBadge, "field 'textBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.btBCViPham = null;
    target.searchLayout = null;
    target.searchView = null;
    target.textBadge = null;
  }
}
