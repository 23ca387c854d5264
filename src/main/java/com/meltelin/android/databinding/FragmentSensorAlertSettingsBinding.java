/*
 * Binds the fragment_sensor_alert_settings layout, whose MaterialCardView root holds one required
 * child, contentContainer, exposed as a nested ViewBasicCardModalFragmentBinding. Both inflate
 * overloads end in bind, which either builds the object or throws NullPointerException naming the
 * missing id.
 */
package com.meltelin.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.meltelin.android.R;

/** A view binding class, which references views from the fragment_sensor_alert_settings.xml
 * layout file. */
public final class FragmentSensorAlertSettingsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Nested binding for the view with id contentContainer; that view's children are reached through
   * it.
   */
  @NonNull
  public final ViewBasicCardModalFragmentBinding contentContainer;

  private FragmentSensorAlertSettingsBinding(@NonNull MaterialCardView rootView,
      @NonNull ViewBasicCardModalFragmentBinding contentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorAlertSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorAlertSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the card itself; when attaching is asked
    // for, it is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sensor_alert_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorAlertSettingsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentContainer;
      View contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives the found view.
      ViewBasicCardModalFragmentBinding binding_contentContainer = ViewBasicCardModalFragmentBinding.bind(contentContainer);

      return new FragmentSensorAlertSettingsBinding((MaterialCardView) rootView,
          binding_contentContainer);
    }
    // Only reached when contentContainer is absent, since it is the sole lookup; a root that is
    // not a MaterialCardView fails earlier with ClassCastException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
