/*
 * Describes one practice module as an id, a label resource, an image resource and a level. The
 * constants give the ids 1 to 9, though the constructors do not check the id against them. The
 * level orders modules through compareTo, so sorting puts higher levels first.
 */
package com.evdanix.app.putonghua.bean;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;

/**
 * 模块类
 *
 */

public class HomePractise implements Comparable<HomePractise> {
    /**
     * Module ids 1 to 9; the id field is not limited to these values.
     */
    public static final int id_monosyllable = 1;
    public static final int id_disyllable = 2;
    public static final int id_essay = 3;
    public static final int id_speak = 4;
    public static final int id_teacher = 5;
    public static final int id_servant = 6;
    public static final int id_autoditacte = 7;
    public static final int id_english = 8;
    public static final int id_other = 9;
    private int id;
    private int labelId;
    private int imgId;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int level = 0;

    public HomePractise(int id, @IdRes int labelId, @IdRes int imgId) {
        this.id = id;
        this.labelId = labelId;
        this.imgId = imgId;
    }

    public HomePractise(int id, int labelId, int imgId, int level) {
        this.id = id;
        this.labelId = labelId;
        this.imgId = imgId;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public int getLabelId() {
        return labelId;
    }

    public int getImgId() {
        return imgId;
    }

    @Override
    public int compareTo(@NonNull HomePractise o) {
        // Reverses natural order: level 3 against level 1 returns -1, so 3 sorts before 1; equal
        // levels return 0 and keep their relative order under a stable sort.
        if (level < o.level)
            return 1;
        else if (level == o.level)
            return 0;
        else
            return -1;
    }

    @Override
    public String toString() {
        return "HomePractise{" +
                "id=" + id +
                ", labelId=" + labelId +
                ", imgId=" + imgId +
                ", level=" + level +
                '}';
    }
}
