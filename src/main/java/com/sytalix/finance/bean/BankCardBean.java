/*
 * Holds one selectable card or payment channel with its display data, its list of limits and a
 * local selection flag. Apart from check and the bankLimit list, every value is a plain string
 * with no validation. Nothing in the class keeps only one entry checked, so a caller that wants a
 * single choice must clear the flag on the other entries.
 */
package com.sytalix.finance.bean;

import java.util.List;

/**
 * A bank card or payment method offered for recharge or withdrawal.
 * imgName "yinlian" marks the UnionPay entry that the screens add themselves.
 */
public class BankCardBean {
    /*银行编码*/
    private String bankCode;
    /*卡号尾号*/
    private String bankContent;
    /**
     * Kept as a string here, while BankCaraBean holds its bankId as an int.
     */
    private String bankId;
    /*银行名称*/
    private String bankName;
    /*卡号*/
    private String bankNo;
    private String id;
    /*银行图标*/
    private String imgUrl;
    /*预留手机号*/
    private String phoneNum;
    private String userId;
    private String type;
    /*支付通道*/
    private String payClass;
    private String imgName;
    /*限额*/
    private List<BankLimit> bankLimit;
    /*是否选中*/
    private boolean check;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankContent() {
        return bankContent;
    }

    public void setBankContent(String bankContent) {
        this.bankContent = bankContent;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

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

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    /**
     * Returns null until a list is set; the list is returned as stored, not copied.
     */
    public List<BankLimit> getBankLimit() {
        return bankLimit;
    }

    public void setBankLimit(List<BankLimit> bankLimit) {
        this.bankLimit = bankLimit;
    }

    /**
     * Starts false for every new instance.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
