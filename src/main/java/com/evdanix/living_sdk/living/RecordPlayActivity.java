package com.evdanix.living_sdk.living;

import duia.living.sdk.living.play.view.LivingStandInActivity;

/**
 * The old living SDK's replay room. The player and chat room are not rebuilt: it is the living
 * module's stand-in room.
 */
public class RecordPlayActivity extends LivingStandInActivity {
}
