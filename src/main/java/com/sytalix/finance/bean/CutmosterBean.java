/*
 * Carries one customer record between screens by implementing Parcelable over eleven string
 * fields. writeToParcel and the Parcel constructor write and read the fields in the same fixed
 * order, and CREATOR lets the platform rebuild single instances and arrays from a Parcel. Adding,
 * removing or reordering a field means changing both methods together, or every later field is
 * read into the wrong slot.
 */
package com.sytalix.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关联客户(借款人)。ApplyLoanActivity 把列表放进 Bundle("list") 传给 ApplyLoanNextActivity,所以实现 Parcelable。
 * 字段名与服务端 customerList 的字段一致;areoCode 是开户地区码,只在本地设置。
 */
public class CutmosterBean implements Parcelable {
	private String id;
	private String name;
	private String phone;
	private String id_card;
	private String id_card_front_url;
	private String id_card_back_url;
	private String create_time;
	private String update_time;
	private String delete_flag;
	private String front_user_id;
	private String areoCode;

	/**
	 * No-argument constructor for building a bean field by field before it is parcelled.
	 */
	public CutmosterBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, because Parcel values carry
	 * no names. A string written as null is read back as null, so nulls survive the round trip.
	 */
	protected CutmosterBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		phone = in.readString();
		id_card = in.readString();
		id_card_front_url = in.readString();
		id_card_back_url = in.readString();
		create_time = in.readString();
		update_time = in.readString();
		delete_flag = in.readString();
		front_user_id = in.readString();
		areoCode = in.readString();
	}

	/**
	 * Parcelable needs this public static CREATOR; without it the platform cannot unparcel the
	 * type.
	 */
	public static final Creator<CutmosterBean> CREATOR = new Creator<CutmosterBean>() {
		@Override
		public CutmosterBean createFromParcel(Parcel in) {
			return new CutmosterBean(in);
		}

		@Override
		public CutmosterBean[] newArray(int size) {
			// Only allocates the array; every slot stays null until filled.
			return new CutmosterBean[size];
		}
	};

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored, and every field is written as a string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(id_card);
		dest.writeString(id_card_front_url);
		dest.writeString(id_card_back_url);
		dest.writeString(create_time);
		dest.writeString(update_time);
		dest.writeString(delete_flag);
		dest.writeString(front_user_id);
		dest.writeString(areoCode);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getId_card() {
		return id_card;
	}

	public void setId_card(String id_card) {
		this.id_card = id_card;
	}

	public String getId_card_front_url() {
		return id_card_front_url;
	}

	public void setId_card_front_url(String id_card_front_url) {
		this.id_card_front_url = id_card_front_url;
	}

	public String getId_card_back_url() {
		return id_card_back_url;
	}

	public void setId_card_back_url(String id_card_back_url) {
		this.id_card_back_url = id_card_back_url;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	public String getFront_user_id() {
		return front_user_id;
	}

	public void setFront_user_id(String front_user_id) {
		this.front_user_id = front_user_id;
	}

	public String getAreoCode() {
		return areoCode;
	}

	public void setAreoCode(String areoCode) {
		this.areoCode = areoCode;
	}
}
