/*
 * Wraps a plain Dialog that shows either a try/not-try panel or a WeChat ID panel, depending on
 * the constructor flag. The constructor builds the whole dialog at once: it inflates the layout,
 * sizes the window to a fixed 250x300 dp centred box, looks up the views and picks the visible
 * panel. setListener wires every button to one GuideActionListener. A trimmed non-empty ID is kept
 * in weixinNum and passed both to onSubmitWeixin and, on any later dismissal, to onDismissed. The
 * dismiss callback calls listener without a null check, so setListener must run before the dialog
 * can be dismissed.
 */
package com.evdanix.app.putonghua.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.app.putonghua.R;

/**
 * Two states: the not-interested state with try and not-try buttons, and the interested state with
 * WeChat ID input. Back and outside touches cannot cancel it, so it closes only through closeGuide().
 */
public class InterestGuideDialog {
    private Dialog dialog;
    private View dialogView;
    private Context context;
    /**
     * Read only once, in bindViews, to choose the starting panel. Later switching goes through
     * showInterestedState.
     */
    private boolean interested;

    //对应dialog里的view
    private RelativeLayout notInterestedLayout;
    private TextView tryOnBtn;
    private TextView notTryBtn;

    private RelativeLayout interestedLayout;
    private EditText weixinEdit;
    private TextView sureBtn;


    private GuideActionListener listener;
    /**
     * Holds the last submitted ID. It stays null if the dialog is dismissed before a successful
     * submit.
     */
    private String weixinNum;

    public InterestGuideDialog(Context context, boolean interested) {
        this.context = context;
        this.interested = interested;
        initDialog();
    }

    private void initDialog() {
        //初始化对话框
        dialog = new Dialog(context, R.style.guide_dialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_guide_interest, null);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Also fires for dismissals started by closeGuide, since back and outside touches
                // are disabled above.
                listener.onDismissed(weixinNum);
            }
        });

        // Must run after setContentView and before the dialog is shown, so the window attributes
        // apply to the first layout.
        applyWindowLayout();
        bindViews();
    }

    /**
     * Returns pixels per dp from the given context's display metrics.
     */
    public float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private void applyWindowLayout() {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        float density = getDensity(context);
        // With density 2.0 the window is 500 by 600 px. The casts truncate fractional pixels.
        params.width = (int) (250 * density);
        params.height = (int) (300 * density);
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
    }

    private void bindViews() {
        notInterestedLayout = dialogView.findViewById(R.id.not_interested_layout);
        notTryBtn = dialogView.findViewById(R.id.not_try);
        tryOnBtn = dialogView.findViewById(R.id.try_on);
        interestedLayout = dialogView.findViewById(R.id.interested_layout);
        weixinEdit = dialogView.findViewById(R.id.weixin_num_edit);
        sureBtn = dialogView.findViewById(R.id.sure);

        // Exactly one of the two panels is visible after this step.
        if (interested) {
            interestedLayout.setVisibility(View.VISIBLE);
            notInterestedLayout.setVisibility(View.GONE);
        } else {
            interestedLayout.setVisibility(View.GONE);
            notInterestedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever moves towards the interested panel. The class has no method that brings the
     * try/not-try panel back.
     */
    public void showInterestedState() {
        interestedLayout.setVisibility(View.VISIBLE);
        notInterestedLayout.setVisibility(View.GONE);
    }

    public void show2() {
        dialog.show();
    }

    public void closeGuide() {
        dialog.dismiss();
    }

    /**
     * Until this is called, the buttons have no click handlers and taps do nothing.
     */
    public void setListener(final GuideActionListener guideListener) {
        this.listener = guideListener;
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, so "  " shows the prompt toast instead of
                // submitting.
                if (TextUtils.isEmpty(weixinEdit.getText().toString().trim())) {
                    Toast.makeText(context, "请输入微信号", Toast.LENGTH_SHORT).show();
                } else {
                    weixinNum = weixinEdit.getText().toString().trim();
                    // The dialog stays open after a submit. The caller closes it with closeGuide,
                    // which then reports the same ID through onDismissed.
                    guideListener.onSubmitWeixin(weixinNum);
                }
            }
        });
        notTryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideListener.onNotTry();
            }
        });
        tryOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideListener.onTryOn();
            }
        });
    }


    /**
     * @desc 引导对话框点击事件
     */
    public interface GuideActionListener {
        void onSubmitWeixin(String weChatNum);

        void onNotTry();

        void onTryOn();

        void onDismissed(String weChatNum);
    }
}
