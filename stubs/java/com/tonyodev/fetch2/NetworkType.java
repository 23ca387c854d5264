// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

/** Which network a download may use; this stand-in downloads on any network. */
public enum NetworkType {
  ALL
}
