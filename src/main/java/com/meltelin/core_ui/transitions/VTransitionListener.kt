package com.meltelin.core_ui.transitions

import androidx.transition.Transition

// Allows for calling instance of Transition.TransitionListener with an abstract transition listener
// and avoid duplicate code
interface VTransitionListener : Transition.TransitionListener {
    /**
     * Empty defaults let implementers override only the callbacks they need, for example just
     * onTransitionEnd.
     */
    override fun onTransitionStart(transition: Transition) { }

    override fun onTransitionResume(transition: Transition) { }

    override fun onTransitionPause(transition: Transition) { }

    override fun onTransitionEnd(transition: Transition) { }

    override fun onTransitionCancel(transition: Transition) { }
}
