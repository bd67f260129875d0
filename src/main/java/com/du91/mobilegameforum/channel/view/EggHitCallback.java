/*
 * Carries a tapped egg through the login check. It starts that egg's hit when the user is already
 * logged in or logs in successfully; a failed login starts nothing.
 */
package com.du91.mobilegameforum.channel.view;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.util.LoginCallback;

final class EggHitCallback implements LoginCallback {
    final EggFrenzyView frenzyView;
    final View view;

    EggHitCallback(EggFrenzyView frenzyView, View view) {
        this.frenzyView = frenzyView;
        this.view = view;
    }

    /**
     * Maps the egg id to its hit method. Checking and setting animating together drops a second
     * tap that comes before the draw reply. Ids other than the three eggs do nothing.
     */
    private void handleEggClick(View v) {
        switch (v.getId()) {
            case R.id.egg_1:
                if (!frenzyView.animating) {
                    frenzyView.animating = true;
                    EggFrenzyView.hitFirstEgg(frenzyView);
                }
                break;
            case R.id.egg_2:
                if (!frenzyView.animating) {
                    frenzyView.animating = true;
                    EggFrenzyView.hitSecondEgg(frenzyView);
                }
                break;
            case R.id.egg_3:
                if (!frenzyView.animating) {
                    frenzyView.animating = true;
                    EggFrenzyView.hitThirdEgg(frenzyView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onAlreadyLoggedIn() {
        handleEggClick(view);
    }

    @Override
    public final void onLoginSuccess() {
        handleEggClick(view);
    }

    @Override
    public final void onLoginFailure() {
    }
}
