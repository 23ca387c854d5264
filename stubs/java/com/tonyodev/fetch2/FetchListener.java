// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;
import java.util.List;

/** Download events; every callback runs on the main thread. */
public interface FetchListener {

  void onAdded(Download download);

  void onQueued(Download download, boolean waitingOnNetwork);

  void onWaitingNetwork(Download download);

  void onStarted(Download download, List<DownloadBlock> downloadBlocks, int totalBlocks);

  void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

  void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

  void onCompleted(Download download);

  void onError(Download download, Error error, Throwable throwable);

  void onPaused(Download download);

  void onResumed(Download download);

  void onCancelled(Download download);

  void onRemoved(Download download);

  void onDeleted(Download download);
}
