/*
 * Splash screen that fades in an image while starting location updates, then either signs in again
 * with stored credentials or opens the sign-in screen. When the two-second fade ends,
 * onAnimationEnd checks the saved user, password and role. signIn encrypts these together with the
 * push registration id and posts them with the current longitude and latitude. A successful reply
 * stores the token and role, fills the shared user fields on BaseApplication and forwards to
 * MainActivity. A rejection or request error goes to sign-in. If no network fix has arrived when
 * the fade ends, empty coordinates are sent.
 */
package com.telvafen.servicepersonalnfc.login;

import android.content.Intent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.SignInEntity;
import com.telvafen.servicepersonalnfc.rsa.RSAUtil02;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;
import com.telvafen.servicepersonalnfc.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @ClassName: LoadingActivity
 * @Description: 广告页
 */
public class LoadingActivity extends BaseActivity implements Animation.AnimationListener, BDLocationListener {

    @BindView(R.id.iv_load)
    ImageView ivLoad;
    private LocationClient mLocationClient = null;
    /**
     * Both stay empty until the first network-based fix, and they are read exactly when the fade
     * ends.
     */
    private String longitude = "", latitude = "";
    /**
     * Role code for the request. It stays 0 when the stored role matches none of the three known
     * names.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initView() {
        // When the launcher starts this activity on top of an existing task, this extra instance
        // finishes without starting the fade.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fades from 10% to full opacity over 2000 ms, and fill-after keeps the image opaque once
        // done.
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(2000);
        aa.setFillAfter(true);
        ivLoad.startAnimation(aa);
        // The end callback from this listener is what moves on to automatic sign-in or the sign-in
        // screen.
        aa.setAnimationListener(this);
    }

    @Override
    public void initData() {
        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(this);
        // Options are applied before start, so the first request already uses them.
        initLocation();
        mLocationClient.start();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        // Asks for a fix every 1000 ms until onReceiveLocation stops the client.
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    @Override
    public int setTitleResource() {
        return 0;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // All three saved values must be non-null to try automatic sign-in. The same getters are
        // then read again for the call.
        if (SharePreferencesUtil.getUser(this) != null
                && SharePreferencesUtil.getPassword(this) != null && SharePreferencesUtil.getRole(this) != null) {
            signIn(SharePreferencesUtil.getUser(this), SharePreferencesUtil.getPassword(this),
                    JPushInterface.getRegistrationID(getApplicationContext()), longitude, latitude,
                    SharePreferencesUtil.getRole(this));
        } else {
            toSignIn();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The longitude and latitude parameters shadow the fields and carry the values captured when
     * the fade ended.
     */
    private void signIn(final String userString, final String passString, final String registrationID,
                        String longitude, String latitude, final String role) {
        PublicKey publicKey = null;
        // Maps the stored role name to a numeric type of 2, 3 or 4. Any other name leaves type
        // unchanged.
        if ("运营商".equals(role)) {
            type = 2;
        } else if ("服务人员".equals(role)) {
            type = 3;
        } else if ("运营人员".equals(role)) {
            type = 4;
        }
        // If building the key fails, the error is only logged and publicKey stays null when passed
        // to encrypt.
        try {
            publicKey = RSAUtil02
                    .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Credentials and registration id are URL-encoded and joined as a query string, for
        // example username=a&password=b&registrationID=c&type=3. The whole string is then
        // encrypted into the single x parameter.
        String us = "username=" + UrlUtil.urlEncode_address(userString) + "&password="
                + UrlUtil.urlEncode_address(passString) + "&registrationID=" + UrlUtil.urlEncode_address(registrationID)
                + "&type=" + type;
        // Tagged with this activity so the request can be cancelled by tag. The android flag and
        // the coordinates are sent beside x without encryption.
        OkHttpUtils.post().url(new Method().SIGN_IN).tag(this)
                .addParams("x", RSAUtil02.encrypt(us, publicKey)).addParams("android", "1")
                .addParams("longitude", longitude)
                .addParams("latitude", latitude)
                .build().execute(new Callback<SignInEntity>() {
            @Override
            public SignInEntity parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once and mapped to SignInEntity by Gson before onResponse sees
                // it.
                String string = response.body().string();
                Gson gson = new Gson();
                SignInEntity jsonToBean = gson.fromJson(string, SignInEntity.class);
                return jsonToBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network or parse error falls back to the sign-in screen, and the error is
                // reported.
                toSignIn();
                new RequestError(getApplicationContext(), e);
            }

            @Override
            public void onResponse(SignInEntity response, int id) {
                if (response.isSuccess()) {
                    // The push alias is set to the username, and credentials, token and role are
                    // saved before forwarding so later screens can read them.
                    JPushInterface.setAlias(getApplicationContext(), userString, null);
                    SharePreferencesUtil.setUsername(getApplicationContext(), userString, passString);
                    SharePreferencesUtil.setToken(getApplicationContext(), response.getEntity().getToken());
                    SharePreferencesUtil.setRole(getApplicationContext(), role);
                    BaseApplication.userInfo = response.getEntity2();
                    BaseApplication.loginType = response.getType();
                    BaseApplication.stationName = response.getStationName();
//                    跳转之前页面
                    if (ActivityUtils.getStringExtra(LoadingActivity.this) != null) {
                        ActivityUtils.forward(LoadingActivity.this, MainActivity.class, ActivityUtils.getStringExtra(LoadingActivity.this));
                    } else {
                        ActivityUtils.forward(LoadingActivity.this, MainActivity.class);
                    }
                } else {
                    // A reply that is not a success sends the user to manual sign-in.
                    toSignIn();
                }
            }
        });
    }

    private void toSignIn() {
//        跳转登录页
        ActivityUtils.forward(this, SignInActivity.class);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // 只采用网络定位结果
        if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
            longitude = bdLocation.getLongitude() + "";
            latitude = bdLocation.getLatitude() + "";
            // Stopping after the first network fix ends the one-second updates. Other fix types
            // leave the client running until then.
            mLocationClient.stop();
        }
    }
}
