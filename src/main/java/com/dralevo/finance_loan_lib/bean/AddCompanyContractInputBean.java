package com.dralevo.finance_loan_lib.bean;

/**
 * AddCompanyContractInputBean：新增/修改经办人时提交的字段，与经办人列表返回的字段相同
 */
public class AddCompanyContractInputBean extends ListCompanyContractBean {
}
