/*
 * Carries one request's action type, parameter list and result listener into the network layer,
 * and receives the parsed reply in m_Listvo. The url field is read when a request is resubmitted
 * after re-login.
 */
package com.sytalix.supplierapp.connect;

import com.sytalix.supplierapp.connect.param.NetPARAM;
import com.sytalix.supplierapp.pub.JSONTools;

import java.util.List;

import org.json.JSONObject;

public class CallBackParam {
	protected ActivityListener listener = null;
	protected String url = null;

	private String m_result = null;
	private List<NetPARAM> m_paramlist = null;
	private String m_actiontype = null;
	public List<Object> m_Listvo = null;

	public String getM_result() {
		return m_result;
	}

	public void setM_result(String m_result) {
		this.m_result = m_result;
	}

	public CallBackParam(ActivityListener listener) {
		this.listener = listener;
	}

	/**
	 * Only paramList and task are stored; url and listener stay null until set elsewhere, for
	 * example through setRequestListener.
	 */
	public CallBackParam(String url, String task, String process_method,
						 List<NetPARAM> paramList) {

		m_paramlist = paramList;
		m_actiontype = task;
	}


	public List<NetPARAM> getM_paramlist() {
		return m_paramlist;
	}

	public void setM_paramlist(List<NetPARAM> m_paramlist) {
		this.m_paramlist = m_paramlist;
	}

	public String getM_actiontype() {
		return m_actiontype;
	}

	public void setM_actiontype(String m_actiontype) {
		this.m_actiontype = m_actiontype;
	}


	/**
	 * Replaces any earlier action type and parameter list with those from the detail object.
	 */
	public void addWAActionVO(CallBackPARAMDetail paavo) {
		setM_actiontype(paavo.getActiontype());
		setM_paramlist(paavo.getParams());
	}

	public List<NetPARAM> getParamList() {
		return m_paramlist;
	}

	/**
	 * Overwrites m_Listvo with the list built by JSONTools from the reply object.
	 */
	public void parseFromJSONList(JSONObject jo) {
		m_Listvo = JSONTools.parseFromJSON(jo);
	}

	public void setRequestListener(ActivityListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		return "CallBackParam [listener=" + listener + ", url=" + url
				+ ", m_result=" + m_result + ", m_paramlist=" + m_paramlist
				+ ", m_actiontype=" + m_actiontype +  ", m_Listvo="
				+ m_Listvo + "]";
	}
}
