// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

/** Why a download failed. */
public enum Error {
  /** The server answered with a status outside 2xx. */
  REQUEST_NOT_SUCCESSFUL,
  UNKNOWN_HOST,
  CONNECTION_TIMED_OUT,
  /** The target file could not be created or written. */
  FILE_NOT_CREATED,
  UNKNOWN
}
