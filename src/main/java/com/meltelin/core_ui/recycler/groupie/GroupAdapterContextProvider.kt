/*
 * Supplies a possibly null Context, and PagedGroupAdapter hands one to VGroupAdapter.
 */
package com.meltelin.core_ui.recycler.groupie

import android.content.Context

interface GroupAdapterContextProvider {
    val providerContext: Context?
}
