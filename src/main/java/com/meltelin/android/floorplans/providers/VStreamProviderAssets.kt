/*
 * Serves each TileView tile by filling the zoom level's path pattern with the row, then the
 * column, and opening that asset.
 */
package com.meltelin.android.floorplans.providers

import android.content.Context
import com.moagrius.tileview.io.StreamProvider
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * A streaming-based provider for TileView that loads images from assets
 */
class VStreamProviderAssets : StreamProvider {

    /**
     * data must be a String or the cast throws; a missing asset surfaces as IOException.
     */
    @Throws(IOException::class)
    override fun getStream(
        column: Int,
        row: Int,
        context: Context,
        data: Any
    ): InputStream = context.assets
        .open(String.format(Locale.US, data as String, row, column))

}
