/*
 * Listener types the login views implement to hear clicks, check-box changes and text changes.
 */
package duia.duiaapp.login.core.base;

import android.view.View;

/**
 * 登录模块视图层的回调接口（BindingClickHelper 的点击、勾选、文字改变）
 */
public interface BaseViewImpl {

    interface OnClickListener {
        void onClick(View view);
    }

    interface CheckBoxChanges {
        void onCheckBoxChanges(boolean isChecked);
    }

    interface TextViewChanges {
        void onTextViewChanges(CharSequence charSequence);
    }
}
