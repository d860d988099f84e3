/*
 * Holds one history feedback record as sixteen string fields. Every field has a setter, but only
 * content and answers can be read from outside, through their getters or as public fields.
 */
package com.sytalix.supplierapp.feedback;

/**
 * 历史反馈的一条记录（historyFeedback.do 的 feedbackList 中一项）
 */
public class Feedbacklist {

	/**
	 * Public as well as settable, so list code can read it directly or through getAnswers.
	 */
	public String answers;// 回复内容（HTML）
	private String contactInfo;// 联系方式
	public String content;// 反馈内容
	private String createTime;// 提交时间
	private String feedbackId;// 反馈id
	private String feedbackType;// 反馈类型
	/**
	 * Up to five image values, image1 through image5. Each is set on its own and stays null if its
	 * setter is never called.
	 */
	private String image1;// 图片1
	private String image2;
	private String image3;
	private String image4;
	private String image5;
	private String processes;// 处理进度
	private String solveTime;// 解决时间
	private String updateTime;// 更新时间
	/**
	 * Stored apart from feedbackId, and the two are never compared.
	 */
	private String id;// id
	private String isProcess;// 是否已处理

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setImage3(String image3) {
		this.image3 = image3;
	}

	public void setImage4(String image4) {
		this.image4 = image4;
	}

	public void setImage5(String image5) {
		this.image5 = image5;
	}

	public void setProcesses(String processes) {
		this.processes = processes;
	}

	public void setSolveTime(String solveTime) {
		this.solveTime = solveTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsProcess(String isProcess) {
		this.isProcess = isProcess;
	}

	public String getContent() {
		return content;
	}

	public String getAnswers() {
		return answers;
	}
}
