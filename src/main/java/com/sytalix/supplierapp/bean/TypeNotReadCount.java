/*
 * Wraps a result string and one nested object, both given at construction and replaceable later
 * through setters.
 */
package com.sytalix.supplierapp.bean;

public class TypeNotReadCount {
	private String result;
	private Datas datas;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Datas getDatas() {
		return datas;
	}

	public void setDatas(Datas datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "TypeNotReadCount [result=" + result + ", datas=" + datas + "]";
	}

	/**
	 * As the only constructor, this means every instance must be created with both values, for
	 * example new TypeNotReadCount(result, null), since no no-argument form exists.
	 */
	public TypeNotReadCount(String result, Datas datas) {
		super();
		this.result = result;
		this.datas = datas;
	}


}
