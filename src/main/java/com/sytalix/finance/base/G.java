/*
 * Holds mutable static values: device facts, a few mode and flag numbers, three base addresses and
 * the relative paths of the server endpoints the app names. Nothing here computes anything. None
 * of the fields is final, so any class can read or overwrite them.
 */
package com.sytalix.finance.base;

/**
 * Fields without an initializer start as 0 for int and null for String until other code assigns
 * them.
 */
public class G {
	// 手机分辨率
	public static int PHONE_W;
	/**
	 * PHONE_W and PHONE_H read 0 until something sets them, so code that sizes views from them
	 * before then gets zero.
	 */
	public static int PHONE_H;

	// 手机的imei
	public static String IMEI;

	// 本地手机ip
	public static String PHONE_IP;

	/**
	 * PHONE_MAC and PHONE_SYSTEM_VERSION stay null until assigned, like IMEI and PHONE_IP above.
	 */
	public static String PHONE_MAC;
	public static String PHONE_SYSTEM_VERSION;

	/**
	 * MODE is a String, so comparisons need equals rather than ==.
	 */
	public static String MODE = "00";
	// 当前用户
	public static int MAIN_FLAG = 0;

	/**
	 * These phone constants hold 0, 1 and 3, which are not consecutive. Compare against the field
	 * names rather than literal numbers, especially since the fields can be reassigned.
	 */
	public static int TAKE_PHONE = 0;
	public static int LOCAL_PHONE = 1;
	public static int CRIP_PHONE = 3;

	// 用户头像路径
	public static String headUrl_str;

	// 项目路径
	public static String address = "http://finance.example/mobile";
	/**
	 * None of the three base addresses ends with a slash, and every relative path below starts
	 * with one.
	 */
	public static String address_im = "http://finance.example/source";
	public static String address_up = "http://finance.example/file-supchain";

	// 登陆(name/pwd)(用户/验证码)
	public static String getToken = "/app/init";
	/**
	 * The verification pair sits under /app/ alongside getToken, register and login.
	 */
	public static String sendVerification = "/app/sendVerification";// 发送验证码
	public static String checkVerification = "/app/checkVerification";// 校检验证码

	public static String register = "/app/register";// 注册
	public static String login = "/app/login";
	public static String resetPassword = "/app/resetPassword";
	/**
	 * Login-password paths, resetPassword and changePassword, are separate from the pay-password
	 * paths below.
	 */
	public static String changePassword = "/app/changePassword";

	/**
	 * Pay-password checks also have judgePayPwd further down, which is a top-level path rather
	 * than a sibling of these.
	 */
	public static String checkPayPwd = "/app/checkPayPwd";
	public static String setPayPwd = "/app/setPayPwd";

	public static String changePayPwd = "/app/changePayPwd";
	public static String resetPayPwd = "/app/resetPayPwd";

	/**
	 * Bank lists live under /app/bank/, while card management below uses /app/bankCard/.
	 * ylLimitList further down also sits under /app/bank/.
	 */
	public static String queryBankList = "/app/bank/queryUserLoanBankList";
	public static String bankLimitList = "/app/bank/bankLimitList";

	/**
	 * 银行卡相关
	 */
	public static String queryBankCardList = "/app/bankCard/queryBankCardList";
	/**
	 * Card add, delete, bind, unbind and activate share the /app/bankCard/ prefix with
	 * queryBankCardList.
	 */
	public static String addBankCard = "/app/bankCard/addBankCard";
	public static String deleteBankCard = "/app/bankCard/deleteBankCard";
	public static String bindBankCard = "/app/bankCard/bindBankCard";
	public static String unbindBankCard = "/app/bankCard/unbindBankCard";
	public static String activate = "/app/bankCard/activate";

