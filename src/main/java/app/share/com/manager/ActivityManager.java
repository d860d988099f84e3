/*
 * Lazily created single instance holding activities in a stack; the current activity is the most
 * recently added one still present, or null when none is.
 */
package app.share.com.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * activity统一管理：BaseActivity创建时加入，销毁时移除，栈顶就是当前的activity。
 */
public class ActivityManager {
    private static ActivityManager activityManager;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getInstance() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    public void addActivity(Activity activity) {
        // A duplicate add is ignored, so re-adding does not move an activity to the top.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Removes the activity wherever it sits, not only from the top.
            activityStack.remove(activity);
        }
    }

    /**
     * 最后加入且还未移除的activity；没有时返回null。
     */
    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
