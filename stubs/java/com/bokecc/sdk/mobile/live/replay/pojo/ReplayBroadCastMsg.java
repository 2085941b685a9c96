// Stand-in for the Bokecc live SDK's replay broadcast message
// (com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg): the type LivingDataBean keeps a list of.
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.io.Serializable;

public class ReplayBroadCastMsg implements Serializable {
}
