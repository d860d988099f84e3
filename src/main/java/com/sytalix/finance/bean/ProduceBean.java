/*
 * Describes one bank card choice parsed by Gson. Every field except check comes from the server;
 * check is a local boolean flag that stays false after parsing unless the JSON sets it.
 */
package com.sytalix.finance.bean;

/**
 * A bank card offered for withdrawal or purchase (Gson).
 * type: "0" both card kinds, "1" loan card, "2" withdrawal card.
 */
public class ProduceBean {
    private String id;
    private String imgUrl;
    private String bankName;
    private String bankContent;
    private String type;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankContent() {
        return bankContent;
    }

    public void setBankContent(String bankContent) {
        this.bankContent = bankContent;
    }

    /**
     * Returns the raw type code; compare it with equals, because == on strings Gson created would
     * not match the literals.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
