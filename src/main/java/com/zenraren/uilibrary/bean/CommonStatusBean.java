/*
 * Plain data holder for a status step display: a list of steps, each an icon resource and a title,
 * plus a progress value with no range check.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/**
 * 状态栏数据：各步骤（图标 + 文字），progress为已走到的步骤位置。
 */
public class CommonStatusBean {
    private int progress;
    private List<Item> list;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * A step with no setters; img and title are fixed once it is built.
     */
    public static class Item {
        private int img;
        private String title;

        public Item(int img, String title) {
            this.img = img;
            this.title = title;
        }

        public int getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
