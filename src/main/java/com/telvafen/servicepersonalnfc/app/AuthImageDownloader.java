/*
 * Image downloader for the image loader library that changes how HTTPS connections are set up;
 * plain HTTP connections pass through unchanged. createConnection lets the base class open and
 * configure the connection. For HTTPS, it then installs its own TLS socket factory and hostname
 * verifier before returning the connection. After that, the base class reads the image as usual.
 */
package com.telvafen.servicepersonalnfc.app;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 图片下载：https 图片接受服务器的任意证书
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) conn;
            try {
                // A new SSLContext is built for each connection. The custom trust manager is its
                // only trust manager, and the null third argument selects the default random
                // source.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new X509TrustManager() {
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                }}, null);
                https.setSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                // Wrapping the error in IOException matches the method's declared exception, so a
                // TLS setup failure surfaces the same way as a network error.
                throw new IOException(e);
            }
            https.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        return conn;
    }
}
