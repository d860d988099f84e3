/*
 * Receives incoming SMS broadcasts, joins the message parts into one body and passes the first 4–6
 * digit number in it to the registered MessageListener. Broadcasts with another action, without
 * extras or without PDUs are ignored. So are messages that contain no such number, and nothing is
 * delivered while no listener is set.
 */
package com.sytalix.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接收短信，取出其中的验证码（4 到 6 位数字）交给 MessageListener，用于自动填写验证码
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * The lookarounds stop matches inside longer digit runs. "code 123456" yields "123456", while
     * "1234567" yields nothing rather than its first six digits.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private MessageListener mMessageListener;

    public interface MessageListener {
        void onReceived(String message);
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        Object[] pdus = (Object[]) bundle.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = bundle.getString("format");
        StringBuilder body = new StringBuilder();
        // A long SMS arrives as several PDUs. Their bodies are appended in order, so a code split
        // across parts is still found.
        for (Object pdu : pdus) {
            // The "format" extra tells createFromPdu whether the PDU uses 3GPP or 3GPP2 encoding.
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (sms != null && sms.getMessageBody() != null) {
                body.append(sms.getMessageBody());
            }
        }
        String code = getCode(body.toString());
        if (code != null && mMessageListener != null) {
            mMessageListener.onReceived(code);
        }
    }

    /**
     * 短信内容中的第一个 4 到 6 位数字，没有时为 null
     */
    public static String getCode(String body) {
        Matcher m = CODE_PATTERN.matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
