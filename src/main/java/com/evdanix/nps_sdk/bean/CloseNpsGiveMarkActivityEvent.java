package com.evdanix.nps_sdk.bean;

/**
 * Closes the NPS rating screen.
 */
public class CloseNpsGiveMarkActivityEvent {
}
