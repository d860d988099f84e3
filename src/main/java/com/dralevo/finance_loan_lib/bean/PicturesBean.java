/*
 * Holds one picture record: name, address and toAddress Strings plus an int status that reads 0
 * until setStatus is called. Values are stored and returned unchanged, with no link between
 * address and toAddress.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * PicturesBean
 */
public class PicturesBean {
    private String address;
    private String name;
    private int status;
    private String toAddress;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }
}
