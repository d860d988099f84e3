package com.sytalix.supplierapp.bean;

/**
 * 供应单的详细信息
 * 
 * 
 */
public class MySupplyDails {
	// 转磅状态 flag：0 表示非转磅状态，2 待返回，3 已返回
	private String flag;
	/**
	 * The delivery and weighing record for this bill, typed as Back.
	 */
	private Back back;

}
