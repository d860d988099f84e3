/*
 * Keeps one shared OkHttpClient.Builder behind a singleton. The timeout setters change that
 * builder and return the instance for chaining. getOkHttpClient builds a new client from whatever
 * the builder holds at that moment.
 */
package app.share.com.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共用的OkHttp配置：所有请求共用一个Builder（拦截器、超时都加在它上面），
 * getOkHttpClient按Builder当前的配置生成client，连接池和线程池由Builder共享。
 */
public class OkHttpUtils {
    private static OkHttpUtils okHttpUtils;
    /**
     * Static, so every caller configures the same builder whichever way they reach it.
     */
    private static OkHttpClient.Builder okHttpClientBuilder;

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            okHttpUtils = new OkHttpUtils();
        }
        return okHttpUtils;
    }

    /**
     * 共用的Builder；在这里加的拦截器对之后getOkHttpClient得到的client生效。
     */
    public static synchronized OkHttpClient.Builder getOkHttpClientBuilder() {
        if (okHttpClientBuilder == null) {
            okHttpClientBuilder = new OkHttpClient.Builder();
        }
        return okHttpClientBuilder;
    }

    public OkHttpUtils setReadTimeout(long timeout, TimeUnit unit) {
        getOkHttpClientBuilder().readTimeout(timeout, unit);
        return this;
    }

    public OkHttpUtils setWriteTimeout(long timeout, TimeUnit unit) {
        getOkHttpClientBuilder().writeTimeout(timeout, unit);
        return this;
    }

    public OkHttpUtils setConnectTimeout(long timeout, TimeUnit unit) {
        getOkHttpClientBuilder().connectTimeout(timeout, unit);
        return this;
    }

    /**
     * Each call returns a new client; settings changed on the builder afterwards reach only
     * clients built later.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        return getOkHttpClientBuilder().build();
    }
}
