/*
 * Inflates the fragment layout once, binds ButterKnife to it and runs the subclass hooks initView
 * and initData, then returns the same view on later onCreateView calls. The toast and progress-bar
 * helpers mirror BaseActivity, but the bar is taken from the host activity. Re-login is forwarded
 * to the host when it is a BaseActivity and does nothing otherwise.
 */
package com.telvafen.servicepersonalnfc.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.interf.BaseFragmentInterface;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentInterface {

    protected LayoutInflater mInflater;
    /**
     * Kept across onCreateView calls so the hierarchy is reused instead of rebuilt.
     */
    protected View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        //已创建过的view从原父布局中移除后复用
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        //注入ButterKnife框架
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    /**
     * Inflate a new view hierarchy from the specified xml resource. Throws
     * InflateException if there is an error.
     */
    protected View inflateView(int resId) {
        // Relies on the inflater saved in onCreateView, so it can only be used after that call;
        // with a null root, the XML root's layout params are not applied.
        return mInflater.inflate(resId, null);
    }

    /**
     * Shares one lazily created Toast with the int overload, using the host activity as context.
     */
    public void showToast(@NonNull String tips){
        if (toast == null) {
            toast = Toast.makeText(getActivity(), tips, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    private Toast toast = null;

    public void showToast(@StringRes int res){
        if (toast == null) {
            toast = Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT);
        } else {
            toast.setText(getString(res));
        }
        toast.show();
    }


    public void showProgress() {
        if (getLayoutId() != 0) {
            // Searches the host activity's hierarchy, not this fragment's view, so the bar must be
            // in the activity layout.
            ProgressBar mProgressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
            if (mProgressBar == null) {
                return;
            }
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void closeProgress() {
        if (getLayoutId() != 0) {
            ProgressBar mProgressBar = (ProgressBar) getActivity().findViewById(R.id.progressBar);
            if (mProgressBar == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 重新登陆
     */
    public void loginAgain() {
        //与Activity一致：清空用户缓存，显示登陆界面
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).loginAgain();
        }
    }
}
