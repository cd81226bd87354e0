/*
 * Handles an uncaught exception on any thread it is installed for. It logs the crash, closes every
 * tracked activity and schedules LoadingActivity in a fresh task. Then it ends the process.
 */
package com.telvafen.servicepersonalnfc.app;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.telvafen.servicepersonalnfc.login.LoadingActivity;

/**
 * 未捕捉异常处理：记录日志，关闭所有界面，从启动界面重新打开应用
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    private final Application application;

    public UnCeHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("UnCeHandler", "uncaught exception in " + thread.getName(), ex);
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(application, LoadingActivity.class);
        // NEW_TASK is required when starting an activity from the application context. CLEAR_TASK
        // drops any activities left in the old task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
        // Killing the process has to come after startActivity, or the restart request would never
        // be sent.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
