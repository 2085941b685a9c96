/*
 * Holds one scored word with its phonemes. getPhonetic splits text on single spaces and joins the
 * IPA of each piece through Phoneme.toIpa.
 */
package com.evdanix.app.putonghua.d;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Word
 */
public class WordResult implements Serializable {

    /** 请求的单词 */
    public String text;

    /** 发音 */
    public String pronunciation;

    /** 重音 */
    public int stress;

    /** 相对于录音的起始帧 */
    public int startTime;

    /** 相对于录音的结束帧 */
    public int endTime;

    /** 单词得分 */
    public int score;

    /** 该词音子结果集 */
    public ArrayList<Phoneme> phonemes;

    public String getPhonetic() {
        String phonetic = "";
        // Example: "sh iy" gives ʃi:. A null text throws NullPointerException here.
        String[] arr = text.split(" ");
        for (int i = 0; i < arr.length; i++) {
            phonetic += Phoneme.toIpa(arr[i]);
        }
        return phonetic;
    }
}
