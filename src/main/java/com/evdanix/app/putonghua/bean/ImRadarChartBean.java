package com.evdanix.app.putonghua.bean;

import java.io.Serializable;

/**
 * 雷达图基础数据
 */

public class ImRadarChartBean implements Serializable {
}
