/*
 * Logs a user into the finance side with two chained asynchronous requests. getToken posts device
 * details to fetch a session token, banner lists and link settings, stores them in ImageUrlBean
 * and the shared HSSNApplication, and calls getLogin only from its success callback. getLogin
 * posts the phone, an encoded password and that fresh token, then records the outcome in the
 * static login_state string rather than returning it. Both failure callbacks do nothing, so
 * callers can only poll login_state.
 */
package com.sytalix.finance.tools;

import android.content.Context;

import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.UserBean;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

public class EmToFinanceTool {
    /**
     * Shared application object, assigned only in getToken; getLogin reads app.getToken(), so
     * calling getLogin before any getToken leaves app null.
     */
    static HSSNApplication app;
    /**
     * Login outcome code: "0" logged in, "01" for user status "1", "02" for any other user status,
     * "1" for server result 1, "2" for any other result. It stays empty until a login response
     * arrives and is left unchanged when a request fails.
     */
    public static String login_state = "";

    public static void getToken(final Context context, final String use, final String pw) {
        app = HSSNApplication.getInstance(context);
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", "YOUR_APP_TOKEN");
        fb.add("platform", "android");
        fb.add("version", G.PHONE_SYSTEM_VERSION);
        fb.add("screen", G.PHONE_W + "*" + G.PHONE_H);
        // A null MAC or IMEI is replaced by an empty string in the global itself before being
        // sent, so later readers of G also see a non-null value.
        G.PHONE_MAC = G.PHONE_MAC == null ? "" : G.PHONE_MAC;
        fb.add("mac", G.PHONE_MAC);
        G.IMEI = G.IMEI == null ? "" : G.IMEI;
        fb.add("imei", G.IMEI);
        fb.add("appver", BaseTool.getVersionName(context));
        fb.add("userType", "20");
        HttpTool.sendHttp(context, G.address + G.getToken, fb, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int backType, String backStr) {
                try {
                    // Each list is cleared before parsing and filled in its own try block, so a
                    // value that is not a JSON array leaves that list empty without stopping
                    // kt_banner or the URL fields from being read.
                    ImageUrlBean.banner.clear();
                    JSONArray array = new JSONArray(GsonTool.getValue(backStr, "banner"));
                    for (int i = 0; i < array.length(); i++) {
                        ImageUrlBean.banner.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    ImageUrlBean.kt_banner.clear();
                    JSONArray array = new JSONArray(GsonTool.getValue(backStr, "kt_banner"));
                    for (int i = 0; i < array.length(); i++) {
                        ImageUrlBean.kt_banner.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ImageUrlBean.url_5 = GsonTool.getValue(backStr, "url_5");
                ImageUrlBean.url_6 = GsonTool.getValue(backStr, "url_6");
                ImageUrlBean.url_7 = GsonTool.getValue(backStr, "url_7");
                ImageUrlBean.url_23 = GsonTool.getValue(backStr, "url_23");
                ImageUrlBean.url_8 = GsonTool.getValue(backStr, "url_8");
                ImageUrlBean.url_9 = GsonTool.getValue(backStr, "url_9");
                ImageUrlBean.url_10 = GsonTool.getValue(backStr, "url_10");
                ImageUrlBean.url_11 = GsonTool.getValue(backStr, "url_11");
                ImageUrlBean.url_19 = GsonTool.getValue(backStr, "url_19");
                ImageUrlBean.url_20 = GsonTool.getValue(backStr, "url_20");
                ImageUrlBean.url_21 = GsonTool.getValue(backStr, "url_21");
                ImageUrlBean.url_22 = GsonTool.getValue(backStr, "url_22");


                // The token from this response replaces the stored one before getLogin runs,
                // because getLogin sends app.getToken().
                app.setToken(GsonTool.getValue(backStr, "token"));
                app.setServicePhone(GsonTool.getValue(backStr, "user_loan_phone"));
                getLogin(context, use, pw);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public static void getLogin(final Context context, final String use, String pw) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("phone", use);
        // The password is sent as MessageUtil.getMessageCode of the password followed by the
        // phone, e.g. password "abc" and phone "138" give getMessageCode("abc138").
        fb.add("password", MessageUtil.getMessageCode(pw + use));
        fb.add("type", "1");
        HttpTool.sendHttp(context, G.address + G.login, fb, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int backType, String backStr) {
                // On result 0 the body is read as a UserBean. Only user status "0" stores the
                // user, swaps in the user's own token and marks the app logged in.
                if (backType == 0) {
                    UserBean userBean = GsonTool.getBean(backStr, UserBean.class);
                    if ("0".equals(userBean.getUserStatus())) {
                        userBean.setUsername(use);
                        app.setUserBean(userBean);
                        app.setToken(userBean.getToken());
                        app.setIS_LOGIN(true);
                        login_state = "0";
                    } else if ("1".equals(userBean.getUserStatus())) {
                        login_state = "01";
                    } else {
                        login_state = "02";
                    }
                } else if (backType == 1) {
                    login_state = "1";
                } else {
                    login_state = "2";
                }

            }

            @Override
            public void onFailure() {
            }
        });
    }


}
