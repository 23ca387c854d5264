package com.meltelin.core_ui.view.animation

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintSet with one call per pair of sides. A target id of -1 removes that side's
 * constraint instead of connecting it.
 */
class ConstraintSet : androidx.constraintlayout.widget.ConstraintSet() {

    fun clones(constraintLayout: ConstraintLayout) = clone(constraintLayout)

    fun appliesTo(constraintLayout: ConstraintLayout) = applyTo(constraintLayout)

    fun topToTopOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.TOP, targetId, Constraints.TOP)

    fun bottomToBottomOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.BOTTOM, targetId, Constraints.BOTTOM)

    fun bottomToTopOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.BOTTOM, targetId, Constraints.TOP)

    fun startToStartOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.START, targetId, Constraints.START)

    fun startToEndOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.START, targetId, Constraints.END)

    fun endToEndOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.END, targetId, Constraints.END)

    fun endToStartOf(viewId: Int, targetId: Int) = constrain(viewId, Constraints.END, targetId, Constraints.START)

    private fun constrain(viewId: Int, side: Constraints, targetId: Int, targetSide: Constraints) {
        if (targetId == UNSET) {
            clear(viewId, side.toSide())
        } else {
            connect(viewId, side.toSide(), targetId, targetSide.toSide())
        }
    }

    private fun Constraints.toSide() = when (this) {
        Constraints.TOP -> TOP
        Constraints.BOTTOM -> BOTTOM
        Constraints.START -> START
        Constraints.END -> END
    }
}
