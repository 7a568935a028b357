/*
 * Reports the screen's full pixel size as a (width, height) pair. From API 17 it reads the real
 * display metrics. Below that it calls the raw-size methods by reflection and, if they fail, falls
 * back to the app's resource display metrics.
 */
package com.tortevex.SevenRacing.customview;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class ScreenSizeUtil {
    public static Pair<Integer, Integer> getScreenSize(Context ctx) {
        int sdk = Build.VERSION.SDK_INT;
        Pair<Integer, Integer> result;
        // getRealMetrics exists only from API 17, so older versions take the reflective path.
        if (sdk < 17) {
            result = getRawDisplaySize(ctx);
        } else {
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            result = new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return result;
    }

    private static Pair<Integer, Integer> getRawDisplaySize(Context ctx) {
        Pair<Integer, Integer> result;
        try {
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // These methods are looked up by name because they are not part of the public Display
            // API; if lookup or invocation fails, the catch below supplies a size.
            Method mgetRawH = Display.class.getMethod("getRawHeight");
            Method mgetRawW = Display.class.getMethod("getRawWidth");
            Integer realWidth = (Integer) mgetRawW.invoke(display);
            Integer realHeight = (Integer) mgetRawH.invoke(display);
            result = new Pair<Integer, Integer>(realWidth, realHeight);
        } catch (Exception ex) {
            // This fallback can report a smaller area than the physical screen, since resource
            // metrics may exclude space taken by system bars.
            DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
            result = new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
        return result;
    }
}
