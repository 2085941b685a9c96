package com.evdanix.app.putonghua.d;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 短句结果
 */
public class PhraseResult implements Serializable {

    /** 短句内容*/
    public String text;

    /** 相对录音的起始帧 */
    public int startTime;

    /** 相对录音的末尾帧 */
    public int endTime;

    /** 发音 */
    public String pronunciation;

    /** 重音 */
    public int stress;

    /** 准确度 */
    public int accuracy;

    /** 流畅度 */
    public int fluency;

    /** 完整度 */
    public int integrity;

    /** 总分 */
    public float score;

    /** 该短句下的单词集 */
    public ArrayList<WordResult> words;

}
