/*
 * One entry for the settings screen: description text, image resource id and a class. It is
 * Serializable so that arrays of it can go into the intent built by startSettingActivity.
 */
package com.sytalix.supplierapp.common;

import java.io.Serializable;

public class SettingOption implements Serializable {
	private static final long serialVersionUID = 1L;
	String des = "";
	int imageResID;
	Class<?> triggerClazz = null;

	public String getDes() {
		return des;
	}

	public int getImageResID() {
		return imageResID;
	}

	public Class<?> getTriggerClazz() {
		return triggerClazz;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setImageResID(int imageResID) {
		this.imageResID = imageResID;
	}

	public void setTriggerClazz(Class<?> triggerClazz) {
		this.triggerClazz = triggerClazz;
	}

}
