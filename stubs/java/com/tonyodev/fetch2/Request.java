// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;
import java.util.Collections;

/** Asks for url to be saved at file. */
public class Request {

  private final String url;
  private final String file;
  private Priority priority = Priority.NORMAL;
  private NetworkType networkType = NetworkType.ALL;
  private Extras extras = new Extras(Collections.emptyMap());

  public Request(String url, String file) {
    this.url = url;
    this.file = file;
  }

  /** The same url and file give the same id. */
  public int getId() {
    return (url + "\n" + file).hashCode();
  }

  public String getUrl() {
    return url;
  }

  public String getFile() {
    return file;
  }

  public Priority getPriority() {
    return priority;
  }

  public void setPriority(Priority priority) {
    this.priority = priority;
  }

  public NetworkType getNetworkType() {
    return networkType;
  }

  public void setNetworkType(NetworkType networkType) {
    this.networkType = networkType;
  }

  public Extras getExtras() {
    return extras;
  }

  public void setExtras(Extras extras) {
    this.extras = extras;
  }
}
