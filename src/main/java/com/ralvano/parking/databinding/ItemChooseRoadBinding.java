/*
 * Wraps the item_choose_road layout, whose only view is a TextView at its root, so bind performs
 * no child lookups and cannot report a missing view.
 */
package com.ralvano.parking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvano.parking.R;

public final class ItemChooseRoadBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, since the root is the layout's only view.
   */
  @NonNull
  public final TextView text1;

  private ItemChooseRoadBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseRoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseRoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choose_road, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseRoadBinding bind(@NonNull View rootView) {
    // Rejects a null argument explicitly despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Besides a null root, the only way bind fails is this cast, which throws ClassCastException
    // when the root is not a TextView.
    TextView text1 = (TextView) rootView;

    return new ItemChooseRoadBinding((TextView) rootView, text1);
  }
}
