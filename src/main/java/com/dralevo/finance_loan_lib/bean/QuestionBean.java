/*
 * Holds one question entry as four Strings, id, title, answer and type, each null until set. type
 * takes any String; this class does not group or filter entries by it.
 */
package com.dralevo.finance_loan_lib.bean;

/**
 * QuestionBean
 */
public class QuestionBean {
    private String id;
    private String title;
    private String answer;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
