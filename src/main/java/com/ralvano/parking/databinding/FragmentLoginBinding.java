/*
 * Binds the fragment_login layout to typed fields: a RelativeLayout root, a login button, two
 * TextInputEditText fields and a toolbar TextView. inflate builds the tree and passes it to bind.
 * bind checks each id in turn and creates the binding only when all of them are present.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralvano.parking.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final TextInputEditText edtPassword;

  @NonNull
  public final TextInputEditText edtUsername;

  /**
   * Same object as rootView, because bind fills it by casting the root instead of looking it up by
   * id.
   */
  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView tvToolbar;

  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button btLogin,
      @NonNull TextInputEditText edtPassword, @NonNull TextInputEditText edtUsername,
      @NonNull RelativeLayout mainView, @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.mainView = mainView;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout's own root comes back, with parent supplying only layout params;
    // attaching happens next if asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource ids bt_login and tv_toolbar feed the fields btLogin and tvToolbar; the id is
      // set before each lookup so that a break leaves it naming the missing view.
      id = R.id.bt_login;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUsername;
      TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break out; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      return new FragmentLoginBinding((RelativeLayout) rootView, btLogin, edtPassword, edtUsername,
          mainView, tvToolbar);
    }
    // For example, a layout that has bt_login but lacks edtPassword stops at the second check, so
    // id holds R.id.edtPassword and its full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
