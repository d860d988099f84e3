/*
 * Carries the reply of an update check: result and error strings plus an ApkDetail object, each
 * stored and returned as given; toString embeds the ApkDetail's own string form.
 */
package com.sytalix.supplierapp.updateapp;

/**
 * 返回apk信息
 */
public class UpdateAppInfo {
	private String checkResult;
	private String error;
	private ApkDetail pojo;
	public String getCheckResult() {
		return checkResult;
	}
	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public ApkDetail getPojo() {
		return pojo;
	}
	public void setPojo(ApkDetail pojo) {
		this.pojo = pojo;
	}
	@Override
	public String toString() {
		return "UpdateAppInfo [checkResult=" + checkResult + ", error=" + error
				+ ", pojo=" + pojo + "]";
	}
	
}
