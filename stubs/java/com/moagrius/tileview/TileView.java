// Stand-in for the TileView 4 library, written for this project: a scrolling, scaling view that
// shows a large image as tiles, decoding only the visible tiles of the zoom level that fits the
// current scale.
package com.moagrius.tileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import com.moagrius.tileview.io.StreamProvider;
import com.moagrius.widget.ScalingScrollView;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Zoom level 0 holds the image at full size, and each further level at half the size of the one
 * before, cut into tiles of the same pixel size. The content size is that of level 0.
 */
public class TileView extends ScalingScrollView {

  /** Decodes for every TileView; the threads end with the process. */
  private static final ExecutorService DECODER = Executors.newFixedThreadPool(4, runnable -> {
    Thread thread = new Thread(runnable, "tile-decode");
    thread.setDaemon(true);
    return thread;
  });

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Rect destination = new Rect();

  private final TreeMap<Integer, Object> zoomLevels = new TreeMap<>();
  private final List<Listener> listeners = new ArrayList<>();
  private final List<ReadyListener> readyListeners = new ArrayList<>();
  private final List<CanvasDecorator> canvasDecorators = new ArrayList<>();
  private final Map<Class<?>, Plugin> plugins = new LinkedHashMap<>();
  /** Tiles of the current zoom level that are in view, by key. */
  private final Map<Long, Tile> tiles = new HashMap<>();
  /** Decoded tiles of the level shown before, drawn under the current ones until those are in. */
  private final List<Tile> previousTiles = new ArrayList<>();

  private StreamProvider streamProvider;
  private TileDecodeErrorListener tileDecodeErrorListener;
  private int tileSize = 256;
  private int zoom = -1;
  private boolean built;
  private boolean readyPending;

  public TileView(Context context) {
    this(context, null);
  }

  public TileView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void addCanvasDecorator(CanvasDecorator decorator) {
    canvasDecorators.add(decorator);
    invalidate();
  }

  /** The installed plugin of that class, or null. */
  @SuppressWarnings("unchecked")
  public <T extends Plugin> T getPlugin(Class<T> type) {
    return (T) plugins.get(type);
  }

  public void setTileDecodeErrorListener(TileDecodeErrorListener listener) {
    tileDecodeErrorListener = listener;
  }

  /**
   * Decodes a tile whose decode failed again, as long as it is still in view and has been retried
   * fewer than maxRetries times. With backOff each further retry waits longer (250 ms more each
   * time); without it the tile is decoded again at once.
   */
  public void retryTileDecode(Tile tile, int maxRetries, boolean backOff) {
    if (tile.dropped || tile.state != Tile.State.FAILED || tile.retries >= maxRetries) {
      return;
    }
    tile.retries++;
    tile.state = Tile.State.DECODING;
    if (backOff) {
      mainHandler.postDelayed(() -> decode(tile), 250L * tile.retries);
    } else {
      decode(tile);
    }
  }

  /** Draws again, for decorators whose content changed. */
  public void setDirty() {
    invalidate();
  }

  @Override
  protected void onScaleChanged(float scale, float previous) {
    for (Listener listener : new ArrayList<>(listeners)) {
      listener.onScaleChanged(scale, previous);
    }
    updateTiles();
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    for (Listener listener : new ArrayList<>(listeners)) {
      listener.onScrollChanged(l, t);
    }
    updateTiles();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    updateTiles();
    if (readyPending && getWidth() > 0 && getHeight() > 0) {
      readyPending = false;
      // Posted, so the listeners run after this layout pass has finished.
      post(this::notifyReady);
    }
  }

  private void notifyReady() {
    List<ReadyListener> ready = new ArrayList<>(readyListeners);
    readyListeners.clear();
    for (ReadyListener listener : ready) {
      listener.onReady(this);
    }
  }

  private void applyBuild(Builder builder) {
    clearTiles();
    tileSize = builder.tileSize;
    streamProvider = builder.streamProvider;
    zoomLevels.clear();
    zoomLevels.putAll(builder.zoomLevels);
    zoom = -1;
    listeners.addAll(builder.listeners);
    readyListeners.addAll(builder.readyListeners);
    built = true;
    setContentSize(builder.width, builder.height);
    for (Plugin plugin : builder.plugins) {
      plugins.put(plugin.getClass(), plugin);
      plugin.install(this);
    }
    readyPending = true;
    requestLayout();
    invalidate();
  }

