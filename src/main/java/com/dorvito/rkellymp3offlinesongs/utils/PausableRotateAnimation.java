/*
 * Extends RotateAnimation so a rotation can be paused and resumed without jumping. While paused,
 * every frame moves the start time forward so that elapsed time stays fixed. For example, an
 * animation that started at 1000 ms and was paused at 6000 ms holds 5000 ms elapsed; at 9000 ms
 * its start becomes 4000. resume() clears the flag and the rotation continues from that angle.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class PausableRotateAnimation extends RotateAnimation {
    private long mElapsedAtPause = 0;
    private boolean mPaused = false;

    public PausableRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        // A zero value means the pause point has not been recorded yet, so the first paused frame
        // records it.
        if (mPaused && mElapsedAtPause == 0) {
            mElapsedAtPause = currentTime - getStartTime();
        }
        if (mPaused) {
            setStartTime(currentTime - mElapsedAtPause);
        }
        return super.getTransformation(currentTime, outTransformation);
    }

    public void pause() {
        // This is reset so that the next frame records a fresh pause point.
        mElapsedAtPause = 0;
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }
}
