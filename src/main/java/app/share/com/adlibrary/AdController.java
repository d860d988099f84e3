/*
 * Fetches the advert lists grouped by position and hands the list for one position to a callback.
 * The first call posts appType and sessionId through OkhttpRequest and parses the reply into an
 * AdvertListModel kept in a static field. Every later call answers straight from that cached model
 * and sends no request. getAdList turns the adType string into the matching list.
 */
package app.share.com.adlibrary;

import android.content.Context;

import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.OkhttpRequest;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AdController {

    /**
     * Static, so one cache serves every caller in the process. It is set only after a successful
     * reply, so after a failed request it stays null and the next call tries again.
     */
    private static AdvertListModel adModel = null;
    private String adPath = "https://ads.example/gwapp/app/advert/findAdvertList.do";

    private AdController() {

    }

    //对象的获取
    public static AdController getInstance() {
        // Holder idiom: the instance is created when AdControllerHolder is first loaded, which
        // happens on the first getInstance call.
        return AdControllerHolder.instance;
    }

    private static class AdControllerHolder {
        private final static AdController instance = new AdController();
    }


    /**
     * 获取广告列表，已有缓存时直接从缓存中取
     *
     * @param context
     * @param appType
     * @param sessionId
     * @param adType        AD_POSITION、AD_FINAL、AD_WALLET、AD_FAHUOYUNDAN、AD_MYINFO、AD_GOODSLIST
     * @param adCallBack
     */
    public void getADData(Context context, String appType, String sessionId, String adType, final AdCallBack adCallBack) {
        // Once the cache is filled, the callback runs at once on the calling thread. appType and
        // sessionId are then not used, so later calls get the first reply's data.
        if (adModel != null) {
            adCallBack.adList(getAdList(adType));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("appType", appType);
            params.put("sessionId", sessionId);

            OkhttpRequest.postString(context, adPath, params, new RequestCallback() {
                @Override
                public void success(String body) {
                    super.success(body);
                    adModel = JSON.parseObject(body, AdvertListModel.class);
                    adCallBack.adList(getAdList(adType));
                }

                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                }

                @Override
                public void onError(String errMsg) {
                    super.onError(errMsg);
                    // This message-based error is the only failure passed on to adCallBack.
                    adCallBack.onError(errMsg);
                }
            });
        }
    }

    private List<AdvertListModel.AdverModel> getAdList(String adType) {
        // Matching is exact and case-sensitive. Any other string, including null, yields null, so
        // "ad_wallet" returns null; a group missing from the reply also yields null.
        return "AD_POSITION".equals(adType) ? adModel.getAD_POSITION() :
                "AD_FINAL".equals(adType) ? adModel.getAD_FINAL() :
                        "AD_WALLET".equals(adType) ? adModel.getAD_WALLET() :
                                "AD_FAHUOYUNDAN".equals(adType) ? adModel.getAD_FAHUOYUNDAN() :
                                        "AD_MYINFO".equals(adType) ? adModel.getAD_MYINFO() :
                                                "AD_GOODSLIST".equals(adType) ? adModel.getAD_GOODSLIST() : null;
    }
}
