/*
 * Opens the phone dialer prefilled with a number, either one the caller gives or a fixed service
 * number.
 */
package com.dralevo.finance_loan_lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话功能类
 */
public class PhoneFunctionUtils {
    /**
     * 根据号码拨打电话
     *
     * @param context
     * @param phoneNum
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_DIAL only fills in the dialer, so the user still confirms the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Hyphens are removed, so "0555-0123" becomes "tel:05550123".
        Uri data = Uri.parse("tel:" + phoneNum.replaceAll("-", ""));
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * 拨打客服电话
     *
     * @param context
     */
    public static void callPhone(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "055501234567");
        intent.setData(data);
        context.startActivity(intent);
    }
}
