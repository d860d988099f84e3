/*
 * Holds the title, content and phone strings for a dialog, with no formatting or checks. A null
 * phone is stored and returned as null.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * DialogInformationBean
 */
public class DialogInformationBean {
    private String title;
    private String content;
    private String phone;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
