/*
 * Holds one approval record as two strings, a name and an approval state, and neither is
 * validated.
 */
package com.sytalix.supplierapp.bean;

/**
 * 贷款申请状态页的一条审批记录：审批人（环节）名称和审批状态
 */
public class LoanSupplystateitem {
	// 名称
	private String name;
	// 审批状态
	private String isok;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsok() {
		return isok;
	}

	public void setIsok(String isok) {
		this.isok = isok;
	}

	/**
	 * Prints both fields, and a null field appears as the text null.
	 */
	@Override
	public String toString() {
		return "LoanSupplystateitem [name=" + name + ", isok=" + isok + "]";
	}
}
