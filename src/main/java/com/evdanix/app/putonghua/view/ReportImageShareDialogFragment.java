/*
 * Shows a share prompt as a dialog fragment with two tappable areas, laid out at 72% of the screen
 * width on a transparent window. onCreate applies the untitled ShareDialog style before the view
 * is created. onCreateView sizes the window, binds the views and fills the texts for the current
 * type. Tapping "wait" only dismisses the prompt. Tapping "go" dismisses it and then asks a
 * ShareListener to share, trying the parent fragment first and then the hosting activity.
 */
package com.evdanix.app.putonghua.view;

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

import com.evdanix.app.putonghua.R;

public class ReportImageShareDialogFragment extends DialogFragment implements View.OnClickListener {

    ConstraintLayout mDismissCl;
    ConstraintLayout mShareCl;
    TextView mTitleTv;
    TextView mContentTv;
    TextView mShareBtn;

    /*0 分享朋友圈 */
    int type = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Unlike the share path, this lets a touch outside the dialog close it without any
        // callback.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // For example, a 1080 px wide screen gives 1080 × 0.72 = 777.6, which is truncated to 777
        // px.
        int width = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 0.72);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Writes the same width into the window attributes again after setLayout.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);

        View view = inflater.inflate(R.layout.dialog_fragment_exam_share, container);
        mShareCl = view.findViewById(R.id.cl_exam_share_go);
        mDismissCl = view.findViewById(R.id.cl_exam_share_wait);
        mTitleTv = view.findViewById(R.id.tv_exam_share_title);
        mContentTv = view.findViewById(R.id.tv_exam_share_content);
        mShareBtn = view.findViewById(R.id.tv_share_to_wechat_moments);

        mShareCl.setOnClickListener(this);
        mDismissCl.setOnClickListener(this);

        initViewByType();
        return view;
    }

    private void initViewByType(){
        if (type == 0){
            mTitleTv.setText(getString(R.string.report_share_dialog_title_1));
            mContentTv.setText(getString(R.string.report_share_dialog_content_1));
            mShareBtn.setText(getString(R.string.report_share_dialog_button_1));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called in onCreate, before the dialog is created, for the style to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShareDialog);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cl_exam_share_wait:
                //弹窗消失，等下次
                dismiss();
                break;
            case R.id.cl_exam_share_go:
                // Dismisses first, then notifies. If neither the parent fragment nor the activity
                // implements ShareListener, the tap only closes the dialog.
                dismiss();
                //分享
                if (getParentFragment() != null && getParentFragment() instanceof ShareListener) {
                    ((ShareListener) getParentFragment()).goShare();
                } else if (getActivity() != null && getActivity() instanceof ShareListener) {
                    ((ShareListener) getActivity()).goShare();
                }
                break;
        }
    }

    public interface ShareListener {
        void goShare();
    }


}
