/*
 * Pairs a wood name and its key with a select flag that starts false, so a list of these can
 * record which entries are chosen.
 */
package com.sytalix.supplierapp.bean;

public class PlaterBean {
	
	/**
	 * 木材名称
	 */
	private String invname;
	/**
	 * Key string handled only by its accessors; with no toString here, logging an instance shows
	 * the default Object form.
	 */
	private String pkInv;
	/**
	 * false 未选中-----unselect,true 选中-----select
	 */
	private boolean select;
	
	
	
	public String getPkInv() {
		return pkInv;
	}
	public void setPkInv(String pkInv) {
		this.pkInv = pkInv;
	}
	public String getInvname() {
		return invname;
	}
	public void setInvname(String invname) {
		this.invname = invname;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	


}
