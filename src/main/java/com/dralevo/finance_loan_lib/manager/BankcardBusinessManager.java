/*
 * Wraps each bank card endpoint in a static method that shows the shared loading dialog, sends one
 * HTTP call through HttpManager and passes the raw response text to a ResultsCallback. Every
 * method follows the same order: showDialog on LoadingDialogManager.getInstance(), then the
 * request, then hideDialog in each completion branch before the callback runs. This order lets a
 * follow-up request started inside the callback cancel the pending hide and keep the same dialog
 * on screen. A network exception is also shown as a toast and passed on with a false flag. The
 * list queries use GET or a JSON POST, while the code and status calls post form fields.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.BankcardInputBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 银行卡相关业务
 */
public class BankcardBusinessManager {

    /**
     * Every endpoint is an absolute address on one fixed host and port, so moving the server means
     * editing each constant here and in the sibling managers.
     */
    private static final String BANKCARD_LIST = "http://203.0.113.10:8810/api/finance/mobile/bankCard/list";
    private static final String BANKCARD_LIST2 = "http://203.0.113.10:8810/api/finance/mobile/bankCard/listByCondition";

    private static final String BBANKCARD_LIST_BYID = "http://203.0.113.10:8810/api/finance/mobile/bankCard/getListByIdCardNumber";

    private static final String CHECKAUTHCODE = "http://203.0.113.10:8810/api/finance/mobile/bankCard/checkAuthCode";
    private static final String UPDATESTATUS = "http://203.0.113.10:8810/api/finance/mobile/bankCard/updateStatus";


    /**
     * 获取银行卡列表
     *
     * @param activity: 传递当前的activity对象
     * @param callback: 获取银行卡列表的回调
     */
    public static void getBankcardList(Activity activity, final ResultsCallback callback) {
        // The dialog is shown before the request is queued, so each completion branch below must
        // call hideDialog or the dialog stays open.
        LoadingDialogManager.getInstance().showDialog(activity, "银行卡列表获取中");
        // No parameters are sent, and the response body is handed to the callback without being
        // parsed.
        HttpManager.getInstance().doRestFulGet(activity, BANKCARD_LIST, null,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        // The hide must come before the callback. hideDialog only schedules a
                        // dismissal about 200 ms later, so if the callback starts another request,
                        // its showDialog clears that pending close and the same dialog stays up.
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        // e.toString() gives the exception class name followed by its message, and
                        // the same text goes to both the toast and the callback.
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        LoadingDialogManager.getInstance().hideDialog();
                    }
                });
    }


    /**
     * 查询该身份证号对应的银行卡列表接口
     *
     * @param cardholderIDNumber: 身份证号，为空时按登录用户的真实姓名查询
     * @param activity: 传递当前的activity对象
     * @param callback:          获取银行卡列表的回调
     */
    public static void getListByIdCardNumber(Activity activity, String cardholderIDNumber, final ResultsCallback callback) {
        // The request body is this bean serialized by fastjson, which leaves null fields out by
        // default, so the body carries only the one field set below.
        BankcardInputBean bean = new BankcardInputBean();
        // A non-empty ID number wins. For an empty argument, the query instead sends the real name
        // of the logged-in user, read through SharepreUtil.
        if (StringUtils.isNotEmptyString(cardholderIDNumber)) {
            bean.setCardholderIDNumber(cardholderIDNumber);
        } else {
            bean.setCardholderName(SharepreUtil.getLoginUserInfo(activity).getRealName());
        }
        LoadingDialogManager.getInstance().showDialog(activity, "银行卡列表获取中");
        // Unlike the two list calls, this is a POST whose body is the JSON string built above,
        // before the dialog was shown.
        HttpManager.getInstance().doPost(activity, BBANKCARD_LIST_BYID, JSON.toJSONString(bean),
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        LoadingDialogManager.getInstance().hideDialog();
                    }
                });
    }

    /**
     * 获取银行卡列表  无标记
     *
     * @param activity: 传递当前的activity对象
     * @param callback: 获取银行卡列表的回调
     */
    public static void getBankcardList2(Activity activity, final ResultsCallback callback) {
        // This is the same show, request, hide and callback flow as getBankcardList, only against
        // the second list endpoint.
        LoadingDialogManager.getInstance().showDialog(activity, "银行卡列表获取中");
        HttpManager.getInstance().doRestFulGet(activity, BANKCARD_LIST2, null,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        LoadingDialogManager.getInstance().hideDialog();
                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param phoneNum: 用户手机号
     * @param node:     节点
     * @param activity: 传递当前的activity对象
     * @param callback: 验证码发送的回调
     */
    public static void checkAuthCode(Activity activity, String phoneNum, String node, final ResultsCallback callback) {
        // The tip says a code is being sent, and it stays until one of the completion branches
        // below hides it.
        LoadingDialogManager.getInstance().showDialog(activity, "验证码发送中");
        // Both values go out as form fields through doPostForm, not as JSON, and are put into the
        // map exactly as the caller passed them.
        Map<String, String> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("node", node);
        HttpManager.getInstance().doPostForm(activity, CHECKAUTHCODE, map,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        LoadingDialogManager.getInstance().hideDialog();
                    }
                });
    }

    /**
     * 更新银行卡签约状态
     *
     * @param activity:    传递当前的activity对象
     * @param id：         银行卡 id
     * @param phoneNum:    用户手机号
     * @param callback:    请求的回调
     */
    public static void checkAuthCode2(Activity activity, String id, String phoneNum, final ResultsCallback callback) {
        // This reuses the code-sending tip text, although the request goes to the status update
        // endpoint.
        LoadingDialogManager.getInstance().showDialog(activity, "验证码发送中");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // signStatus and authCode are fixed constants in this method; only id and phoneNum come
        // from the caller.
        map.put("signStatus", "1");
        map.put("phoneNum", phoneNum);
        map.put("authCode", "");
        // This is posted as a form like checkAuthCode and answered through the same show, hide and
        // callback pattern.
        HttpManager.getInstance().doPostForm(activity, UPDATESTATUS, map,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        ToastUtil.show(activity, e.toString());
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        super.onError(message);
                        LoadingDialogManager.getInstance().hideDialog();
                    }
                });
    }

}
