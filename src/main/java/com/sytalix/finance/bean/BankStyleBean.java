/*
 * Holds one option for a selection list. The style is a string code, and show marks the current
 * choice; nothing here limits the choice to one option.
 */
package com.sytalix.finance.bean;

/**
 * 绑卡/解绑类型选项：标题、类型值（0 理财，1 贷款，2 同时）、是否选中
 */
public class BankStyleBean {
	private String title;
	private String style;
	private boolean show;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
