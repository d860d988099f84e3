/*
 * Wraps a result string and one nested message object, exposed through a getter and setter pair
 * each.
 */
package com.sytalix.supplierapp.bean;

public class Mymessageoneitem {
	// result
	private String result;
	// 详情
	private Mymessageitem datas;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Mymessageitem getDatas() {
		return datas;
	}

	public void setDatas(Mymessageitem datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		// A null datas prints as null; otherwise the nested object's own toString supplies that
		// part of the text.
		return "Mymessageoneitem [result=" + result + ", datas=" + datas + "]";
	}

}
