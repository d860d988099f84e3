/*
 * Holds one agreement as id, name and content strings. The content is stored whole as text, with
 * no parsing or formatting in this class.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * AgreementBean
 */
public class AgreementBean {
    private String id;
    private String name;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
