/*
 * Summarises one contract for a list row: number, breed, status, size in tonnes, and start and end
 * dates, each a String with a plain getter and setter.
 */
package com.sytalix.supplierapp.bean;

/**
 * 合同的记录
 *
 */
public class MyContractItem {
	private String contractnum; //合同编号
	private String contractbreed;//合同品种
	/**
	 * Status is free text; no set of allowed values is enforced.
	 */
	private String contractstatus;//合同状态
	/**
	 * The tonnage is text, so it may carry decimals or units as given; nothing here converts it.
	 */
	private String contractsize;//合同数量（吨）
	private String contractstartdate;//合同开始日期
	private String contractenddate;//合同结束日期
	public String getContractnum() {
		return contractnum;
	}
	public void setContractnum(String contractnum) {
		this.contractnum = contractnum;
	}
	public String getContractbreed() {
		return contractbreed;
	}
	public void setContractbreed(String contractbreed) {
		this.contractbreed = contractbreed;
	}
	public String getContractstatus() {
		return contractstatus;
	}
	public void setContractstatus(String contractstatus) {
		this.contractstatus = contractstatus;
	}
	public String getContractsize() {
		return contractsize;
	}
	public void setContractsize(String contractsize) {
		this.contractsize = contractsize;
	}
	public String getContractstartdate() {
		return contractstartdate;
	}
	public void setContractstartdate(String contractstartdate) {
		this.contractstartdate = contractstartdate;
	}
	public String getContractenddate() {
		return contractenddate;
	}
	public void setContractenddate(String contractenddate) {
		this.contractenddate = contractenddate;
	}
	/**
	 * Joins the six fields in declaration order for logging; a null field prints as null.
	 */
	@Override
	public String toString() {
		return "MyContractItem [contractnum=" + contractnum
				+ ", contractbreed=" + contractbreed + ", contractstatus="
				+ contractstatus + ", contractsize=" + contractsize
				+ ", contractstartdate=" + contractstartdate
				+ ", contractenddate=" + contractenddate + "]";
	}

		

}
