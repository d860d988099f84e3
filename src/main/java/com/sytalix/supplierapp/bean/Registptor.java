/*
 * Holds the registration-agreement reply: a message string and a nested Protocol with the
 * agreement's name and content. The protocol is null until set, so a reader should check it before
 * reading cname or content.
 */
package com.sytalix.supplierapp.bean;

/**
 * 注册协议接口的返回
 */
public class Registptor {
	// 返回信息，成功时为 success
	private String msg;
	// 协议
	private Protocol protocol;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	/**
	 * 协议名称和内容
	 */
	public static class Protocol {
		private String cname;
		private String content;

		public String getCname() {
			return cname;
		}

		public void setCname(String cname) {
			this.cname = cname;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

}
