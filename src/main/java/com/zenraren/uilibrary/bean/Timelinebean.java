/*
 * Holds the rows of a timeline. Each Item carries a left-side time text and a right-side title and
 * content, all fixed when the item is built.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/**
 * 时间轴数据：每行左边是时间，右边是标题和内容。
 */
public class Timelinebean {
    private List<Item> dataList;

    public List<Item> getDataList() {
        return dataList;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    /**
     * An immutable row; the constructor does no checks, so any of its three strings may be null.
     */
    public static class Item {
        private String leftTime;
        private String rightTitle;
        private String rightContent;

        public Item(String leftTime, String rightTitle, String rightContent) {
            this.leftTime = leftTime;
            this.rightTitle = rightTitle;
            this.rightContent = rightContent;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public String getRightTitle() {
            return rightTitle;
        }

        public String getRightContent() {
            return rightContent;
        }
    }
}
