/*
 * Wraps the chip_contact layout, whose root is a Material Chip with no bound children; inflate
 * builds it, and bind checks and casts it.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.meltelin.android.R;

public final class ChipContactBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private ChipContactBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the chip's layout_ attributes resolve against that
    // container type.
    View root = inflater.inflate(R.layout.chip_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipContactBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so a null argument is rejected here by
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with ClassCastException.
    return new ChipContactBinding((Chip) rootView);
  }
}
