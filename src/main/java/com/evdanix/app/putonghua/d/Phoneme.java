/*
 * Holds one scored phoneme of an evaluation result. It converts the phoneme's symbol to IPA
 * through a shared lookup table that is filled once when the class loads. Symbols missing from the
 * table pass through unchanged, so getIpa returns null only when symbol is null.
 */
package com.evdanix.app.putonghua.d;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Phoneme
 */
public class Phoneme implements Serializable {

    /**
     * Public, static and mutable: every Phoneme and every toIpa caller share this one map, so an
     * entry put here from elsewhere changes all later conversions.
     */
    public static HashMap<String, String> ipaMap = new HashMap<>();

    static {
        ipaMap.put("aa", "ɑ:");
        ipaMap.put("oo", "ɔ");
        ipaMap.put("ae", "æ");
        ipaMap.put("ah", "ʌ");
        ipaMap.put("ao", "ɔ:");
        ipaMap.put("aw", "aʊ");
        ipaMap.put("ax", "ə");
        ipaMap.put("ay", "aɪ");
        ipaMap.put("eh", "e");
        ipaMap.put("er", "ə:");
        ipaMap.put("ey", "eɪ");
        ipaMap.put("ih", "ɪ");
        ipaMap.put("iy", "i:");
        ipaMap.put("ow", "əʊ");
        ipaMap.put("oy", "ɔɪ");
        ipaMap.put("uh", "ʊ");
        ipaMap.put("uw", "ʊ:");
        ipaMap.put("ch", "tʃ");
        ipaMap.put("dh", "ð");
        ipaMap.put("hh", "h");
        ipaMap.put("jh", "dʒ");
        ipaMap.put("ng", "ŋ");
        ipaMap.put("sh", "ʃ");
        ipaMap.put("th", "θ");
        ipaMap.put("zh", "ʒ");
        ipaMap.put("y", "j");
        ipaMap.put("d", "d");
        ipaMap.put("k", "k");
        ipaMap.put("l", "l");
        ipaMap.put("m", "m");
        ipaMap.put("n", "n");
        ipaMap.put("b", "b");
        ipaMap.put("f", "f");
        ipaMap.put("g", "g");
        ipaMap.put("p", "p");
        ipaMap.put("r", "r");
        ipaMap.put("s", "s");
        ipaMap.put("t", "t");
        ipaMap.put("v", "v");
        ipaMap.put("w", "w");
        ipaMap.put("z", "z");

        // Keys are matched exactly, so "ar" gives eə but "AR" is not found and comes back as "AR".
        ipaMap.put("ar", "eə");
        ipaMap.put("ir", "iə");
        ipaMap.put("ur", "ʊə");
        ipaMap.put("tr", "tr");
        ipaMap.put("dr", "dr");
        ipaMap.put("ts", "ts");
        ipaMap.put("dz", "dz");
    }

    /** 音子 */
    public String symbol;

    /** 重音 */
    public int stress;

    /** 起始帧 */
    public int startTime;

    /** 结束帧 */
    public int endTime;

    /** 得分 */
    public int score;

    public String getIpa() {
        return toIpa(symbol);
    }

    /**
     * Example: toIpa("sh") returns ʃ, while "x" has no entry and is returned as "x".
     */
    public static String toIpa(String symbol) {
        String ipa = ipaMap.get(symbol);
        return ipa == null ? symbol : ipa;
    }
}
