/*
 * Defines the two sides of the timed test screen. ImmediateView is implemented by
 * ImmediateActivity so the presenter can set cards, the timer, volume bars and state badges.
 * ImmediatePresenter receives the user's actions and the lifecycle events. The Activity's own
 * methods satisfy getIntent and finish.
 */
package com.evdanix.app.putonghua.activity.immediate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.pthcore.base.Callback2;
import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.putonghua.bean.CardContent;

import java.util.List;

public class ImmediateContract {

    interface ImmediateView extends PresenterAttachable<ImmediatePresenter>{

        Intent getIntent();

        void finish();

        void setTitleText(String title);

        void setProText(String text);

        void setViewPageCardContents(List<CardContent> cardContentList);

        void setCurrentPage(int index);
        void updateTimer(int time);
        void showNoNetBar();
        void showRetryBtn();
        Context getContext();

        void refreshVolumeView(int volume);
        void showPleaseWait();
        void showSubmit();
        void showEvaluating();
        void hideVolume();
        void showVolume();

        void showGuide(GuideListener listener);

        /**
         * The presenter passes one of these to showGuide and learns through onGuideDismissed when
         * the guide closes.
         */
        interface GuideListener{
            public void onGuideDismissed();
        }
    }

    /**
     * execute, which the activity calls once its views are ready, is not declared here and so is
     * inherited through Callback2.
     */
    interface ImmediatePresenter extends Callback2{
        void retry();
        void submitTest();
        void pause();
        void toggleRecording();
        void saveState(Bundle outState);
        void restoreState(Bundle outState);

        void release();
    }
}
