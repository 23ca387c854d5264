package com.meltelin.android.install.viewmodel

import androidx.lifecycle.MutableLiveData
import com.meltelin.common.models.cameras.Location

/**
 * Initializer for the lazily created location live data, which starts out empty.
 */
internal object LocationLiveDataFactory : () -> MutableLiveData<Location> {
    /**
     * Setting null explicitly gives the live data a value, so new observers receive null at once.
     */
    override fun invoke(): MutableLiveData<Location> = MutableLiveData<Location>().apply { value = null }
}
