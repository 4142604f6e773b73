/*
 * Gives screen measurements in pixels: dp conversion, display size, and navigation bar height,
 * plus checks for a navigation bar view and a long aspect ratio. getScreenSize combines the other
 * three helpers and removes the navigation bar height on long screens. The long-screen result is
 * computed once and then cached for the process.
 */
package com.dralelix.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * Set once detectLongScreen has run; both flags then stay fixed for the life of the process.
     */
    private static volatile boolean longScreenChecked;
    private static volatile boolean longScreen;

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // On API 17 and up, the real metrics, which include system decorations, replace the
        // app-area values.
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();

                display.getRealMetrics(displayMetrics);
            }
        }

        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;

        // context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        // The navigation bar height is subtracted only when its view is present and the screen is
        // long.
        if (hasNavigationBarView(activity) && detectLongScreen(activity)) {
            h -= getNavigationBarHeight(activity);
        }

        Log.i("screen", "Screen Width = " + w + " Height = " + h + " densityDpi = " + displayMetrics.densityDpi);

        return new Point(w, h);
    }

    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int result = 0;

        Resources res = context.getResources();

        // Reads the platform's own dimension; if the resource is missing, the result stays 0.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static boolean hasNavigationBarView(Activity activity) {
        // Looks through the direct children of the decor view for one whose resource entry name is
        // navigationBarBackground.
        ViewGroup mDecorView = (ViewGroup) activity.getWindow().getDecorView();
        if (mDecorView != null) {
            for (int i = 0; i < mDecorView.getChildCount(); i++) {
                final View child = mDecorView.getChildAt(i);
                final String viewIdResName = child.getContext().getPackageName();
                if (child.getId() != View.NO_ID && "navigationBarBackground".equals(
                        activity.getResources().getResourceEntryName(mDecorView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean detectLongScreen(Context context) {
        // The first call decides the cached answer, including false on API levels below Lollipop.
        if (longScreenChecked) {
            return longScreen;
        }

        longScreenChecked = true;
        longScreen = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return longScreen;
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point outPoint = new Point();
            display.getRealSize(outPoint);

            float width = 0.0f;
            float height = 0.0f;
            // Ordering by the shorter side makes the ratio independent of orientation.
            if (outPoint.x < outPoint.y) {
                width = outPoint.x;
                height = outPoint.y;
            } else {
                width = outPoint.y;
                height = outPoint.x;
            }

            float scale = height / width;
            // The threshold is 1.97: 1080x2160 gives 2.0 and counts as long, while 1080x1920 gives
            // about 1.78 and does not.
            if (scale >= 1.97f) {
                longScreen = true;
            }
        }
        return longScreen;
    }
}
