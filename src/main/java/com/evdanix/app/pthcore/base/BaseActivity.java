/*
 * Base class for the app's activities. onCreate sets the layout, hands the saved bundle to a
 * registered BundleSaver, and then calls initResources, initPresenter and initListener in that
 * order. Subclasses supply those four steps. It also owns one reusable progress dialog, which
 * BaseFragment uses through its host, and dismisses that dialog on destroy.
 */
package com.evdanix.app.pthcore.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 所有页面的基类：先设置布局，再依次初始化资源、Presenter和监听。
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Set to false by a page that asks for its permissions itself.
     */
    protected boolean isNeedCheckPermissions = true;

    private BundleSaver mBundleSaver;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        // A BundleSaver must already be registered through setBaseActivityEx, for example inside
        // setContentLayout, or it is never called. On a first start the bundle it receives is
        // null.
        if (mBundleSaver != null) {
            mBundleSaver.hasSaveBundle(savedInstanceState);
        }
        initResources();
        initPresenter();
        initListener();
    }

    public void setBaseActivityEx(BundleSaver bundleSaver) {
        mBundleSaver = bundleSaver;
    }

    public abstract void setContentLayout();

    public abstract void initResources();

    protected abstract void initPresenter();

    public abstract void initListener();

    public void showProgressDialog() {
        showProgressDialogCanBack("", true);
    }

    public void showProgressDialogCanBack(String message, boolean canBack) {
        // Once the activity is finishing, no dialog is shown.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and reused, with its message and cancelability set again on
        // each call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(canBack);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so it does not outlive the
        // activity's window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
