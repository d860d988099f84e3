/*
 * Holds credit totals across products plus a per-product list of ResultListBean rows. The outer
 * sums, day rate and needRepay are set on their own and not computed from the rows, so
 * creditTotalSum need not equal the sum of each row's creditTotal. Amounts are strings throughout,
 * and needRepay and productType are the only ints.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * ListProductCreditBean
 */
public class ListProductCreditBean {
    private String creditResidueSum;
    private String creditTotalSum;
    private String dayRate;
    /**
     * Int flag, 0 when unset. Its values are defined outside this class.
     */
    private int needRepay;
    /**
     * Null until set, so code showing the rows has to treat null like an empty list.
     */
    private List<ResultListBean> resultList;

    public String getCreditResidueSum() {
        return creditResidueSum;
    }

    public void setCreditResidueSum(String creditResidueSum) {
        this.creditResidueSum = creditResidueSum;
    }

    public String getCreditTotalSum() {
        return creditTotalSum;
    }

    public void setCreditTotalSum(String creditTotalSum) {
        this.creditTotalSum = creditTotalSum;
    }

    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public int getNeedRepay() {
        return needRepay;
    }

    public void setNeedRepay(int needRepay) {
        this.needRepay = needRepay;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        private String creditResidue;
        private String creditTotal;
        /**
         * Each row keeps total, residue and used separately. For example, a total of "1000" and
         * used of "300" do not make residue "700" unless it is set that way.
         */
        private String creditUsed;
        private String productName;
        /**
         * Int code, 0 when unset.
         */
        private int productType;
        private String relatedCompanyName;

        public String getCreditResidue() {
            return creditResidue;
        }

        public void setCreditResidue(String creditResidue) {
            this.creditResidue = creditResidue;
        }

        public String getCreditTotal() {
            return creditTotal;
        }

        public void setCreditTotal(String creditTotal) {
            this.creditTotal = creditTotal;
        }

        public String getCreditUsed() {
            return creditUsed;
        }

        public void setCreditUsed(String creditUsed) {
            this.creditUsed = creditUsed;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getRelatedCompanyName() {
            return relatedCompanyName;
        }

        public void setRelatedCompanyName(String relatedCompanyName) {
            this.relatedCompanyName = relatedCompanyName;
        }
    }
}
