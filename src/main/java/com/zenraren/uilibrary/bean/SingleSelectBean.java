/*
 * Holds the title, the option strings and the selected index for a single-choice dialog;
 * UISingleSelectAdapter shows dataList and highlights currentSelect.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/**
 * 单项选择弹窗的数据：标题、选项文字、当前选中的位置（-1为未选）。
 */
public class SingleSelectBean {
    private String title;
    private List<String> dataList;
    /**
     * Starts at -1, so no option is highlighted until it is set.
     */
    private int currentSelect = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }
}