	/**
	 * 理财相关
	 */
	public static String currentTotal = "/app/account/currentTotal";
	public static String currentList = "/app/account/currentList";
	public static String regularTotal = "/app/account/regularTotal";
	public static String regularList = "/app/account/regularList";
	/**
	 * productDetail sits under /app/account/. It differs from productDetail_no at
	 * /app/productDetail, which investList and repayPlan extend.
	 */
	public static String productDetail = "/app/account/productDetail";
	public static String queryBills = "/app/account/queryBills";
	/**
	 * queryRechanges and queryWithdraws sit under /app/account/. They are distinct from
	 * queryRecharges_detial and queryWithdraws_detial, which use the /app/recharge/ and
	 * /app/withdraw/ prefixes.
	 */
	public static String queryRechanges = "/app/account/queryRechanges";
	public static String queryWithdraws = "/app/account/queryWithdraws";
	public static String queryRepays = "/app/account/queryRepays";
	public static String queryFinance = "/app/account/queryFinance";
	public static String fundDetail = "/app/account/fundDetail";

	/* 理财列表 */
	public static String financePro = "/app/financePro";

	/* 产品详情 */
	public static String productDetail_no = "/app/productDetail";

	/* 投资人投资详情 */
	public static String investList = "/app/productDetail/investList";

	/**
	 * repayPlan and investList both extend the productDetail_no path by one segment.
	 */
	public static String repayPlan = "/app/productDetail/repayPlan";

	/* 可用余额支付 */
	public static String fix_pay = "/app/invest/pay";

	/* 购买理财 */
	public static String buy_invest = "/app/invest";

	/* 获得消息列表数据 */
	public static String message = "/app/account/message";

	/**
	 * message_detail and message_count each add one segment to the message path.
	 */
	public static String message_detail = "/app/account/message/detail";

	public static String message_count = "/app/account/message/count";

	/**
	 * 提现相关
	 */
	public static String getLiveLoans = "/app/live/getLiveLoans";
	/**
	 * getBankToWithdraw sits under /app/bankCard/ even though it is grouped with the withdrawal
	 * paths.
	 */
	public static String getBankToWithdraw = "/app/bankCard/getBankToWithdraw";
	public static String live = "/app/withdraw/live";

	public static String queryBankreCharge = "/app/bankCard/queryBankreCharge";
	/**
	 * abcSms and abcPay share /app/recharge/ with unionOrder and queryRecharges_detial.
	 */
	public static String abcSms = "/app/recharge/abcSms";// 充值
	public static String abcPay = "/app/recharge/abcPay";// 充值流程
	public static String unionOrder = "/app/recharge/unionOrder";
	public static String queryRecharges_detial = "/app/recharge/queryRecharges";
	/**
	 * insert shares /app/withdraw/ with live and queryWithdraws_detial.
	 */
	public static String insert = "/app/withdraw/insert";
	public static String queryWithdraws_detial = "/app/withdraw/queryWithdraws";

	/**
	 * status and person_save use /app/userinfo/, while user uses /app/account/ and authentication
	 * is top-level.
	 */
	public static String status = "/app/userinfo/status";// 本人区分
	public static String user = "/app/account/user";
	public static String authentication = "/app/authentication";// 实名认证
	public static String person_save = "/app/userinfo/save";// 新增个人信息

	/**
	 * baseInfo_p and baseInfo_q are top-level paths that differ only in their last letter.
	 * baseInfo_p appears among the personal-info paths and baseInfo_q among the enterprise ones.
	 */
	public static String baseInfo_p = "/app/baseInfo_p";

	public static String getLevelList = "/app/area/getLevelList";

	public static String company_save_add = "/app/enterpriseinfo/save_add";
	public static String baseInfo_q = "/app/baseInfo_q";
	/**
	 * Both enterprise save paths share /app/enterpriseinfo/ with getSuppAudit, submitAudit and
	 * getSuppAuditPic below.
	 */
	public static String company_save_add_gr = "/app/enterpriseinfo/save_add_gr";// 企业法人信息，银行账号信息

	public static String getScfLoanRollInfo = "/app/scfLoan/getScfLoanRollInfo";
	/* 获取授信额度 */
	public static String getUserCredit = "/app/supp/getUserCredit";

	/* 根据导入金额获取产品信息 */
	public static String getProductsAccordLoanMoney = "/app/scfLoan/getProductsAccordLoanMoney";

	/* 我的借款 */
	public static String queryUserLoans = "/app/debt/queryUserLoans";

