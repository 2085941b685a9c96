package com.evdanix.living_sdk.living.util;

import com.evdanix.living_sdk.R;

/**
 * Default head pictures of the living SDK: a name always gets the same one of them.
 */
public class HeadViewMap {
    private static final HeadViewMap instance = new HeadViewMap();
    private final int[] heads = {R.drawable.duia_living_head_1, R.drawable.duia_living_head_2};

    public static HeadViewMap getInstence() {
        return instance;
    }

    public int getImage(String name) {
        return heads[(name == null ? 0 : name.hashCode() & 0x7fffffff) % heads.length];
    }
}
