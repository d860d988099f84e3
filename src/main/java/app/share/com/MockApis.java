/*
 * Builds a mock API interceptor whose suite pairs server routes, each with an HTTP method, with
 * named success data files. getInstance hands out a lazily created shared object. getMockApiSuite
 * creates a suite named "api", fills it through setMockApis, then wraps it in an interceptor built
 * with the given Context. Each call builds a new suite and interceptor, so the routes are
 * registered afresh every time. Every entry in the static route table uses the same request time
 * of 500, and several write routes share one generic success file.
 */
package app.share.com;

import android.content.Context;

import com.solvilix.mock.MockApiInterceptor;
import com.solvilix.mock.MockApiSuite;
import com.solvilix.mock.api.StandardMockApi;
import com.solvilix.mock.constant.MockHttpMethod;

/**
 * Has no fields besides the shared instance, so any instance produces the same suite; the shared
 * one only saves callers from constructing their own.
 */
public class MockApis {
    /**
     * Shared instance, null until the first getInstance call.
     */
    private static MockApis mockApis;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MockApis getInstance() {
        if (mockApis == null) {
            mockApis = new MockApis();
        }

        return mockApis;
    }

    /**
     * Builds a fresh suite and interceptor on each call rather than caching them, so two calls
     * yield two separate interceptors carrying the same routes. The Context is used only by the
     * interceptor constructor.
     */
    public MockApiInterceptor getMockApiSuite(Context context) {
        // Every route registered below goes into this one suite named "api".
        MockApiSuite mApiSuite = new MockApiSuite("api");
        // Fills the suite first, so the interceptor below receives it already populated.
        setMockApis(mApiSuite);

        MockApiInterceptor mockApiInterceptor = new MockApiInterceptor(context);
        // Only this single suite is attached, so the returned interceptor knows exactly the routes
        // listed in setMockApis.
        mockApiInterceptor.addMockApiSuite(mApiSuite);
        return mockApiInterceptor;
    }

    /**
     * Registers each route as a chained StandardMockApi. The constructor takes the method and
     * path, setSuccessDataFile names the response file, and setRequestTime sets 500. Static
     * because it touches no instance state; the suite passed in is changed in place and nothing is
     * returned.
     */
    private static void setMockApis(MockApiSuite mApiSuite) {

        // Message routes: the list is read with GET, while marking one or all messages read uses
        // PUT, each with its own file.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/messageSend/listMessageMailSend")//站内信列表
                .setSuccessDataFile("listMessageMailSend.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.PUT, "/content/mobile/messageSend/readOne")//单条阅读
                .setSuccessDataFile("readOne.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.PUT, "/content/mobile/messageSend/readAll")//批量阅读
                .setSuccessDataFile("readAll.json")
                .setRequestTime(500));

        // Loan product and term lookups, all GET, each answered by a file named after the last
        // path segment.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanProduct/listProductCreditVo")
                .setSuccessDataFile("listProductCreditVo.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanProduct/findLoanProductById")
                .setSuccessDataFile("findLoanProductById.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanTimetype/getLoanTimetypeByRepayType")
                .setSuccessDataFile("getLoanTimetypeByRepayType.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime")
                .setSuccessDataFile("getLoanTimetypeByLoanTime.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayPlan/expectRepayPlan")
                .setSuccessDataFile("expectRepayPlan.json")
                .setRequestTime(500));

        // Dictionary lookup by type, answered from selectByType.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/basics/mobile/dictMap/selectByType")
                .setSuccessDataFile("selectByType.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/notice/getNoticeForSupplierLoan")
                .setSuccessDataFile("getNoticeForSupplierLoan.json")
                .setRequestTime(500));

