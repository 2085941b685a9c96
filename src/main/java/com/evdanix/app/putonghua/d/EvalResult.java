package com.evdanix.app.putonghua.d;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评测结果
 */
public class EvalResult implements Serializable {

    /** 评测类型 */
    public String evalType;

    /** 评测内容 */
    public String evalContent;

    /** 语言类型，cn 为中文评测 */
    public String language;

    /** 总体评分 */
    public float score;
    /** 总分（五分制，中文评测的百分制总分除以20；报告页乘以20显示） */
    public float totalScore;

    /** 朗读时长 */
    public int duration;

    /** 状态码 */
    public int status;

    /** 异常代码 */
    public int errorCode;

    /** 存在乱读 */
    public boolean garbled;

    /** 异常消息 */
    public String exceptInfo;

    /** 所有句子结果 */
    public ArrayList<SentenceResult> sentences;


}
