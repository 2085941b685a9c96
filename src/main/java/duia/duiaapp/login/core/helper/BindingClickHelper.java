package duia.duiaapp.login.core.helper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jakewharton.rxbinding2.a.a_2;
import com.jakewharton.rxbinding2.b.b_2;
import com.jakewharton.rxbinding2.b.c;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.BaseViewImpl;

import io.reactivex.c.f;

import java.util.concurrent.TimeUnit;

/**
 * Wraps view events in subscriptions whose results are discarded. That is why CheckResult is
 * suppressed on each method.
 */
public class BindingClickHelper {


    /**
     * 拿到disposable 进行手动控制反注册
     */
    public interface DisposableImpl{
        void getDisposable(io.reactivex.a.c disposable);
    }

    /**
     * 对应Widget.setonClick()
     * @param view
     * @param callBack
     */
    @SuppressLint("CheckResult")
    public static void clicks(final View view, final BaseViewImpl.OnClickListener callBack){
        // Taps arriving within 300 ms after a delivered tap are dropped, so a double tap runs
        // callBack once.
        a_2.a(view).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new f<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A null callBack still subscribes. Taps are then consumed without effect.
                if(callBack != null){
                    callBack.onClick(view);
                }
            }
        }, new f<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A toast appears only in debug builds. The error is logged in every build.
                if(DevelopHelper.isDebug())
                    ToastHelper.showShortSafe(throwable.toString());
                Log.printErrStackTrace("BindingClickHelper>clicks",throwable,"UTF-8","");
            }
        });
    }
    /**
     * 设置 点击事件
     * @param view
     * @param callBack
     */
    public static void setOnClickListener(final View view, final BaseViewImpl.OnClickListener callBack){
        // Alias for clicks with the same 300 ms throttle.
        clicks(view,callBack);
    }
    /**
     * CheckBox改变事件
     * @param checkBox
     * @param checkBoxChanges
     */
    @SuppressLint("CheckResult")
    public static void checkedChanges(CheckBox checkBox, final BaseViewImpl.CheckBoxChanges checkBoxChanges){
        b_2.a(checkBox).subscribe(new f<Boolean>() {
            @Override
            public void accept(Boolean isChecked) throws Exception {
                // A null checkBoxChanges keeps the subscription but ignores every change.
                if(checkBoxChanges != null)
                    checkBoxChanges.onCheckBoxChanges(isChecked);
            }
        }, new f<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>checkedChanges",throwable,"UTF-8","");
            }
        });
    }
    /**
     * TextView文字改变 回调
     * @param textView
     * @param textViewChanges
     */
    @SuppressLint("CheckResult")
    public static void textChanges(final TextView textView, final BaseViewImpl.TextViewChanges textViewChanges){
        c.a(textView).subscribe(new f<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // A null textViewChanges keeps the subscription but ignores every change.
                if(textViewChanges != null)
                    textViewChanges.onTextViewChanges(charSequence);
            }
        }, new f<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>textChanges",throwable,"UTF-8","");
            }
        });
    }
    /**
     * TextView文字改变 回调
     * @param textView
     * @param textViewChanges
     */
    public static void setTextChangesListener(final TextView textView, final BaseViewImpl.TextViewChanges textViewChanges){
        // Alias for textChanges.
        textChanges(textView,textViewChanges);
    }
}
