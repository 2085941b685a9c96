/*
 * Declares the view–presenter pair for the test: the view produces the test result and the
 * presenter is a Callback2.
 */
package com.evdanix.app.putonghua.activity.immediatetest;

import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.pthcore.base.Callback2;

/**
   * 
   * @Description:  对应的契约类
   */

public class ImmediateTestContract {
    interface View2 extends PresenterAttachable<Presenter> {
        void getTestResult();
    }

    interface Presenter extends Callback2 {
    }
}
