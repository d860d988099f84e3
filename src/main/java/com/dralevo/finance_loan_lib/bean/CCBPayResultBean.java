/*
 * Holds a payment result as plain mutable fields: a response code and message, a merchant id, a
 * signature, a random value, and a nested TransExtensionBean with a transaction code, auth and
 * data strings and a URL. Each accessor reads or writes its own field directly, with no checks or
 * defaults, so any field stays null until its setter runs.
 */
package com.dralevo.finance_loan_lib.bean;

public class CCBPayResultBean {

    private String respCode;
    private String respMsg;
    private String mchId;
    private String sign;
    private String epayRandom;
    /**
     * Null until setTransExtension is called, so callers that read nested values must check it
     * first.
     */
    private TransExtensionBean transExtension;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getEpayRandom() {
        return epayRandom;
    }

    public void setEpayRandom(String epayRandom) {
        this.epayRandom = epayRandom;
    }

    public TransExtensionBean getTransExtension() {
        return transExtension;
    }

    public void setTransExtension(TransExtensionBean transExtension) {
        this.transExtension = transExtension;
    }

    /**
     * A static nested class, so it can be created without an outer CCBPayResultBean instance. Its
     * fields keep their capitalised names, while the getters and setters use the usual bean-style
     * names.
     */
    public static class TransExtensionBean {

        private String ThirdSysID;
        private String TxCode;
        private String Auth;
        private String Data;
        private String ccbUrl;

        public String getTxCode() {
            return TxCode;
        }

        public void setTxCode(String TxCode) {
            this.TxCode = TxCode;
        }

        public String getThirdSysID() {
            return ThirdSysID;
        }

        public void setThirdSysID(String ThirdSysID) {
            this.ThirdSysID = ThirdSysID;
        }

        public String getAuth() {
            return Auth;
        }

        public void setAuth(String Auth) {
            this.Auth = Auth;
        }

        public String getData() {
            return Data;
        }

        public void setData(String Data) {
            this.Data = Data;
        }

        public String getCcbUrl() {
            return ccbUrl;
        }

        public void setCcbUrl(String ccbUrl) {
            this.ccbUrl = ccbUrl;
        }
    }
}
