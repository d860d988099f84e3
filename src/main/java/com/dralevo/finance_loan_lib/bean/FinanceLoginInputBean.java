/*
 * Carries four strings for a login request: userProp, loginLocation, platform and channelUserName,
 * each set and read through accessors with no checks. channelUserName also appears in
 * BindPhoneInputBean under the same name. Every field is null until set.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * FinanceLoginInputBean
 */
public class FinanceLoginInputBean {
    private String userProp;
    private String loginLocation;
    private String platform;
    private String channelUserName;

    public String getUserProp() {
        return userProp;
    }

    public void setUserProp(String userProp) {
        this.userProp = userProp;
    }

    public String getLoginLocation() {
        return loginLocation;
    }

    public void setLoginLocation(String loginLocation) {
        this.loginLocation = loginLocation;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }
}
