package com.meltelin.android.floorplans.providers

import android.content.Context
import com.moagrius.tileview.io.StreamProvider
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale
import kotlin.math.pow

/**
 * A streaming-based provider for TileView that loads images from files.
 * Tiles outside of the padded range are served from the "tile.png" asset.
 */
class VStreamProviderFiles(
    private val numTilesRow: Int,
    private val numTilesColumn: Int,
    private val mapOfZoomLevel: Map<String, Int>,
    private val numberOfZoomLevels: Int,
    private val paddingLevelsWidth: Int = 0, // padding in zoom levels, not pixels
    private var paddingLevelsHeight: Int = 0 // padding in zoom levels, not pixels
) : StreamProvider {

    @Throws(Exception::class)
    override fun getStream(
        column: Int,
        row: Int,
        context: Context,
        data: Any
    ): InputStream {
        // An unknown data key falls back to zoom level 0.
        val zoomLevel = mapOfZoomLevel[data as String] ?: 0
        // For example, with 5 zoom levels, zoom level 3 gives a scale of 2^(5-3) = 4.
        val scale = 2.0.pow(
            numberOfZoomLevels - zoomLevel
        ).toInt()
        // Each zoom level halves the tile count. With 64 rows, level 1 gives 32, level 2 gives 16
        // and level 3 gives 8.
        val rows = if (zoomLevel != 0) {
            numTilesRow / 2.0.pow(zoomLevel).toInt()
        } else {
            numTilesRow
        }
        val columns = if (zoomLevel == 0) {
            numTilesColumn
        } else {
            numTilesColumn / 2.0.pow(zoomLevel).toInt()
        }

        // The padding shifts the grid by padding × scale / 2 tiles, using integer division. For
        // example, padding 2 with scale 4 shifts it by 4 tiles.
        val columnAdjusted = column - paddingLevelsWidth * scale / 2
        val rowAdjusted = row - paddingLevelsHeight * scale / 2

        return BufferedInputStream(
            if (columnAdjusted < 0 || columnAdjusted >= columns || rowAdjusted < 0 || rowAdjusted >= rows) {
                context.assets.open("tile.png")
            } else {
                FileInputStream(File(String.format(Locale.US, data, rowAdjusted, columnAdjusted)))
            }
        )
    }
}
