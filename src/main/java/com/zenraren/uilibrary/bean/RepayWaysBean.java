/*
 * Holds the title, the option list and the selected index for the repayment option list;
 * UIRepayWaysAdapter reads dataList and currentSelect from it.
 */
package com.zenraren.uilibrary.bean;

import java.util.List;

/**
 * 还款方式选择弹窗的数据：每项有名称和说明，currentSelect为当前选中的位置（-1为未选）。
 */
public class RepayWaysBean {
    private String title;
    private int currentSelect = -1;
    private List<ItemBean> dataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
    }

    public List<ItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One option: a title and content, fixed at construction. The adapter hides the content when
     * StringUtils.isNotEmptyString rejects it.
     */
    public static class ItemBean {
        private String title;
        private String content;

        public ItemBean(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