        // verifyApplayLoan.json also backs the confirmCode route a few entries down, so editing
        // that file changes both responses.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanRecord/verifyApplayLoan")
                .setSuccessDataFile("verifyApplayLoan.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/basics/mobile/dictMap/selectByType")
                .setSuccessDataFile("selectByType.json")
                .setRequestTime(500));

        // Answered with verifyApplayLoan.json, the same file as the loan check above, rather than
        // a file named after this route.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/messageSend/confirmCode")
                .setSuccessDataFile("verifyApplayLoan.json")
                .setRequestTime(500));

        // Bank card routes: the GET list and the POST lookup by ID card number both use list.json,
        // so they return identical data.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/finance/mobile/bankCard/list")//列表
                .setSuccessDataFile("list.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/finance/mobile/bankCard/getListByIdCardNumber")//按身份证号查询
                .setSuccessDataFile("list.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/finance/mobile/bankCard/getById")//详情
                .setSuccessDataFile("bankcardDetail.json")
                .setRequestTime(500));

        // This status update, the card confirmation and the card add all return
        // commonSuccess.json; a change to that file affects each of them and every other route
        // that uses it.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/finance/mobile/bankCard/updateStatus")//删除
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/finance/mobile/cardBin/getBankName")//获取发卡行名
                .setSuccessDataFile("getBankName.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/finance/mobile/bankCard/checkAuthCode")//确认添加银行卡
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/finance/mobile/bankCard/add")//添加银行卡
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/notice/getNoticeByTypeInfo")//获取公告列表
                .setSuccessDataFile("getNoticeByTypeInfo.json")
                .setRequestTime(500));

        // Full bank name list, kept in listBankNames.json and separate from the single issuer name
        // lookup in getBankName.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/finance/mobile/bank/listBankNames")//获取发卡行名
                .setSuccessDataFile("listBankNames.json")
                .setRequestTime(500));

        // Loan record routes: list, outstanding plan steps, confirmation, detail and the detail's
        // repayment plan, with only the confirmation sent as POST.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanRecord/listLoanRecord")//借款列表
                .setSuccessDataFile("listLoanRecord.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayPlan/listNotCompletePlanByLoanRecordId")//借款列表：还款步骤
                .setSuccessDataFile("listNotCompletePlanByLoanRecordId.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/loan/mobile/loanRecord/addLoanRecord")//借款确认
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanRecord/getLoanRecordDetail")//借款详情
                .setSuccessDataFile("getLoanRecordDetail.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayPlan/loanDetailRepayShow")//借款详情：还款计划
                .setSuccessDataFile("loanDetailRepayShow.json")
                .setRequestTime(500));

        // User routes: device registration is a POST, profile and blacklist checks are GET, and
        // pay password changes use PUT.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/user/mobile/user/addUser")//手机设备注册
                .setSuccessDataFile("addUser.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/user/mobile/user/getUserInfo")//获取用户基本信息
                .setSuccessDataFile("getUserInfo.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/user/mobil/userBlacklist/isBlacklist")//是否黑名单
                .setSuccessDataFile("isBlacklist.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.PUT, "/user/mobile/user/setPayPwd")//设置用户支付密码
                .setSuccessDataFile("setPayPwd.json")
                .setRequestTime(500));

        // Sending the find-pay-password message is a GET with its own file, while the find step
        // itself, below, is a PUT answered with commonSuccess.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/user/mobile/user/sendFindPayPwdMessage")
                .setSuccessDataFile("sendFindPayPwdMessage.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.PUT, "/user/mobile/user/findPayPwd")//找回支付密码
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        // The only route whose path starts at /mobile rather than a service prefix such as /loan,
        // /user or /finance.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/mobile/credit/listProductCredit")//底部产品列表
                .setSuccessDataFile("listProductCredit.json")
                .setRequestTime(500));
        // Repayment screen routes, all GET, with separate page files for the first page and for
        // the advance interest and advance capital pages.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/repayFirstPage")//还款页面信息
                .setSuccessDataFile("repayFirstPage.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/advanceRepayInterestPage")//提前还息页面信息
                .setSuccessDataFile("advanceRepayInterestPage.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/advanceRepayCapitalPage")//提前还本页面信息
                .setSuccessDataFile("advanceRepayCapitalPage.json")
                .setRequestTime(500));

        // Repaying interest returns the shared commonSuccess.json, whereas the advance capital
        // action below has its own advanceRepayCapital.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/repayInterest")
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/advanceRepayInterestDetail")
                .setSuccessDataFile("advanceRepayInterestDetail.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/advanceRepayCapital")//提前还本
                .setSuccessDataFile("advanceRepayCapital.json")
                .setRequestTime(500));

        // Loan renewal message route, a GET answered with commonSuccess.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanRecord/addLoanRecordMessage")//续贷
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        // The protocol list and the single protocol fetch are separate GET routes with separate
        // files.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/protocol/getProtocolist")//获取续贷协议
                .setSuccessDataFile("getProtocolist.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/protocol/getProtocol")//获取还款等协议
                .setSuccessDataFile("getProtocol.json")
                .setRequestTime(500));

        // Repayment history: the flow records, one record's detail, and the settled and unsettled
        // repayments of a loan record, each in its own file.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/queryRepayFlowRecord")//还款流水
                .setSuccessDataFile("queryRepayFlowRecord.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/getRepayRecordDetail")//提前还款记录详情
                .setSuccessDataFile("getRepayRecordDetail.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayPlan/queryRepayedInfoByRecordId")//查询详情已结还款
                .setSuccessDataFile("queryRepayedInfoByRecordId.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/repayDetail/queryRepayDetaiInfosByLoanRecordId")//查询详情未结还款
                .setSuccessDataFile("queryRepayDetaiInfosByLoanRecordId.json")
                .setRequestTime(500));

        // Renewal list, kept in listLoopLoanRecord.json apart from the plain loan list in
        // listLoanRecord.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/loan/mobile/loanRecord/listLoopLoanRecord")//续贷列表
                .setSuccessDataFile("listLoopLoanRecord.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/content/mobile/picture/getPicturesByType")//底图更换
                .setSuccessDataFile("getPicturesByType.json")
                .setRequestTime(500));

        // Both recharge routes are POST with separate files; only the second bank also has a GET
        // result query, answered from queryResult.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/finance/mobile/ccbPay/recharge")//建行充值
                .setSuccessDataFile("ccbPay_recharge.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/finance/mobile/abcPay/recharge")//农行充值
                .setSuccessDataFile("abcPay_recharge.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/finance/mobile/abcPay/queryResult")//农行: 查询
                .setSuccessDataFile("queryResult.json")
                .setRequestTime(500));

        // Checking the pay password is a PUT with its own checkPayPwd.json, separate from
        // setPayPwd.json used when setting it.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.PUT, "/user/mobile/user/checkPayPwd")//验证支付密码
                .setSuccessDataFile("checkPayPwd.json")
                .setRequestTime(500));

        // Company contact routes cover four methods: GET lists, POST adds, PUT edits and DELETE
        // removes, and the three writes share commonSuccess.json.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.GET, "/user/mobile/companyContract/listCompanyContract")//公司联系人列表
                .setSuccessDataFile("listCompanyContract.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.POST, "/user/mobile/companyContract/addCompanyContract")//添加公司联系人
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.PUT, "/user/mobile/companyContract/editCompanyContract")//编辑公司联系人
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));

        // The only DELETE route in the suite.
        mApiSuite.addMockApi(new StandardMockApi(MockHttpMethod.DELETE, "/user/mobile/companyContract/deleteCompanyContract")//删除公司联系人
                .setSuccessDataFile("commonSuccess.json")
                .setRequestTime(500));
    }
}
