/*
 * Turns view events into RxBinding streams and forwards them to the listener interfaces in
 * BaseViewImpl. Clicks are throttled, while checkbox and text changes are passed on as they are
 * emitted. No subscription's Disposable is kept, so each one lasts as long as the view keeps its
 * listener. An error ends that stream and is logged through xlog with a tag that names the method.
 */
package duia.duiaapp.login.core.helper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.BaseViewImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BindingClickHelper {


    /**
     * 拿到disposable 进行手动控制反注册
     */
    public interface DisposableImpl{
        void getDisposable(Disposable disposable);
    }

    /**
     * 对应Widget.setonClick()
     * @param view
     * @param callBack
     */
    @SuppressLint("CheckResult")
    public static void clicks(final View view, final BaseViewImpl.OnClickListener callBack){
        // throttleFirst lets the first click through and drops any others in the next 300 ms, so
        // taps at 0 ms and 120 ms call onClick once, and a third tap at 350 ms calls it again.
        RxView.clicks(view).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(callBack != null){
                    callBack.onClick(view);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // In debug builds the error is also shown as a toast; showShortSafe posts to the
                // main looper, so this works whatever thread the error arrives on.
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
        // Delegates to clicks, so this listener carries the same 300 ms throttle.
        clicks(view,callBack);
    }
    /**
     * CheckBox改变事件
     * @param checkBox
     * @param checkBoxChanges
     */
    @SuppressLint("CheckResult")
    public static void checkedChanges(CheckBox checkBox, final BaseViewImpl.CheckBoxChanges checkBoxChanges){
        // RxBinding emits the current checked state as soon as the subscription starts, so the
        // callback runs once at registration, before the user changes anything.
        RxCompoundButton.checkedChanges(checkBox).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isChecked) throws Exception {
                if(checkBoxChanges != null)
                    checkBoxChanges.onCheckBoxChanges(isChecked);
            }
        }, new Consumer<Throwable>() {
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
        // The first emission is the text present when the subscription starts, so even an empty
        // field produces one callback with an empty sequence.
        RxTextView.textChanges(textView).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if(textViewChanges != null)
                    textViewChanges.onTextViewChanges(charSequence);
            }
        }, new Consumer<Throwable>() {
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
        // Delegates to textChanges, including its initial emission.
        textChanges(textView,textViewChanges);
    }
}
