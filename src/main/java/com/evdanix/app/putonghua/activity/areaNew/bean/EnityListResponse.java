package com.evdanix.app.putonghua.activity.areaNew.bean;

import java.util.List;

/**
 * A server answer whose resInfo is a list of entries.
 */
public class EnityListResponse<T> extends EnityResponse<List<T>> {
}
