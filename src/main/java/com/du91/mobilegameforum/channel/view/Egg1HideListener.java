/*
 * Listens to the egg_hide animation that hitFirstEgg plays on the shared hammer. All three
 * callbacks are empty, so nothing follows when the hide ends.
 */
package com.du91.mobilegameforum.channel.view;

import android.view.animation.Animation;

final class Egg1HideListener implements Animation.AnimationListener {

    final EggFrenzyView frenzyView;

    Egg1HideListener(EggFrenzyView frenzyView) {
        this.frenzyView = frenzyView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }
}
