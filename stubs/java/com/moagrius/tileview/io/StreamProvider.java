// Stand-in for the TileView 4 library, written for this project: a scrolling, scaling view that
// shows a large image as tiles, decoding only the visible tiles of the zoom level that fits the
// current scale.
package com.moagrius.tileview.io;

import android.content.Context;
import java.io.InputStream;

/** Opens the encoded image of one tile; data is what the tile's zoom level was defined with. */
public interface StreamProvider {

  InputStream getStream(int column, int row, Context context, Object data) throws Exception;
}
