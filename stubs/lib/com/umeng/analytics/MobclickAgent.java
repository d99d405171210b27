package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Small replacement for the Umeng analytics library's MobclickAgent, written from its callers
 * (BaseActivity, SignInActivity). There is no analytics service here: each call only writes a
 * debug log line and sends nothing.
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    /** Marks the start of a page visit; called from Activity.onResume. */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + name(context));
    }

    /** Marks the end of a page visit; called from Activity.onPause. */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + name(context));
    }

    /** Records that the user with this account id has signed in. */
    public static void onProfileSignIn(String id) {
        Log.d(TAG, "onProfileSignIn " + id);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
