/*
 * Shows the server's message as a toast for error codes, except for one code that stays silent.
 */
package app.share.com;

import android.app.Activity;

import app.share.com.model.HttpDataBean;
import app.share.com.utils.ToastUtil;

import com.alibaba.fastjson.JSON;

/**
 * 服务器自定义异常码处理类
 */
public class ExceptionHandler {

    /**
     * 服务器自定义异常码处理
     */
    public static void exceptionHandler(int code, String data, Activity activity) {
        HttpDataBean httpDataBeand = JSON.parseObject(data, HttpDataBean.class);

        switch (code) {
            // Code 30013 returns without showing anything; every other code toasts the parsed
            // message.
            case 30013:
                return;
            default:
                ToastUtil.show(activity, httpDataBeand.getMessage());
                return;
        }
    }
}
