/*
 * One entry of a bank card list: the detail fields of a card plus canUse, imgUrl, reason and
 * timeMessage. Two fields are ints and the rest are strings, with no logic beyond getters and
 * setters.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * BankcardListBean
 */
public class BankcardListBean {
    private String id;
    /**
     * Int flag that reads 0 when unset. canUse and reason are stored independently, and nothing
     * here sets or clears reason when canUse changes.
     */
    private int canUse;
    private String cardNumber;
    private String cardholderName;
    /**
     * Image location held as a plain string, not parsed or checked as a URL.
     */
    private String imgUrl;
    private String issueBankName;
    private String phoneNum;
    private String reason;
    /**
     * Int status code, 0 when unset, like signStatus in BankcardDetailBean.
     */
    private int signStatus;
    private String timeMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIssueBankName() {
        return issueBankName;
    }

    public void setIssueBankName(String issueBankName) {
        this.issueBankName = issueBankName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public String getTimeMessage() {
        return timeMessage;
    }

    public void setTimeMessage(String timeMessage) {
        this.timeMessage = timeMessage;
    }
}
