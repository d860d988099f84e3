/*
 * Holds the parsed advert reply, which fastjson fills through the public setters, one list of
 * adverts for each of six positions. AdverModel holds the fields of a single advert: picture,
 * link, type, app type, title and level, all as text. AdController takes one list through the
 * getter that matches the requested position.
 */
package app.share.com.adlibrary;

import java.util.List;

public class AdvertListModel {

    public static AdvertListModel advertListModel;

    /**
     * Each list stays null when the reply has no data for that position. AdController passes that
     * null straight on to its callback without checking it.
     */
    private List<AdverModel> AD_POSITION;
    private List<AdverModel> AD_FINAL;
    private List<AdverModel> AD_WALLET;
    private List<AdverModel> AD_FAHUOYUNDAN;
    private List<AdverModel> AD_MYINFO;
    private List<AdverModel> AD_GOODSLIST;

    public List<AdverModel> getAD_POSITION() {
        return AD_POSITION;
    }

    public void setAD_POSITION(List<AdverModel> AD_POSITION) {
        this.AD_POSITION = AD_POSITION;
    }

    public List<AdverModel> getAD_FINAL() {
        return AD_FINAL;
    }

    public void setAD_FINAL(List<AdverModel> AD_FINAL) {
        this.AD_FINAL = AD_FINAL;
    }

    public List<AdverModel> getAD_WALLET() {
        return AD_WALLET;
    }

    public void setAD_WALLET(List<AdverModel> AD_WALLET) {
        this.AD_WALLET = AD_WALLET;
    }

    public List<AdverModel> getAD_FAHUOYUNDAN() {
        return AD_FAHUOYUNDAN;
    }

    public void setAD_FAHUOYUNDAN(List<AdverModel> AD_FAHUOYUNDAN) {
        this.AD_FAHUOYUNDAN = AD_FAHUOYUNDAN;
    }

    public List<AdverModel> getAD_MYINFO() {
        return AD_MYINFO;
    }

    public void setAD_MYINFO(List<AdverModel> AD_MYINFO) {
        this.AD_MYINFO = AD_MYINFO;
    }

    public List<AdverModel> getAD_GOODSLIST() {
        return AD_GOODSLIST;
    }

    public void setAD_GOODSLIST(List<AdverModel> AD_GOODSLIST) {
        this.AD_GOODSLIST = AD_GOODSLIST;
    }

    /**
     * This is a non-static inner class, so every AdverModel instance belongs to an enclosing
     * AdvertListModel and cannot be created without one.
     */
    public class AdverModel {
        /**
         * The level is kept as the text the reply gives. Nothing here converts it to a number, so
         * compare it as text.
         */
        private String adLevel;//分级
        private String adPic;
        private String adType;
        private String adUrl;
        private String appType;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdPic() {
            return adPic;
        }

        public void setAdPic(String adPic) {
            this.adPic = adPic;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdLevel() {
            return adLevel;
        }

        public void setAdLevel(String adLevel) {
            this.adLevel = adLevel;
        }
    }
}
