/*
 * Holds one message's title, display text and send time as strings, plus a boolean flag for the
 * details entry.
 */
package com.sytalix.supplierapp.bean;

/**
 * 一条消息
 */
public class Mymessageitem {
	// 标题
	private String title;
	// 内容
	private String displayContent;
	// 发送时间
	private String sendTime;
	// 是否显示详情入口
	private boolean is_show;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDisplayContent() {
		return displayContent;
	}

	public void setDisplayContent(String displayContent) {
		this.displayContent = displayContent;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	/**
	 * The flag is read through getIs_show rather than an isX-style getter. Like any boolean field
	 * it starts as false until it is set.
	 */
	public boolean getIs_show() {
		return is_show;
	}

	public void setIs_show(boolean is_show) {
		this.is_show = is_show;
	}

}
