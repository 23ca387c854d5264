// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

/** A download queue. */
public interface Fetch {

  Fetch addListener(FetchListener listener);

  Fetch removeListener(FetchListener listener);

  /** Queues the request; it starts when a download slot is free. */
  Fetch enqueue(Request request);

  final class Impl {
    private Impl() {}

    /** Makes a new download queue with the configuration's concurrency limit. */
    public static Fetch getInstance(FetchConfiguration configuration) {
      return new FetchImpl(configuration);
    }
  }
}
