/*
 * Pairs a message type with its unread count. The count is a primitive int, so a new object
 * reports 0 rather than null.
 */
package com.sytalix.supplierapp.bean;

/**
 * 某类消息的未读数
 */
public class Datas {
	// 消息类型
	private String messageType;
	// 未读数
	private int notReadCount;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public int getNotReadCount() {
		return notReadCount;
	}

	public void setNotReadCount(int notReadCount) {
		this.notReadCount = notReadCount;
	}

}
