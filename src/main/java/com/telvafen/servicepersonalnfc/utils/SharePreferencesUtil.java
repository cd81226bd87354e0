/*
 * Static accessors for one private SharedPreferences file that holds session, login and app
 * settings values. Every setter writes with apply(), which saves to disk asynchronously while
 * later reads in the same process see the new value at once. Getters return null for an unset key,
 * except getUsername, which returns an empty list. clearUser removes the token and role together
 * with the credentials; clearToken removes only the token.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharePreferencesUtil {

    /**
     * Every key lives in this one file; renaming it or any key leaves values saved by installed
     * copies unreachable.
     */
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USER = "user";
    private static final String KEY_APP_UPDATE = "app_update_time_stamp";
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_ROLE = "role";
    private static final String KEY_USERNAME_COUNT = "username_count";
    /**
     * Upper bound on the recent-username list kept by setUsername.
     */
    private static final int USERNAME_COUNT = 20;

    private static final String KEY_NOTICE_TO_MSG = "notice_to_message";
    public static void setToken(Context context, String access_token) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_TOKEN, access_token);
        edit.apply();
    }

    public static String getToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // Null when no token has been saved, or after clearToken or clearUser.
        return sp.getString(KEY_TOKEN, null);
    }

    //清除当前用户保存的token
    public static void clearToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(KEY_TOKEN);
        edit.apply();
    }


    /**
     * Saves the credentials via setUser, then moves username to the front of the recent list: with
     * [b, a, c] stored, saving a gives [a, b, c], since an existing entry is dropped rather than
     * duplicated.
     */
    public static void setUsername (Context context, String username, String password) {
        setUser(context, username, password);
        List<String> usernames = getUsername(context);
        List<String> re_usernames = new ArrayList<>();
        re_usernames.add(0, username);
        for (int i = 0; i < usernames.size(); i++) {
            // username must not be null whenever names are stored, because equals is called on it.
            if (!username.equals(usernames.get(i))) {
               re_usernames.add(usernames.get(i));
            }
        }
        // The stored list is already within the limit and grows by at most one name, so dropping
        // the last (oldest) entry restores the bound of USERNAME_COUNT.
        if (re_usernames.size() > USERNAME_COUNT) {
            re_usernames.remove(re_usernames.size() - 1);
        }
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Saved as a JSON array string that getUsername parses back with Gson.
        edit.putString(KEY_USERNAME, new Gson().toJson(re_usernames));
        edit.apply();
    }

    public static List<String> getUsername (Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        // An absent key yields a new empty list, never null.
        if (sp.getString(KEY_USERNAME, null) != null) {
            Gson gson = new Gson();
            // The TypeToken gives Gson the generic List<String> type, which a plain class literal
            // cannot express.
            List<String> usernames = gson.fromJson(sp.getString(KEY_USERNAME, null),
                    new TypeToken<List<String>>() {
                    }.getType());
            return usernames;
        } else {
            return new ArrayList<String>();
        }
    }

    public static void setRole(Context context, String role) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_ROLE, role);
        edit.apply();
    }

    public static String getRole(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(KEY_ROLE, null);
    }

    /**
     * Overwrites username and password together in one apply(); unlike setUsername, it leaves the
     * recent-username list alone.
     */
    public static void setUser(Context context, String username, String password) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_USER, username);
        edit.putString(KEY_PASSWORD, password);
        edit.apply();
    }

    public static String getUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(KEY_USER, null);
    }
    /**
     * Credentials, token and role are removed in one edit, while the recent-username list, API
     * URL, update stamp and notice message stay.
     */
    public static void clearUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(KEY_USER);
        edit.remove(KEY_PASSWORD);
        edit.remove(KEY_TOKEN);
        edit.remove(KEY_ROLE);
        edit.apply();
    }
    public static String getPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return  sp.getString(KEY_PASSWORD, null);
    }

    // 接口地址
    public static void setApiUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_API_URL, url);
        edit.apply();
    }

    public static String getApiUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return  sp.getString(KEY_API_URL, null);
    }

    // 上一次更新时间
    public static void setAppUpdateTimeStamp(Context context, String date) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The stamp is saved exactly as the caller's string; no format is imposed here.
        edit.putString(KEY_APP_UPDATE, date);
        edit.apply();
    }

    public static String getAppUpdateTimeStamp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
                Context.MODE_PRIVATE);
        return  sp.getString(KEY_APP_UPDATE, null);
    }
    public static void setNoticeToMessage(Context context, String type) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_NOTICE_TO_MSG,type);
        edit.apply();
    }

    public static String getNoticeToMessage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
        return  sp.getString(KEY_NOTICE_TO_MSG, null);
    }

    public static void clearNoticeToMessage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHAREDPREFERENCES_NAME,	Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(KEY_NOTICE_TO_MSG);
        edit.apply();
    }

}
