package com.zaldavia.dev.libs.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities. BaseActivity adds itself in onCreate and removes itself in
 * onDestroy; the top of the stack is the newest one.
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The newest activity, or null when none is open.
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        finishMatching(cls, true);
    }

    /**
     * Finishes every open activity except those of the given class, for example to go back to
     * the main screen.
     */
    public void finishSecondaryActivity(Class<?> cls) {
        finishMatching(cls, false);
    }

    /**
     * The activities are taken off the stack first and finished afterwards, so an onDestroy that
     * runs at once cannot change the stack while it is walked.
     */
    private void finishMatching(Class<?> cls, boolean sameClass) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (this) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().equals(cls) == sameClass) {
                    iterator.remove();
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }
}
