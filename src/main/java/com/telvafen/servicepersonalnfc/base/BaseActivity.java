/*
 * Gives every screen a shared lifecycle. onCreate fixes portrait orientation, registers the
 * activity with AppManager, sets the subclass layout and binds ButterKnife. It then looks up the
 * optional toolbar views, calls the subclass hooks initView and initData, and applies the title
 * from setTitleResource. The login token lives in the static BaseApplication.token; it is written
 * into the instance state and read back when the system recreates the activity, which also
 * relaunches LoadingActivity. Subclasses, and BaseFragment for re-login, share helpers for toasts,
 * the soft keyboard, the progress bar, toolbar buttons, double-press exit and forced re-login.
 */
package com.telvafen.servicepersonalnfc.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.app.AppManager;
import com.telvafen.servicepersonalnfc.app.AppVersionInfo;
import com.telvafen.servicepersonalnfc.app.RequestError;
import com.telvafen.servicepersonalnfc.interf.BaseViewInterface;
import com.telvafen.servicepersonalnfc.login.LoadingActivity;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;
import com.telvafen.servicepersonalnfc.widgets.ClickImageView;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseViewInterface,Toolbar.OnMenuItemClickListener {

    protected LayoutInflater mInflater;
    /**
     * Time in milliseconds of the last exit press that showed the hint; starting at 0 means the
     * first press always shows it.
     */
    private long exitTime = 0;

    private TextView titleName;
    private ClickImageView civLeft;
    private ClickImageView civRight;
    private TextView tvLeft;
    private TextView tvRight;
    private boolean isUpdate;

    /**
     * Order matters here: supportRequestWindowFeature must run before setContentView, ButterKnife
     * and initToolbar need the inflated layout, and initView and initData run only after the
     * toolbar fields are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //恢复状态，并重新启动app
        if (savedInstanceState!=null){
            // Reads the token saved under the key written by onSaveInstanceState and relaunches
            // from LoadingActivity; the token is then read again from preferences after
            // super.onCreate.
            BaseApplication.token =  savedInstanceState.getString("extras:token");
            reLoadApp();
        }
        super.onCreate(savedInstanceState);
        //初始化token
        BaseApplication.token = SharePreferencesUtil.getToken(this);
        //设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //去掉系统原有的标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //添加到栈
        AppManager.getAppManager().addActivity(this);
        //设置界面布局
        onBeforeSetContentLayout();
        // A layout id of 0 means the subclass supplies no layout; initToolbar, showProgress and
        // closeProgress test the same value and then do nothing.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        mInflater = this.getLayoutInflater();
        //注入ButterKnife框架
        ButterKnife.bind(this);
        //初始化ToolBar相关组件
        initToolbar();
        //初始化界面数据
        initView();
        //加载数据
        initData();
        //设置标题
        setTitleName(setTitleResource());
    }

    //重新启动应用，回到启动界面
    private void reLoadApp(){
        Intent intent = new Intent(this,LoadingActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the existing task before LoadingActivity
        // starts, so the app restarts from that screen instead of the recreated one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * do something before setContentView()
     */
    protected void onBeforeSetContentLayout(){

    }

    /**
     * Returning false leaves the menu click unconsumed; subclasses override this to handle items.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /**
     * 返回按钮事件
     */
    public void back(View v) {
        // The View parameter lets a layout wire this method through an onClick attribute.
        finish();
    }

    /**
     * do finish
     */
    @Override
    public void finish() {
        // Every finish path in this class, including back() and the dialog's positive button, runs
        // through this override and so also reports the activity to AppManager.
        super.finish();
        //移除Activity
        AppManager.getAppManager().finishActivityNoFinish(this);
    }

    /**
     * Stores the token under "extras:token", the same key onCreate reads on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //如果被系统回收，恢复界面时，保存登陆状态
        outState.putString("extras:token",BaseApplication.token);
    }

    /**
     * 退出程序
     */
    protected void exit() {
        // Double-press to exit within 2000 ms: a press at 10000 ms shows the hint and stores
        // 10000; a press at 11500 gives 1500, not over 2000, so the app exits; a press at 12500
        // instead gives 2500, so the hint shows again and the time resets.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast(R.string.click_one_exit_app);
            exitTime = System.currentTimeMillis();
        } else {
            //退出程序
            AppManager.getAppManager().appExit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only asks the VM for a collection, each time the screen stops; the VM may ignore it.
        System.gc();
    }

    /**
     * 显示文字提示
     */
    private Toast toast=null;
    /**
     * Both overloads share one lazily created Toast and change only its text on later calls.
     */
    public void showToast(@NonNull String tips) {
        if (toast == null) {
            toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    public void showToast(@StringRes int res) {
        if (toast == null) {
            toast = Toast.makeText(this, res, Toast.LENGTH_SHORT);
        } else {
            toast.setText(getString(res));
        }
        toast.show();
    }

    /**
     * hide soft keyboard
     */
    protected void hideInput(View view) {
        // A null view is ignored, which covers onPause on layouts without a toolbar title.
        if (view == null) {
            return;
        }
        // The view's window token picks the window whose keyboard is hidden; flag 0 adds no extra
        // hide options.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 打开键盘并获得焦点
     */
    public void openInput(final View view) {
        // Posted 100 ms later on the UI thread through the decor view, so focus and the keyboard
        // request happen after work already queued; if the input service is unavailable nothing
        // happens.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    view.requestFocus();
                    imm.showSoftInput(view, 0);
                }
            }
        }, 100);
    }

    /**
     * 获得当前的版本名称
     */
    public String getAppVersionName() {
        return AppVersionInfo.getVersionName(this);
    }
    /**
     * 获得当前的版本号
     */
    public int getAppVersionCode() {
        return AppVersionInfo.getVersionCode(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The title view serves only as the source of a window token for closing the keyboard.
        hideInput(titleName);
    }

    /**
     * 重新登陆
     */
    public void loginAgain() {
        //已在退出的界面（同一次失效的其他请求）不再重复打开登录界面
        if (isFinishing()) {
            // Otherwise the steps run in order: push alias cleared, cached user removed,
            // SignInActivity started, and only then all activities finished through AppManager.
            return;
        }
        //清空推送的用户别名
        JPushInterface.setAlias(getApplicationContext(), "", null);
        //清空用户缓存
        SharePreferencesUtil.clearUser(getApplicationContext());
        //显示登陆界面
        ActivityUtils.forward(this, SignInActivity.class);
        //清空所有Activity
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * 错误信息的显示
     */
    public void showErrorToast(@NonNull Exception e){
        // Constructing RequestError handles the message; the instance is not kept.
        new RequestError(getApplicationContext(),e);
    }

    /**
     * init toolBar
     */
    private void initToolbar() {
        // The fields stay null unless the layout contains a view with id toolbar, and the title
        // and button setters below dereference them, so they need a layout that includes those
        // ids.
        if (getLayoutId() != 0) {
            RelativeLayout toolBar = (RelativeLayout) findViewById(R.id.toolbar);
            if (toolBar != null) {
                titleName = (TextView) findViewById(R.id.tv_title_name);
                civLeft = (ClickImageView) findViewById(R.id.civ_left);
                civRight = (ClickImageView) findViewById(R.id.civ_right);
                tvLeft = (TextView) findViewById(R.id.tv_left);
                tvRight = (TextView) findViewById(R.id.tv_right);
            }
        }
    }

    /**
     * Null when the layout has no toolbar.
     */
    protected TextView getTvRight(){
        return tvRight;
    }

    /**
     * set title name
     */
    protected void setTitleName(String title) {
        titleName.setText(title);
    }

    protected void setTitleName(@StringRes int strRes) {
        // 0 means no title resource, so the title is left unchanged.
        if (strRes==0){
            return;
        }
        titleName.setText(strRes);
    }

    /**
     * The left slot shows either an image or text: each left setter shows its own view and hides
     * the other one.
     */
    protected void setCivLeftImage(@DrawableRes int image) {
        civLeft.setImageResource(image);
        civLeft.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);
    }

    protected void setTvLeftName(@StringRes int strRes){
        tvLeft.setText(strRes);
        tvLeft.setVisibility(View.VISIBLE);
        civLeft.setVisibility(View.GONE);
    }

    /**
     * Showing right text hides the right image; setTvRightColor does the same.
     */
    protected void setTvRightName(@StringRes int strRes){
        tvRight.setText(strRes);
        tvRight.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.GONE);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    protected void setCivLeftVisible(int visible) {
        civLeft.setVisibility(visible);
    }

    protected void setTvRightEnable(boolean enable){
        tvRight.setEnabled(enable);
    }

    /**
     * Does nothing here; subclasses override it, and its View parameter suits a layout onClick
     * attribute.
     */
    public void onClickRight(View view){

    }


    protected void setTvRightColor(@ColorInt int color){
        tvRight.setTextColor(color);
        tvRight.setVisibility(View.VISIBLE);
        civRight.setVisibility(View.GONE);
    }



    /**
     * 显示进度条
     */
    public void showProgress() {
        // The bar is looked up on each call; with no layout, or no view with id progressBar, the
        // call does nothing.
        if (getLayoutId() != 0) {
            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            if (mProgressBar == null) {
                return;
            }
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void closeProgress() {
        if (getLayoutId() != 0) {
            ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
            if (mProgressBar == null) {
                return;
            }
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The positive button finishes this activity; the negative button's listener is empty, so it
     * only dismisses the dialog.
     */
    public void showDialog(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage(R.string.dialog_tips);
        normalDialog.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        normalDialog.setNegativeButton(R.string.not,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.show();
    }
}
