/*
 * Describes one stock line for a company, with kind, current, maximum and safety quantities plus a
 * control flag, all held as Strings behind getter and setter pairs.
 */
package com.sytalix.supplierapp.bean;

/**  
 *    记录一个公司的库存情况
 */
public class CompanyStockItem {
	//公司库存品种
	private String item_stock_kind;
	//公司库存数量
	private String item_stock_size;
	//公司库存最大数量
	private String item_stock_maxsize;
	//公司库存安全数量
	private String item_stock_safesize;
	//公司管控库存标志
	private String stockflag;
	/**
	 * The quantities are text, so comparing current stock with the maximum or safety level needs
	 * parsing first; compared as strings, "9" sorts after "10".
	 */
	public String getItem_stock_kind() {
		return item_stock_kind;
	}
	public void setItem_stock_kind(String item_stock_kind) {
		this.item_stock_kind = item_stock_kind;
	}
	public String getItem_stock_size() {
		return item_stock_size;
	}
	public void setItem_stock_size(String item_stock_size) {
		this.item_stock_size = item_stock_size;
	}
	public String getItem_stock_maxsize() {
		return item_stock_maxsize;
	}
	public void setItem_stock_maxsize(String item_stock_maxsize) {
		this.item_stock_maxsize = item_stock_maxsize;
	}
	public String getItem_stock_safesize() {
		return item_stock_safesize;
	}
	public void setItem_stock_safesize(String item_stock_safesize) {
		this.item_stock_safesize = item_stock_safesize;
	}
	
	public String getStockflag() {
		return stockflag;
	}
	public void setStockflag(String stockflag) {
		this.stockflag = stockflag;
	}
	/**
	 * Lists the five fields in declaration order; nulls print as null.
	 */
	@Override
	public String toString() {
		return "CompanyStockItem [item_stock_kind=" + item_stock_kind
				+ ", item_stock_size=" + item_stock_size
				+ ", item_stock_maxsize=" + item_stock_maxsize
				+ ", item_stock_safesize=" + item_stock_safesize
				+ ", stockflag=" + stockflag + "]";
	}
	
		
}
