/*
 * Holds loan summary figures as plain strings behind pass-through getters and setters, with no
 * parsing or checking. toString joins every field into one readable line, which is mainly useful
 * for logging.
 */
package com.sytalix.supplierapp.myloan;

//查询信息对象
public class Myloanfistbean {
	
		private String loanmoney;//总贷款金额
		private String papermoney;//未生效贷款金额
		private String nopaymoney;//待还款合同笔数
		private String loanlastmoney;//贷款本金
		private String loanokmoney;//已还本金
		private String yearloan;//近期年化利率
		private String content;//说明
		public String getLoanmoney() {
			return loanmoney;
		}
		public void setLoanmoney(String loanmoney) {
			this.loanmoney = loanmoney;
		}
		public String getPapermoney() {
			return papermoney;
		}
		public void setPapermoney(String papermoney) {
			this.papermoney = papermoney;
		}
		public String getNopaymoney() {
			return nopaymoney;
		}
		public void setNopaymoney(String nopaymoney) {
			this.nopaymoney = nopaymoney;
		}
		public String getLoanlastmoney() {
			return loanlastmoney;
		}
		public void setLoanlastmoney(String loanlastmoney) {
			this.loanlastmoney = loanlastmoney;
		}
		public String getLoanokmoney() {
			return loanokmoney;
		}
		public void setLoanokmoney(String loanokmoney) {
			this.loanokmoney = loanokmoney;
		}
		public String getYearloan() {
			return yearloan;
		}
		public void setYearloan(String yearloan) {
			this.yearloan = yearloan;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		/**
		 * Builds the text by string concatenation, so a field that was never set shows up as
		 * "null"; for example, with only loanmoney set to "100" the output starts "Myloanfistbean
		 * [loanmoney=100, papermoney=null".
		 */
		@Override
		public String toString() {
			return "Myloanfistbean [loanmoney=" + loanmoney + ", papermoney="
					+ papermoney + ", nopaymoney=" + nopaymoney
					+ ", loanlastmoney=" + loanlastmoney + ", loanokmoney="
					+ loanokmoney + ", yearloan=" + yearloan + ", content="
					+ content + "]";
		}

}
