// Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk.controller.MQController).
package com.meiqia.meiqiasdk.controller;

import com.meiqia.core.bean.MQAgent;

public interface MQController {
    MQAgent getCurrentAgent();
}
