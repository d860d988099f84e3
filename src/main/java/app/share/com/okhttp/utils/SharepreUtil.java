/*
 * Stores strings in the private "UserData" SharedPreferences file and keeps a saved login record
 * there. setLoginInformation must run first. getLoginUserInformation reads the record back,
 * getAuthorization signs a fresh query-style string with the stored token key, and isUserLogin
 * treats a non-empty result as logged in.
 */
package app.share.com.okhttp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.share.com.base.BaseApp;
import app.share.com.model.FinanceLoginBean;
import app.share.com.utils.Base64;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.util.UUID;

public class SharepreUtil {
    /**
     * Reassigned by every read or write, so it only holds the last opened preferences object.
     */
    static SharedPreferences preferences;

    public static boolean setUserData(Context context, String key, String value) {
        preferences = context.getSharedPreferences("UserData",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }
    public static String getUserData(Context context, String key) {
        preferences = context.getSharedPreferences(
                "UserData", Context.MODE_PRIVATE);
        preferences.edit();
        // Returns an empty string when the key has never been stored.
        return preferences.getString(key, "");
    }

    public static boolean setLoginInformation(Context context,String loginInformation) {
        if(StringUtils.isEmptyString(loginInformation)) {
            Log.e("appuser","loan finance user login failed,the json which server returns is not correct!");
            return false;
        } else {
            FinanceLoginBean bean = JSON.parseObject(loginInformation,FinanceLoginBean.class);
            // Stamps the save time in milliseconds, as a string, before the bean is serialized
            // again.
            bean.setCurrentTimeMillis(System.currentTimeMillis()+"");
            return setUserData(context,"loginInformation",JSON.toJSONString(bean));
        }
    }
    public static FinanceLoginBean getLoginUserInformation(Context context) {
        String loginInformation = getUserData(context,"loginInformation");
        if(StringUtils.isEmptyString(loginInformation)) {
            // An empty bean is returned when nothing is stored, so callers get an object with no
            // user id rather than null.
            return new FinanceLoginBean();
        } else {
            return JSON.parseObject(loginInformation,FinanceLoginBean.class);
        }
    }
    public static String getAuthorization() {
        String token = "";
        FinanceLoginBean userBean = getLoginUserInformation(BaseApp.getAppContext());
        if (userBean == null || StringUtils.isEmptyString(userBean.getUserId())) {
            Log.e("appuser","Authorization失效");
            return "";
        } else {
            String userId = userBean.getUserId();
            String tokenId = userBean.getTokenId();
            String tokenKey = userBean.getTokenKey();
            // A random UUID and the current time make the signed string differ on each call. For
            // example, uid=7&tid=t1&rid=<uuid>&ts=<millis> gets &hash= plus Base64.getBase64 of
            // its HMAC-SHA256, keyed with tokenKey's UTF-8 bytes.
            String coreString = "uid=" + userId + "&tid=" + tokenId + "&rid=" + UUID.randomUUID().toString() + "&ts=" + System.currentTimeMillis();
            token = null;
            try {
                token = coreString + "&hash=" + Base64.getBase64(HmacSHA256Util.encodeHmacSHA256(coreString, tokenKey.getBytes("UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If signing throws, this returns null rather than "". isUserLogin still reads that as
        // logged out, because isEmptyString treats null as empty.
        return token;
    }
    public static boolean isUserLogin() {
        return StringUtils.isNotEmptyString(getAuthorization());
    }

}
