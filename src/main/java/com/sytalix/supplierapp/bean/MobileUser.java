/*
 * Holds only the list of companies for the user. The list is null until setCorpList is called.
 */
package com.sytalix.supplierapp.bean;

import java.util.List;

/**
 * 登录用户
 */
public class MobileUser {
	// 用户可查看的公司
	private List<Company> corpList;

	public List<Company> getCorpList() {
		return corpList;
	}

	public void setCorpList(List<Company> corpList) {
		this.corpList = corpList;
	}

}
