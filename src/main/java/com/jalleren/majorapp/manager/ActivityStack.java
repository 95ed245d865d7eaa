/*
 * Keeps a list of open activities in the order they were added, so screens can be closed singly,
 * by class, or all at once. Every close goes through finishActivity, which removes the entry from
 * the list before finishing the activity.
 */
package com.jalleren.majorapp.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：记录打开的 Activity，便于统一关闭
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移出栈并关闭（已在关闭中的只移出）
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishTopActivity() {
        if (!activities.isEmpty()) {
            finishActivity(activities.get(activities.size() - 1));
        }
    }

    public void finishActivityOfClass(Class<?> cls) {
        // Loops over a copy because finishActivity removes from the list being walked, and
        // iterating that list directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
