// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Caller-defined string pairs that travel with a request and its download. */
public class Extras {

  private final Map<String, String> map;

  public Extras(Map<String, String> map) {
    this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map));
  }

  public Map<String, String> getMap() {
    return map;
  }

  @Override
  public String toString() {
    return map.toString();
  }
}