  private void clearTiles() {
    for (Tile tile : tiles.values()) {
      drop(tile);
    }
    tiles.clear();
    for (Tile tile : previousTiles) {
      drop(tile);
    }
    previousTiles.clear();
  }

  private static void drop(Tile tile) {
    tile.dropped = true;
    if (tile.bitmap != null) {
      tile.bitmap.recycle();
      tile.bitmap = null;
    }
  }

  /** The defined level whose detail is closest to, and not below, the current scale. */
  private int zoomForScale() {
    int wanted = 0;
    float levelScale = 1f;
    while (levelScale / 2f >= getScale()) {
      levelScale /= 2f;
      wanted++;
    }
    Integer level = zoomLevels.floorKey(wanted);
    return level != null ? level : zoomLevels.firstKey();
  }

  private void updateTiles() {
    if (!built || streamProvider == null || zoomLevels.isEmpty() || getWidth() == 0
        || getHeight() == 0 || getContentWidth() <= 0 || getContentHeight() <= 0) {
      return;
    }
    int level = zoomForScale();
    if (level != zoom) {
      int previousZoom = zoom;
      for (Tile tile : tiles.values()) {
        if (tile.bitmap != null) {
          previousTiles.add(tile);
        } else {
          drop(tile);
        }
      }
      tiles.clear();
      zoom = level;
      if (previousZoom != -1) {
        for (Listener listener : new ArrayList<>(listeners)) {
          listener.onZoomChanged(level, previousZoom);
        }
      }
    }
    // The part of the unscaled content in view, and the tiles of this level that cover it.
    float scale = getScale();
    int span = tileSize << level;
    int left = (int) ((getScrollX() - getOffsetX()) / scale);
    int top = (int) ((getScrollY() - getOffsetY()) / scale);
    int right = (int) Math.ceil((getScrollX() - getOffsetX() + getWidth()) / scale);
    int bottom = (int) Math.ceil((getScrollY() - getOffsetY() + getHeight()) / scale);
    int firstColumn = Math.max(0, left / span);
    int firstRow = Math.max(0, top / span);
    int lastColumn = Math.min((getContentWidth() - 1) / span, (right - 1) / span);
    int lastRow = Math.min((getContentHeight() - 1) / span, (bottom - 1) / span);

    Iterator<Tile> iterator = tiles.values().iterator();
    while (iterator.hasNext()) {
      Tile tile = iterator.next();
      if (tile.column < firstColumn || tile.column > lastColumn || tile.row < firstRow
          || tile.row > lastRow) {
        drop(tile);
        iterator.remove();
      }
    }
    Object data = zoomLevels.get(level);
    for (int row = firstRow; row <= lastRow; row++) {
      for (int column = firstColumn; column <= lastColumn; column++) {
        long key = ((long) column << 32) | row;
        if (!tiles.containsKey(key)) {
          Tile tile = new Tile(level, column, row, data);
          tiles.put(key, tile);
          decode(tile);
        }
      }
    }
    releasePreviousTilesIfCovered();
    invalidate();
  }

  private void releasePreviousTilesIfCovered() {
    for (Tile tile : tiles.values()) {
      if (tile.state == Tile.State.DECODING) {
        return;
      }
    }
    for (Tile tile : previousTiles) {
      drop(tile);
    }
    previousTiles.clear();
  }

