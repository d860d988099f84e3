/*
 * Sends the loan module's login and phone-binding requests and reports each outcome to a
 * SingleSelectCallback as an integer code. Login builds a JSON payload, posts it through doPost,
 * and execute sends it on the shared OkHttp client. execute parses the reply into an HttpDataBean
 * envelope and uses the status to choose between success and onError, always on the main thread.
 * The two binding steps go through HttpManager with GET and PUT instead. A loading dialog is
 * hidden in every callback branch of all three requests.
 */
package com.dralevo.finance_loan_lib.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.share.com.Constants;
import app.share.com.ExceptionHandler;
import app.share.com.MockApis;
import app.share.com.model.HttpDataBean;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.OkHttpUtils;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.DeviceUtil;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.bean.BindPhoneInputBean;
import com.dralevo.finance_loan_lib.bean.FinanceLoginInputBean;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 分期借款相关请求管理器
 */

public class BusinessManager {
    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    private static BusinessManager businessManager;
    /**
     * 用户注册
     */
    private final String addUser = "http://192.168.13.155:8810/api/user/mobile/user/addUser";
    /**
     * 用户绑定手机第一步
     */
    private final String sendBindPhoneNumber = "http://192.168.13.155:8810/api/user/mobile/user/sendBindPhoneNumber";
    /**
     * 用户绑定手机第二步
     */
    private final String doBindPhoneNumber = "http://192.168.13.155:8810/api/user/mobile/user/doBindPhoneNumber";

    /**
     * 需要绑定手机号的返回状态码
     */
    private final String needBindPhone = "700001";

    /**
     * Public, so callers can also create their own instances; every field is a constant, so any
     * instance behaves the same.
     */
    public BusinessManager() {

    }

    public static BusinessManager getInstance() {
        if (businessManager == null) {
            businessManager = new BusinessManager();
        }
        return businessManager;
    }

    /**
     * @param activity
     * @param userProp
     * @param channelUserName
     * @param callback
     * @param isLogin         是否显示等待框
     */
    public void financeLoginIn(final Activity activity, String userProp, String channelUserName, final SingleSelectCallback callback, boolean isLogin) {
        // Login payload; its JSON form is the request body posted to addUser.
        FinanceLoginInputBean bean = new FinanceLoginInputBean();
        bean.setUserProp(userProp);
        bean.setLoginLocation(FLConsts.LOCATION);
        // Brand, model and OS version joined by single spaces.
        bean.setPlatform(DeviceUtil.getDeviceBrand() + " " + DeviceUtil.getSystemModel() + " " + DeviceUtil.getDeviceVersion());
        bean.setChannelUserName(channelUserName);
        // The dialog appears only when isLogin is true, but every callback branch below hides it
        // regardless.
        if (isLogin) {
            LoadingDialogManager.getInstance().showDialog(activity, "登录中");
        }
        doPost(activity, addUser, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // execute passes the literal needBindPhone value as the body when the envelope
                // status is 700001, so this text match selects code 2, meaning the phone must be
                // bound first.
                if (needBindPhone.equals("" + body)) {
                    callback.select(2);
                } else {
                    // Stores the body through the shared okhttp SharepreUtil, not this package's
                    // class; its boolean result chooses code 1 (stored) or 0.
                    if (app.share.com.okhttp.utils.SharepreUtil.setLoginInformation(activity, body)) {
                        callback.select(1);
                    } else {
                        callback.select(0);
                    }
                }

            }

            // Transport failure: shows the exception text as a toast and reports code 0.
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, e.toString());
                callback.select(0);
            }

            // Server-side or parse error: reports code 0 without a toast.
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);

                LoadingDialogManager.getInstance().hideDialog();
                callback.select(0);
            }
        });

    }

    /**
     * Posts jsonStr as an application/json UTF-8 body, then hands the request to execute for
     * sending and status mapping.
     */
    private void doPost(final Activity activity, String url, String jsonStr, RequestCallback mRequestCallback) {
        //Content-Type: application/json; charset=UTF-8
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStr);
        Request request = getRequestBuilder(new Request.Builder()).url(url).post(body).build();
        execute(activity, request, mRequestCallback);
    }

    private void execute(final Activity activity, Request request, final RequestCallback mRequestCallback) {
        // In mock mode, a mock API interceptor is added to the shared client builder before the
        // client is fetched.
        if (Constants.isMockData) {
            OkHttpUtils.getOkHttpClientBuilder().addInterceptor(MockApis.getInstance().getMockApiSuite(activity));
        }
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // Bound to the activity's main looper, because OkHttp runs enqueue callbacks on a
            // background thread and the RequestCallback code touches UI.
            Handler mainHandler = new Handler(activity.getMainLooper());

            @Override
            public void onFailure(final Call call, final IOException e) {
                // Network or I/O failures reach the caller through the two-argument onError.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestCallback.onError(call, e);
                    }
                });
                Log.i("http", "错误" + e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once; an IOException here falls into the catch
                    // below.
                    final String body = response.body().string();
                    Log.i("http", "body===" + body);
                    final HttpDataBean httpDataBean = JSON.parseObject(body, HttpDataBean.class);
                    //如果需要跳转绑定手机号界面

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                                // A null parse result is reported with the raw body text as the
                                // error message.
                                if (httpDataBean == null) {
                                    mRequestCallback.onError(body);
                                } else if (needBindPhone.equals("" + httpDataBean.getStatus())) {
                                    mRequestCallback.success(needBindPhone);
                                }else if (httpDataBean.getStatus() == 200 || httpDataBean.getStatus() == 0) {
                                    mRequestCallback.success(httpDataBean.getData());
                                } else {
                                    // Any other status sends the envelope's message to the caller,
                                    // then passes the status, raw body and activity to
                                    // ExceptionHandler.
                                    mRequestCallback.onError(httpDataBean.getMessage());
                                    ExceptionHandler.exceptionHandler(httpDataBean.getStatus(), body, activity);
                                }

                        }
                    });
                } catch (final Exception e) {
                    Log.i("http", "error===" + e.toString());
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequestCallback.onError(e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Hook for adding headers; currently it returns the builder unchanged.
     */
    private Request.Builder getRequestBuilder(Request.Builder builderHeader) {
        return builderHeader;
    }

    /**
     * 发送验证码，绑定手机号第一步
     *
     * @param activity
     * @param phone
     * @param callback
     */
    public void sendBindPhoneNumber(final Activity activity, String phone, final SingleSelectCallback callback) {
        // The "phone" entry is the only parameter handed to doRestFulGet.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone", phone);
        LoadingDialogManager.getInstance().showDialog(activity, "验证码发送中");
        // Goes through HttpManager rather than doPost and execute, so the status mapping above
        // does not apply to this request.
        HttpManager.getInstance().doRestFulGet(activity, sendBindPhoneNumber, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Code 1 on success and 0 on transport error; the string onError only hides the
                // dialog and does not invoke the callback.
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, e.toString());
                callback.select(0);
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 提交绑定手机号，绑定手机号第二步
     */
    public void doBindPhoneNumber(final Activity activity, BindPhoneInputBean bean, final SingleSelectCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        LoadingDialogManager.getInstance().showDialog(activity, "提交中");

        // Sends the bean as a JSON body with PUT; the callbacks report codes just like
        // sendBindPhoneNumber.
        HttpManager.getInstance().doPutJson(activity, doBindPhoneNumber, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(activity, e.toString());
                callback.select(0);
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

}
