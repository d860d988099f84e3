/*
 * Builds the ordered parameter list for one request. The list starts with the action name and
 * grows through chained addPar calls.
 */
package com.sytalix.supplierapp.connect;

import com.sytalix.supplierapp.connect.param.NetPARAM;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次请求的动作名和参数。CallBackParam.addWAActionVO 取走 getActiontype() 和 getParams()，
 * CallBackThread 把参数列表逐个作为表单字段发送；动作名本身也作为字段 "actiontype" 放在列表的第一项，
 * 服务端据此分派。
 */
public class CallBackPARAMDetail {

	/** 动作名在请求表单中的字段名 */
	public static final String KEY_ACTIONTYPE = "actiontype";

	private String actiontype = null;
	private List<NetPARAM> params = new ArrayList<NetPARAM>();

	/**
	 * The action name goes into params first, so every list starts with the actiontype entry
	 * before any addPar entries.
	 */
	private CallBackPARAMDetail(String actiontype) {
		this.actiontype = actiontype;
		params.add(new NetPARAM(KEY_ACTIONTYPE, actiontype));
	}

	/**
	 * 创建一个普通请求
	 *
	 * @param action 动作名
	 */
	public static CallBackPARAMDetail createCommonAction(String action) {
		return new CallBackPARAMDetail(action);
	}

	/**
	 * 添加参数。值可以是 String、List&lt;String&gt;、NetVALUEList 或 NetValueObject。
	 */
	public CallBackPARAMDetail addPar(String key, Object value) {
		// Appends without checking for a duplicate key, so adding a key twice leaves both entries
		// in the list. Returns this so calls can be chained.
		params.add(new NetPARAM(key, value));
		return this;
	}

	public String getActiontype() {
		return actiontype;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter this request's
	 * parameters.
	 */
	public List<NetPARAM> getParams() {
		return params;
	}
}
