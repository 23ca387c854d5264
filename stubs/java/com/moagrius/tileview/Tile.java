// Stand-in for the TileView 4 library, written for this project: a scrolling, scaling view that
// shows a large image as tiles, decoding only the visible tiles of the zoom level that fits the
// current scale.
package com.moagrius.tileview;

import android.graphics.Bitmap;

/** One tile of one zoom level. */
public class Tile {

  enum State { DECODING, DONE, FAILED }

  final int zoom;
  final int column;
  final int row;
  final Object data;
  Bitmap bitmap;
  State state = State.DECODING;
  /** Decodes asked for by {@link TileView#retryTileDecode}. */
  int retries;
  /** Set once the tile has left the view; a decode that ends later is thrown away. */
  boolean dropped;

  Tile(int zoom, int column, int row, Object data) {
    this.zoom = zoom;
    this.column = column;
    this.row = row;
    this.data = data;
  }

  public int getColumn() {
    return column;
  }

  public int getRow() {
    return row;
  }

  @Override
  public String toString() {
    return "Tile(zoom=" + zoom + ", column=" + column + ", row=" + row + ", state=" + state + ")";
  }
}
