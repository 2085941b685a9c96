/*
 * Marks an evaluation result as a read sentence and renders it as text. toString chooses the
 * layout from language: "cn" adds the reading duration and uses the Chinese sentence formatter.
 * Any other value, null included, uses the general formatter and first reports garbled reading
 * with exceptInfo when garbled is set.
 */
package com.evdanix.app.putonghua.d;

import com.evdanix.app.putonghua.utils.EvalResultFormatter;

/**
 * 朗读评测结果
 */
public class ReadResult extends EvalResult {

    public ReadResult() {
        evalType = "read_sentence";
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if ("cn".equals(language)) {
            sb.append("[总体结果]\n")
                    .append("评测内容：" + evalContent + "\n")
                    .append("朗读时长：" + duration + "\n")
                    .append("总分：" + score + "\n\n")
                    .append("[朗读详情]")
                    .append(EvalResultFormatter.formatCnSentences(sentences));
        } else {
            if (garbled) {
                sb.append("检测到乱读，").append("except_info:" + exceptInfo + "\n\n");
            }
            sb.append("[总体结果]\n")
                    .append("评测内容：" + evalContent + "\n")
                    .append("总分：" + score + "\n\n")
                    .append("[朗读详情]")
                    .append(EvalResultFormatter.formatSentences(sentences));
        }
        return sb.toString();
    }
}
