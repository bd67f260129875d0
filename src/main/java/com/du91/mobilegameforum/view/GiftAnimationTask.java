/*
 * Animates the gift button's arc one frame at a time. Each run grows currentAngle by a sixth of
 * targetAngle and posts itself again until the target is reached.
 */
package com.du91.mobilegameforum.view;

final class GiftAnimationTask implements Runnable
{
    final GiftCircleButtonView buttonView;

    GiftAnimationTask(GiftCircleButtonView buttonView)
    {
        this.buttonView = buttonView;
    }

    @Override
    public final void run()
    {
        if (buttonView.targetAngle > 0)
        {
            GiftCircleButtonView.enableProgress(buttonView);
        }

        // Six steps of target/6 reach the target; for a target of 360, successive frames give 60,
        // 120, 180 and so on up to 360.
        final float newAngleUpTo = buttonView.currentAngle
                + buttonView.targetAngle / 6.0F;
        buttonView.currentAngle = newAngleUpTo;

        // If we're not done, then post the next frame.
        if (buttonView.currentAngle >= buttonView.targetAngle)
        {
            // The clamp removes float drift or overshoot. When the stop check passes with a target
            // of 0 or less, the angle is set to 1.
            buttonView.currentAngle = 0 < buttonView.targetAngle ? buttonView.targetAngle
                    : 1.0f;
            buttonView.invalidate();
        }
        else
        {
            // Force a redraw.
            buttonView.invalidate();
            // Schedule another frame.
            buttonView.postDelayed(buttonView.frameRunnable,
                    buttonView.frameDelay);
        }
    }
}
