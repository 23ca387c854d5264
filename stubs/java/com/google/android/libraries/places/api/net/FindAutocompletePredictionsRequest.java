// Stand-in for the Google Places client library, written for this project. Places is an online
// Google service; this client answers autocomplete with no predictions and place lookups with a
// failure, since no place data is available offline.
package com.google.android.libraries.places.api.net;

public final class FindAutocompletePredictionsRequest {

  private final String query;

  private FindAutocompletePredictionsRequest(String query) {
    this.query = query;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String getQuery() {
    return query;
  }

  public static final class Builder {
    private String query;

    public Builder setQuery(String query) {
      this.query = query;
      return this;
    }

    public FindAutocompletePredictionsRequest build() {
      return new FindAutocompletePredictionsRequest(query);
    }
  }
}
