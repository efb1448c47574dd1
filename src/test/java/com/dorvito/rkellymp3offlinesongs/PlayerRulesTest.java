package com.dorvito.rkellymp3offlinesongs;

import static org.junit.Assert.assertEquals;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.dorvito.rkellymp3offlinesongs.utils.PausableRotateAnimation;
import com.dorvito.rkellymp3offlinesongs.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the player rests on. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    final Utilities utilities = new Utilities();

    @Test
    public void timesShowHoursOnlyWhenNonzeroAndPadTheSeconds() {
        assertEquals("1:2:05", utilities.milliSecondsToTimer(3725000));
        assertEquals("59:59", utilities.milliSecondsToTimer(3599999));
        assertEquals("1:05", utilities.milliSecondsToTimer(65000));
        assertEquals("0:00", utilities.milliSecondsToTimer(999));
    }

    @Test
    public void progressCountsWholeSecondsEvenUnderOneSecondOfTotal() {
        assertEquals(25, utilities.getProgressPercentage(45999, 180000));
        assertEquals(0, utilities.getProgressPercentage(0, 999));
        assertEquals(Integer.MAX_VALUE, utilities.getProgressPercentage(1000, 999));
        assertEquals(90000, utilities.progressToTimer(50, 181500));
        assertEquals(0, utilities.progressToTimer(100, 999));
    }

    @Test
    public void aPausedRotationHoldsItsAngleAndResumesFromIt() {
        PausableRotateAnimation rotate = new PausableRotateAnimation(0, 360, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        rotate.setDuration(10000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.initialize(100, 100, 100, 100);
        assertEquals(0, MusicPlayerTest.angle(rotate, 10000), 1e-3);
        assertEquals(90, MusicPlayerTest.angle(rotate, 12500), 1e-3);

        rotate.pause();
        assertEquals(144, MusicPlayerTest.angle(rotate, 14000), 1e-3);
        assertEquals(144, MusicPlayerTest.angle(rotate, 20000), 1e-3);
        rotate.resume();
        assertEquals(162, MusicPlayerTest.angle(rotate, 20500), 1e-3);
    }
}
