package app.share.com.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Under 10 characters shows briefly, otherwise long. Null or empty text shows nothing.
     */
    public static void show(Context context, String message) {
        if (!StringUtils.isEmptyString(message)) {
            try {
                if (message.length() < 10) {
                    Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Retries on a Looper prepared for the calling thread. Looper.loop() does not
                // return until that looper quits.
                Looper.prepare();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }
    }
}
