// Stand-in for the Google Places client library, written for this project. Places is an online
// Google service; this client answers autocomplete with no predictions and place lookups with a
// failure, since no place data is available offline.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public abstract class FetchPlaceResponse {

  public abstract Place getPlace();
}
