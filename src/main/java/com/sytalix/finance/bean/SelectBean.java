package com.sytalix.finance.bean;

/**
 * A choice of a picker: shown name, the value (state) sent to the server, and whether it is marked.
 */
public class SelectBean {
    private String name;
    private String state;
    private boolean show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