  private void decode(Tile tile) {
    if (tile.dropped) {
      return;
    }
    StreamProvider provider = streamProvider;
    Context context = getContext();
    DECODER.execute(() -> {
      Bitmap bitmap = null;
      Exception error = null;
      try (InputStream stream = provider.getStream(tile.column, tile.row, context, tile.data)) {
        bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) {
          error = new IllegalStateException("Tile image could not be decoded: " + tile);
        }
      } catch (Exception e) {
        error = e;
      }
      Bitmap decoded = bitmap;
      Exception failure = error;
      mainHandler.post(() -> onTileDecoded(tile, decoded, failure));
    });
  }

  private void onTileDecoded(Tile tile, Bitmap bitmap, Exception error) {
    if (tile.dropped) {
      if (bitmap != null) {
        bitmap.recycle();
      }
      return;
    }
    if (error != null) {
      tile.state = Tile.State.FAILED;
      if (tileDecodeErrorListener != null) {
        tileDecodeErrorListener.onTileDecodeError(tile, error);
      }
    } else {
      tile.bitmap = bitmap;
      tile.state = Tile.State.DONE;
    }
    releasePreviousTilesIfCovered();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();
    canvas.translate(getOffsetX(), getOffsetY());
    canvas.scale(getScale(), getScale());
    for (Tile tile : previousTiles) {
      drawTile(canvas, tile);
    }
    for (Tile tile : tiles.values()) {
      drawTile(canvas, tile);
    }
    for (CanvasDecorator decorator : canvasDecorators) {
      decorator.decorate(canvas);
    }
    canvas.restore();
  }

  private void drawTile(Canvas canvas, Tile tile) {
    if (tile.bitmap == null) {
      return;
    }
    int span = tileSize << tile.zoom;
    int left = tile.column * span;
    int top = tile.row * span;
    // An edge tile may be narrower than tileSize; it covers only its own pixels.
    destination.set(left, top, left + (tile.bitmap.getWidth() << tile.zoom),
        top + (tile.bitmap.getHeight() << tile.zoom));
    canvas.drawBitmap(tile.bitmap, null, destination, tilePaint);
  }

  /** Hears about scale, scroll and zoom level changes; each method does nothing unless overridden. */
  public interface Listener {
    default void onScaleChanged(float scale, float previous) {}

    default void onScrollChanged(int x, int y) {}

    default void onZoomChanged(int zoom, int previous) {}
  }

  /** Adds views, listeners or decorators to a TileView when it is built. */
  public interface Plugin {
    void install(TileView tileView);
  }

  /** Draws over the tiles, in unscaled content coordinates. */
  public interface CanvasDecorator {
    void decorate(Canvas canvas);
  }

  public interface TileDecodeErrorListener {
    void onTileDecodeError(Tile tile, Exception e);
  }

  /** Called once, after the first layout that follows {@link Builder#build()}. */
  public interface ReadyListener {
    void onReady(TileView tileView);
  }

  /** Decoded tiles are kept in memory only while in view; none is written to disk. */
  public enum DiskCachePolicy {
    CACHE_NONE
  }

  /** Collects the settings of a TileView and applies them to it on {@link #build()}. */
  public static class Builder {
    private final TileView tileView;
    private final TreeMap<Integer, Object> zoomLevels = new TreeMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<ReadyListener> readyListeners = new ArrayList<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private StreamProvider streamProvider;
    private int width;
    private int height;
    private int tileSize = 256;

    public Builder(TileView tileView) {
      this.tileView = tileView;
    }

    public Builder setSize(int width, int height) {
      this.width = width;
      this.height = height;
      return this;
    }

    public Builder setTileSize(int tileSize) {
      this.tileSize = tileSize;
      return this;
    }

    /** Tiles are never written to disk, which is the only policy there is. */
    public Builder setDiskCachePolicy(DiskCachePolicy policy) {
      return this;
    }

    public Builder setStreamProvider(StreamProvider streamProvider) {
      this.streamProvider = streamProvider;
      return this;
    }

    /** data is handed to the stream provider for every tile of this level. */
    public Builder defineZoomLevel(int zoom, Object data) {
      zoomLevels.put(zoom, data);
      return this;
    }

    public Builder addListener(Listener listener) {
      listeners.add(listener);
      return this;
    }

    public Builder addReadyListener(ReadyListener listener) {
      readyListeners.add(listener);
      return this;
    }

    public Builder installPlugin(Plugin plugin) {
      plugins.add(plugin);
      return this;
    }

    public TileView build() {
      if (zoomLevels.isEmpty()) {
        throw new IllegalStateException("At least one zoom level must be defined");
      }
      tileView.applyBuild(this);
      return tileView;
    }
  }
}
