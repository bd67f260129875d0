/*
 * View animation that turns a view about its vertical axis through a Camera, from 0 to 180 degrees
 * around the pivot given to the constructor. The Camera is created in initialize(), which the
 * animation framework calls before applyTransformation(), so the two must run in that order.
 */
package com.du91.mobilegameforum.home.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
    private final float centerX;
    private final float centerY;
    private final float depthZ;

    private final float fromDegrees;
    private final boolean forward;
    private final float toDegrees;
    /**
     * Null until initialize() runs; applyTransformation() dereferences it without a check.
     */
    private Camera camera;

    public FlipAnimation(float cX, float cY) {
        this.fromDegrees = 0;
        this.toDegrees = 180;
        this.centerX = cX;
        this.centerY = cY;
        this.depthZ = 0;
        this.forward = true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        float fromDegrees = this.fromDegrees;
        // Linear sweep between the two angles: at interpolatedTime 0.5 the angle is 0 + (180 - 0)
        // * 0.5 = 90, the point where the view is edge-on.
        float degrees = fromDegrees
                + (this.toDegrees - fromDegrees)
                * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        camera.save();
        // With depthZ fixed at 0 by the constructor, either branch translates by 0 along Z, so
        // only the rotation changes the matrix.
        if (this.forward) {
            camera.translate(0.0F, 0.0F,
                    this.depthZ * interpolatedTime);
        } else {
            camera.translate(0.0F, 0.0F,
                    this.depthZ * (1.0F - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Camera rotation is about the origin; shifting by the negative pivot before and back
        // after makes the turn happen around (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int wp, int hp) {
        super.initialize(width, height, wp, hp);
        this.camera = new Camera();
    }
}
