/*
 * Process-wide singleton that holds named on/off flags in a map. setFlag records a value,
 * isFlagEnabled reads it, and clearFlags empties the map.
 */
package com.evdanix.app.putonghua.activity.areaNew.helper;

import java.util.HashMap;

public class BooleanFlagCache {
    
    private static volatile BooleanFlagCache instance;
    private HashMap<String,Boolean> flags = new HashMap<>();

    public BooleanFlagCache() {
    }

    public static BooleanFlagCache getInstance() {
        if (instance==null) {
            synchronized (CourseListHelper.class) {
                if (instance==null) {
                    instance = new BooleanFlagCache();
                }
            }
        }
        return instance;
    }

    public void setFlag(String key, Boolean flag) {
       flags.put(key,flag);
    }

    public boolean isFlagEnabled(String key) {
        if (!flags.containsKey(key)) {
            // The default is true, so a flag reads as off only after an explicit setFlag(key,
            // false). A cleared or never-set key reads as on.
            return true;
        }
        return flags.get(key);
    }

    public void clearFlags() {
        flags.clear();
    }
}
