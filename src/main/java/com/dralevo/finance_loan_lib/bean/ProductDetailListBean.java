/*
 * Holds one product detail entry. The money bounds are stored as given, in units of ten thousand,
 * and the getters hand them back multiplied up. The other accessors pass their fields through
 * unchanged.
 */
package com.dralevo.finance_loan_lib.bean;

import app.share.com.utils.StringUtils;

public class ProductDetailListBean {

    private String annualRate;
    private int loanLengthRecord;
    private int loanLengthType;
    /**
     * Both bounds start as empty strings rather than null, and the conversion helper returns such
     * a value unconverted.
     */
    private String maxApplyMoney = "";
    private String minApplyMoney = "";
    private int repayType;
    private int status;
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLoanLengthRecord() {
        return loanLengthRecord;
    }

    public void setLoanLengthRecord(int loanLengthRecord) {
        this.loanLengthRecord = loanLengthRecord;
    }

    public int getLoanLengthType() {
        return loanLengthType;
    }

    public void setLoanLengthType(int loanLengthType) {
        this.loanLengthType = loanLengthType;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMinApplyMoney() {
        // The getter returns a converted copy and leaves the stored field alone, so repeated calls
        // give the same result. For example, a stored "1.5" returns "15000.0".
        return tenThousandToYuanStr(minApplyMoney);
    }

    public void setMinApplyMoney(String minApplyMoney) {
        this.minApplyMoney = minApplyMoney;
    }

    public String getMaxApplyMoney() {
        return tenThousandToYuanStr(maxApplyMoney);
    }

    public void setMaxApplyMoney(String maxApplyMoney) {
        this.maxApplyMoney = maxApplyMoney;
    }


    // Converts an amount given in units of ten thousand to plain units
    private String tenThousandToYuanStr(String money) {
        // The value is parsed as a double, so a non-numeric string throws NumberFormatException.
        // The result uses Double formatting: "5" gives "50000.0", and "1000" gives "1.0E7".
        if (StringUtils.isNotEmptyString(money))
            return "" + Double.parseDouble(money) * 10000;
        else
            return money;
    }
}
