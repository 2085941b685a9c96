/*
 * Chat screen built on the library's ChatActivity that reports chat events to the rest of the app
 * through local broadcasts and controls how much of the screen the chat panel covers. onCreate
 * records the start time, updates the "XnTongJi" prefs, builds the views, and broadcasts ".xnopen"
 * when launched with the ".xpush.service" action. A keyboard-state listener moves the panel's top
 * margin between zero and a stored or 280 dp value, and the "open_keybroad" pref records which of
 * the two was last applied. The first send tap broadcasts ".xnsendmessage". Back, a tap on the
 * root layout or a tap on the top bar calls exitChat. exitChat then hides the keyboard, refuses to
 * leave with a toast in the first five seconds while the leave view shows, or broadcasts
 * ".xnclose" and finishes.
 */
package com.evdanix.xn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.xn.lidroid.xutils.BitmapUtils;
import com.xiaoneng.xnchatui.R;

public class XNActivity extends ChatActivity {
    private RelativeLayout topLayout;
    private RelativeLayout topBar;
    private EditText inputEdit;
    private Button sendButton;
    private SharedPreferences prefs;
    private InputMethodLayout rootLayout;
    /**
     * Read once in onCreate; while it is null the send broadcast never fires.
     */
    private ChatSessionData sessionData = null;
    private FrameLayout leaveLayout;
    /**
     * Top margin applied when the panel shrinks; each shrinkContent call reads it again from
     * prefs.
     */
    private int marginTop = 0;
    private long startTime;
    private long clickTime;
    /**
     * Set after the send broadcast and cleared by every exitChat call, even one that only hides
     * the keyboard, so a later send tap can broadcast again.
     */
    private boolean messageSent;
    private int screenHeight, statusBarHeight;
    private ListView chatListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start of the five-second window that exitChat checks.
        startTime = System.currentTimeMillis();
        sessionData = XNSDKUICore.getInstance().getCurrentChatSessionData();
        // 设置为非econsult
        getBaseContext().getSharedPreferences("XnTongJi", MODE_PRIVATE).edit()
                .putBoolean("econsult", false).commit();
        initViews();

