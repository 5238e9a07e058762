/*
 * Keeps a stack of activities that callers register with addActivity, so that all of them can be
 * finished at once by repeatedly taking the most recently added one, removing it and calling
 * finish() until the stack is empty.
 */
package app.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理Activity,实现一键退出
 */
public class ActivityStack {

    public Stack<Activity> activityStack = new Stack<>();
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void finishAllActivities() {
        finishAllActivities(null);
    }

    public void finishAllActivities(Class cla) {
        // Each pass removes the current top through finishActivity, so the loop ends once the
        // stack is empty.
        while (true) {
            Activity topActivity = getTopActivity();
            if (topActivity == null) {
                break;
            }
            finishActivity(topActivity);
        }
        activityStack.clear();
    }

    /**
     * The same activity can be added more than once; each remove call takes out only its first
     * occurrence.
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivityIfPresent(Activity activity) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.empty()) {
            return activityStack.lastElement();
        } else {
            return null;
        }
    }

}
