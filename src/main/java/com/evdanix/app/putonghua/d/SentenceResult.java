package com.evdanix.app.putonghua.d;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sentence
 */
public class SentenceResult implements Serializable {

    /** 句子内容 */
    public String text;

    /** 相对于录音的起始帧 */
    public int startTime;

    /** 相对于录音的结束帧 */
    public int endTime;

    /** 准确度 */
    public int accuracy;

    /** 流畅度 */
    public int fluency;

    /** 句子得分 */
    public int score;

    /** 该句中短句结果集 */
    public ArrayList<PhraseResult> phrases;
}
