/*
 * Holds a notice with name and content text, an int isLink and a toAddress string. isLink and
 * toAddress are stored separately, so nothing here ties a nonzero isLink to a non-null toAddress.
 * isLink reads 0 when unset.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * BankcardNotificationBean
 */
public class BankcardNotificationBean {
    private String content;
    private int isLink;
    private String name;
    private String toAddress;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {
        this.isLink = isLink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }
}
