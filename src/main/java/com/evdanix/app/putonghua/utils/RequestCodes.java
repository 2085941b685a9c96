package com.evdanix.app.putonghua.utils;

/**
 * Event codes of the sticky EventBus messages (PTHEventMsg / PTHXNStickMsg); the values are the
 * shared codes of CodeConstants.
 */
public class RequestCodes extends CodeConstants {
}
