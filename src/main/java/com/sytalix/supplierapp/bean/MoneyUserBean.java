/*
 * Holds a loan-purpose id and name and implements Android Parcelable so the pair can travel in a
 * Parcel, for example inside an Intent or Bundle.
 */
package com.sytalix.supplierapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MoneyUserBean implements Parcelable {
	private String loanPurpose_id;
	private String loanPurpose_name;

	public String getLoanPurpose_id() {
		return loanPurpose_id;
	}

	public void setLoanPurpose_id(String loanPurpose_id) {
		this.loanPurpose_id = loanPurpose_id;
	}

	public String getLoanPurpose_name() {
		return loanPurpose_name;
	}

	public void setLoanPurpose_name(String loanPurpose_name) {
		this.loanPurpose_name = loanPurpose_name;
	}

	@Override
	public int describeContents() {
		// Zero: the object carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes id then name; createFromParcel reads in that same order, so swapping either side
		// would load the id into the name.
		out.writeString(loanPurpose_id);
		out.writeString(loanPurpose_name);
	}

	public static final Parcelable.Creator<MoneyUserBean> CREATOR = new Creator<MoneyUserBean>() {

		@Override
		public MoneyUserBean createFromParcel(Parcel in) {
			MoneyUserBean user = new MoneyUserBean();
			user.setLoanPurpose_id(in.readString());
			user.setLoanPurpose_name(in.readString());
			return user;
		}

		@Override
		public MoneyUserBean[] newArray(int size) {
			return new MoneyUserBean[size];
		}

	};
}
