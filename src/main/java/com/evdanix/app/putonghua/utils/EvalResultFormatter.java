/*
 * Turns the sentence, phrase and word tree from the ISE result parser into multi-line text.
 * formatCnSentences writes Chinese labels and formatSentences English ones. Both walk the same
 * structure and pass each phrase to appendWords, which writes one indented line per syllable
 * result.
 */
package com.evdanix.app.putonghua.utils;

import com.evdanix.app.putonghua.d.PhraseResult;
import com.evdanix.app.putonghua.d.SentenceResult;
import com.evdanix.app.putonghua.d.WordResult;

import java.util.List;

/**
 * 评测结果的文字详情：每句的得分，以及句中每个字词的读音与得分。
 */
public class EvalResultFormatter {

    public static String formatCnSentences(List<SentenceResult> sentences) {
        StringBuilder sb = new StringBuilder();
        // A null list gives an empty string instead of throwing.
        if (sentences == null) {
            return sb.toString();
        }
        for (SentenceResult sentence : sentences) {
            // Each sentence starts with a line break, so the text begins with one. A sentence
            // built without text, as the parser's newSentence makes it, prints "null".
            sb.append("\n句子：").append(sentence.text).append(" 得分：").append(sentence.score);
            if (sentence.phrases == null) {
                continue;
            }
            for (PhraseResult phrase : sentence.phrases) {
                appendWords(sb, phrase, "字：", " 读音：");
            }
        }
        return sb.toString();
    }

    public static String formatSentences(List<SentenceResult> sentences) {
        StringBuilder sb = new StringBuilder();
        if (sentences == null) {
            return sb.toString();
        }
        for (SentenceResult sentence : sentences) {
            sb.append("\nsentence: ").append(sentence.text).append(" score: ").append(sentence.score);
            if (sentence.phrases == null) {
                continue;
            }
            for (PhraseResult phrase : sentence.phrases) {
                appendWords(sb, phrase, "word: ", " phonetic: ");
            }
        }
        return sb.toString();
    }

    /**
     * Each word line is indented two spaces under its sentence. The trailing number is word.score,
     * which for parsed syllables holds the combined error flags: 0 means no error, and a tone
     * error alone prints 2.
     */
    private static void appendWords(StringBuilder sb, PhraseResult phrase, String wordLabel, String soundLabel) {
        if (phrase.words == null) {
            return;
        }
        for (WordResult word : phrase.words) {
            sb.append("\n  ").append(wordLabel).append(word.text)
                    .append(soundLabel).append(word.pronunciation)
                    .append(" ").append(word.score);
        }
    }
}
