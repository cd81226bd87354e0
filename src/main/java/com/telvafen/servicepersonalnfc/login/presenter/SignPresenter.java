/*
 * Runs the sign-in request for SignContract.View. It URL-encodes the credentials, registration ID
 * and type into a query-style string and RSA-encrypts that string into one "x" form parameter. It
 * posts that parameter with the coordinates to the sign-in URL, then parses the JSON reply with
 * Gson into a SignInEntity. Each parsed reply goes to signInSuccess or signInFailure and then
 * always to displayPrompt. A request error goes only to showErrorToast.
 */
package com.telvafen.servicepersonalnfc.login.presenter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.telvafen.servicepersonalnfc.app.Method;
import com.telvafen.servicepersonalnfc.bean.SignInEntity;
import com.telvafen.servicepersonalnfc.rsa.RSAUtil02;
import com.telvafen.servicepersonalnfc.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.security.PublicKey;

import okhttp3.Call;
import okhttp3.Response;

public class SignPresenter implements SignContract.Presenter {

    private SignContract.View view;

    private String mToken;

    /**
     * Registers itself on the view through setPresenter, so the view has its presenter as soon as
     * construction ends.
     */
    public SignPresenter(@NonNull String token, SignContract.View mainView) {
        this.mToken = token;
        this.view = mainView;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void signIn(String userString, String passString, String registrationID, String Jingdu, String Weidu, int type) {
       postSignIn(userString, passString, registrationID, Jingdu, Weidu, type);
    }

    public void postSignIn(final String userString, final String passString, String registrationID, String Jingdu, String Weidu, int type) {

        // Starts as null. If parsing the key throws, the exception is printed and encryption is
        // still attempted with whatever value remains.
        PublicKey publicKey = null;
        try {
            publicKey = RSAUtil02.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSOfYlUCXhkP+oFzmWUq2saEMpTjD3ZoFiv/z4K7xDBb3yZlZ0monY3RsdlsBVXUDJh6yj5lHH4I5fml+7YFn4GMLdA8tx2493zv1AoGNtKqUTAlKBL/puELJCYlHakmxR882vJY2OFx4BRXkse4uCaPgANyQwuIBfn2WbzJ1zYwIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each value is URL-encoded before joining so that '&' or '=' inside a value cannot split
        // the string. The int type is appended as is. With username a, password b, registrationID
        // c and type 1, the string is "username=a&password=b&registrationID=c&type=1".
        String us = "username=" + UrlUtil.urlEncode_address(userString) + "&password=" + UrlUtil.urlEncode_address(passString)+"&registrationID=" + UrlUtil.urlEncode_address(registrationID)+"&type=" + type;

        // The request is tagged with this presenter, so it can be found later by its tag.
        OkHttpUtils.post().url(new Method().SIGN_IN)
                .tag(this)
                .addParams("x", RSAUtil02.encrypt(us, publicKey))
                .addParams("android", "1")
                .addParams("longitude", Jingdu)
                .addParams("latitude", Weidu)
                .build()
                .execute(new Callback<SignInEntity>() {
                    @Override
                    public SignInEntity parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read once into a string here. The whole reply must be JSON
                        // that matches SignInEntity, or parsing throws.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        SignInEntity entity = gson.fromJson(string, SignInEntity.class);
                        return entity;
                    }

                    @Override
                    public void onResponse(SignInEntity response, int id) {
                        // isSuccess on the parsed entity, not the HTTP status, decides which view
                        // callback runs.
                        if (response.isSuccess()) {
                            view.signInSuccess(response, userString, passString);
                        } else {
                            view.signInFailure(response);
                        }

                        // The server message is shown after either branch, so a successful sign-in
                        // also shows its prompt.
                        view.displayPrompt(response.getMessage());


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        view.showErrorToast(e);
                    }
                });

    }

}
