/*
 * Regroups a ProductDetailListBean into a product that can carry several amount bands. The
 * constructor copies the loan length, repay type, status and converted bounds, then seeds
 * actualList with one ActualListBean built from the source's id, bounds and rate. addActualList
 * appends further bands. getActualListBean then scans them in insertion order to pick the band
 * whose range holds a requested amount. All money strings here are already multiplied by ten
 * thousand, because they come through the source bean's getters.
 */
package com.dralevo.finance_loan_lib.bean;

import app.share.com.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailListBean2 {

    private int loanLengthRecord;
    private int loanLengthType;
    private int repayType;
    private int status;
    private String minApplyMoney;
    private String maxApplyMoney;
    private List<ActualListBean> actualList = new ArrayList<>();

    public ProductDetailListBean2(ProductDetailListBean bean) {
        loanLengthRecord = bean.getLoanLengthRecord();
        loanLengthType = bean.getLoanLengthType();
        repayType = bean.getRepayType();
        status = bean.getStatus();
        // These are the source getters' converted values. A source that stored "1.5" yields
        // "15000.0" here.
        minApplyMoney = bean.getMinApplyMoney();
        maxApplyMoney = bean.getMaxApplyMoney();

        // Each instance gets its own list holding exactly the source band, so the fallback to
        // index 0 in getActualListBean finds an entry unless setActualList later replaces the
        // list.
        actualList = new ArrayList<>();
        actualList.add(new ActualListBean(bean.getId(), bean.getMinApplyMoney(), bean.getMaxApplyMoney(), bean.getAnnualRate()));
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ActualListBean> getActualList() {
        return actualList;
    }

    /**
     * Stores the given reference without copying it. With an empty list, getActualListBean throws
     * IndexOutOfBoundsException when it falls back to index 0, and with null it throws
     * NullPointerException.
     */
    public void setActualList(List<ActualListBean> actualList) {
        this.actualList = actualList;
    }

    public void addActualList(ActualListBean actualListBean) {
        actualList.add(actualListBean);
    }

    public String getMinApplyMoney() {
        // An empty stored bound reads as "0". The max getter below does the same.
        return StringUtils.isEmptyString(minApplyMoney) ? "0" : minApplyMoney;
    }

    public void setMinApplyMoney(String minApplyMoney) {
        this.minApplyMoney = minApplyMoney;
    }

    public String getMaxApplyMoney() {
        return StringUtils.isEmptyString(maxApplyMoney) ? "0" : maxApplyMoney;
    }

    public void setMaxApplyMoney(String maxApplyMoney) {
        this.maxApplyMoney = maxApplyMoney;
    }

    // Returns the entry whose [min, max) range contains the amount, else the first entry
    public ActualListBean getActualListBean(String money) {
        // Bands are checked in list order and the first match wins, so with overlapping bands the
        // one added earliest is chosen. The upper bound is exclusive: for bands [0,5000) and
        // [5000,20000), the amount "5000" picks the second.
        if (!StringUtils.isEmptyString(money)) {
            for (int i = 0; i < actualList.size(); i++) {
                Double _minApplyMoney = Double.valueOf(actualList.get(i).getMinApplyMoney());
                Double _maxApplyMoney = Double.valueOf(actualList.get(i).getMaxApplyMoney());
                // Parsed inside the loop, so a non-numeric amount throws NumberFormatException as
                // soon as the first band is checked.
                Double _money  = Double.valueOf(money);
                if (_minApplyMoney <= _money && _money < _maxApplyMoney) {
                    return actualList.get(i);
                }
            }

            // No band held the amount, for example one above every upper bound, so the first band
            // serves as the default.
            return actualList.get(0);
        } else {
            return actualList.get(0);
        }
    }


    /**
     * One amount band with its id and annual rate. Empty bounds read as "0", so a band with an
     * empty max matches no amount of zero or more.
     */
    public static class ActualListBean {

        private String id;
        private String minApplyMoney;
        private String maxApplyMoney;
        private String annualRate;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMinApplyMoney() {
            return StringUtils.isEmptyString(minApplyMoney) ? "0" : minApplyMoney;
        }

        public void setMinApplyMoney(String minApplyMoney) {
            this.minApplyMoney = minApplyMoney;
        }

        public String getMaxApplyMoney() {
            return StringUtils.isEmptyString(maxApplyMoney) ? "0" : maxApplyMoney;
        }

        public void setMaxApplyMoney(String maxApplyMoney) {
            this.maxApplyMoney = maxApplyMoney;
        }

        public String getAnnualRate() {
            return annualRate;
        }

        public void setAnnualRate(String annualRate) {
            this.annualRate = annualRate;
        }

        public ActualListBean(String id, String minApplyMoney, String maxApplyMoney, String annualRate) {
            this.id = id;
            this.minApplyMoney = minApplyMoney;
            this.maxApplyMoney = maxApplyMoney;
            this.annualRate = annualRate;
        }
    }
}
