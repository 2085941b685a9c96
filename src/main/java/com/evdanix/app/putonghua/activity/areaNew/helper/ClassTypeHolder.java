/*
 * Process-wide singleton that remembers the current app type and sub-type as plain ints. Both are
 * -1 until they are set, and again after reset. getTypeName turns the type into a fixed label by
 * comparing it with the AppResourceConfig type constants.
 */
package com.evdanix.app.putonghua.activity.areaNew.helper;

import com.evdanix.app.res.AppResourceConfig;

public class ClassTypeHolder {

    private static volatile ClassTypeHolder instance;
    private int type = -1;
    private int subType = -1;

    public static ClassTypeHolder getInstance() {
        if (instance ==null) {
            synchronized (CourseListHelper.class) {
                if (instance==null) {
                    instance = new ClassTypeHolder();
                }
            }
        }
        return instance;
    }

    public ClassTypeHolder() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Checks the four constants in order and returns the first match. A type of -1, or any value
     * that matches none of them, gives "unknow".
     */
    public String getTypeName() {
        if (type == AppResourceConfig.teacherAppType) {
            return "teacher";
        } else if (type == AppResourceConfig.civilServiceAppType) {
            return "gongwuyuan";
        } else if (type == AppResourceConfig.examAppType) {
            return "exam";
        } else if (type == AppResourceConfig.englishAppType) {
            return "english";
        } else {
            return "unknow";
        }
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public void reset() {
        type = -1;
        subType = -1;
    }
}
