/*
 * Binds the location setup layout, a constraint layout holding an autocomplete text field, a map
 * view and a pin image, to typed fields. Both inflate overloads end in bind, which looks up the
 * three views by id. If one is absent, bind throws a NullPointerException naming the first one
 * missing.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.maps.MapView;
import com.meltelin.android.R;

public final class FragmentInitializeLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autocompleteText;

  /**
   * The binding only holds the MapView; its lifecycle calls still have to be forwarded by whoever
   * owns this binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView pin;

  private FragmentInitializeLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autocompleteText, @NonNull MapView mapView,
      @NonNull ImageView pin) {
    this.rootView = rootView;
    this.autocompleteText = autocompleteText;
    this.mapView = mapView;
    this.pin = pin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitializeLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitializeLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the layout root rather than the parent; when
    // attachToParent is set, the root is added afterwards.
    View root = inflater.inflate(R.layout.fragment_initialize_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitializeLocationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // id.
    missingId: {
      id = R.id.autocomplete_text;
      AutoCompleteTextView autocompleteText = rootView.findViewById(id);
      if (autocompleteText == null) {
        break missingId;
      }

      id = R.id.map_view;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the given root is some other
      // type.
      return new FragmentInitializeLocationBinding((ConstraintLayout) rootView, autocompleteText,
          mapView, pin);
    }
    // Converts the id to its resource name so the exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
