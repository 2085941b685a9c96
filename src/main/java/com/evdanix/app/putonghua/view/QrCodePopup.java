/*
 * A full-screen popup that inflates the pop_ewm layout over a translucent dark background and
 * closes when its root view is tapped. All setup happens in the constructor, so the caller only
 * needs to show it.
 */
package com.evdanix.app.putonghua.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdanix.app.putonghua.R;

/**
 * 二维码弹框
 */

public class QrCodePopup extends PopupWindow {

    private View contentView;

    public QrCodePopup(final Activity activity){
        super(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_ewm, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so that the popup, not the window behind it, receives touches and the back
        // key.
        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        // ARGB black with alpha 0xb0 (176 of 255), about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 添加pop窗口关闭事件
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentView.isShown()){
                    dismiss();
                }
            }
        });
    }
}
