/*
 * Carries the three strings for binding a phone: a channel user name, the phone number and a
 * verification code. None is validated here, and each is null until its setter is called.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * BindPhoneInputBean
 */
public class BindPhoneInputBean {
    private String channelUserName;
    private String phone;
    private String verificationCode;

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
