/*
 * Static string helpers for display formatting, emptiness checks, URL building and a few Android
 * conveniences. Most formatters first pass input through getNotNullStr, which maps empty-looking
 * values to "" and full-width characters to ASCII. They then add decimals, thousands commas, card
 * spaces or a phone mask.
 */
package app.share.com.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {
    /**
     * Concatenation turns null into "null". So null, the literal strings "null" and "undefined",
     * "" and "[]" all count as empty, while " " does not.
     */
    public static boolean isEmptyString(Object object) {
        String temp = "" + object;
        return temp.equals("null") || temp.equals("undefined") || temp.equals("") || temp.equals("[]");
    }

    public static boolean isNotEmptyString(Object object) {
        return !isEmptyString(object);
    }

    public static void copyToClipboard(Context context, String string) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, string));
    }

    public static String getMockApiData(Context context, String fileName) {
        StringBuilder newstringBuilder = new StringBuilder();
        try {
            // Reads mockdata/api/<fileName> from the assets and joins its lines without newlines.
            // On IOException, whatever was read so far (possibly "") is returned.
            InputStream inputStream = context.getResources().getAssets().open("mockdata/api/" + fileName);
            Reader reader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String jsonLine;
            while ((jsonLine = bufferedReader.readLine()) != null) {
                newstringBuilder.append(jsonLine);
            }
            bufferedReader.close();
            reader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = newstringBuilder.toString();
        return result;
    }

    public static void shareText(Context context, String title, String content) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(textIntent, title));
    }

    /**
     * Pretty-prints with a 4-space indent when the text starts with { or [. Any other text, or
     * text that fails to parse, comes back unchanged.
     */
    public static String formatJson(String json) {
        String message = json;
        try {
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                message = jsonObject.toString(4);
            } else if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                message = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            message = json;
        }
        return message;
    }

    public static String getUrlParams(Map<String, Object> paramsMap) {
        String urlParam = "";
        if (paramsMap == null) {
            return urlParam;
        } else {
            for (String key : paramsMap.keySet()) {
                String value = "" + paramsMap.get(key);

                // Values are appended in string form, with null becoming "null". Order follows the
                // map's iteration order.
                urlParam = urlParam + "&" + key + "=" + value;
            }
            if (!urlParam.equals("")) {
                // Turns the leading & into ?, so {a=1, b=2} gives ?a=1&b=2; an empty map gives "".
                urlParam = urlParam.replaceFirst("&", "?");
            }
            return urlParam;
        }
    }

    public static String getRestFulUrlParams(Map<String, Object> paramsMap) {
        String urlParam = "";
        if (paramsMap == null) {
            return urlParam;
        } else {
            for (String key : paramsMap.keySet()) {
                String value = "" + paramsMap.get(key);
                // Keys are dropped and only values are joined, so {id=5, page=2} gives /5/2.
                urlParam = urlParam + "/" + value;
            }
            return urlParam;
        }
    }

    public static String getNotNullString(Object object) {
        return isEmptyString(object) ? "" : "" + object;
    }

    public static String getNotNullStr(Object object) {
        return isEmptyString("" + object) ? "" : "" + ToDBC("" + object);
    }

    public static String getNotExceptionBigDecimal(Object object) {
        // Same as getNotNullStr, but yields "0" rather than "" for empty input.
        return isEmptyString("" + object) ? "0" : "" + ToDBC("" + object);
    }

    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space U+3000 becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E shift down by 65248 to ASCII 33 to 126. For
            // example, full-width one (65297) becomes 1 (49).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }
    private static String getDoublePointNumber(Object object) {
        String temp = getNotNullStr(object);
        if (isEmptyString(object)) {
            temp = "0.00";
        } else if(temp.contains(".")){
            // num is one more than the number of digits after the last dot. "5." gives 1 and
            // becomes 5.00; "5.1" gives 2 and becomes 5.10; "5.129" is cut, not rounded, to 5.12.
            int num = temp.length() - temp.lastIndexOf(".");
            switch (num) {
                case 1:
                    temp = temp+"00";
                    break;
                case 2:
                    temp = temp+"0";
                    break;
                default:
                    temp = temp.substring(0,temp.lastIndexOf(".")+3);
                    break;
            }
        } else {
            temp = temp + ".00";
        }
        return temp;
    }
    public static String getCommaNumber(Object object) {
        String temp = getDoublePointNumber(object);
        String tag = "";
        // Any minus sign is taken to be the first character; it is removed before grouping and put
        // back at the end.
        if(temp.contains("-")) {
            tag = "-";
            temp = temp.substring(1,temp.length());
        }
        StringBuilder sb = new StringBuilder(temp);
        for(int i=temp.length()-4; i>=0; i--)
        {
            int index = temp.length()-3-i;
            // Walks right to left so earlier inserts don't shift later positions. For 1234567.89,
            // i=4 and i=1 give index 3 and 6, producing 1,234,567.89.
            if(index%3==0 && index>1 && i+3 != temp.length() && i != 0)
                sb.insert(i, ",");
        }
        return tag + sb.toString();
    }
    public static String getBankcardFormatString(Object object) {
        String temp = object+"";
        // Inputs of four characters or fewer are only normalized, not spaced.
        if (isEmptyString(temp)||temp.length()<=4) {
            temp = getNotNullStr(object);
        } else {
            StringBuilder sb = new StringBuilder(temp);
            for(int i=temp.length()-1; i>=0; i--)
            {
                int index = temp.length()-i;
                // Groups of four are counted from the right end. 6222020012345678 gets spaces at
                // 12, 8 and 4, and 12345 becomes "1 2345".
                if(index%4==0 && i+3 < temp.length() && i != 0)
                    sb.insert(i, " ");
            }
            temp = sb.toString();
        }
        return temp;
    }
    public static String getPhoneFormatString(Object object) {
        String temp = getNotNullStr(object);
        // Keeps the first three and last four characters with exactly four stars between.
        // 13812345678 becomes 138****5678, and an 8-character input grows to 11.
        if(temp.length()>7)
            temp = temp.substring(0,3)+"****"+ temp.substring(temp.length()-4,temp.length());
        return temp;
    }
    public static boolean isNotEmptyNumber(Object object) {
        String temp = getNotNullStr(object);
        if(isNotEmptyString(temp)) {
            // Only these three literal spellings count as zero, so "0.000" or "00" return true.
            if(temp.equals("0") || temp.equals("0.0") || temp.equals("0.00")) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    public static String getNotEmptyNumberString(Object object) {
        String temp = getNotNullStr(object);
        // Drops one trailing dot, so "12." becomes 12 and a lone "." ends up as "0".
        if(temp.endsWith(".")) {
            temp = temp.substring(0 , temp.length()-1);
        }
        if(isEmptyString(temp)) {
            temp = "0";
        }
        return temp;
    }
    public static String getCurrentTime() {
        Date d = new Date();
        // Uses the device's default time zone and locale, with a new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }
    public  static  String removeComma(String str){

        // replaceAll takes a regex, but a comma has no special meaning there; this undoes
        // getCommaNumber's grouping.
        return   str.replaceAll(",","");

    }
}
