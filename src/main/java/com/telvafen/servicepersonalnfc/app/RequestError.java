/*
 * Shows a short toast describing why a network request failed, with the message chosen from the
 * exception's type.
 */
package com.telvafen.servicepersonalnfc.app;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络请求错误的提示
 */
public class RequestError {

    public RequestError(Context context, Exception e) {
        Toast.makeText(context, getMessage(e), Toast.LENGTH_SHORT).show();
    }

    private static String getMessage(Exception e) {
        // Checked before IOException because SocketTimeoutException, ConnectException and
        // UnknownHostException are all IOException subclasses and would otherwise get the generic
        // message.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof IOException) {
            return "网络请求失败";
        }
        // 其余异常（如 JsonSyntaxException）来自返回数据的解析
        return "数据解析错误";
    }
}
