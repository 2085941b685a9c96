// Stand-in for the Meiqia customer-service SDK (com.meiqia.core.bean.MQAgent): the agent in a chat.
package com.meiqia.core.bean;

public class MQAgent {
}
