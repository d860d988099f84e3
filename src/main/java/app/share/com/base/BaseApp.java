/*
 * Keeps the application Context in a static field set in onCreate, so code without a Context can
 * reach it through getAppContext.
 */
package app.share.com.base;

import android.app.Application;
import android.content.Context;

/**
 * 各模块共用的Application基类，保存全局的应用Context。
 * 应用自己的Application继承它，并在onCreate中先调用super.onCreate()。
 */
public class BaseApp extends Application {
    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
    }

    /**
     * 应用级Context；onCreate之前为null。
     */
    public static Context getAppContext() {
        return mAppContext;
    }
}
