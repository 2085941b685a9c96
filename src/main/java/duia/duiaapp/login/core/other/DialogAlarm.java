/*
 * Base dialog that places a subclass's view in a FrameLayout container during onCreate.
 */
package duia.duiaapp.login.core.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 登录模块弹窗的基类：子类在 getView 中把自己的布局放进容器，在 onViewCreated 中取控件
 */
public abstract class DialogAlarm extends Dialog {

    public DialogAlarm(Context context, int theme) {
        super(context, theme);
    }

    public abstract View getView(ViewGroup container);

    public abstract void onViewCreated(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(getContext());
        // getView receives the container to inflate against, and the container, not the returned
        // view, becomes the content, so the subclass must add its view to the container.
        View view = getView(container);
        setContentView(container);
        // Runs after setContentView, so the view is already in the dialog window when the subclass
        // wires up its controls.
        onViewCreated(view);
    }
}
