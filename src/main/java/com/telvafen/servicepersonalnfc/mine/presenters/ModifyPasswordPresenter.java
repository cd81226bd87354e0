/*
 * Sends a password-change request and passes the server's answer back to the view. The constructor
 * stores the token and view, then registers itself as the view's presenter so the view can call
 * modifyPassword. That call shows loading, packs the token and both passwords into one
 * RSA-encrypted parameter, posts it, and parses the JSON reply into Result. On success the
 * activity is finished. Otherwise loading is hidden and the server message is shown, with a new
 * login requested when the login flag is 0.
 */
package com.telvafen.servicepersonalnfc.mine.presenters;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.Result;
import com.telvafen.servicepersonalnfc.rsa.RSAUtil02;
import com.telvafen.servicepersonalnfc.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {

    private String mToken;
    private ModifyPasswordContract.View mView;

    public ModifyPasswordPresenter(String token, ModifyPasswordContract.View view) {
        mToken = token;
        mView = view;
        // Hands this presenter to the view before the constructor returns, so the view has it as
        // soon as it exists.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void modifyPassword(@NonNull String oldPsd, @NonNull String newPsd) {
        mView.showLoadingView();
        // The whole encrypted payload travels in the single parameter x, next to the fixed
        // android=1 field.
        OkHttpUtils.post().url(new Method().MODIFY_PASSWORD)
                .addParams("x", encryptionPassword(oldPsd, newPsd))
                .addParams("android", "1")
                .build().execute(new Callback<Result>() {
            @Override
            public Result parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                return new Gson().fromJson(json, Result.class);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                mView.closeLoaddingView();
                mView.showErrorToast(e);
            }

            @Override
            public void onResponse(Result response, int id) {
                mView.closeLoaddingView();
                if (response.isSuccess()) {
                    mView.finishActivity();
                } else {
                    // A login flag of 0 makes the view ask for a new login, and the message is
                    // still shown afterwards.
                    if (response.getLoginFlag() == 0) {
                        mView.loginAgain();
                    }
                    mView.displayPrompt(response.getMessage());
                }
            }
        });
    }

    /**
     * 使用RSA公钥加密token与新旧密码
     */
    private String encryptionPassword(String oldPsd, String newPsd) {
        PublicKey publicKey = null;
        try {
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds a form-style string of the shape token=...&oldPassword=...&password=..., with
        // each value URL-encoded so that & or = inside a password cannot split the fields. A null
        // token is replaced before encoding.
        String xString = "token=" + UrlUtil.urlEncode_address(mToken != null ? mToken : "") + "&oldPassword=" + UrlUtil.urlEncode_address(oldPsd) + "&password=" + UrlUtil.urlEncode_address(newPsd);
        return RSAUtil02.encrypt(xString, publicKey);
    }
}
