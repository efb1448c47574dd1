/*
 * Converts media positions between milliseconds, a timer string and a 0–100 progress value,
 * working in whole seconds.
 */
package com.dorvito.rkellymp3offlinesongs.utils;

public class Utilities {

    public Utilities() {
    }

    /**
     * Hours appear only when nonzero, and minutes are not zero-padded. For example, 3725000 ms
     * gives 1 h, 2 min and 5 s, which formats as "1:2:05", and 65000 ms formats as "1:05".
     */
    public String milliSecondsToTimer(long millisecond) {
        String timerString = "";
        String secondsString = "";
        int hours = (int) (millisecond / (1000 * 60 * 60));
        int minutes = (int) (millisecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((millisecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Both values are truncated to whole seconds first. For example, 45900 of 180000 gives 45/180,
     * which is 25. A total under 1000 ms divides by zero: the Double becomes NaN (returns 0) or
     * Infinity (returns Integer.MAX_VALUE).
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
        Double percentage = (((double) currentSeconds) / totalSeconds) * 100;
        return percentage.intValue();
    }

    /**
     * Inverse of getProgressPercentage, returned in whole seconds as milliseconds. For example,
     * progress 25 of 180500 ms uses 180 s, which gives 45 s, or 45000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }


}
