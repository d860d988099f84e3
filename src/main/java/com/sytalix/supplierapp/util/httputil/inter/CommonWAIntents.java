/*
 * Builds the Intent that opens the user settings screen; NEW_TASK lets a context that is not an
 * Activity start it.
 */
package com.sytalix.supplierapp.util.httputil.inter;

import android.content.Context;
import android.content.Intent;

import com.sytalix.supplierapp.UserSettingActivity;

/**
 * 公用界面的 Intent
 */
public class CommonWAIntents {

    /**
     * 设置界面
     */
    public static Intent getSETTING_ACTIVITY(Context context) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
