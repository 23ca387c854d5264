// Stand-in for the Google Places client library, written for this project. Places is an online
// Google service; this client answers autocomplete with no predictions and place lookups with a
// failure, since no place data is available offline.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.util.Collections;

public final class Places {

  private static volatile boolean initialized;

  /** The query of the latest autocomplete request, as a host would see it asked. */
  public static volatile String lastQuery;

  private Places() {}

  public static void initialize(Context context, String apiKey) {
    initialized = true;
  }

  public static PlacesClient createClient(Context context) {
    if (!initialized) {
      throw new IllegalStateException("Places must be initialized first");
    }
    return new OfflineClient();
  }

  private static final class OfflineClient implements PlacesClient {
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
        FindAutocompletePredictionsRequest request) {
      lastQuery = request.getQuery();
      return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(Collections.emptyList()));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
      return Tasks.forException(
          new IllegalStateException("Place " + request.getPlaceId() + " not available offline"));
    }
  }
}
