/*
 * Holds the full detail of one quality-inspection bill: the same thirteen header fields as a
 * MyQuality row plus bodyList, one BodyListBean per inspected item. Header values are set and read
 * through plain accessors; the nested static class carries each item's judge, item name, quota,
 * result and sort value. Nothing is computed here: verdicts, limits and results all arrive as
 * Strings.
 */
package com.sytalix.supplierapp.bean;

import java.util.List;

public class MyQualityDailsbean {

	private String id;
	private String supplierName;
	private String reviewPerson;
	private String inspectPerson;
	private String pickUpPoint;
	private String billCode;
	private String arrivalFactoryNum;
	private String pkOrg;
	private String pkSupplier;
	private String pkInv;
	private String arrivalFactoryDate;
	private String analysisDate;
	private String invname;
	/**
	 * Null until setBodyList is called; the getter returns the very list it was given, so edits
	 * through either reference show in both.
	 */
	private List<BodyListBean> bodyList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReviewPerson() {
		return reviewPerson;
	}

	public void setReviewPerson(String reviewPerson) {
		this.reviewPerson = reviewPerson;
	}

	public String getAnalysisDate() {
		return analysisDate;
	}

	public void setAnalysisDate(String analysisDate) {
		this.analysisDate = analysisDate;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getArrivalFactoryNum() {
		return arrivalFactoryNum;
	}

	public void setArrivalFactoryNum(String arrivalFactoryNum) {
		this.arrivalFactoryNum = arrivalFactoryNum;
	}

	public String getArrivalFactoryDate() {
		return arrivalFactoryDate;
	}

	public void setArrivalFactoryDate(String arrivalFactoryDate) {
		this.arrivalFactoryDate = arrivalFactoryDate;
	}

	public String getInspectPerson() {
		return inspectPerson;
	}

	public void setInspectPerson(String inspectPerson) {
		this.inspectPerson = inspectPerson;
	}

	public String getPickUpPoint() {
		return pickUpPoint;
	}

	public void setPickUpPoint(String pickUpPoint) {
		this.pickUpPoint = pickUpPoint;
	}

	public String getPkInv() {
		return pkInv;
	}

	public void setPkInv(String pkInv) {
		this.pkInv = pkInv;
	}

	public String getPkOrg() {
		return pkOrg;
	}

	public void setPkOrg(String pkOrg) {
		this.pkOrg = pkOrg;
	}

	public String getInvname() {
		return invname;
	}

	public void setInvname(String invname) {
		this.invname = invname;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getPkSupplier() {
		return pkSupplier;
	}

	public void setPkSupplier(String pkSupplier) {
		this.pkSupplier = pkSupplier;
	}

	public List<BodyListBean> getBodyList() {
		return bodyList;
	}

	public void setBodyList(List<BodyListBean> bodyList) {
		this.bodyList = bodyList;
	}

	/**
	 * Static, so rows can be created without an outer instance, one per inspection item; the
	 * sample in its doc comment shows all values as text, such as quota 120 and inspectResult 35.
	 */
	public static class BodyListBean {
		/**
		 * id : 20170310171052OD0 judge : 合格 inspectItem : 氯离子(%) quota : 120
		 * qualityHid : AI0 inspectResult : 35 sort : 2
		 */

		private String id;
		/**
		 * judge is stored, not derived: nothing compares inspectResult with quota, so in the
		 * sample a result of 35 against a quota of 120 carries whatever verdict the source sent.
		 */
		private String judge;
		private String inspectItem;
		private String quota;
		private String qualityHid;
		private String inspectResult;
		/**
		 * sort is a String; if rows are ordered by it as text, "10" comes before "2", so parse it
		 * to a number for numeric order.
		 */
		private String sort;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public String getJudge() {
			return judge;
		}

		public void setJudge(String judge) {
			this.judge = judge;
		}

		public String getInspectItem() {
			return inspectItem;
		}

		public void setInspectItem(String inspectItem) {
			this.inspectItem = inspectItem;
		}

		public String getQuota() {
			return quota;
		}

		public void setQuota(String quota) {
			this.quota = quota;
		}

		public String getQualityHid() {
			return qualityHid;
		}

		public void setQualityHid(String qualityHid) {
			this.qualityHid = qualityHid;
		}

		public String getInspectResult() {
			return inspectResult;
		}

		public void setInspectResult(String inspectResult) {
			this.inspectResult = inspectResult;
		}
	}
}
