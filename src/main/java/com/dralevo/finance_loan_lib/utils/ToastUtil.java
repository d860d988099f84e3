/*
 * Shows a toast whose duration depends on the message length, ignoring empty messages.
 */
package com.dralevo.finance_loan_lib.utils;

import android.content.Context;
import android.widget.Toast;

import app.share.com.utils.StringUtils;

/**
 * 分期借款 toast
 */

public class ToastUtil {
    /**
     * @param context
     * @param msg
     */
    public static void show(Context context, String msg) {
        // Empty messages show nothing.
        if (!StringUtils.isEmptyString(msg)) {
            // Under 10 characters gets a short toast. For example, "网络错误" (4 characters) is short,
            // while longer exception text is shown long.
            if (msg.length() < 10) {
                Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
            }
        }

    }
}
