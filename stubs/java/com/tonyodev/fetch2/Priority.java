// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

/** Queued downloads start in priority order, higher first. */
public enum Priority {
  NORMAL,
  HIGH
}
