// Stand-in for the Fetch2 download library, written for this project: downloads run on OkHttp in
// background threads and listeners hear about them on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import com.tonyodev.fetch2core.DownloadBlock;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Runs at most the configured number of downloads at once, the rest by priority then age. */
final class FetchImpl implements Fetch {

  /**
   * Progress is reported at most this often, and the interval is fixed in this stub; in Fetch2 the
   * configuration sets it through its progress reporting interval setting.
   */
  private static final long PROGRESS_INTERVAL_MS = 300;

  private final OkHttpClient client = new OkHttpClient();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
  /** Ids of the downloads that are queued or running, so the same request is not fetched twice. */
  private final Set<Integer> active = Collections.newSetFromMap(new ConcurrentHashMap<>());
  private final AtomicLong sequence = new AtomicLong();
  private final ThreadPoolExecutor executor;

  FetchImpl(FetchConfiguration configuration) {
    int limit = configuration.getDownloadConcurrentLimit();
    executor = new ThreadPoolExecutor(
        limit, limit, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), runnable -> {
          Thread thread = new Thread(runnable, "fetch-download");
          thread.setDaemon(true);
          return thread;
        });
    executor.allowCoreThreadTimeOut(true);
  }

  @Override
  public Fetch addListener(FetchListener listener) {
    listeners.add(listener);
    return this;
  }

  @Override
  public Fetch removeListener(FetchListener listener) {
    listeners.remove(listener);
    return this;
  }

  @Override
  public Fetch enqueue(Request request) {
    // A request whose id is already queued or running is dropped here without any callback. This
    // record lives only in memory; Fetch2 keeps its downloads in a database that outlasts the
    // process.
    if (!active.add(request.getId())) {
      return this;
    }
    Download queued = new Download(request, 0, -1);
    post(listener -> listener.onAdded(queued));
    // waitingOnNetwork is always false and onWaitingNetwork is never sent, because this stub
    // ignores the request's network type. Fetch2 holds a download and reports it as waiting while
    // no allowed network is up.
    post(listener -> listener.onQueued(queued, false));
    executor.execute(new Job(request, sequence.getAndIncrement()));
    return this;
  }

  private interface Event {
    void send(FetchListener listener);
  }

  private void post(Event event) {
    mainHandler.post(() -> {
      for (FetchListener listener : listeners) {
        event.send(listener);
      }
    });
  }

  private final class Job implements Runnable, Comparable<Job> {
    private final Request request;
    private final long order;

    Job(Request request, long order) {
      this.request = request;
      this.order = order;
    }

    @Override
    public int compareTo(Job other) {
      int byPriority = other.request.getPriority().compareTo(request.getPriority());
      return byPriority != 0 ? byPriority : Long.compare(order, other.order);
    }

    @Override
    public void run() {
      try {
        download();
      } finally {
        active.remove(request.getId());
      }
    }

    private void download() {
      File file = new File(request.getFile());
      DownloadBlock block = new DownloadBlock(request.getId(), 0, -1);
      long downloaded = 0;
      long total = -1;
      boolean writing = false;
      okhttp3.Request httpRequest;
      try {
        httpRequest = new okhttp3.Request.Builder().url(request.getUrl()).build();
      } catch (IllegalArgumentException e) {
        fail(new Download(request, 0, -1), Error.REQUEST_NOT_SUCCESSFUL, e);
        return;
      }
      Call call = client.newCall(httpRequest);
      try (Response response = call.execute()) {
        if (!response.isSuccessful()) {
          fail(new Download(request, 0, -1), Error.REQUEST_NOT_SUCCESSFUL,
              new IOException("HTTP " + response.code() + " for " + request.getUrl()));
          return;
        }
        ResponseBody body = response.body();
        total = body.contentLength();
        block.setEndByte(total);
        Download started = new Download(request, 0, total);
        post(listener -> listener.onStarted(started, Collections.singletonList(block), 1));

        File parent = file.getParentFile();
        OutputStream out;
        try {
          if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
          }
          // Each attempt fetches the whole body and writes the file from its first byte, replacing
          // any earlier content. Fetch2 resumes a partly downloaded file with a range request
          // where the server supports it.
          out = new FileOutputStream(file);
          writing = true;
        } catch (IOException e) {
          fail(started, Error.FILE_NOT_CREATED, e);
          return;
        }

        long startTime = nowMs();
        long lastReport = startTime;
        try (InputStream in = body.byteStream(); OutputStream fileOut = out) {
          byte[] buffer = new byte[16 * 1024];
          int read;
          while ((read = in.read(buffer)) != -1) {
            fileOut.write(buffer, 0, read);
            downloaded += read;
            long now = nowMs();
            if (now - lastReport >= PROGRESS_INTERVAL_MS) {
              lastReport = now;
              reportProgress(block, downloaded, total, now - startTime);
            }
          }
        }
        if (total < 0) {
          total = downloaded;
          block.setEndByte(total);
        }
        reportProgress(block, downloaded, total, nowMs() - startTime);
        Download completed = new Download(request, downloaded, total);
        post(listener -> listener.onCompleted(completed));
      } catch (IOException | RuntimeException e) {
        // A partly written file is not left behind as if it were complete.
        if (writing) {
          file.delete();
        }
        fail(new Download(request, downloaded, total), errorOf(e), e);
      }
    }

    private void reportProgress(DownloadBlock block, long downloaded, long total, long elapsedMs) {
      block.setDownloadedBytes(downloaded);
      long bytesPerSecond = elapsedMs > 0 ? downloaded * 1000 / elapsedMs : 0;
      long eta = total >= 0 && bytesPerSecond > 0 ? (total - downloaded) * 1000 / bytesPerSecond : -1;
      Download progress = new Download(request, downloaded, total);
      post(listener -> listener.onDownloadBlockUpdated(progress, block, 1));
      post(listener -> listener.onProgress(progress, eta, bytesPerSecond));
    }

    private void fail(Download download, Error error, Throwable throwable) {
      post(listener -> listener.onError(download, error, throwable));
    }
  }

  private static long nowMs() {
    return System.nanoTime() / 1_000_000;
  }

  private static Error errorOf(Exception e) {
    if (e instanceof UnknownHostException) {
      return Error.UNKNOWN_HOST;
    }
    if (e instanceof SocketTimeoutException) {
      return Error.CONNECTION_TIMED_OUT;
    }
    return Error.UNKNOWN;
  }
}
