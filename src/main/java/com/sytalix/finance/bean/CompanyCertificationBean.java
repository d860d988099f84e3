package com.sytalix.finance.bean;

import android.graphics.Bitmap;

/**
 * One cell of the company certification grid: a document to upload, its state and the picked picture.
 */
public class CompanyCertificationBean {
    /*标题*/
    private String title;
    /*证件名称*/
    private String name;
    /*是否已审核通过*/
    private boolean state;
    /*已选图片*/
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
