/*
 * Reacts to incoming SMS broadcasts. It rebuilds each message from the intent's pdus array and
 * keeps only bodies that contain a fixed marker text. From each kept body it takes a six-digit
 * number as a verification code, wraps it in an SMSContent and posts it through EventHelper. Any
 * exception, such as a missing pdus extra, is caught and printed, so the broadcast is simply
 * dropped.
 */
package duia.duiaapp.login.ui.userlogin.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import duia.duiaapp.login.core.helper.EventHelper;
import duia.duiaapp.login.core.model.SMSContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try {
            Bundle bundle = intent.getExtras();
            // 获取短信内容
            Object[] msgs = (Object[]) bundle.get("pdus");
            // 判断是否有下一条短信
            for (Object msg : msgs){
                // 获取短信内容,pdu是一种协议
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) msg);
                // 获取短信的手机号
                String address = sms.getDisplayOriginatingAddress();
                // 短信内容
                String content = sms.getMessageBody();
                // Messages without the marker are ignored. A matching message with no six-digit
                // run still posts an empty code.
                if(!TextUtils.isEmpty(content) && content.contains("示例网"))
                {
                    EventHelper.post(new SMSContent(extractCode(content)));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 使用正则表达式 获取短信中的验证码
     */
    private String extractCode(String content)
    {
        String patternCoder = "[0-9]+";
        Pattern p = Pattern.compile(patternCoder);
        Matcher m = p.matcher(content);
        String code ="";
        // Scans every run of digits and keeps the last one that is exactly six long. For example,
        // "code 123456, valid 10 min" gives 123456, because the two-digit run is skipped; runs of
        // five or seven digits are skipped too.
        while (m.find()) {
            if(m.group().length() == 6){
                System.out.print(m.group());
                code = m.group();
            }
        }
        return code;
    }
}
