/*
 * Plain holder for new-version details with getters and setters. All four fields are Strings, so
 * the force flag is compared as text, and each stays null until set.
 */
package com.sytalix.supplierapp.updateapp;

/**
 * 新版本信息
 */
public class ApkDetail {
	// 应用名
	private String appname;
	// 版本号
	private String revision;
	// 是否强制更新，1 为强制
	private String vdef4;
	// 更新说明
	private String remark;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getRevision() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getVdef4() {
		return vdef4;
	}

	public void setVdef4(String vdef4) {
		this.vdef4 = vdef4;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
