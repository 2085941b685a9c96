/*
 * Decides what happens when the user starts a mock exam. It first checks that the title list
 * covers all three title types. It then either shows a share dialog when the remaining exam count
 * is below one, or spends one count and opens the loading screen for the test. The boolean result
 * tells the caller whether the test screen was launched.
 */
package com.evdanix.app.putonghua.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.evdanix.app.pthcore.analytics.StatsTracker;
import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exam.ExamShareDialogFragment;
import com.evdanix.app.putonghua.activity.immediatetest.ImTestLoadingActivity;
import com.evdanix.library.duia_utils.ToastUtils;

import java.util.ArrayList;

public class ExamEntryUtils {
    /**
     * Returns true only on the path that starts ImTestLoadingActivity. A null or empty list, a
     * list missing any of types 1, 2 or 3, or an exhausted exam count all return false. Titles
     * with a type outside 1 to 3 are skipped in the count, so types [1, 2, 2, 4] still fail
     * because type 3 is absent.
     */
    public static boolean startExamShareOrTest(Context context, ArrayList<PTHTitle> titles, long examId, String examTitleName, FragmentManager fragmentManager) {
        int readTitleSize = 0, listenTitleSize = 0, speakTitleSize = 0;
        boolean goLoading = false;
        if (titles != null && titles.size() != 0) {
            for (PTHTitle thtTitle : titles) {
                if (thtTitle.getType() == 1) {
                    readTitleSize++;
                } else if (thtTitle.getType() == 2) {
                    listenTitleSize++;
                } else if (thtTitle.getType() == 3) {
                    speakTitleSize++;
                }
            }
            if (readTitleSize == 0 || listenTitleSize == 0 || speakTitleSize == 0) {
                ToastUtils.show(context, context.getString(R.string.exam_data_no_complete));
            } else {
                // Below one, nothing is decremented; the dialog opens with content type 1 and the
                // "mokao_tishi" analytics event is sent.
                if (PthUtils.getExamFrequency() < 1) {
                    Bundle args = new Bundle();
                    args.putInt("exam_share_content_type", 1);
                    ExamShareDialogFragment fragment = new ExamShareDialogFragment();
                    fragment.setArguments(args);
                    fragment.show(fragmentManager, "ExamShareDialogFragment");
                    StatsTracker.onEvent(context, "mokao_tishi");
                } else {
                    // The count is spent before the activity is started.
                    PthUtils.decrementExamFrequency();
                    Intent intent = new Intent(context, ImTestLoadingActivity.class);
                    // The ArrayList goes through the Serializable overload of putExtra, so each
                    // PTHTitle has to be serializable for the intent to carry it.
                    intent.putExtra("ISE_DATA_INTENT_KEY", titles);
                    intent.putExtra("IM_SOURCE", 4);
                    intent.putExtra("ISE_ID_INTENT_KEY", examId);
                    intent.putExtra("TITLE_NAME_KEY", examTitleName);
                    context.startActivity(intent);
                    goLoading = true;
                }
            }
        } else {
            ToastUtils.show(context, context.getString(R.string.exam_data_no_complete));
        }
        return goLoading;
    }
}
