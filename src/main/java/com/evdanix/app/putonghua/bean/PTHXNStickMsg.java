package com.evdanix.app.putonghua.bean;

/**
 * 粘贴出去
 *
 */

public class PTHXNStickMsg extends PTHEventMsg {
}
