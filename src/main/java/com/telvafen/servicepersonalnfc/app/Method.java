/*
 * Holds the full URL of every server endpoint the app calls, each built by appending a path to one
 * base address. The base comes from the api_url preference when it is set, and from the
 * R.string.api_url resource otherwise. A trailing slash is added if it is missing. The base is
 * read once per instance, so a changed setting only affects Method objects created afterwards.
 */
package com.telvafen.servicepersonalnfc.app;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

/**
 * 接口地址，均由同一个服务器地址拼接而成：优先使用设置中的 api_url，否则使用 R.string.api_url。
 */
public class Method {

    /**
     * Must stay above the other fields. Instance initializers run in declaration order, so any
     * field declared before BASE would read it as null and get "null" as its prefix.
     */
    private final String BASE = baseUrl();

    //登录、用户
    public final String SIGN_IN = BASE + "app/signIn";
    public final String SIGN_OUT = BASE + "app/signOut";
    public final String INFORMATION = BASE + "app/information";
    public final String MODIFY_PASSWORD = BASE + "app/modifyPassword";
    public final String MODIFY_PHONE = BASE + "app/modifyPhone";
    //消息
    public final String IS_READ_MESSAGE = BASE + "app/message/number";
    public final String MESSAGE_TYPE = BASE + "app/message/type";
    public final String GET_MESSAGE_LIST = BASE + "app/message/orderList";
    public final String GET_EMERGENCY_LIST = BASE + "app/message/emergencyList";
    public final String READ_MESSAGE = BASE + "app/message/read";
    public final String READ_EMERGENCY_MESSAGE = BASE + "app/message/readEmergency";
    //接单
    public final String SEND_LIST = BASE + "app/order/sendList";
    public final String ACCEPT_SERVE_ORDER = BASE + "app/order/accept";
    public final String REFUSE_SERVE_ORDER = BASE + "app/order/refuse";
    public final String WHETHER_ACCEPT_ORDER = BASE + "app/order/whetherAccept";
    //订单
    public final String GET_NOT_COMPLETED_ORDER = BASE + "app/order/notCompleted";
    public final String GET_COMPLETED_ORDER = BASE + "app/order/completed";
    public final String ORDER_DETAILS = BASE + "app/order/details";
    public final String ORDER_START_SERVICE = BASE + "app/order/startService";
    public final String ORDER_RETURN = BASE + "app/order/returnOrder";
    public final String GET_CALCULATE_MONEY = BASE + "app/order/calculateMoney";
    public final String SERVEODRDER = BASE + "app/order/voiceEvaluate";
    //拜访
    public final String GET_VISIT_RECORD = BASE + "app/visit/list";
    public final String ADD_VISIT_RECORD = BASE + "app/visit/save";
    public final String DELETE_VISIT_RECORD = BASE + "app/visit/delete";
    public final String VISIT_VOICE = BASE + "app/visit/voice";
    public final String GET_CUSTOMERCURRENTADDRESS = BASE + "app/customer/currentAddress";
    public final String SEARCH_CUSTOMER = BASE + "app/customer/search";
    public final String CUSTOMER_DETAIL = BASE + "app/customer/detail";
    public final String CUSTOMER_COLLECTION = BASE + "app/customer/collect";
    public final String CUSTOMER_CANCEL_COLLECTION = BASE + "app/customer/cancelCollect";
    public final String GET_REGION = BASE + "app/region";
    //网点、签到
    public final String GET_STATION = BASE + "app/station/list";
    public final String SIGNIN_ACTION = BASE + "app/station/signIn";

    /**
     * Static and read through BaseApplication.instance, so it can run during field initialization
     * but needs the application object to exist first.
     */
    private static String baseUrl() {
        String url = SharePreferencesUtil.getApiUrl(BaseApplication.instance);
        // Only null falls back to the resource; any stored string is used as it is.
        if (url == null) {
            url = BaseApplication.instance.getString(R.string.api_url);
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
