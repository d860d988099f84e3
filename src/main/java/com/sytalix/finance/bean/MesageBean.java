/*
 * Holds one message row as five strings. Read state is given only by readTime, since there is no
 * boolean flag. A caller tests readTime for null or empty to find unread messages, and marks a
 * message read locally by setting readTime.
 */
package com.sytalix.finance.bean;

/**
 * A system message row (Gson, keys as the server sends them).
 */
public class MesageBean {
    private String id;
    /*标题*/
    private String detailsTitle;
    /*内容*/
    private String detailsContent;
    /*发送时间*/
    private String sendTime;
    /*阅读时间,未读时为空*/
    private String readTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailsTitle() {
        return detailsTitle;
    }

    public void setDetailsTitle(String detailsTitle) {
        this.detailsTitle = detailsTitle;
    }

    public String getDetailsContent() {
        return detailsContent;
    }

    public void setDetailsContent(String detailsContent) {
        this.detailsContent = detailsContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }
}
