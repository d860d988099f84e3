/*
 * Describes one bank in a selectable list: seven descriptive fields plus a ckeck flag that starts
 * false and is set by a caller to mark a chosen row. Nothing in this class keeps only one bank
 * marked.
 */
package com.sytalix.finance.bean;

/**
 * A bank of the bank list (SelectBankActivity).
 */
public class SelectBankBean {
    /**
     * The id is an int, so it defaults to 0 when absent, and a non-numeric id in the JSON makes
     * Gson reject the whole object.
     */
    private int id;
    private String bankName;
    private String bankCode;
    /**
     * imgName and imgUrl are separate fields; neither is derived from the other.
     */
    private String imgName;
    /*图标地址*/
    private String imgUrl;
    private String type;
    private String payClass;
    /*是否选中*/
    private boolean ckeck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayClass() {
        return payClass;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public boolean isCkeck() {
        return ckeck;
    }

    public void setCkeck(boolean ckeck) {
        this.ckeck = ckeck;
    }
}
