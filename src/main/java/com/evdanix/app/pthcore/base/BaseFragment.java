/*
 * Base class for fragments. After the view is created it calls initResource, initView,
 * initPresenter and initListener in that order. It keeps the attached context for toasts. Progress
 * dialog calls are passed to the hosting BaseActivity, and nothing happens when the host is
 * another kind of activity or there is no host.
 */
package com.evdanix.app.pthcore.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment 基类：子类在 onCreateView 里找控件，视图建好后依次初始化资源、视图、Presenter和监听。
 */
public abstract class BaseFragment extends RxFragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This stays null until attach, and showToast does nothing while it is null.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initResource();
        initView();
        initPresenter();
        initListener();
    }

    protected abstract void initResource();

    protected abstract void initView();

    protected abstract void initPresenter();

    protected abstract void initListener();

    public void showToast(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialogCanBack(String message, boolean canBack) {
        // When the fragment is detached, getActivity returns null, the instanceof check fails, and
        // the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialogCanBack(message, canBack);
        }
    }

    public void showProgressDialog() {
        showProgressDialogCanBack("", true);
    }

    public void dismissProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog();
        }
    }
}
