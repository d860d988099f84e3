/*
 * Holds the label of one password keypad key, with a getter and a setter.
 */
package com.zenraren.uilibrary.bean;

/**
 * 密码键盘的一个按键
 */
public class PasswordBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
