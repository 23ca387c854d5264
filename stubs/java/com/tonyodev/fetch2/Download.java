// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

/** The state of one download at the moment a listener is told about it. */
public class Download {

  private final Request request;
  private final long downloaded;
  private final long total;

  Download(Request request, long downloaded, long total) {
    this.request = request;
    this.downloaded = downloaded;
    this.total = total;
  }

  public int getId() {
    return request.getId();
  }

  public String getUrl() {
    return request.getUrl();
  }

  /** The path the download is written to. */
  public String getFile() {
    return request.getFile();
  }

  public Extras getExtras() {
    return request.getExtras();
  }

  /** Percent done, 0 to 100, or -1 while the size is unknown. */
  public int getProgress() {
    if (total <= 0) {
      return total == 0 && downloaded == 0 ? 0 : -1;
    }
    return (int) (downloaded * 100 / total);
  }

  @Override
  public String toString() {
    return "Download(id=" + getId() + ", url=" + getUrl() + ", file=" + getFile()
        + ", downloaded=" + downloaded + ", total=" + total + ", progress=" + getProgress()
        + ", extras=" + getExtras() + ")";
  }
}