	/**
	 * Loan queries from here on share the /app/debt/ prefix with queryUserLoans above.
	 */
	public static String queryUserLoanRepaying = "/app/debt/queryUserLoanRepaying";
	public static String queryUserLoanComplete = "/app/debt/queryUserLoanComplete";
	public static String queryUserDebtAmount = "/app/debt/queryUserDebtAmount";

	/* 本月代还款 */
	public static String queryCurMonthWaitingRepayMoney = "/app/debt/queryCurMonthWaitingRepayMoney";
	/* 贷款记录(个人) */
	public static String queryUserLoanInfos_pt = "/app/debt/queryUserLoanInfos_pt";
	/* 贷款记录(企业) */
	public static String queryUserLoanInfos_qy = "/app/debt/queryUserLoanInfos_qy";
	/* 应收账款贷款 */
	public static String supply_apply = "/app/scfLoan/applyYszk";

	/* 五金贷款 */
	public static String applyFiveMetalsLoan = "/app/scfLoan/applyFiveMetalsLoan";
	/* 机械设备贷款 */
	public static String applyMachineLoan = "/app/scfLoan/applyMachineLoan";

	/**
	 * querySubCompany uses /app/supp/, the same prefix as getUserCredit and getUserCreditAll.
	 */
	public static String querySubCompany = "/app/supp/querySubCompany";
	/**
	 * queryUserBalanceCredit below holds the same path as getUserCredit, so both names reach one
	 * endpoint. Reassigning one field does not change the other.
	 */
	public static String queryConnInfo = "/app/scfLoan/queryConnInfo";

	/* 查看余额现额 */
	public static String queryUserBalanceCredit = "/app/supp/getUserCredit";

	/* 获取用户可用额度/已用额度/总额度和本月可申请 */
	public static String getUserCreditAll = "/app/supp/getUserCreditAll";

	/* 提交借款 */
	public static String smsUserLoan = "/app/smsUserLoan";

	/* 我的信息 */
	public static String queryBankCard = "/app/suppcustomer/queryBankCard";

	/* 保存客户信息 */
	public static String suppcustomer_save = "/app/suppcustomer/save";

	/* 上传用户头像 */
	public static String headUrlUpload = "/app/account/headUrlUpload";

	/**
	 * headUrl is an endpoint path, unlike headUrl_str above, which holds a runtime value and is
	 * null until set.
	 */
	public static String headUrl = "/app/account/headUrl";// 获取头像绝对路劲
	/* 获取用户信息(审核通过才能获取) */
	public static String getSuppAudit = "/app/enterpriseinfo/getSuppAudit";

	public static String submitAudit = "/app/enterpriseinfo/submitAudit";
	/**
	 * getSuppAuditPic and submitAudit share /app/enterpriseinfo/ with getSuppAudit.
	 */
	public static String getSuppAuditPic = "/app/enterpriseinfo/getSuppAuditPic";

	public static String uploadImg = "/app/uploadImg";

	/**
	 * The salary paths, including queryEmpSalarys and sumSalary, are all top-level under /app/.
	 */
	public static String getEmpSalarys = "/app/getEmpSalarys";
	public static String empSalaryDetail = "/app/empSalaryDetail";
	/* 员工工资单详情 */
	public static String queryEmpSalarys = "/app/queryEmpSalarys";

	public static String sumSalary = "/app/sumSalary";

	/**
	 * The protocol paths, including likeContent and getCommonQuestion further down, share
	 * /app/protocol/.
	 */
	public static String protocolDetail = "/app/protocol/protocolDetail";// 协议详情
	public static String getProtocol = "/app/protocol/getProtocol";
	public static String getList = "/app/protocol/getList";
	public static String adTotalNum = "/app/protocol/adTotalNum";// 广告标识
	/**
	 * invest_count and invest_record extend buy_invest's path, as fix_pay does.
	 */
	public static String invest_count = "/app/invest/count";// 获取用户累计投资金额和历史日收益
	public static String invest_record = "/app/invest/record";// 投资记录
	public static String likeContent = "/app/protocol/likeContent";// 内容相似度查询

