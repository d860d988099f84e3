/*
 * Pairs a title with a selection flag that starts false; nothing here stops several instances from
 * being selected at once.
 */
package com.sytalix.finance.bean;

/**
 * A choice shown in a filter dialog.
 */
public class DialogStyleBean {
    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
