/*
 * Names the four edges: top, bottom, start and end.
 */
package com.meltelin.core_ui.view.animation

enum class Constraints {
    TOP,
    BOTTOM,
    START,
    END,
}
