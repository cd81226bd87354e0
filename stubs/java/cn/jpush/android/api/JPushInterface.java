// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): no push service, it only
// keeps the alias and a per-install registration id in SharedPreferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (debug) Log.d("JPush", "init, registrationID=" + id);
    }

    /**
     * 设置别名；空字符串表示清除。第三个参数对应 SDK 的 TagAliasCallback，这里不回调
     */
    public static void setAlias(Context context, String alias, Object callback) {
        prefs(context).edit().putString("alias", alias).apply();
        if (debug) Log.d("JPush", "setAlias " + alias);
    }

    /**
     * 每次安装生成一次的随机注册 ID
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registrationID", null);
        if (id == null) {
            // The id here is 19 hex characters made locally and kept until the app data is
            // cleared. The JPush SDK's id comes from registering with its server.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registrationID", id).apply();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
