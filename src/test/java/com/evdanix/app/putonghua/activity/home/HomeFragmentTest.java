/*
 * Checks MainActivity's home screen against the server's data: the video banner's pages and the ad
 * banner's image. It also checks that the first video, the ad and the essay tile of the practice
 * grid each start the expected screen with the expected extras.
 */
package com.evdanix.app.putonghua.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.app.putonghua.LaunchHelper;
import com.evdanix.app.putonghua.R;
import com.evdanix.app.putonghua.activity.exampractice.PTHExamPracticeActivity;
import com.evdanix.app.putonghua.activity.main.MainActivity;
import com.evdanix.app.putonghua.activity.tips.PTHTipsActivity;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoStandInActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void freshProcess() {
        LaunchHelper.newProcess();
    }

    @Test
    public void bannersShowTheServersItemsAndATileStartsItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The video banner's first child is its ViewPager; both banners fill in from the network,
        // so the test waits for the pager's adapter to have pages and for the ad view to get an
        // image controller.
        final ViewGroup videoBanner = main.findViewById(R.id.pth_sdv_home_video_banner);
        final ViewPager videoPages = (ViewPager) videoBanner.getChildAt(0);
        LaunchHelper.waitUntil(() -> videoPages.getAdapter() != null && videoPages.getAdapter().getCount() > 0);
        SimpleDraweeView ad = main.findViewById(R.id.pth_sdv_banner);
        LaunchHelper.waitUntil(() -> ad.getController() != null);

        // The stand-in serves three videos and, first at position 1, the banner "banner/sprint.png".
        assertEquals(3, videoPages.getAdapter().getCount());
        // The controller's string form is searched for the image path, since that is where the
        // loaded image shows up.
        assertTrue(ad.getController().toString(), ad.getController().toString().contains("banner/sprint.png"));
        videoPages.getChildAt(0).performClick();
        // Clicking the first page starts the video screen with that video's course id, 601.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoStandInActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(601, ((UserVideoInfo) video.getSerializableExtra(VideoStandInActivity.EXTRA_INFO)).getCourseId());
        // the ad 考前冲刺公开课 (type 5, SSSLivingList) leads to the live list
        ad.performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(PTHTipsActivity.class.getName(), live.getComponent().getClassName());
        // The ad's target is PTHTipsActivity with TIPS_TYPE_KEY 1, while ExamFlowTest opens the
        // same activity with 0 for the exam list.
        assertEquals(1, live.getIntExtra("TIPS_TYPE_KEY", 0));

        RecyclerView grid = main.findViewById(R.id.rv_practise);
        // The grid is measured and laid out by hand at 480 by 800 so the RecyclerView creates its
        // child views; getChildAt(2) is then the third tile, the essay practice, which opens
        // PTHExamPracticeActivity with PRACTICE_TYPE_KEY 3.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View tile = grid.getChildAt(2);
        assertEquals(main.getString(R.string.home_practise_essay), ((TextView) tile.findViewById(R.id.tv_label)).getText().toString());
        tile.performClick();
        Intent practice = shadowOf(main).getNextStartedActivity();
        assertEquals(PTHExamPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(3, practice.getIntExtra("PRACTICE_TYPE_KEY", 0));
    }
}
