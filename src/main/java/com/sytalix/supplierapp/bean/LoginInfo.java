/*
 * A single-field holder: the message string is the whole reply, and there is no separate status
 * field.
 */
package com.sytalix.supplierapp.bean;

/**
 * 登录、注册、修改密码等接口的返回
 */
public class LoginInfo {
	// 返回信息，成功时为 success
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
