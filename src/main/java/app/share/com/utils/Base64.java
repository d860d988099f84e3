/*
 * Wraps the platform encoder with NO_WRAP; a null array returns null without calling the encoder.
 */
package app.share.com.utils;

/**
 * Base64编码（标准字母表，不换行），结果可以直接放进请求头。
 */
public class Base64 {

    public static String getBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }
}
