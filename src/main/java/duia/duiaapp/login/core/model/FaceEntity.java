/*
 * Serializable holders for face check replies: whether a check passed along with the remaining
 * tries, or the remaining tries alone.
 */
package duia.duiaapp.login.core.model;

import java.io.Serializable;

/**
 * 人脸检测接口的返回
 */
public class FaceEntity implements Serializable {

    /**
     * 检测结果：是否通过，剩余次数
     */
    public static class checkFaceEntity implements Serializable {
        public boolean checkStatus;
        public int checkNum;
    }

    /**
     * 剩余检测次数
     */
    public static class checkNumEntity implements Serializable {
        public int checkNum;
    }
}
