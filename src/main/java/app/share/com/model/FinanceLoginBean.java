/*
 * Plain holder for login credentials with one getter and setter per field and no checks; every
 * value, including the save time, is a String.
 */
package app.share.com.model;

/**
 * 借贷系统登录返回的用户凭证，保存在"UserData"的loginInformation中，用于生成Authorization。
 */
public class FinanceLoginBean {
    private String userId;
    private String tokenId;
    private String tokenKey;
    /**
     * Stored as text, so callers must parse it before comparing it with a clock reading.
     */
    private String currentTimeMillis;//保存时间（毫秒）

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
