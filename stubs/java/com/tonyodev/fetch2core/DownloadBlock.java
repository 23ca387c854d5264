// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2core;

/** One byte range of a download; this stand-in fetches each download as a single block. */
public class DownloadBlock {

  private final int downloadId;
  private final long startByte;
  private volatile long endByte;
  private volatile long downloadedBytes;

  public DownloadBlock(int downloadId, long startByte, long endByte) {
    this.downloadId = downloadId;
    this.startByte = startByte;
    this.endByte = endByte;
  }

  public int getDownloadId() {
    return downloadId;
  }

  public long getStartByte() {
    return startByte;
  }

  public long getEndByte() {
    return endByte;
  }

  public void setEndByte(long endByte) {
    this.endByte = endByte;
  }

  public long getDownloadedBytes() {
    return downloadedBytes;
  }

  public void setDownloadedBytes(long downloadedBytes) {
    this.downloadedBytes = downloadedBytes;
  }
}
