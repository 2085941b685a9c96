// Stand-in for the Meiqia customer-service SDK (com.meiqia.core.MQScheduleRule): how a chat is routed.
package com.meiqia.core;

public enum MQScheduleRule {
    REDIRECT_NONE, REDIRECT_GROUP, REDIRECT_ENTERPRISE
}
