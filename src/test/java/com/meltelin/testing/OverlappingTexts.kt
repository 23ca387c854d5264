package com.meltelin.testing

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Shown texts that are drawn over one another (a pair of their strings), none when all read. */
fun overlappingTexts(root: View): List<Pair<String, String>> {
    val shown = ArrayList<TextView>()
    fun collect(v: View) {
        // A map draws its own notice where Play services are missing; labels sit over the map.
        if (!v.isShown || v is com.google.android.gms.maps.MapView) return
        if (v is TextView && v.text.isNotEmpty()) shown += v
        if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
    }
    collect(root)
    // What is on screen of each: a text scrolled or clipped out of sight is not read.
    val rects = shown.map { Rect().also { r -> if (!it.getGlobalVisibleRect(r)) r.setEmpty() } }
    return shown.indices.flatMap { i -> (i + 1 until shown.size).map { j -> i to j } }
        .filter { (i, j) -> !rects[i].isEmpty && !rects[j].isEmpty && Rect.intersects(rects[i], rects[j]) }
        .map { (i, j) -> shown[i].text.toString() to shown[j].text.toString() }
}