        // 从推送打开做标记
        Intent intent = this.getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Only the push-service action triggers ".xnopen"; launches with any other action,
                // or none, send nothing.
                if (action.equals(getBaseContext().getPackageName()
                        + ".xpush.service")) {
                    Log.e("XnReceiver", "打开小能页面");
                    Intent intent2 = new Intent();
                    intent2.setAction(getBaseContext().getPackageName()
                            + ".xnopen");
                    LocalBroadcastManager.getInstance(getBaseContext())
                            .sendBroadcast(intent2);
                }
            }
        }
    }

    public void initViews() {
        screenHeight = DeviceUtils.getScreenHeight(this);
        statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        leaveLayout = (FrameLayout) findViewById(R.id.leave_sf);
        chatListView = (ListView) findViewById(R.id.chatListView);
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        sendButton = (Button) findViewById(R.id.btn_send);
        DeviceUtils.hideKeyboard(this);

        // -1 is MATCH_PARENT for width and height. This one params object is shared by both
        // keyboard branches and the threads they start, so every margin change goes through it.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1,
                -1);
        // Keeps the panel above the view with id oo.
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.oo);

        rootLayout = (InputMethodLayout) findViewById(R.id.root_layout);
        prefs = getSharedPreferences("xnsetting", Context.MODE_PRIVATE);
        String webUrl = prefs.getString("bgurl", "");
        // An empty "bgurl" means no custom background; otherwise BitmapUtils displays the image at
        // that URL on the chat list.
        if (!webUrl.equals("")) {
            BitmapUtils loader = new BitmapUtils(this);
            loader.display(chatListView, webUrl);
        }

        rootLayout
                .setOnkeyboarddStateListener(new InputMethodLayout.OnKeyboardStateListener() {

                    @Override
                    public void onKeyboardStateChanged(int state) {
                        switch (state) {
                            // State -3 scrolls to the newest message. It then shrinks if the pref
                            // is "open" and the keyboard is not active, or expands if the pref is
                            // "close", so repeated -3 events toggle the panel.
                            case -3:
                                scrollToBottom();
                                if ("open".equals(XNPrefs.getValue(
                                        XNActivity.this, "open_keybroad",
                                        "close"))) {
                                    boolean k = DeviceUtils
                                            .isKeyboardActive(XNActivity.this);
                                    if (!k) {
                                        shrinkContent(layoutParams);
                                    }
                                } else {
                                    expandContent(layoutParams);
                                }
                                break;
                            // State -2 shrinks only when the pref is not "close", that is after an
                            // expand; any other state code is ignored.
                            case -2:
                                if (!"close".equals(XNPrefs.getValue(
                                        XNActivity.this, "open_keybroad",
                                        "close"))) {
                                    shrinkContent(layoutParams);
                                }
                                break;
                        }

                    }
                });
        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on touch-down, ahead of the click. It needs a session that is neither
                // offline nor queuing, and messageSent stops repeats. Returning false lets the
                // button's own click still send the text.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && sessionData != null && sessionData._ui_offline == false
                        && sessionData._isQueuing == false && messageSent == false) {
                    messageSent = true;
                    Log.e("XNReceiver", "source:" + prefs.getString("source", ""));
                    Intent intent = new Intent();
                    intent.setAction(getPackageName() + ".xnsendmessage");
                    intent.putExtra("source", prefs.getString("source", ""));
                    intent.putExtra("scene",
                            XNPrefs.getValue(getBaseContext(), "scene", ""));
                    intent.putExtra("position",
                            XNPrefs.getValue(getBaseContext(), "position", ""));
                    intent.putExtra("time",
                            XNPrefs.getValue(getBaseContext(), "time", ""));
                    LocalBroadcastManager.getInstance(getBaseContext())
                            .sendBroadcast(intent);
                }
                return false;
            }
        });
        // A tap on the root area and a tap on the top bar both go through exitChat.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChat();
            }
        });
        topBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChat();
            }
        });
        chatListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                            View view, int position, long id) {
                        // Returning true consumes long presses on chat rows, so they do nothing.
                        return true;
                    }
                });
    }

    private void expandContent(final RelativeLayout.LayoutParams layoutParams) {
        // Marks the panel as expanded; later keyboard events use this value to choose between
        // shrinking and expanding.
        XNPrefs.saveValue(this, "open_keybroad", "open");
        layoutParams.setMargins(0, 0, 0, 0);
        topLayout.setLayoutParams(layoutParams);
        // The worker thread only posts back through runOnUiThread, so the scroll and the margin
        // reset run as a later main-thread task, after the tasks already queued.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                        layoutParams.setMargins(0, 0, 0, 0);
                        topLayout.setLayoutParams(layoutParams);
                    }
                });
            }
        }).start();
    }

    private void shrinkContent(final RelativeLayout.LayoutParams layoutParams) {
        marginTop = getSharedPreferences("xnsetting", MODE_PRIVATE).getInt(
                "margintop", -1);
        if (marginTop == -1) {
            marginTop = DeviceUtils.dpToPx(this, 280.0F);
        }
        XNPrefs.saveValue(this, "open_keybroad", "close");
        layoutParams.setMargins(0, marginTop, 0, 0);
        topLayout.setLayoutParams(layoutParams);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int infoHeight = topLayout.getHeight();
                int topHeight = DeviceUtils.dpToPx(XNActivity.this, 60.0F);
                // Example: with screenHeight 1920, statusBarHeight 60 and a 60 dp bar of 180 px,
                // the margin is reapplied only if the panel is taller than 1920-60-100-180 = 1580
                // px.
                if (infoHeight > screenHeight - statusBarHeight - 100
                        - topHeight) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutParams.setMargins(0, marginTop, 0, 0);
                            topLayout.setLayoutParams(layoutParams);
                        }
                    });
                }
            }
        }).start();
    }

    private void scrollToBottom() {
        try {
            // 列表自动滑到最底部
            int count = chatListView.getCount();
            // count - 1 selects the last row. An empty list is skipped, and any exception is only
            // logged.
            if (count > 0) {
                chatListView.setSelection(count - 1);
            }
        } catch (Exception e) {
            com.xn.lidroid.xutils.util.LogUtils.e("e:" + e);
        }
    }

    public void exitChat() {
        String status = XNPrefs.getValue(this, "open_keybroad", "close");
        messageSent = false;
        // In "open" mode exitChat only hides the keyboard and stays on this screen.
        if ("open".equals(status)) {
            DeviceUtils.hideKeyboard(this);
        } else if (leaveLayout.getVisibility() == View.VISIBLE) {
            clickTime = System.currentTimeMillis();
            // Within 5000 ms of onCreate, for example a tap at 3 s, only a toast shows; from 5 s
            // onward the screen closes normally.
            if (clickTime - startTime < 5000) {
                Toast.makeText(this, "正在连接，请稍等...", Toast.LENGTH_SHORT).show();
            } else {
                sendCloseBroadcast();
                finish();
                overridePendingTransition(R.anim.push_buttom_in,
                        R.anim.push_buttom_out);
            }
        } else {
            // When the leave view is not visible, exit happens at once with the slide-down
            // animation.
            sendCloseBroadcast();
            finish();
            overridePendingTransition(R.anim.push_buttom_in,
                    R.anim.push_buttom_out);
        }
    }

    private void sendCloseBroadcast() {
        Intent intent = new Intent();
        intent.setAction(getPackageName() + ".xnclose");
        // The exit broadcast carries the same source, scene, position and time extras as the send
        // broadcast, read at the moment of exit.
        intent.putExtra("source", prefs.getString("source", ""));
        intent.putExtra("scene",
                XNPrefs.getValue(getBaseContext(), "scene", ""));
        intent.putExtra("position",
                XNPrefs.getValue(getBaseContext(), "position", ""));
        intent.putExtra("time", XNPrefs.getValue(getBaseContext(), "time", ""));
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(
                intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through exitChat, so it may only hide the keyboard or be
        // refused instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitChat();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
