/*
 * Holds one wood item's name, code and an invcom value as Strings with plain getters and setters;
 * toString shows only invname and invcode, so invcom never appears in its output.
 */
package com.sytalix.supplierapp.bean;

public class Woodsbeans {

	/**
	 * 木品名称
	 */
	private String invname;

	/**
	 * 木品编码
	 */
	private String invcode;
	private String invcom;
	
	/**
	 * 木品名称
	 * @return
	 */
	public String getInvname() {
		return invname;
	}

	/**
	 *  木品名称
	 * @param invname
	 */
	public void setInvname(String invname) {
		this.invname = invname;
	}

	/**
	 * 木品编码
	 * @return
	 */
	public String getInvcode() {
		return invcode;
	}

	/**
	 * 木品编码
	 * @param invcode
	 */
	public void setInvcode(String invcode) {
		this.invcode = invcode;
	}

	public String getInvcom() {
		return invcom;
	}

	public void setInvcom(String invcom) {
		this.invcom = invcom;
	}

	@Override
	public String toString() {
		return "Woodsbeans [invname=" + invname + ", invcode=" + invcode + "]";
	}

}
