/*
 * Binds the fragment_sensor_settings layout: a FrameLayout root whose single required child,
 * card_fragment, is wrapped in a ViewBasicCardFragmentBinding. Either inflate overload inflates
 * the layout and passes the root to bind, which builds the object only if that child exists.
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

/** A view binding class, which references views from the fragment_sensor_settings.xml layout
 * file. */
public final class FragmentSensorSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the card_fragment view; callers reach the card's views through this field.
   */
  @NonNull
  public final ViewBasicCardFragmentBinding cardFragment;

  private FragmentSensorSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewBasicCardFragmentBinding cardFragment) {
    this.rootView = rootView;
    this.cardFragment = cardFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sensor_settings, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorSettingsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_fragment;
      View cardFragment = rootView.findViewById(id);
      if (cardFragment == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives the found view.
      ViewBasicCardFragmentBinding binding_cardFragment = ViewBasicCardFragmentBinding.bind(cardFragment);

      return new FragmentSensorSettingsBinding((FrameLayout) rootView, binding_cardFragment);
    }
    // Reached only when card_fragment is missing, so the message ends in id/card_fragment.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
