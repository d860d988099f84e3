/*
 * Holds the label of one key as a string, null until set.
 */
package com.sytalix.finance.bean;

/**
 * 密码键盘上的一个按键
 */
public class PasswordBean {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
