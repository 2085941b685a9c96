package com.evdanix.app.putonghua.utils;

/**
 * Shared integer codes. The fields are not final, so any class can reassign them.
 */
public class CodeConstants {
    public static int codeFirst = 0x10001;
    public static int codeSecond = 0x20001;
    public static int codeThird = 0x20002;
    public static int codeFourth = 0x20003;
}
