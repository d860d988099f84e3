/*
 * Pairs a region name with a select flag that starts false; keeping just one entry selected is up
 * to whoever updates the list.
 */
package com.sytalix.finance.bean;

/**
 * A province in the region picker.
 */
public class SelectBankCityBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
