/*
 * Wraps activity launches and result returns so that each payload type always travels under one
 * fixed extra key: strings under STRING_KEY, Serializable values under SERIALIZABLE_KEY and
 * Parcelable values under PARCELABLE_KEY. The getters read the same keys back, so a value is found
 * only when it was sent with the matching type. forward and setResult finish the calling activity,
 * while overlay leaves it on the back stack.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 页面跳转及参数传递
 */
public class ActivityUtils {
    /**
     * Senders and getters both depend on these keys, so changing one value breaks every pair that
     * uses it.
     */
    public static final String STRING_KEY = "extra:string_key";
    public static final String SERIALIZABLE_KEY = "extra:serializable_key";
    public static final String PARCELABLE_KEY = "extra:parcelable_key";

    /**
     * 跳转并关闭当前页面
     */
    public static void forward(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    public static void forward(Activity activity, Class<?> cls, String extra) {
        activity.startActivity(new Intent(activity, cls).putExtra(STRING_KEY, extra));
        activity.finish();
    }

    /**
     * 跳转，不关闭当前页面
     */
    public static void overlay(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void overlay(Context context, Class<?> cls, String extra) {
        context.startActivity(new Intent(context, cls).putExtra(STRING_KEY, extra));
    }

    /**
     * A String argument selects the String overload rather than this one, because String is more
     * specific than Serializable. It must be cast to Serializable to arrive under
     * SERIALIZABLE_KEY.
     */
    public static void overlay(Context context, Class<?> cls, Serializable extra) {
        context.startActivity(new Intent(context, cls).putExtra(SERIALIZABLE_KEY, extra));
    }

    // Bundle 也经此传递，由 getParcelableExtra 取回
    public static void overlay(Context context, Class<?> cls, Parcelable extra) {
        context.startActivity(new Intent(context, cls).putExtra(PARCELABLE_KEY, extra));
    }

    /**
     * The launched page can answer with setResult below. The caller then receives requestCode in
     * onActivityResult and reads the string under STRING_KEY.
     */
    public static void startForResult(Activity activity, Class<?> cls, int requestCode, String extra) {
        activity.startActivityForResult(new Intent(activity, cls).putExtra(STRING_KEY, extra), requestCode);
    }

    /**
     * 返回结果并关闭当前页面
     */
    public static void setResult(Activity activity, int resultCode, String extra) {
        // setResult must come before finish, or the caller does not receive the result.
        activity.setResult(resultCode, new Intent().putExtra(STRING_KEY, extra));
        activity.finish();
    }

    /**
     * 未传时返回 null
     */
    public static String getStringExtra(Activity activity) {
        return activity.getIntent().getStringExtra(STRING_KEY);
    }

    public static Serializable getSerializableExtra(Activity activity) {
        return getSerializableExtra(activity.getIntent());
    }

    public static Serializable getSerializableExtra(Intent intent) {
        return intent.getSerializableExtra(SERIALIZABLE_KEY);
    }

    /**
     * T is inferred from the caller's assignment, so a wrong target type fails there with a
     * ClassCastException. A missing extra returns null.
     */
    public static <T extends Parcelable> T getParcelableExtra(Activity activity) {
        return activity.getIntent().getParcelableExtra(PARCELABLE_KEY);
    }
}
