@file:JvmName("ObjectSearchViewModelKt")

package com.meltelin.cameras.viewmodels

// how far down we should go when fetching object search data if we hit a partial response
internal const val MAX_LEVELS_DOWN = 5
