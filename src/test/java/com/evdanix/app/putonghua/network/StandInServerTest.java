/*
 * Calls the app's API clients against the server and reads each reply through the app's own
 * observers or login callbacks, so parsing and callback routing are tested together. The work runs
 * on the io scheduler and is delivered on the main thread, so await idles the main looper and
 * polls an AtomicReference that the callback fills. The exam test submits a result before reading
 * the exam list, and the read-back values depend on that order. The Callback base class turns any
 * callback a test does not expect into a failure.
 */
package com.evdanix.app.putonghua.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.app.putonghua.bean.Exam;
import com.evdanix.app.putonghua.bean.PTHMessageBean;
import com.evdanix.app.res.AppResourceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.net.ApiCallback;
import duia.duiaapp.login.core.net.BaseModel;
import duia.duiaapp.login.ui.userlogin.login.logic.model.LoginModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's clients against the stand-in server (stubs/server), read through the app's observers.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Before
    public void setUp() {
        LaunchHelper.newProcess();
    }

    /**
     * Makes up to 200 passes with a 25 ms sleep each, about five seconds, and idles the main
     * looper on every pass so observeOn(mainThread) deliveries run; a value still null after that
     * fails with the message.
     */
    private static <T> T await(AtomicReference<T> ref) {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
        assertNotNull("no answer from the stand-in server", ref.get());
        return ref.get();
    }

    @Test
    public void ketangBannersComeFromTheDataFileForSkuAndPosition() {
        final AtomicReference<List<String>> titles = new AtomicReference<>();
        // SKU_ID with position 1 selects the banners, and two titles are expected back in order.
        KetangApiClient.getApiService().getMessageList(AppResourceConfig.SKU_ID, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<PTHMessageBean>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(List<PTHMessageBean> result) {
                        List<String> list = new ArrayList<>();
                        for (PTHMessageBean bean : result) {
                            list.add(bean.getTitle());
                        }
                        titles.set(list);
                    }
                });
        List<String> got = await(titles);
        assertEquals(2, got.size());
        assertEquals("考前冲刺公开课", got.get(0));
        assertEquals("普通话测试报名指南", got.get(1));
    }

    /**
     * A depth-first walk that collects the text of every shown TextView; views not shown are
     * skipped, so only displayed text counts.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void examScreenListsTheExamsOfTheDataFile() {
        PTHTipsActivity screen = Robolectric.buildActivity(PTHTipsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PTHTipsActivity.class).putExtra("TIPS_TYPE_KEY", 0))
                .setup().get();
        final AtomicReference<List<String>> shown = new AtomicReference<>();
        // Uses the same polling as await, but the test is whether the first exam name is on
        // screen, since the screen fetches its own data.
        for (int i = 0; i < 200 && shown.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> list = new ArrayList<>();
            texts(screen.getWindow().getDecorView(), list);
            if (list.contains("普通话水平测试 模拟卷一")) {
                shown.set(list);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Fails with await's message if the name never appeared.
        await(shown);
        android.support.v7.widget.RecyclerView list = screen.findViewById(com.evdanix.app.putonghua.R.id.rv_exam_list);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void mandarinExamListReadsBackASubmittedResult() {
        final AtomicReference<String> submitted = new AtomicReference<>();
        // The values 2 and 90.0 sent here come back below as the user's exam id and the average.
        MandarinApiClient.getApiService().submitExamResult(2, 8101, 90.0, 600, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<String>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(String result) {
                        submitted.set(result);
                    }
                });
        assertEquals("success", await(submitted));

        final AtomicReference<Exam> exam = new AtomicReference<>();
        MandarinApiClient.getApiService().getExamList(AppResourceConfig.appType, 8101, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Exam>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Exam result) {
                        exam.set(result);
                    }
                });
        Exam got = await(exam);
        assertEquals(3, got.getPthExams().size());
        assertEquals("普通话水平测试 模拟卷一", got.getPthExams().get(0).getExamName());
        assertEquals(1, got.getNumber());
        assertEquals(2, got.getPthUserExams().get(0).getExamId());
        assertEquals(90.0, got.getAverage(), 0.001);
    }

    @Test
    public void loginUserVipOfADataFileUser() {
        final AtomicReference<UserVipEntity> vip = new AtomicReference<>();
        new LoginModel().fetchUserVip(8001, 5001, new Callback<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity model) {
                vip.set(model);
            }
        });
        // User 8001 is expected to hold sku 1 first in its VIP list.
        assertEquals(1, await(vip).getSkuIds().get(0).getSkuId());
    }

    @Test
    public void unknownUserReachesTheLoginFailureWithTheServersState() {
        final AtomicReference<BaseModel> failure = new AtomicReference<>();
        // An unknown user must reach onFailure, not onSuccess or onError, and carry state -4 from
        // the server.
        new LoginModel().fetchUserVip(4242, 0, new Callback<UserVipEntity>() {
            @Override
            public void onFailure(BaseModel model) {
                failure.set(model);
            }
        });
        assertEquals(-4, await(failure).getState());
    }

    /**
     * Every callback fails unless a test overrides it, so each test overrides only the outcome it
     * expects and any other path throws an AssertionError.
     */
    private abstract static class Callback<T> extends ApiCallback<T> {
        @Override
        public void onSuccess(T model) {
            throw new AssertionError("unexpected success");
        }

        @Override
        public void onFailure(BaseModel model) {
            throw new AssertionError("unexpected failure: " + model);
        }

        @Override
        public void onError(Throwable e) {
            throw new AssertionError(e);
        }
    }
}
