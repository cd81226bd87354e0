/*
 * Keeps a process-wide stack of open activities, so code can finish one class, all activities, or
 * all but the main screen. Activities register through addActivity. They leave either through
 * finishActivityNoFinish, which only removes them, or through the finishing methods, which remove
 * and finish them. appExit finishes everything and then ends the process.
 */
package com.telvafen.servicepersonalnfc.app;

import android.app.Activity;

import com.telvafen.servicepersonalnfc.MainActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {

    private static AppManager instance;
    /**
     * Iteration runs from the oldest entry at the bottom to the newest.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized so that two first callers cannot each create an instance.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 只从栈中移除，不调用finish（由BaseActivity.finish调用）
     */
    public void finishActivityNoFinish(Activity activity) {
        // Removes only the first matching entry and leaves the activity itself running.
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, because removing from the stack while iterating it directly would
        // throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Requires an exact class match, so a subclass of cls is left alone, unlike the
            // instanceof test in delOtherActivity.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 获取指定类名的Activity，没有则返回null
     */
    public Activity getActivity(Class<?> cls) {
        // When several instances are open, this returns the oldest match.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 结束除主界面外的其他Activity
     */
    public void delOtherActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!(activity instanceof MainActivity)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void appExit() {
        finishAllActivity();
        // Ends the whole process straight after the finish requests above.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
