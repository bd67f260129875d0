/*
 * Attached once to the shared click animation in onFinishInflate. The end of a hammer strike on
 * any of the three eggs therefore triggers loadDrawResult.
 */
package com.du91.mobilegameforum.channel.view;

import android.view.animation.Animation;

final class EggAnimEndListener implements Animation.AnimationListener {

    final EggFrenzyView frenzyView;

    EggAnimEndListener(EggFrenzyView frenzyView) {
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
        EggFrenzyView.loadDrawResult(frenzyView);
    }
}
