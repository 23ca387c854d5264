package com.meltelin.core_infra.view;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} that does nothing, so a listener overrides only the
 * callbacks it needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
