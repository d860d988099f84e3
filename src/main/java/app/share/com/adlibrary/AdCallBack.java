/*
 * Callback that receives either the ad list or an error message.
 */
package app.share.com.adlibrary;

import java.util.List;

/**
 * 广告列表回调
 */
public interface AdCallBack {
    void adList(List<AdvertListModel.AdverModel> list);

    void onError(String errMsg);
}
