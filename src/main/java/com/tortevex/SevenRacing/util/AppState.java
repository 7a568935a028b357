/*
 * Holds process-wide flags and values as public static fields that any class reads and writes
 * directly, with no locking and no reset method of its own. Values last as long as the process, so
 * a new screen sees whatever an earlier one left; the tests' reset puts several back to
 * fresh-start values.
 */
package com.tortevex.SevenRacing.util;

/**
 * The app's static state, shared by its screens, listeners and receivers.
 */
public final class AppState
{
    public static boolean isTablet;
    public static int runCount = 0;
    public static String deviceId;
    public static double latitude;
    public static double longitude;
    public static String trackingId;
    public static String sessionId;

    public static boolean isAppRunning = true;
    public static boolean paused;
    public static boolean homeVisible;
    public static boolean keepEventsOnLeave;
    public static boolean externalLinkOpened;

    // Promo image URLs; empty until the feed supplies one.
    public static String sponsorImageUrl = "";
    public static String eventImageUrl = "";

    public static boolean liveNow;

    public static boolean isCastConnected;
    public static boolean isChromecastPlayerVisible;
    public static int requestedVideoIndex;
    public static int castingVideoIndex;
    public static boolean isAnotherVideoRequest;
    public static boolean isLiveStream;
    public static String videoUrl;
    public static String videoTitle;
    public static String castImageUrl;
}