	public static String judgePayPwd = "/app/judgePayPwd";
	public static String balance = "/app/account/balance";

	/**
	 * investRepay, mine_dot and balance all sit under /app/account/.
	 */
	public static String investRepay = "/app/account/investRepay";// 转让查询

	public static String mine_dot = "/app/account/dot";

	public static String ylLimitList = "/app/bank/ylLimitList";

	// 身份证正面、背面
	public static String idCardFront = "/app/pics/idCardFront";
	/**
	 * Both ID card image paths share /app/pics/.
	 */
	public static String idCardBack = "/app/pics/idCardBack";

	// 获取区
	public static String getAllInfoByAreaCode = "/app/area/getAllInfoByAreaCode";
	/**
	 * getAllInfoByAreaCode and getLevelList both use /app/area/. grantSuppApp is top-level.
	 */
	public static String grantSuppApp = "/app/grantSuppApp";
	public static String queryUserLoanInfo = "/app/debt/queryUserLoanInfo";
	public static String getCommonQuestion = "/app/protocol/getCommonQuestion";
	public static String getUserFrozenCredit = "/app/scfLoan/getUserFrozenCredit";

	// 获取借款金额
	public static String productMoneyBill = "/app/account/productMoneyBill";
	// 新接口
	public static String applyLoan = "/app/scfLoan/applyLoan";
	/**
	 * applyLoan and saveLoan share /app/scfLoan/ with the other loan-application paths, while
	 * getBankToLoanMoney uses /app/bankCard/.
	 */
	public static String saveLoan = "/app/scfLoan/saveLoan";
	public static String getBankToLoanMoney = "/app/bankCard/getBankToLoanMoney";
	
	//添加银行卡，修改银行卡
	public static String saveCustomerBankCard = "/app/suppcustomer/saveCustomerBankCard";
	/**
	 * Both customer bank card paths sit under /app/suppcustomer/, next to queryBankCard and
	 * suppcustomer_save.
	 */
	public static String deleteCustomerBankCard = "/app/suppcustomer/deleteCustomerBankCard";
	/****************************还款*********************************/
	// 我需要还款的
	public static String queryEmpLoanRepayment = "/app/account/queryEmpLoanRepayment";
	// 我的已还款
	public static String queryEmpDebtRepayment = "/app/account/queryEmpDebtRepayment";
	// 本月和未来待还款
	public static String queryNopayInfos = "/app/debt/queryNopayInfos";
	/**
	 * getTqRepayInfo shares /app/debt/ with queryNopayInfos.
	 */
	public static String getTqRepayInfo = "/app/debt/getTqRepayInfo";
	// 免息
	public static String getLxRepayInfo = "/app/debt/getLxRepayInfo";
	/**
	 * Each repayment option comes as a get-info path paired with a save path: getLxRepayInfo with
	 * saveLxRepay, and getBjRepayInfo with saveBjRepay.
	 */
	public static String saveLxRepay = "/app/debt/saveLxRepay";
	// 缓息
	public static String getBjRepayInfo = "/app/debt/getBjRepayInfo";
	/**
	 * saveBjRepay pairs with getBjRepayInfo. Both service-charge paths below use /app/account/
	 * instead.
	 */
	public static String saveBjRepay = "/app/debt/saveBjRepay";
	// 查询是否能缓息
	public static String showServiceCharge = "/app/account/showServiceCharge";
	// 查询延期还款服务费
	public static String getServiceCharge = "/app/account/getServiceCharge";
	/**
	 * 获取还款计划详情
	 */
	public static String repaymentListDetial = "/app/debt/repaymentListDetial";
	/**
	 * repaymentList and repaymentListDetial are separate endpoints under /app/debt/.
	 */
	public static String repaymentList = "/app/debt/repaymentList";

	/**
	 * 详情接口
	 */
	public static String loanDetial = "/app/scfLoan/employ/loanDetial";
	/**
	 * loanDetialById and loanDetial share the /app/scfLoan/employ/ prefix.
	 */
	public static String loanDetialById = "/app/scfLoan/employ/loanDetialById";

}
