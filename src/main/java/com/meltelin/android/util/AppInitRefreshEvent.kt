package com.meltelin.android.util

// Data class to send system time
data class AppInitRefreshEvent(val systemTimeMillis: Long)
