/*
 * Chains the first egg's animations: when egg1Hammer finishes its egg_show animation, the shared
 * click animation plays on that same hammer.
 */
package com.du91.mobilegameforum.channel.view;

import android.view.animation.Animation;

final class Egg1ShowListener implements Animation.AnimationListener {

    final EggFrenzyView frenzyView;

    Egg1ShowListener(EggFrenzyView frenzyView) {
        this.frenzyView = frenzyView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The end of clickAnimation is handled by EggAnimEndListener, which sends the draw
        // request.
        frenzyView.egg1Hammer.startAnimation(frenzyView.clickAnimation);
    }
}
