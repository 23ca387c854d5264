package com.meltelin.android

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.module.AppGlideModule

/**
 * 2048 * 1024 * 1024 = 2147483648, the disk cache size MeltelinApp names, past Int's maximum.
 */
private const val diskCacheSizeBytes: Long = 2048L * 1024 * 1024

/**
 * The app's Glide module: images are cached on disk in the app's cache folder, up to
 * [diskCacheSizeBytes].
 */
@GlideModule
class MeltelinGlideModule : AppGlideModule() {

	override fun applyOptions(context: Context, builder: GlideBuilder) {
		builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSizeBytes))
	}
}
