/*
 * One app-wide list of strong references to open activities. An activity stays listed until
 * removeActivity; adding the same one twice lists it twice, and each removal takes out one.
 */
package com.mitano.chinanews.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, added in onCreate and removed in onDestroy by the base screens.
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
