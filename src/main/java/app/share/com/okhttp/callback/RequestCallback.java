/*
 * Base request callback with empty success and error hooks that subclasses override as needed.
 */
package app.share.com.okhttp.callback;

import okhttp3.Call;

public abstract class RequestCallback {
    public void success(String body) {

    }
    public void onError(Call call, Exception e) {
    }
    public void onError(String errMsg) {

    }

}
