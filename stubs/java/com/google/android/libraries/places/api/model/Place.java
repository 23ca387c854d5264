// Stand-in for the Google Places client library, written for this project. Places is an online
// Google service; this client answers autocomplete with no predictions and place lookups with a
// failure, since no place data is available offline.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

  public abstract LatLng getLatLng();

  public enum Field {
    LAT_LNG
  }
}
