/*
 * A general confirm-style dialog whose title, message and up to two buttons are set through
 * setters before it is shown, then laid out once in onCreate. Each of these parts is hidden when
 * its text is null or empty. The divider between the buttons appears only when both button texts
 * are present. A button click dismisses the dialog first and then calls that button's
 * ButtonClickListener, if one was given, passing this dialog. initViews reads the stored fields
 * only once, so setters called after the dialog is created change the fields but not the visible
 * views.
 */
package com.evdanix.app.putonghua.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evdanix.app.putonghua.R;

/**
 * 通用提示框
 */

public class MessageDialog extends AlertDialog{

    private Context context;
    private TextView titleView;
    private TextView messageView;
    private String titleText;
    private String messageText;
    private TextView positiveButton;
    private TextView negativeButton;
    private ButtonClickListener positiveListener;
    private ButtonClickListener negativeListener;
    private String positiveText;
    private String negativeText;
    private View divider;
    /**
     * Color resource id for the negative button's text. It is resolved through the context's
     * resources in initViews, and nothing in this class changes it.
     */
    private int buttonColor = R.color.pthcolor7;

    public MessageDialog(Context context){
        // Uses the PTHMessageDialogStyle theme instead of the default alert theme.
        super(context, R.style.PTHMessageDialogStyle);
        this.context = context;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pth_message_dialog);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.pth_dialog_tv_title);
        messageView = findViewById(R.id.pth_dialog_tv_message);
        divider = findViewById(R.id.pth_dialog_line);
        //取消按钮
        negativeButton = findViewById(R.id.pth_dialog_tv_negative);
        //确定按钮
        positiveButton = findViewById(R.id.pth_dialog_tv_positive);

        //标题为空时隐藏
        if (TextUtils.isEmpty(titleText)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(messageText)){
            messageView.setVisibility(View.GONE);
        }else {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }

        //中间分割线
        if (TextUtils.isEmpty(negativeText) || TextUtils.isEmpty(positiveText)){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }

        //积极按钮为空时隐藏
        if (TextUtils.isEmpty(positiveText)){
            positiveButton.setVisibility(View.GONE);
        }else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            // The click listener is attached only when the button is visible. A listener passed
            // together with empty text is stored but never invoked.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                    if (positiveListener != null){
                        positiveListener.onClick2(MessageDialog.this);
                    }
                }
            });
        }

        //消极按钮为空时隐藏
        if (TextUtils.isEmpty(negativeText)){
            negativeButton.setVisibility(View.GONE);
        }else {
            negativeButton.setText(negativeText);
            // Only the negative button gets buttonColor; the positive button keeps whatever color
            // its layout gives it.
            negativeButton.setTextColor(context.getResources().getColor(buttonColor));
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageDialog.this.dismiss();
                    if(negativeListener != null){
                        negativeListener.onClick2(MessageDialog.this);
                    }
                }
            });
        }

        //调整透明度和尺寸
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 85% of the screen width in pixels, truncated to an int: a 1080 px screen
        // gives 918 px. The height keeps the window's existing value.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 添加积极按钮
     */
    public void setPositiveButton(String text,ButtonClickListener listener){
        // Only stores the text and listener. They take effect when initViews runs, so call this
        // before the dialog is first shown.
        positiveText = text;
        positiveListener = listener;
    }

    /**
     * 添加消极按钮
     */
    public void setNegativeButton(String text,ButtonClickListener listener){
        // Same timing rule as setPositiveButton: the values must be set before the dialog is
        // created.
        negativeText = text;
        negativeListener = listener;
    }

    /**
     * 按钮监听
     */
    public interface ButtonClickListener{
        /**
         * Called after the dialog has already been dismissed.
         */
        void onClick2(DialogInterface dialog);
    }
}
