/*
 * Infers soft-keyboard show and hide from this layout's height changes in onSizeChanged. A shrink
 * adds to mKeyboardHeight and is reported through onShow; a growth resets it to 0 and calls
 * onHide. The listener must be set before the first resize, since it is called without a null
 * check.
 */
package com.evdanix.duiba.base_core.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evdanix.library.duia_utils.DimenUtils;
import com.tencent.mars.xlog.Log;

public class SoftKeyboardHightRelativeLayout extends RelativeLayout {
    private int mKeyboardHeight;
    private OnKeyBoardSwitchListener mOnKeyBoardSwitchListener;

    public void setOnKeyBoardSwitchListener(OnKeyBoardSwitchListener onKeyBoardSwitchListener) {
        mOnKeyBoardSwitchListener = onKeyBoardSwitchListener;
    }

    public interface OnKeyBoardSwitchListener{
        void onShow(int softKeybardHeight);
        void onHide();
    }

    public SoftKeyboardHightRelativeLayout(Context context) {
        super(context);
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public SoftKeyboardHightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d("SoftKeyboardHightRelativeLayout","onSizeChanged w = " + w + " , h = " + h + ", oldw = " + oldw +", oldh = " + oldh);
        // Skips the first layout pass, where both old sizes are 0.
        if (oldw != 0 || oldh != 0) { //不是第一次走这个方法

            // For example, 1920 / 15 = 128 px; a stored height below this counts as not yet
            // complete.
            int expectKeyboardMinHeight = DimenUtils.getScreenHeight(getContext()) / 15; //期望最小键盘高度

            // Changes that fail every test here are ignored, so unrelated resizes send no
            // callback.
            if (oldh == 0 || mKeyboardHeight == 0 || mKeyboardHeight < expectKeyboardMinHeight ||
                    Math.abs(oldh - h) == mKeyboardHeight) { //如果记录的暂时键盘高度之前没有计算过算一下

                if (h > oldh) { //是隐藏键盘的操作的话
                    Log.d("SoftKeyboardHightRelativeLayout","隐藏键盘");
                    mKeyboardHeight = 0;
                    mOnKeyBoardSwitchListener.onHide();
                }else { //显示键盘的操作
                    // Accumulates partial shrinks: from 1800 px, steps to 1700 then 1200 report
                    // 100, then 600; growing back by 600 matches and hides.
                    mKeyboardHeight += (oldh - h);//计算键盘高度
                    Log.d("SoftKeyboardHightRelativeLayout","显示键盘 键盘高度 = " + mKeyboardHeight );
                    mOnKeyBoardSwitchListener.onShow(mKeyboardHeight);
                }
            }
        }
    }
}
