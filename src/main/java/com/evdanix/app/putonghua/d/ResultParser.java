package com.evdanix.app.putonghua.d;

import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * 解析讯飞语音评测（ISE）返回的 XML 结果。
 * <pre>
 * &lt;xml_result&gt;
 *   &lt;read_syllable lan="cn" ...&gt;            (read_word / read_sentence / read_chapter 同理)
 *     &lt;rec_paper&gt;
 *       &lt;read_syllable content=".." total_score="86.2" time_len=".." except_info="0" is_rejected="false"&gt;
 *         &lt;sentence content=".." beg_pos=".." end_pos=".." total_score=".." fluency_score=".." accuracy_score=".."&gt;
 *           &lt;word content=".." symbol=".." beg_pos=".." end_pos=".." total_score=".."&gt;
 *             &lt;syll content=".." symbol=".." beg_pos=".." end_pos=".." dp_message="0" rec_node_type="paper"&gt;
 *               &lt;phone content=".." beg_pos=".." end_pos=".." dp_message="0"/&gt;
 * </pre>
 * sentence -> SentenceResult, word -> PhraseResult, syll -> WordResult, phone -> Phoneme.
 * Only the rec_paper part is read; silent syllables (rec_node_type other than "paper") are skipped.
 * A syllable's score is its dp_message (0 = read as written, 16 omitted, 32 added, 64 repeated,
 * 128 replaced) or-ed with its phones' perr_msg (1 = initial/final wrong, 2 = tone wrong, 3 both),
 * so PthUtils.isNoAnswer(score) means "no error". A word with dp_message 32 is not in the text:
 * it takes no place of its own (the reports address words by their index in the text) and its
 * syllables count against the word read before it, or the next one when it comes first.
 * totalScore and score are total_score on the 0-5 scale the reports read (Chinese results come
 * on a 0-100 scale and are divided by 20; the reports multiply by 20 again).
 */
public class ResultParser {
    /** dp_message of a word or syllable read in addition to the text */
    public static final int DP_ADDED = 32;

    public EvalResult parse(String xml) {
        EvalResult result = new EvalResult();
        result.sentences = new ArrayList<>();
        if (TextUtils.isEmpty(xml)) {
            return result;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            boolean inPaper = false;
            int depthInPaper = 0;
            SentenceResult sentence = null;
            PhraseResult phrase = null;
            WordResult word = null;
            PhraseResult lastPhrase = null;
            ArrayList<WordResult> pendingExtra = new ArrayList<>();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("rec_paper".equals(tag)) {
                        inPaper = true;
                        depthInPaper = 0;
                    } else if (!inPaper) {
                        if (tag.startsWith("read_") && result.evalType == null) {
                            result.evalType = tag;
                            result.language = parser.getAttributeValue(null, "lan");
                        }
                    } else {
                        depthInPaper++;
                        if (depthInPaper == 1) {
                            readTotal(parser, result);
                        } else if ("sentence".equals(tag)) {
                            sentence = new SentenceResult();
                            sentence.text = attr(parser, "content");
                            sentence.startTime = intAttr(parser, "beg_pos");
                            sentence.endTime = intAttr(parser, "end_pos");
                            sentence.accuracy = intAttr(parser, "accuracy_score");
                            sentence.fluency = intAttr(parser, "fluency_score");
                            sentence.score = Math.round(floatAttr(parser, "total_score"));
                            sentence.phrases = new ArrayList<>();
                            result.sentences.add(sentence);
                        } else if ("word".equals(tag) && intAttr(parser, "dp_message") == DP_ADDED) {
                            phrase = lastPhrase;
                            if (phrase == null) {
                                // held until the next word of the text
                                phrase = new PhraseResult();
                                phrase.words = pendingExtra;
                            }
                        } else if ("word".equals(tag)) {
                            phrase = new PhraseResult();
                            phrase.text = attr(parser, "content");
                            phrase.pronunciation = attr(parser, "symbol");
                            phrase.startTime = intAttr(parser, "beg_pos");
                            phrase.endTime = intAttr(parser, "end_pos");
                            phrase.accuracy = intAttr(parser, "accuracy_score");
                            phrase.fluency = intAttr(parser, "fluency_score");
                            phrase.integrity = intAttr(parser, "integrity_score");
                            phrase.score = floatAttr(parser, "total_score");
                            phrase.words = new ArrayList<>(pendingExtra);
                            pendingExtra.clear();
                            if (sentence == null) {
                                sentence = newSentence(result);
                            }
                            sentence.phrases.add(phrase);
                            lastPhrase = phrase;
                        } else if ("syll".equals(tag)) {
                            String nodeType = attr(parser, "rec_node_type");
                            if (nodeType != null && !"paper".equals(nodeType)) {
                                word = null;
                            } else {
                                word = new WordResult();
                                word.text = attr(parser, "content");
                                word.pronunciation = attr(parser, "symbol");
                                word.startTime = intAttr(parser, "beg_pos");
                                word.endTime = intAttr(parser, "end_pos");
                                word.score = intAttr(parser, "dp_message");
                                word.phonemes = new ArrayList<>();
                                if (phrase == null) {
                                    if (sentence == null) {
                                        sentence = newSentence(result);
                                    }
                                    phrase = new PhraseResult();
                                    phrase.words = new ArrayList<>();
                                    sentence.phrases.add(phrase);
                                    lastPhrase = phrase;
                                }
                                phrase.words.add(word);
                            }
                        } else if ("phone".equals(tag) && word != null) {
                            Phoneme phoneme = new Phoneme();
                            phoneme.symbol = attr(parser, "content");
                            phoneme.startTime = intAttr(parser, "beg_pos");
                            phoneme.endTime = intAttr(parser, "end_pos");
                            phoneme.score = intAttr(parser, "perr_msg");
                            word.phonemes.add(phoneme);
                            word.score |= phoneme.score;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && inPaper) {
                    if ("rec_paper".equals(tag)) {
                        inPaper = false;
                    } else {
                        depthInPaper--;
                        if ("sentence".equals(tag)) {
                            sentence = null;
                            phrase = null;
                        } else if ("word".equals(tag)) {
                            phrase = null;
                        } else if ("syll".equals(tag)) {
                            word = null;
                        }
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            result.exceptInfo = e.toString();
        }
        return result;
    }

    private void readTotal(XmlPullParser parser, EvalResult result) {
        result.evalContent = attr(parser, "content");
        float total = floatAttr(parser, "total_score");
        result.totalScore = "cn".equals(result.language) ? total / 20f : total;
        result.score = result.totalScore;
        result.duration = intAttr(parser, "time_len");
        result.exceptInfo = attr(parser, "except_info");
        result.errorCode = intAttr(parser, "except_info");
        result.garbled = "true".equals(attr(parser, "is_rejected"));
    }

    private SentenceResult newSentence(EvalResult result) {
        SentenceResult sentence = new SentenceResult();
        sentence.phrases = new ArrayList<>();
        result.sentences.add(sentence);
        return sentence;
    }

    private static String attr(XmlPullParser parser, String name) {
        return parser.getAttributeValue(null, name);
    }

    private static float floatAttr(XmlPullParser parser, String name) {
        String value = attr(parser, name);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intAttr(XmlPullParser parser, String name) {
        return Math.round(floatAttr(parser, name));
    }
}
