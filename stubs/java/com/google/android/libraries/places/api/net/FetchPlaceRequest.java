// Stand-in for the Google Places client library, written for this project. Places is an online
// Google service; this client answers autocomplete with no predictions and place lookups with a
// failure, since no place data is available offline.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;
import java.util.List;

public final class FetchPlaceRequest {

  private final String placeId;
  private FetchPlaceRequest(String placeId) {
    this.placeId = placeId;
  }

  /** The offline client has no place data, so the requested fields are not kept. */
  public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
    return new FetchPlaceRequest(placeId);
  }

  public String getPlaceId() {
    return placeId;
  }
}
