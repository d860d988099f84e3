/*
 * Carries the eight string fields of a guide-page image record and lets them travel between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.sytalix.supplierapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 引导页图片（启动时取得），经 Intent 传给 GuideAPPActivity
 */
public class Bean implements Parcelable {
	private String del;
	private String edition;
	private String flag;
	private String mark;
	private String name;
	private String num;
	private String path;
	private String ts;

	public String getDel() {
		return del;
	}

	public void setDel(String del) {
		this.del = del;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public Bean() {
	}

	/**
	 * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
	 * swapping a field on only one side would shift every later value into the wrong field.
	 */
	protected Bean(Parcel in) {
		del = in.readString();
		edition = in.readString();
		flag = in.readString();
		mark = in.readString();
		name = in.readString();
		num = in.readString();
		path = in.readString();
		ts = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(del);
		dest.writeString(edition);
		dest.writeString(flag);
		dest.writeString(mark);
		dest.writeString(name);
		dest.writeString(num);
		dest.writeString(path);
		dest.writeString(ts);
	}

	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses this static field to rebuild Bean objects from a Parcel. newArray returns an
	 * array whose slots are all null.
	 */
	public static final Creator<Bean> CREATOR = new Creator<Bean>() {
		@Override
		public Bean createFromParcel(Parcel in) {
			return new Bean(in);
		}

		@Override
		public Bean[] newArray(int size) {
			return new Bean[size];
		}
	};

}
