/*
 * Exposes lastSelected, a read-only nullable string that implementers supply.
 */
package com.meltelin.core_ui.recycler

interface SelectionCallback {
    val lastSelected : String?
}
