/*
 * Uploads local image files as multipart POSTs and turns stored image paths into full URLs,
 * through a lazily created shared instance. picUpload hands remote paths straight back, uploads
 * only paths under external storage, and trims wrapping brackets and quotes from the reply.
 * picsUpload uploads a list one file at a time, recursing from each success callback. uploadImg
 * builds the multipart request with an Authorization header. execute runs it on the shared OkHttp
 * client, posts every outcome to the Activity's main looper, and turns HTTP 200 bodies that carry
 * an error status into onError.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import app.share.com.Constants;
import app.share.com.MockApis;
import app.share.com.manager.ActivityManager;
import app.share.com.model.HttpDataBean;
import app.share.com.okhttp.OkHttpUtils;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.okhttp.utils.SharepreUtil;
import app.share.com.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.UploadPicturesCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PictureBusinessManager {

    /**
     * Instance field that picUpload uses as the upload endpoint.
     */
    private String picUpload = "http://192.168.13.155:8810/file/onefile/uploadImageAndCrtThumbImage";

    public static PictureBusinessManager pictureBusinessManager;

    public PictureBusinessManager() {

    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static PictureBusinessManager getInstance() {
        if (pictureBusinessManager == null) {
            pictureBusinessManager = new PictureBusinessManager();
        }
        return pictureBusinessManager;
    }


    /**
     * 判断是否是本地图片
     *
     * @param localImagePath
     * @return
     */
    public boolean isLocalPic(String localImagePath) {
        // Adding "" turns the storage File into its path string, and the check is a plain prefix
        // match. For example, "/storage/emulated/0x/a.png" also matches the prefix
        // "/storage/emulated/0".
        if (localImagePath.startsWith(Environment.getExternalStorageDirectory() + "")) {
            return true;
        }
        return false;
    }


    /**
     * 把路径转换为正确路径
     *
     * @param list
     * @return
     */
    public List<String> getSafeUrlPictureList(List<String> list) {
        // strings is the caller's own list, so entries are rewritten in place and the same list is
        // returned.
        List<String> strings = list;
        for (int i = 0; i < strings.size(); i++) {
            // Local paths are left untouched so they can still be uploaded from disk.
            if (!isLocalPic(strings.get(i))) {
                strings.set(i, getSafeUrlPicture(strings.get(i)));
            }
        }
        return strings;
    }

    /**
     * 将图片url处理为安全的url地址
     *
     * @param url
     * @return
     */
    public String getSafeUrlPicture(String url) {

        // "" + url turns null into "null". A relative path such as "img/a.png" gets the fixed host
        // prefix, while anything starting with "http", including "https", is returned unchanged.
        String s = "" + url;
        if (!s.startsWith("http")) {
            s = "http://192.168.173.94/" + s;
        }
        return s;
    }

    /**
     * 图片上传,默认当前Activity
     *
     * @param picPath
     * @param callback
     */
    public void picUpload(String picPath, final ResultsCallback callback) {
        // A null Activity makes the three-argument overload use ActivityManager's current
        // Activity.
        picUpload(null, picPath, callback);
    }

    /**
     * 单张图片上传
     *
     * @param mActivity
     * @param picPath
     * @param callback
     */
    public void picUpload(Activity mActivity, String picPath, final ResultsCallback callback) {

        // A remote path succeeds at once with the path itself: no dialog is shown and no request
        // is made.
        if (!isLocalPic(picPath)) {//网络图片
            callback.callback(true, picPath);
            return;
        }

        // 未传入Activity时使用当前Activity
        final Activity activity;
        if (mActivity == null) {
            activity = ActivityManager.getInstance().getCurrentActivity();
        } else {
            activity = mActivity;
        }
        LoadingDialogManager.getInstance().showDialog(activity, "加载中");
        uploadImg(activity, picPath, picUpload, new RequestCallback() {
            @Override
            public void success(String body) {
                LoadingDialogManager.getInstance().hideDialog();
                String s = body;
                // Strips at most one leading "[", then one leading quote, then one trailing "]",
                // then one trailing quote. For example, ["/img/a.png"] becomes /img/a.png, while
                // ["a","b"] becomes a","b.
                if (s.startsWith("[")) {
                    s = s.substring(1, s.length());
                }
                if (s.startsWith("\"")) {
                    s = s.substring(1, s.length());
                }
                if (s.endsWith("]")) {
                    s = s.substring(0, s.length() - 1);
                }
                if (s.endsWith("\"")) {
                    s = s.substring(0, s.length() - 1);
                }
                callback.callback(true, s);

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(activity, e.toString());
                LoadingDialogManager.getInstance().hideDialog();
                // Failure passes null as the message.
                callback.callback(false, null);
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                ToastUtil.show(activity, errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(false, null);
            }
        });
    }

    List<String> pics = new ArrayList<>();

    /**
     * 多张图片上传
     *
     * @param list
     * @param callback
     */
    public void picsUpload(final List<String> list, final UploadPicturesCallback callback) {
        picsUpload(list, callback, new ArrayList<String>());
    }

    /**
     * Uploads the head of the list and waits for its callback before the next one, so files go up
     * one at a time in order. Each success removes the head from the caller's list and appends the
     * returned path to pics. A null or empty list returns at once without calling the callback.
     */
    private void picsUpload(final List<String> list, final UploadPicturesCallback callback, final List<String> pics) {
        if (list == null || list.size() == 0) {
            return;
        }

        picUpload(list.get(0), new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String msg) {
                if (!isSuccess) {
                    // On the first failure, the collected paths are dropped and the callback gets
                    // false with the now-empty list. Uploaded entries are already gone from list;
                    // the rest remain.
                    pics.clear();
                    callback.callback(false, pics);
                } else {
                    list.remove(0);
                    pics.add(msg);
                    if (list.size() == 0) {
                        // A copy is handed over before pics is cleared, so what the caller
                        // receives survives the clear.
                        callback.callback(true, new ArrayList<String>(pics));
                        pics.clear();
                    } else {
                        picsUpload(list, callback, pics);
                    }
                }
            }
        });
    }


    /**
     * 上传图片文件
     *
     * @param mActivity        activity
     * @param imagePath        文件路径
     * @param url              请求地址
     * @param mRequestCallback 结果
     */
    public void uploadImg(Activity mActivity, String imagePath, String url, RequestCallback mRequestCallback) {
        // Every file is declared as image/png whatever its extension, and is sent in form field
        // "file" under its own file name.
        MediaType mediaType = MediaType.parse("image/png");
        File file = new File(imagePath);
        RequestBody requestBody = RequestBody.create(mediaType, file);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multipartBuilder.addFormDataPart("file", file.getName(), requestBody);
        RequestBody requestBodyPost = multipartBuilder.build();
        Request request = getRequestBuilder(new Request.Builder()).
                url(url).
                post(requestBodyPost).
                build();
        execute(mActivity, request, mRequestCallback);
    }

    private Request.Builder getRequestBuilder(Request.Builder builder) {
        // header() replaces any earlier Authorization value with the token from SharepreUtil.
        Request.Builder builderHeader = builder.header("Authorization", SharepreUtil.getAuthorization());
        return builderHeader;
    }

    public void execute(final Activity mActivity, Request request, final RequestCallback mRequestCallback) {
        // With Constants.isMockData set, the MockApis interceptor is added to the shared client
        // builder before the client is fetched.
        if (Constants.isMockData) {
            OkHttpUtils.getOkHttpClientBuilder().addInterceptor(MockApis.getInstance().getMockApiSuite(mActivity));
        }
        OkHttpClient mOkHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // OkHttp calls back on a background thread, so each outcome is posted to this
            // Activity's main looper. mActivity must therefore be non-null here.
            Handler mainHandler = new Handler(mActivity.getMainLooper());

            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestCallback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply becomes text such as "404 Not Found". The response is
                        // closed because its body is never read.
                        final String errMsg = response.code() + " " + response.message();
                        response.close();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mRequestCallback.onError(errMsg);
                            }
                        });
                        return;
                    }
                    final String result = response.body().string();
                    // 出错时服务器以 HTTP 200 返回 {"status":..,"message":..}
                    final HttpDataBean httpDataBean = result.startsWith("{") ? JSON.parseObject(result, HttpDataBean.class) : null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 200 or 0 counts as success. For example,
                            // {"status":500,"message":"x"} leads to onError("x").
                            if (httpDataBean != null && httpDataBean.getStatus() != 200 && httpDataBean.getStatus() != 0) {
                                mRequestCallback.onError(httpDataBean.getMessage());
                            } else {
                                mRequestCallback.success(result);
                            }
                        }
                    });

                } catch (final Exception e) {
                    // Read or parse failures are reported through onError(call, e), also on the
                    // main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequestCallback.onError(call, e);
                        }
                    });
                }
            }
        });

    }
}
