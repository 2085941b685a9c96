/*
 * A chat page that appends each message it is handed to one text view as "name: message" lines and
 * forwards quiz taps to the room's click callback. When its view is built it hands the input bar
 * to the shared data bean and, if a view builder was given, the input bar and red dot to the
 * builder as well. Builders and callback come only through newInstance.
 */
package duia.living.sdk.living.chat.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.living.LivingPageTransmitClickCallback;
import duia.living.sdk.core.widget.LivingAuraView;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

/**
 * The room's chat page (stand-in for the chat room, which is not rebuilt): the lines the room
 * hands it, the quiz button with its red dot and the input bar with the bottom
 * menu. Its input bar and red dot are given to the view builder.
 */
public class DuiaChatFragment extends Fragment implements DuiaChatView {
    private ViewBuilder mViewBuilder;
    private DataBuilder mDataBuilder;
    private LivingPageTransmitClickCallback mCallBack;
    private TextView mMessages;

    /**
     * The values are kept only in fields, not in the argument bundle; each use below checks them
     * for null.
     */
    public static DuiaChatFragment newInstance(ViewBuilder viewBuilder, DataBuilder dataBuilder,
                                               LivingPageTransmitClickCallback callBack) {
        DuiaChatFragment fragment = new DuiaChatFragment();
        fragment.mViewBuilder = viewBuilder;
        fragment.mDataBuilder = dataBuilder;
        fragment.mCallBack = callBack;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lv_fragment_chat, container, false);
        mMessages = (TextView) view.findViewById(R.id.lv_chat_messages);
        DuiaChatInputView input = (DuiaChatInputView) view.findViewById(R.id.lv_chat_input);
        LivingAuraView aura = (LivingAuraView) view.findViewById(R.id.lv_chat_aura);
        // The data bean is written each time the view is built, so it holds the input bar of the
        // latest view.
        LVDataTransfer.getInstance().getDataBean().chatInputView = input;
        if (mViewBuilder != null) {
            mViewBuilder.setView_chatinput(input);
            mViewBuilder.setOtherAnimView(aura);
        }
        view.findViewById(R.id.lv_chat_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.ClickQuestion();
                }
            }
        });
        return view;
    }

    @Override
    public void onHaveMessage(DuiaChatMessage info) {
        // Messages handed over before the view exists find mMessages null and are dropped, not
        // queued.
        if (mMessages != null) {
            // Each message becomes one line, e.g. user A saying hi appends "A: hi" followed by a
            // newline.
            mMessages.append(info.getUserName() + ": " + info.getMessage() + "\n");
        }
    }

    @Override
    public void clearDatas() {
        if (mMessages != null) {
            mMessages.setText("");
        }
    }

    public LivingPageTransmitClickCallback getCallBack() {
        return mCallBack;
    }

    public DataBuilder getDataBuilder() {
        return mDataBuilder;
    }

    public ViewBuilder getViewBuilder() {
        return mViewBuilder;
    }
}
