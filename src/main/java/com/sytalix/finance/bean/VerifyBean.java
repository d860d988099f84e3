/*
 * Holds the review state of seven company document pictures, one string per picture. A key missing
 * from the JSON leaves its field null, which a caller must treat as not passed.
 */
package com.sytalix.finance.bean;

/**
 * Audit state of the company documents (Gson); "1" means the picture passed.
 */
public class VerifyBean {
    /*企业法人营业执照*/
    private String verifyBusinessLicensePic;
    /*组织机构代码证*/
    private String verifyOrganizationPic;
    /*法人身份证正面*/
    private String verifyLealFrontPic;
    /*法人身份证反面*/
    private String verifyLealBackPic;
    /*代理人身份证正面*/
    private String verifyAgentFrontPic;
    /*代理人身份证反面*/
    private String verifyAgentBackPic;
    /*企业委托书*/
    private String verifyProxyPic;

    /**
     * Compare results as "1".equals(getX()) so that a null state yields false instead of a
     * NullPointerException.
     */
    public String getVerifyBusinessLicensePic() {
        return verifyBusinessLicensePic;
    }

    public void setVerifyBusinessLicensePic(String verifyBusinessLicensePic) {
        this.verifyBusinessLicensePic = verifyBusinessLicensePic;
    }

    public String getVerifyOrganizationPic() {
        return verifyOrganizationPic;
    }

    public void setVerifyOrganizationPic(String verifyOrganizationPic) {
        this.verifyOrganizationPic = verifyOrganizationPic;
    }

    /**
     * The legal representative's two ID sides are tracked apart, so one side can pass while the
     * other has not.
     */
    public String getVerifyLealFrontPic() {
        return verifyLealFrontPic;
    }

    public void setVerifyLealFrontPic(String verifyLealFrontPic) {
        this.verifyLealFrontPic = verifyLealFrontPic;
    }

    public String getVerifyLealBackPic() {
        return verifyLealBackPic;
    }

    public void setVerifyLealBackPic(String verifyLealBackPic) {
        this.verifyLealBackPic = verifyLealBackPic;
    }

    /**
     * The agent's front and back pictures likewise carry separate states.
     */
    public String getVerifyAgentFrontPic() {
        return verifyAgentFrontPic;
    }

    public void setVerifyAgentFrontPic(String verifyAgentFrontPic) {
        this.verifyAgentFrontPic = verifyAgentFrontPic;
    }

    public String getVerifyAgentBackPic() {
        return verifyAgentBackPic;
    }

    public void setVerifyAgentBackPic(String verifyAgentBackPic) {
        this.verifyAgentBackPic = verifyAgentBackPic;
    }

    /**
     * The proxy letter state is independent of the other six; all seven must read "1" for every
     * picture to count as passed.
     */
    public String getVerifyProxyPic() {
        return verifyProxyPic;
    }

    public void setVerifyProxyPic(String verifyProxyPic) {
        this.verifyProxyPic = verifyProxyPic;
    }
}
