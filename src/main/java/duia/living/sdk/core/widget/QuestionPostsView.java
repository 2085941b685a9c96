package duia.living.sdk.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;

/**
 * The question list the chat's quiz button opens over the bottom pages; its close button calls
 * back.
 */
public class QuestionPostsView extends FrameLayout {
    public QuestionPostsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lv_view_question_posts, this, true);
    }

    public void closeView(final LivingQuestionCloseCallBack callBack) {
        findViewById(R.id.lv_question_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.QuestionPostsClose();
            }
        });
    }
}
