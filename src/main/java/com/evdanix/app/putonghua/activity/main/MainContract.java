/*
 * Defines the main screen's view, which opens the profile and consultation screens, and the
 * presenter that triggers those actions.
 */
package com.evdanix.app.putonghua.activity.main;

import com.evdanix.app.pthcore.base.PresenterAttachable;
import com.evdanix.app.pthcore.base.Callback2;

public class MainContract {
  interface View2 extends PresenterAttachable<Presenter> {
    void gotoMe();

    void gotoSendWechat();
  }

  interface Presenter extends Callback2 {
    void openMe();

    void openWechat();
  }
}
