/*
 * Callers set isAdShown themselves. Each resetAdsTimer restarts a main-thread countdown that
 * clears the flag.
 */
package com.garritec.yuukiasuna.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Spaces interstitial ads out: once one is shown, isAdShown stays set until AD_INTERVAL_MS after
 * the last resetAdsTimer call.
 */
public class AdUtils {
    public static final long AD_INTERVAL_MS = 60 * 1000;
    public static boolean isAdShown = false;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable clearAdShown = () -> isAdShown = false;

    public static void resetAdsTimer() {
        // Removing the pending clear first means repeated calls push it later rather than
        // stacking.
        handler.removeCallbacks(clearAdShown);
        handler.postDelayed(clearAdShown, AD_INTERVAL_MS);
    }
}
