/*
 * Holds one holding that can be chosen: its display name, held amount and liveInvestTotalId
 * string, plus a check flag that SelectBankStyleAdapter reads to draw the selection mark.
 */
package com.sytalix.finance.adapter;

/**
 * A current-product holding that can be chosen (Gson, from getLiveLoans).
 */
public class SelectBankStyleBean {
    /*产品名称*/
    private String showName;
    /*持有额度*/
    private String money;
    private String liveInvestTotalId;
    /**
     * Defaults to false, so a new bean starts unselected until setCheck is called.
     */
    private boolean check;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLiveInvestTotalId() {
        return liveInvestTotalId;
    }

    public void setLiveInvestTotalId(String liveInvestTotalId) {
        this.liveInvestTotalId = liveInvestTotalId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
