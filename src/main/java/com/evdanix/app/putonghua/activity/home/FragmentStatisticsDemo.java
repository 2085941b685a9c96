/*
 * Times how long this fragment is on screen for the "homepageclass" module through
 * ActivityViewingTracker, whether a ViewPager switches it (setUserVisibleHint) or show and hide do
 * (onHiddenChanged). Becoming visible sets the module name, counts an open and starts fragment
 * viewing; becoming hidden stops viewing and ends the module. mStartViewingActivityAlreadyExcute
 * records whether viewing is running, so onResume starts it only once and onPause lets it restart.
 * onDetach ends the module and clears the fragment's record.
 */
package com.evdanix.app.putonghua.activity.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evdanix.v2tongji.ActivityViewingTracker;
import com.tencent.mars.xlog.Log;

public class FragmentStatisticsDemo extends Fragment{
    /**
     * Set by the first setUserVisibleHint call and never cleared; it decides which visibility
     * signal isInTheEyes reads and whether onAttach counts an open.
     */
    private boolean mIsUseViewPager = false;
    /**
     * True between a startFragmentViewing call and the matching stop.
     */
    private boolean mStartViewingActivityAlreadyExcute = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Set first, so a pager-hosted fragment that receives this call counts its opens here and
        // not in onAttach.
        mIsUseViewPager = true;
        Log.d("ActivityViewingHours","FragmentStatisticsDemo setUserVisibleHint isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
              Log.d("ActivityViewingHours","FragmentStatisticsDemo 显示在用户眼前了，");

            ActivityViewingTracker.Companion.setCurrentModuleName("homepageclass");
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);

            ActivityViewingTracker.Companion.startFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = true;

        } else {
            Log.d("ActivityViewingHours","FragmentStatisticsDemo 消失在用户眼前了，");
            ActivityViewingTracker.Companion.stopFragmentViewing(this);
            ActivityViewingTracker.Companion.endModuleViewing("homepageclass");
            mStartViewingActivityAlreadyExcute = false;


        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("ActivityViewingHours","FragmentStatisticsDemo onAttach");

        //如果不是用ViewPager来使用Fragment的。
        if (!mIsUseViewPager) {
            // With show and hide hosting, the open is counted once on attach, and later
            // reappearances are counted in onHiddenChanged.
            ActivityViewingTracker.Companion.setCurrentModuleName("homepageclass");
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);
        }



    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("ActivityViewingHours","FragmentStatisticsDemo 消失在用户眼前了，");
            ActivityViewingTracker.Companion.stopFragmentViewing(this);
            ActivityViewingTracker.Companion.endModuleViewing("homepageclass");
            mStartViewingActivityAlreadyExcute = false;

        } else {

            Log.d("ActivityViewingHours","FragmentStatisticsDemo 显示在用户眼前了，");

            ActivityViewingTracker.Companion.setCurrentModuleName("homepageclass");
            new ActivityViewingTracker().statisticsNumberOfOpen2(this);

            ActivityViewingTracker.Companion.startFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = true;



        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ActivityViewingHours","onResume FragmentStatisticsDemo isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours","onResume FragmentStatisticsDemo 是可见的");
            String currentModuleName = ActivityViewingTracker.Companion.getCurrentModuleName();
            // If another module's name is current, or none is, the name is set back before viewing
            // restarts.
            if(TextUtils.isEmpty(currentModuleName) || !currentModuleName.equals("homepageclass")) {
                Log.d("ActivityViewingHours","FragmentStatisticsDemo onResume() 此时需要恢复一下模块名，是被点击推送时暂停掉了");
                ActivityViewingTracker.Companion.setCurrentModuleName("homepageclass");
            }


            // Skips the start when setUserVisibleHint or onHiddenChanged already started viewing,
            // so one visible period is not started twice.
            if (!mStartViewingActivityAlreadyExcute) {
                ActivityViewingTracker.Companion.startFragmentViewing(this);
                mStartViewingActivityAlreadyExcute = true;
            }




        }
    }

    @Override
    public void onPause() {
        super.onPause();


        Log.d("ActivityViewingHours","onPause FragmentStatisticsDemo isInTheEyes = " + isInTheEyes());
        if (isInTheEyes()) {
            Log.d("ActivityViewingHours","onPause FragmentStatisticsDemo 是可见的");
            // Only viewing stops; the module is not ended, so onResume can restart viewing under
            // the same name.
            ActivityViewingTracker.Companion.stopFragmentViewing(this);
            mStartViewingActivityAlreadyExcute = false;



        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("ActivityViewingHours","FragmentStatisticsDemo onDetach");

        ActivityViewingTracker.Companion.endModuleViewing("homepageclass");
        new ActivityViewingTracker().clearFragmentViewing(this);




    }

    private boolean isInTheEyes() {
        //如果是使用VIewPager进行多个fragment切换
        if (mIsUseViewPager) {
            // For example, a pager page that has been swiped away reports false here even while
            // resumed, so onResume and onPause leave its timing alone.
            return getUserVisibleHint();
        }else{
            return (!isHidden());
        }

    }

}
