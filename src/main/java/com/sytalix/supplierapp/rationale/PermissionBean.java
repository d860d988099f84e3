/*
 * Holds a permission's title and description with value equality, so equal items collapse into one
 * in hash-based sets.
 */
package com.sytalix.supplierapp.rationale;

/**
 * 权限说明框中的一项。标题和说明都相同即视为同一项。
 */
public class PermissionBean {
	// 权限名
	private String title;
	// 权限用途
	private String desc;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PermissionBean)) {
			return false;
		}
		PermissionBean other = (PermissionBean) o;
		// A null field matches only null, so two beans with null titles and equal descriptions are
		// equal.
		return (title == null ? other.title == null : title.equals(other.title))
				&& (desc == null ? other.desc == null : desc.equals(other.desc));
	}

	@Override
	public int hashCode() {
		// Combines both hashes with a factor of 31 and counts null as 0, so equal beans always get
		// equal hash codes, as equals requires.
		return (title == null ? 0 : title.hashCode()) * 31 + (desc == null ? 0 : desc.hashCode());
	}

}
