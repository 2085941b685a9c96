/*
 * Asks the user to share to WeChat Moments, with the wording chosen by an integer argument. A
 * successful share dismisses the dialog. With type 1 it also resets the exam frequency limit. It
 * then notifies the parent fragment if that implements ShareSuccessListener, otherwise the host
 * activity if that does. A failed share only dismisses, and the wait button dismisses after
 * logging an event.
 */
package com.evdanix.app.putonghua.activity.exam;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.utils.PthUtils;
import com.evdanix.app.putonghua.utils.ShareHelper;
import com.evdanix.library.share.ShareUtils;

import java.util.HashMap;

/**
 * 模拟测试分享弹窗
 * 用法：
 * activity 或者 fragment实现 com.evdanix.app.putonghua.activity.exam.ExamShareDialogFragment.ShareSuccessListener
 * onSuccess 回调为 分享成功
 */
public class ExamShareDialogFragment extends DialogFragment implements View.OnClickListener {
    ConstraintLayout mShareCl;
    ConstraintLayout mDismissCl;
    TextView mTitleTv, mContentTv;
    /**
     * 0 by default. Only 1 changes the texts and triggers the frequency reset.
     */
    int type = 0;
    public static final String CONTENT_TYPE_KEY = "exam_share_content_type";


    public interface ShareSuccessListener {
        void onSuccess();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup is done here because getDialog() already exists at this point. Width is 72%
        // of the screen width, height wraps content.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int width = (int) (ScreenUtils.getScreenWidth() * 0.72);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);

        // Arguments are read before inflation, so initViewByType sees the final type.
        Bundle data = getArguments();
        if (data != null) {
            type = data.getInt(CONTENT_TYPE_KEY, 0);
        }

        View inflate = inflater.inflate(R.layout.dialog_fragment_exam_share, container);
        mShareCl = (ConstraintLayout) inflate.findViewById(R.id.cl_exam_share_go);
        mDismissCl = (ConstraintLayout) inflate.findViewById(R.id.cl_exam_share_wait);
        mTitleTv = (TextView) inflate.findViewById(R.id.tv_exam_share_title);
        mContentTv = (TextView) inflate.findViewById(R.id.tv_exam_share_content);
        mShareCl.setOnClickListener(this);
        mDismissCl.setOnClickListener(this);
        initViewByType();
        return inflate;
    }

    private void initViewByType() {
        // Any type other than 1 keeps the texts defined in the layout.
        if (type == 1) {
            mTitleTv.setText(R.string.exam_share_dialog_title_1);
            mContentTv.setText(R.string.exam_share_dialog_content_1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is created, for the no-title
        // style to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_exam_share_go:
                StatsTracker.onEvent(getContext(), "shareUnlock");
                ShareHelper.getInstance().shareForce(getContext(), WechatMoments.NAME, 2, new ShareUtils.ShareResultListener() {
                    @Override
                    public void onShareComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Dismisses first, then notifies. When neither the parent fragment nor the
                        // activity implements the listener, nobody is told about the success.
                        dismiss();
                        if (type == 1) {
                            PthUtils.resetExamFrequency();
                        }
                        if(getParentFragment() != null && getParentFragment() instanceof ShareSuccessListener) {
                            ((ShareSuccessListener) getParentFragment()).onSuccess();
                        } else if(getActivity() != null && getActivity() instanceof ShareSuccessListener) {
                            ((ShareSuccessListener) getActivity()).onSuccess();
                        }
                    }

                    @Override
                    public void onShareFailed() {
                        // dismiss is posted to the share view's queue so that it runs on the UI
                        // thread.
                        mShareCl.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });

                    }
                });
                break;
            case R.id.cl_exam_share_wait:
                // Logs the wait choice and closes the dialog without sharing.
                StatsTracker.onEvent(getContext(), "wait");
                dismiss();
                break;
        }
    }
}
