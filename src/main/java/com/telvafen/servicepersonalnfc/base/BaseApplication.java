/*
 * Sets up process-wide services once, when the application starts, and holds session state in
 * static fields that screens read and write. onCreate publishes instance and installs the crash
 * handler. It then configures OkHttp, the database helper, Baidu Maps, JPush and ImageLoader, in
 * that order.
 */
package com.telvafen.servicepersonalnfc.base;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telvafen.servicepersonalnfc.app.AuthImageDownloader;
import com.telvafen.servicepersonalnfc.app.UnCeHandler;
import com.telvafen.servicepersonalnfc.bean.Information;
import com.telvafen.servicepersonalnfc.bean.MessageNumber;
import com.telvafen.servicepersonalnfc.utils.MaDbHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The static fields are shared by every screen for the life of the process and are not persisted
 * here; BaseActivity saves only token across recreation.
 */
public class BaseApplication extends Application {

    //登录成功返回的用户类
    public static Information.EntityBean userInfo;
    //消息相关
    public static MessageNumber msgNumber;
    //当前登录的服务站点
    public static Information.RegionBean regionBean;
    //当前选择的站点名称
    public static String stationName;
    //登陆令牌，或者是登陆状态的标识
    public static String token;

    //使用数据库
    public static MaDbHelper dbHelper;

    //登录类型
    public static int loginType = 2;

    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        //初始化未捕捉异常界面
        initUnCeHandler();
        //初始化网络框架
        initOkhttp();
        //创建数据库
        initDb();
        //百度地图
        SDKInitializer.initialize(getApplicationContext());
        // Map coordinates use BD09LL, Baidu's latitude/longitude system.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        //JPush推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        //ImageLoader初始化
        initImageLoader();
    }

    /**
     * 初始化数据库
     */
    public void initDb(){
        dbHelper = new MaDbHelper(this);
    }
    /**
     * 初始化未捕捉异常界面
     */
    private void initUnCeHandler() {
        // Installed before the other SDKs start, so an uncaught exception on any thread without
        // its own handler, including during their setup, reaches UnCeHandler.
        UnCeHandler catchExcep = new UnCeHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);
    }

    /**
     * 初始化网络框架
     */
    private void initOkhttp() {
        //cookie enabled
        CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());

        //其他配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        // Every OkHttpUtils request shares this client: 10-second connect, read and write
        // timeouts, with cookies kept only in memory, so they are lost when the process ends.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 初始化ImageLoader配置
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3) //线程池内线程的数量
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(1024 * 1024 * 2)//缓存大小
                .diskCacheSize(1024 * 1024 * 50) //sd卡大小
                .diskCacheFileCount(100) //sd卡文件个数
                .imageDownloader(new AuthImageDownloader(this))
                .writeDebugLogs()
                .build();//开始构建
        // 3 loader threads, a weakly referenced memory cache capped at 1024*1024*2 = 2,097,152
        // bytes, one cached size per image, and a disk cache of up to 50 MB or 100 files, fetched
        // through AuthImageDownloader.
        ImageLoader.getInstance().init(config);
    }
}
