package com.meltelin.common.extensions.lifecycle

import androidx.lifecycle.MediatorLiveData

/**
 * A [MediatorLiveData] which only emits non null values. Use [nonNull] to transform a [LiveData] into a
 * [NonNullMediatorLiveData].
 *
 * @see nonNull
 */
class NonNullMediatorLiveData<T> : MediatorLiveData<T>()
