/*
 * Wraps the card_inline_error layout, whose only bound view is its FrameLayout root; inflate
 * builds the view and hands it to bind, which checks it and stores it.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltelin.android.R;

public final class CardInlineErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CardInlineErrorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInlineErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInlineErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_inline_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInlineErrorBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, and the NonNull annotation is not enforced
    // at run time, so this check makes a null argument fail at once with the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, and a root that is not a FrameLayout fails this cast with
    // ClassCastException.
    return new CardInlineErrorBinding((FrameLayout) rootView);
  }
}
