/*
 * Data for an account picker dialog: a title, an optional icon beside it with its click listener,
 * a default image resource, the selected index and the list of accounts. It only holds values and
 * does no checking of indexes or resources.
 */
package com.zenraren.uilibrary.bean;

import android.view.View;

import java.util.List;

/**
 * 收款/还款账户选择弹窗的数据。
 */
public class ReceiveAccountBean {
    private String title;
    /**
     * -1 means no account is selected.
     */
    private int currentSelect = -1;
    private int defaultImage;//账户图标加载前的默认图
    private int titleRightImage;//标题右侧图标，0为不显示
    /**
     * Stored alongside titleRightImage; the bean does not check that one is set when the other is.
     */
    private View.OnClickListener titleRightImageClickListener;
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

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public int getTitleRightImage() {
        return titleRightImage;
    }

    public void setTitleRightImage(int titleRightImage) {
        this.titleRightImage = titleRightImage;
    }

    public View.OnClickListener getTitleRightImageClickListener() {
        return titleRightImageClickListener;
    }

    public void setTitleRightImageClickListener(View.OnClickListener titleRightImageClickListener) {
        this.titleRightImageClickListener = titleRightImageClickListener;
    }

    public List<ItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ItemBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One account row: icon address, title, content, right-side state text and whether it can be
     * tapped. It has no setters.
     */
    public static class ItemBean {
        private String image;//图标地址
        private String title;
        private String content;
        private String state;//右侧状态文字
        /**
         * Defaults to true, so the three-argument constructor makes tappable rows.
         */
        private boolean clickable = true;

        public ItemBean(String image, String title, String content) {
            this.image = image;
            this.title = title;
            this.content = content;
            // state starts empty rather than null for rows built without one.
            this.state = "";
        }

        public ItemBean(String image, String title, String content, String state, boolean clickable) {
            this.image = image;
            this.title = title;
            this.content = content;
            this.state = state;
            this.clickable = clickable;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }

        public boolean isClickable() {
            return clickable;
        }
    }
}
