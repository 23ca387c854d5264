/*
 * Creates a WebSocket data source on each call, passing the current snapshot of
 * defaultRequestProperties as its headers.
 */
package com.meltelin.cameras.media.mp4sock

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.HttpDataSource

class Mp4SockDataSourceFactory : DataSource.Factory {

  val defaultRequestProperties = HttpDataSource.RequestProperties()

  override fun createDataSource(): DataSource =
    Mp4SockDataSource(
      headers = defaultRequestProperties.snapshot,
    )
}
