/*
 * Its totalScore hides EvalResult's field of that name; toString prints it with returnValue.
 */
package com.evdanix.app.putonghua.d;

public class ScoreResult extends EvalResult {

    /** 总分 */
    public float totalScore;

    /** 返回值 */
    public int returnValue;

    @Override
    public String toString() {
        return "返回值：" + returnValue + "，总分：" + totalScore;
    }
}
