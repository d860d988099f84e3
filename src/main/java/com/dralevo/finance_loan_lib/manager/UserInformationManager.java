/*
 * Wraps three server endpoints (user info, product credit and pictures by type) in static helpers
 * that show a loading dialog, send the request through HttpManager, hide the dialog in each
 * callback path and pass the outcome to a caller callback. getUserInfo and listProductCredit hand
 * back the raw response text, while getPicturesByType first parses it into PicturesBean items.
 * showFloatDialog and hasSetTransactionPassword build on these by adding a follow-up action to a
 * successful result. The picture request reads the shared FLConsts.USERTYPE, so that value must be
 * set before it is called.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.content.Intent;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.GetUserInfoBean;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class UserInformationManager {
    /**
     * Each URL is built once, when the class loads, from FLConsts.FINANCELIB_HOST. The picture URL
     * is called with doGet and query values, and the other two with doRestFulGet and no
     * parameters.
     */
    private final static String GETPICTURESBYTYPE = FLConsts.FINANCELIB_HOST + "/content/mobile/picture/getPicturesByType";
    private final static String GETUSERINFO = FLConsts.FINANCELIB_HOST + "/user/mobile/user/getUserInfo";
    private final static String LISTPRODUCTCREDIT = FLConsts.FINANCELIB_HOST + "/credit/mobile/credit/listProductCredit";

    //获取用户信息
    public static void getUserInfo(final Activity activity, final ResultsCallback callback) {
        // The dialog is shown before the request, and each of the three callbacks hides it again.
        // The caller gets true with the raw response body, or false with either the exception text
        // (which is also shown as a toast) or the server message.
        LoadingDialogManager.getInstance().showDialog(activity, "用户信息获取中");
        HttpManager.getInstance().doRestFulGet(activity, GETUSERINFO, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(true, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, e.toString());
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(false, msg);
            }
        });
    }

    //查询我的额度
    public static void listProductCredit(final Activity activity, final ResultsCallback callback) {
        // Both the show and the hide go through getInstance2 rather than getInstance, so the two
        // calls must stay paired on that same instance. On success the caller gets the raw
        // response body.
        LoadingDialogManager.getInstance2().showDialog(activity, "正在查询我的额度");
        HttpManager.getInstance().doRestFulGet(activity, LISTPRODUCTCREDIT, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance2().hideDialog();
                callback.callback(true, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance2().hideDialog();
                ToastUtil.show(activity, e.toString());
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance2().hideDialog();
            }
        });
    }

    //根据位置查询页面轮播图或底部图
    public static void getPicturesByType(final Activity activity, String node, final PicturesCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "图片获取中");
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("node", node);
        // The platform value is derived from USERTYPE: 0 maps to 2, and any other value maps to
        // USERTYPE - 1, so the default 2 sends platform 1. userType itself is also sent unchanged.
        if (FLConsts.USERTYPE == 0) {
            values.put("platform", 2);
        } else {
            values.put("platform", FLConsts.USERTYPE - 1);
        }
        values.put("userType", FLConsts.USERTYPE);
        HttpManager.getInstance().doGet(activity, GETPICTURESBYTYPE, values, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                // An empty response is reported as failure with a null list, and a non-empty one
                // is parsed as a JSON array of PicturesBean. Both error paths also pass null, so
                // callers must check success before they touch the list.
                if (StringUtils.isNotEmptyString(response)) {
                    callback.callback(true, JSON.parseArray(response, PicturesBean.class));
                } else {
                    callback.callback(false, null);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, e.toString());
                callback.callback(false, null);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(false, null);
            }
        });
    }
    /**
     * Shows a pop-up for only the first picture of the given type, and shows nothing on failure or
     * on an empty list. The select position is ignored: any selection opens FLWebViewActivity with
     * that first picture's name as the title and its toAddress as the url.
     */
    public static void showFloatDialog(final Activity activity, String type) {
        getPicturesByType(activity,type, new PicturesCallback() {
            @Override
            public void callback(boolean success, final List<PicturesBean> pictureList) {
                    if (success && StringUtils.isNotEmptyString(pictureList)) {
                        DialogManager.getInstance().newpeopleGiftDialog(activity, pictureList.get(0).getAddress(), new SingleSelectCallback() {
                            @Override
                            public void select(int position) {
                                Intent intent = new Intent(activity, FLWebViewActivity.class);
                                intent.putExtra("title", pictureList.get(0).getName());
                                intent.putExtra("url", pictureList.get(0).getToAddress());
                                activity.startActivity(intent);
                            }
                        });
                    }
            }
        });
    }
    /**
     * Fetches the user info, parses it into GetUserInfoBean and passes getPayPwd() to select as
     * the int result. If the request fails, the callback is never called, so the caller gets no
     * answer at all.
     */
    public static void hasSetTransactionPassword(Activity activity, final SingleSelectCallback callback) {
        getUserInfo(activity, new ResultsCallback() {
            @Override
            public void callback(boolean success, String data) {
                if (success) {
                    GetUserInfoBean getUserInfoBean = JSON.parseObject(data, GetUserInfoBean.class);
                    callback.select(getUserInfoBean.getPayPwd());
                }
            }
        });
    }
}
