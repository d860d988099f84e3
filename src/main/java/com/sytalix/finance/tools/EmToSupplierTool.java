/*
 * Runs the supplier login as a two-step chain with login type "2". getToken fetches a token plus
 * image and link settings, writes them into ImageUrlBean and HSSNApplication, then chains to
 * getLogin. financeLoginIn sends the same login request and also reports the result through a
 * SingleSelectCallback as 0, 1 or 2, while still updating login_state. All three methods share the
 * static app field, which only getToken assigns, so getToken must have run before either login
 * method is called directly. Network failures are ignored in every callback.
 */
package com.sytalix.finance.tools;

import android.content.Context;

import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.UserBean;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

public class EmToSupplierTool {
    /**
     * Assigned in getToken and read by both login methods for the token; null until getToken has
     * run once.
     */
    static HSSNApplication app;
    /**
     * Outcome code: "0" logged in, "01" or "02" for user status "1" or another status, "1" or "2"
     * for server result 1 or another result. It is left untouched when a request fails.
     */
    public static String login_state = "";

    public static void getToken(final Context context, final String use, final String pw) {
        app = HSSNApplication.getInstance(context);
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", "YOUR_APP_TOKEN");
        fb.add("platform", "android");
        fb.add("version", G.PHONE_SYSTEM_VERSION);
        fb.add("screen", G.PHONE_W + "*" + G.PHONE_H);
        // A null MAC or IMEI is normalised to an empty string in the global itself, not just in
        // the request.
        G.PHONE_MAC = G.PHONE_MAC == null ? "" : G.PHONE_MAC;
        fb.add("mac", G.PHONE_MAC);
        G.IMEI = G.IMEI == null ? "" : G.IMEI;
        fb.add("imei", G.IMEI);
        fb.add("appver", BaseTool.getVersionName(context));
        fb.add("userType", "20");
        HttpTool.sendHttp(context, G.address + G.getToken, fb, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int backType, String backStr) {


                // Each list is cleared first and parsed in its own try block, so one value that is
                // not a JSON array leaves only that list empty and the remaining fields are still
                // read.
                try {
                    ImageUrlBean.banner.clear();
                    JSONArray array = new JSONArray(GsonTool.getValue(backStr, "url_30"));
                    for (int i = 0; i < array.length(); i++) {
                        ImageUrlBean.banner.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    ImageUrlBean.kt_banner.clear();
                    JSONArray array = new JSONArray(GsonTool.getValue(backStr, "url_24"));
                    for (int i = 0; i < array.length(); i++) {
                        ImageUrlBean.kt_banner.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    ImageUrlBean.banner.clear();
                    JSONArray array = new JSONArray(GsonTool.getValue(backStr, "url_2"));
                    for (int i = 0; i < array.length(); i++) {
                        ImageUrlBean.banner.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    ImageUrlBean.url_30.clear();
                    JSONArray array = new JSONArray(GsonTool.getValue(backStr, "url_30"));
                    for (int i = 0; i < array.length(); i++) {
                        ImageUrlBean.url_30.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ImageUrlBean.url_5 = GsonTool.getValue(backStr, "url_5");
                ImageUrlBean.url_6 = GsonTool.getValue(backStr, "url_6");
                ImageUrlBean.url_7 = GsonTool.getValue(backStr, "url_7");
                ImageUrlBean.url_23 = GsonTool.getValue(backStr, "url_3");
                // These link fields are read through GsonTool.getArrayTostr, unlike the plain
                // getValue reads just above.
                ImageUrlBean.url_8 = GsonTool.getArrayTostr(backStr, "url_8");
                ImageUrlBean.url_9 = GsonTool.getArrayTostr(backStr, "url_9");
                ImageUrlBean.url_10 = GsonTool.getArrayTostr(backStr, "url_10");
                ImageUrlBean.url_11 = GsonTool.getArrayTostr(backStr, "url_11");
                ImageUrlBean.url_19 = GsonTool.getArrayTostr(backStr, "url_19");
                ImageUrlBean.url_20 = GsonTool.getArrayTostr(backStr, "url_20");
                ImageUrlBean.url_21 = GsonTool.getArrayTostr(backStr, "url_21");
                ImageUrlBean.url_22 = GsonTool.getArrayTostr(backStr, "url_22");


                // The response token is stored before getLogin runs, since getLogin sends
                // app.getToken(). The service phone goes through setUser_loan_phone.
                app.setToken(GsonTool.getValue(backStr, "token"));
                app.setUser_loan_phone(GsonTool.getValue(backStr, "user_loan_phone"));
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
        // phone, e.g. "abc" and "138" give getMessageCode("abc138").
        fb.add("password", MessageUtil.getMessageCode(pw + use));
        fb.add("type", "2");
        // Logs the phone and the full login URL through LogUtil before the request is sent.
        LogUtil.d("参数phone==" + use);
        LogUtil.d("参数url==" + G.address + G.login);
        HttpTool.sendHttp(context, G.address + G.login, fb, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int backType, String backStr) {
                // Only result 0 with user status "0" stores the user, replaces the stored token
                // with the user's own and sets the logged-in flag.
                if (backType == 0) {
                    UserBean userBean = GsonTool.getBean(backStr, UserBean.class);
                    if ("0".equals(userBean.getUserStatus())) {//已登录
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

    /**
     * 登陆接口，通过回调返回状态码
     */
    public static void financeLoginIn(Context context, final String use, String pw, final SingleSelectCallback callback) {
        // Reads app.getToken() directly and is not chained from getToken, so getToken must already
        // have assigned app.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("phone", use);
        fb.add("password", MessageUtil.getMessageCode(pw + use));
        fb.add("type", "2");
        LogUtil.d("参数phone==" + use);
        LogUtil.d("参数url==" + G.address + G.login);
        HttpTool.sendHttp(context, G.address + G.login, fb, new HttpTool.HttpResult() {
            @Override
            public void onSuccess(int backType, String backStr) {
                if (backType == 0) {
                    UserBean userBean = GsonTool.getBean(backStr, UserBean.class);
                    if ("0".equals(userBean.getUserStatus())) {//已登录
                        userBean.setUsername(use);
                        app.setUserBean(userBean);
                        app.setToken(userBean.getToken());
                        app.setIS_LOGIN(true);
                        login_state = "0";
                        // The callback gets 0 only for a logged-in user. User status "1" and
                        // server result 1 both map to 1, and every other case maps to 2, so only
                        // login_state tells those cases apart.
                        callback.select(0);
                    } else if ("1".equals(userBean.getUserStatus())) {
                        login_state = "01";
                        callback.select(1);
                    } else {
                        login_state = "02";
                        callback.select(2);
                    }
                } else if (backType == 1) {
                    login_state = "1";
                    callback.select(1);
                } else {
                    login_state = "2";
                    callback.select(2);
                }

            }

            // No callback fires here, so a caller waiting on select gets no answer when the
            // request fails.
            @Override
            public void onFailure() {
            }
        });
    }

}
