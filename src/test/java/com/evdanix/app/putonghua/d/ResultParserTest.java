/*
 * Parses evaluation XML into an EvalResult. The first test reads a chapter's scores and duration
 * plus the per-word marks; the second checks that empty and cut-off input score nothing. syll and
 * word build the nodes, where dp_message on a word or syllable and perr_msg on a phone carry the
 * marks.
 */
package com.evdanix.app.putonghua.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evdanix.app.putonghua.utils.PthUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {

    /**
     * Each syllable gets one phone, "a", with the same dp value and the given perr.
     */
    private static String syll(String content, int dp, int perr) {
        return "<syll content=\"" + content + "\" dp_message=\"" + dp + "\" rec_node_type=\"paper\">"
                + "<phone content=\"a\" dp_message=\"" + dp + "\" perr_msg=\"" + perr + "\"/></syll>";
    }

    private static String word(String content, int dp, String sylls) {
        return "<word content=\"" + content + "\" dp_message=\"" + dp + "\">" + sylls + "</word>";
    }

    @Test
    public void phoneToneMissedAndExtraWordsMarkTheirWordsOfTheText() {
        String xml = "<?xml version=\"1.0\" ?><xml_result><read_sentence lan=\"cn\"><rec_paper>"
                + "<read_chapter content=\"天很蓝云很白\" total_score=\"70\" time_len=\"120\" except_info=\"0\">"
                + "<sentence content=\"天很蓝云很白\" total_score=\"70\">"
                + word("天", 0, syll("天", 0, 0))
                + word("很", 0, syll("很", 0, 2))                       // tone wrong
                + word("蓝", 0, syll("sil", 0, 0).replace("paper", "sil") + syll("蓝", 0, 0))
                + word("啊", 32, syll("啊", 32, 0))                     // added after 蓝
                + word("云", 0, syll("云", 0, 1))                       // final wrong
                + word("很", 16, syll("很", 16, 0))                     // omitted
                + word("白", 0, syll("白", 0, 0))
                + "</sentence></read_chapter></rec_paper></read_sentence></xml_result>";
        EvalResult result = new ResultParser().parse(xml);

        // A total_score of 70 comes out as 70 / 20 = 3.5 in both fields.
        assertEquals(3.5f, result.totalScore, 0.001f);
        assertEquals(3.5f, result.score, 0.001f);
        // A time_len of 120 comes back as a duration of 120, and it is multiplied by 10 here to
        // compare as 1200.
        assertEquals(1200, 10 * result.duration);
        // Seven words go in, but the added word with dp 32 takes no slot, leaving six, one for
        // each character of the text.
        assertEquals("extra word takes no place", 6, result.sentences.get(0).phrases.size());
        // 1 marks a character read right and 0 a flagged one: the tone of the first 很, 蓝 followed
        // by an added word, the final of 云, and the omitted second 很.
        int[] right = {1, 0, 0, 0, 0, 1};
        for (int i = 0; i < right.length; i++) {
            assertEquals("word " + i, right[i], PthUtils.getCardResultByIndex(i, result));
        }
    }

    @Test
    public void emptyOrBrokenResultsScoreNothing() {
        EvalResult empty = new ResultParser().parse("");
        assertEquals(0f, empty.score, 0f);
        assertTrue(empty.sentences.isEmpty());

        // The input stops in the middle of an attribute, yet parse must return a result with score
        // 0 and exceptInfo set.
        EvalResult broken = new ResultParser().parse("<xml_result><read_word lan=\"cn\"><rec_paper><read_word total_score=\"9");
        assertEquals(0f, broken.score, 0f);
        assertNotNull(broken.exceptInfo);
    }
}
