/*
 * Wraps the PTHTitle items of one card with its group and content ids, the recorded audio path and
 * the evaluation result. The type of the first title drives both the text built for evaluation in
 * getEvaluatorContent and the category string in getISECategory, so the two always agree on the
 * mode. A null or empty title list counts as type 1. getTimeLen reads the attached EvalResult and
 * returns 0 until setResult has been called.
 */
package com.evdanix.app.putonghua.bean;

import com.evdanix.app.pthcore.dao.PTHTitle;
import com.evdanix.app.putonghua.d.EvalResult;

import java.util.List;

/**
 * 内容项的包装类
 * 包括评测中需要使用的字段
 * 答卷需要使用的ID
 *
 */
public class CardContent {
    /**
     * Ordered items; the built evaluation text keeps this order.
     */
    private List<PTHTitle> titles;
    /**
     * Stored on its own and not read by the methods below, which take the type from the first
     * title instead.
     */
    private int type;

    private long groupId;
    private long contentId;

    private String audioPath;

    private EvalResult result;

    public CardContent(List<PTHTitle> titles) {
        this.titles = titles;
    }

    public CardContent() {
    }

    public List<PTHTitle> getTitles() {
        return titles;
    }

    public void setTitles(List<PTHTitle> titles) {
        this.titles = titles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public EvalResult getResult() {
        return result;
    }

    public void setResult(EvalResult result) {
        this.result = result;
    }

    /**
     * 返回进行评测的文本内容
     * 单字与词语之间需要加逗号，句子中的所有字直接拼接
     */
    public String getEvaluatorContent() {
        StringBuilder evaluatorContent = new StringBuilder();
        // titles must be non-null here, because the loop reads it directly even though
        // getFirstTitleType tolerates null. Example: type 1 with 你 and 好 gives "你,好," with a
        // trailing comma; type 3 gives "你好"; any other type appends nothing and yields an empty
        // string.
        for (PTHTitle p : titles) {
            if (getFirstTitleType() == 1 || getFirstTitleType() == 2) {
                evaluatorContent.append(p.getCharacter());
                evaluatorContent.append(",");
            } else if (getFirstTitleType() == 3) {
                evaluatorContent.append(p.getCharacter());
            }
        }
        return evaluatorContent.toString();
    }

    /**
     * 针对不同的分类下的内容给予ISE的Category字段
     */
    public String getISECategory() {
        // Types 1, 2 and 3 map to syllable, word and sentence; any other value falls back to
        // read_syllable, as does the type-1 default for an empty list.
        if (getFirstTitleType() == 1) {
            return "read_syllable";
        } else if (getFirstTitleType() == 2) {
            return "read_word";
        } else if (getFirstTitleType() == 3) {
            return "read_sentence";
        } else {
            return "read_syllable";
        }
    }

    public int getFirstTitleType() {
        // Only the first item is checked, so later items with a different type are still formatted
        // and categorised as the first one dictates.
        return titles == null || titles.size() == 0 ? 1 : titles.get(0).getType();
    }

    public String getAudioPath() {
        return audioPath;
    }

    /**
     * 获取录音长度
     */
    @SuppressWarnings("magicnumber")
    public int getTimeLen() {
        // Scales the result's duration by ten, e.g. 35 becomes 350; with no result attached the
        // length is 0.
        return result == null ? 0 : result.duration * 10;
    }
}
