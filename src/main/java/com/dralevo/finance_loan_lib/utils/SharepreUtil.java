/*
 * Saves the loan user's login JSON under the key "FLloginUserData" and reads it back as a
 * GetUserInfoBean.
 */
package com.dralevo.finance_loan_lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.GetUserInfoBean;

/**
 * 分期借款SharepreUtils
 */

public class SharepreUtil {
    static SharedPreferences preferences;

    /**
     *  返回是否成功，是否返回内容按照接口定义来做
     * @param context
     * @param loginInformation
     */
    public static boolean setLoginUserInfo(Context context, String loginInformation) {
        // Returns false without writing anything when the text is empty; otherwise it returns
        // whatever the shared store's setUserData returns.
        boolean isSuccess;
        if (StringUtils.isEmptyString(loginInformation)) {
            Log.e("devuser", "loan finance user login failed,the json which server returns is not correct!");
            isSuccess = false;
        } else {
            // Parsing and then re-serializing means the stored text holds the fields as
            // GetUserInfoBean maps them, not the raw server text.
            GetUserInfoBean getUserInfoBean = JSON.parseObject(loginInformation, GetUserInfoBean.class);
            isSuccess = app.share.com.okhttp.utils.SharepreUtil.setUserData(context, "FLloginUserData", JSON.toJSONString(getUserInfoBean));
        }
        return isSuccess;
    }

    /**
     * 获取登陆的用户信息,可能为null
     *
     * @param context
     * @return
     */
    public static GetUserInfoBean getLoginUserInfo(Context context) {
        // The same key written by setLoginUserInfo is read here; when nothing is stored, a fresh
        // empty bean is returned rather than null.
        GetUserInfoBean getUserInfoBean;
        String loginInformation = app.share.com.okhttp.utils.SharepreUtil.getUserData(context, "FLloginUserData");
        if (StringUtils.isEmptyString(loginInformation)) {
            getUserInfoBean = new GetUserInfoBean();
        } else {
            getUserInfoBean = JSON.parseObject(loginInformation, GetUserInfoBean.class);
        }
        return getUserInfoBean;
    }
}
