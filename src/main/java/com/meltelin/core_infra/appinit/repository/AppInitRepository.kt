package com.meltelin.core_infra.appinit.repository

/**
 * Tag for log messages written from this repository file.
 */
private const val LOG_TAG = "AppInitRepo"
