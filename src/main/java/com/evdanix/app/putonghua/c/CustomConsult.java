/*
 * A BaseConsult with the project code fixed at 3 and caller-supplied names.
 */
package com.evdanix.app.putonghua.c;

public class CustomConsult extends BaseConsult {
    public CustomConsult(int subjectId, String pageName, String eventName) {
        super(subjectId, pageName, eventName, 3);
    }
}
