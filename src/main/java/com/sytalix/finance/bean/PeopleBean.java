/*
 * Holds a person's profile as Gson fields; every field is a string except positId, an int. A key
 * missing from the JSON leaves a string field null and positId at 0, so callers must null-check
 * the strings before use.
 */
package com.sytalix.finance.bean;

/**
 * Personal details (Gson, keys as the server sends them in userInfo).
 */
public class PeopleBean {
    /*公司名称*/
    private String compName;
    /*学历*/
    private String education;
    /*就业状况*/
    private String employmentSituation;
    /*财力状况*/
    private String financialSituation;
    /*月收入*/
    private String income;
    /*详细地址*/
    private String liveAddress;
    /*户籍地址*/
    private String houseAddress;
    /*婚姻状况*/
    private String marriageStatus;
    /*子女状况*/
    private String childStatus;
    /*职位*/
    private int positId;
    /**
     * Kept as a string, so a value with leading zeros, or with more digits than an int holds,
     * comes back unchanged.
     */
    private String qq;
    /*性别*/
    private String sex;
    /*社保*/
    private String socialSecurity;

    /**
     * Each accessor returns or replaces the field as is; none of them trims, validates or
     * converts.
     */
    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmploymentSituation() {
        return employmentSituation;
    }

    public void setEmploymentSituation(String employmentSituation) {
        this.employmentSituation = employmentSituation;
    }

    public String getFinancialSituation() {
        return financialSituation;
    }

    public void setFinancialSituation(String financialSituation) {
        this.financialSituation = financialSituation;
    }

    /**
     * Income arrives as text, so compare amounts only after parsing: as strings, "900" sorts after
     * "1200".
     */
    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(String marriageStatus) {
        this.marriageStatus = marriageStatus;
    }

    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    /**
     * Returns 0 when the key was absent, which cannot be told apart from a real position id of 0.
     * Because the field is an int, a non-numeric positId in the JSON makes Gson fail the whole
     * parse.
     */
    public int getPositId() {
        return positId;
    }

    public void setPositId(int positId) {
        this.positId = positId;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String socialSecurity) {
        this.socialSecurity = socialSecurity;
    }
}
