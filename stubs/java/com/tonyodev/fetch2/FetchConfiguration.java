// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {

  private final int downloadConcurrentLimit;

  private FetchConfiguration(int downloadConcurrentLimit) {
    this.downloadConcurrentLimit = downloadConcurrentLimit;
  }

  int getDownloadConcurrentLimit() {
    return downloadConcurrentLimit;
  }

  public static class Builder {
    private int downloadConcurrentLimit = 1;

    /** Downloads go to the absolute paths their requests name, so the context is not needed. */
    public Builder(Context context) {}

    /** How many downloads may run at once; the rest wait in the queue. */
    public Builder setDownloadConcurrentLimit(int limit) {
      if (limit < 1) {
        throw new IllegalArgumentException("Concurrent limit must be at least 1");
      }
      this.downloadConcurrentLimit = limit;
      return this;
    }

    public FetchConfiguration build() {
      return new FetchConfiguration(downloadConcurrentLimit);
    }
  }
}
