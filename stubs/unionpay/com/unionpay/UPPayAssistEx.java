/*
 * Stand-in for the UnionPay mobile payment plugin (UPPayAssistEx.jar), which is not served by a
 * package registry. It is a payment service, so this stand-in never pays: the screen it opens
 * answers "fail" or "cancel" in the result extra "pay_result", never "success".
 * Only the member the app calls is here.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code the payment screen is started with. */
    public static final int REQUEST_CODE = 10;

    /**
     * Opens the payment screen for the order tn (the server's serial number). mode "00" is the
     * production and "01" the test environment. The outcome comes back to the activity's
     * onActivityResult as the extra "pay_result".
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", tn);
        intent.putExtra("mode", mode);
        if (spId != null) {
            intent.putExtra("spId", spId);
        }
        if (sysProvider != null) {
            intent.putExtra("sysProvider", sysProvider);
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
