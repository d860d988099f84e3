/*
 * Holds a server reply about app images: a check result, an error string, and two string lists
 * named for image data and image names, all read and written through plain accessors. Setters keep
 * the caller's list references, so later changes to those lists show through here. toString prints
 * all four fields.
 */
package com.sytalix.supplierapp.updateapp;

import java.util.List;

/**
 * 图片列表
 */
public class ImagesListInfo {

	private String checkResult;
	private String error;
	private List<String> appImageDataList;
	private List<String> appImagenameList;

	public void setAppImagenameList(List<String> appImagenameList) {
		this.appImagenameList = appImagenameList;
	}

	public List<String> getAppImagenameList() {
		return appImagenameList;
	}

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

	public List<String> getAppImageDataList() {
		return appImageDataList;
	}

	public void setAppImageDataList(List<String> appImageDataList) {
		this.appImageDataList = appImageDataList;
	}

	@Override
	public String toString() {
		return "ImagesListInfo [checkResult=" + checkResult + ", error="
				+ error + ", appImageDataList=" + appImageDataList
				+ ", appImagenameList=" + appImagenameList + "]";
	}

}
