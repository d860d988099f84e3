/*
 * Shows a toast unless isEmptyString finds the message empty. Messages under 10 characters get the
 * short length and longer ones the long length.
 */
package app.share.com.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String message) {
        if (!StringUtils.isEmptyString(message)) {
            try {
                if (message.length() < 10) {
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // A thread without a Looper can't show a toast, so it is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // This fallback always uses the short length and runs later, on the main
                        // thread.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
