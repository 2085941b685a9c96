// Stand-in for the CC live SDK's com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg: a
// public message of a replay and its time.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.io.Serializable;

public class ReplayBroadCastMsg implements Serializable {
    private String content;
    private int time;

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
