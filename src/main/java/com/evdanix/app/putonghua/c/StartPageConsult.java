/*
 * A BaseConsult for the start page, with fixed page and event names and project code 3.
 */
package com.evdanix.app.putonghua.c;

public class StartPageConsult extends BaseConsult {
    public StartPageConsult(int subjectId) {
        super(subjectId, "start_page", "wx_c_ydyzx_startconsult", 3);
    }
}
