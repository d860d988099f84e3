/*
 * One share target for UIShareAdapter: an icon resource id, where 0 means no icon, and a name.
 */
package com.zenraren.uilibrary.bean;

/**
 * 分享弹窗的一个平台：图标和名称。
 */
public class UIShareBean {
    private int image;
    private String name;

    public UIShareBean(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
