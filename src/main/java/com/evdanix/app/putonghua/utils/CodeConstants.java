/*
 * Holds four mutable static integer codes, each naming an event with a distinct value.
 */
package com.evdanix.app.putonghua.utils;

public class CodeConstants {
    public static int liveListEventCode = 0x10001;
    public static int submitTestEventCode = 0x20001;
    public static int xnUnreadEventCode = 0x20002;
    public static int xnNoticeEventCode = 0x20003;
}
