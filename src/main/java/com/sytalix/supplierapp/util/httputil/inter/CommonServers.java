/*
 * Builds the full URLs for the supplier app's HTTP calls. getServerAddress works out a base
 * address on every call. It uses UserStatic.Address when that is set; otherwise it builds a
 * default http base from a fixed host and writes it to preferences. In both cases it publishes the
 * result as the "server_address" global on the App instance. Each endpoint getter except
 * getUpdateAppUrl appends a fixed path to that base. The update-info and download addresses sit on
 * a separate fixed host and do not use the base.
 */
package com.sytalix.supplierapp.util.httputil.inter;

import android.content.Context;

import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.util.PreferencesUtil;

/**
 * All members are static, and callers pass a Context whose application context must be the App
 * class, because the base-address lookup casts it.
 */
public class CommonServers {

    //检查更新服务器接口地址
    public static String updateInfo = "http://app-release.example/release/version/release/featchInfo.do";
    //服务器接口公用地址
    public static String SERVER_SERVLET_WA = "/HSSN/mobile/WAServlet.action";

    /**
     * Returns a base with no trailing slash, which is why every path appended below begins with
     * '/'. The casts throw ClassCastException if the application context is not an App.
     */
    public static String getServerAddress(Context context) {
        String Address = null;
        // A non-null UserStatic.Address wins and is returned unchanged, with no preference writes.
        if (UserStatic.Address == null) {
            if (Address == null || Address.trim().length() == 0) {
                String ip = "supplier-server.example";
                String protocol = "http://";
                String port = "8580";

                Address = protocol + ip;

                setServerAddress(context,Address);
                // SERVER_IP and SERVER_ADDRESS both receive the full string including the scheme,
                // while SERVER_PORT alone keeps the port.
                PreferencesUtil.writePreference(context, "SERVER_IP", Address);
                PreferencesUtil.writePreference(context, "SERVER_PORT", port);
                PreferencesUtil.writePreference(context, "SERVER_ADDRESS", Address);

            }
            ((App) context.getApplicationContext()).addGlobalVariable("server_address", Address);
        } else {
            ((App) context.getApplicationContext()).addGlobalVariable("server_address", UserStatic.Address);
            Address = UserStatic.Address;
        }

        // Never null, since it is either the non-null UserStatic.Address or the default built
        // above.
        return Address;
    }

    /**
     * Writes the same "server_address" key that getServerAddress sets, but leaves
     * UserStatic.Address and the preferences alone, so the next getServerAddress call overwrites
     * this value.
     */
    public static void setServerAddress(Context context,String address){
        ((App) context.getApplicationContext()).addGlobalVariable("server_address", address);
    }

    /*
     * 生成Url
     */
    public static String getLoginUrl(Context context) {
        // Like each getter below, this resolves the base again on every call, so a change to
        // UserStatic.Address shows up in the next URL built.
        return getServerAddress(context) + "/HSSCM/appuser/loginU";
    }

    //生成注册Url
    public static String getRegusterUrl(Context context) {
        return getServerAddress(context) + "/HSSCM/appuser/registerU";
    }


    //未读消息总量
    public static String getTypeNotReadCount(Context context) {
        return getServerAddress(context) + "/HSSCM/app/message/typeNotReadCount";
    }

    //消息列表
    public static String getmessageList(Context context) {
        return getServerAddress(context) + "/HSSCM/app/message/messageList";
    }
    //更新消息状态
    public static String getupdatemessageState(Context context) {
        return getServerAddress(context) + "/HSSCM/app/message/updateState";
    }


    //查询当前用户所有的合同
    public static String getfindContractAll(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findContractAll";
    }

    //查询合同详细信息【合同明细】
    public static String getfindContractOne(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findContractOne";
    }

    //查询供货的概览信息
    public static String getfindSupplyAll(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyAll";
    }

    //查询当前用户供货记录列表
    public static String getfindSupplyDTAll(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyDTAll";
    }


    //查询当前用户供货记录一年总量
    public static String getfindSupplyYearSum(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyYearSum";
    }

    //供货详情【供货明细】
    public static String getfindSupplyDTOne(Context context) {
        // Despite the DTOne name, this targets the findSupplyOne path.
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyOne";
    }

    //查询当前用户供货记录列表
    public static String getfindSupplyYearAndMonth(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyYearAndMonth";
    }

    //查询当前用户供货记录一天总量
    public static String getfindSupplyDaySum(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyDaySum";
    }
    //查询当前用户供货记录一月总量
    public static String getfindSupplyMonthSum(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findSupplyMonthSum";
    }

    //查询当前用户供货记录列表【查询供应材质】
    public static String getfindMaterialName(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findMaterialName";
    }

    //查询当前用户所有冲红记录
    public static String getfindStockAll(Context context) {
        return getServerAddress(context) + "/HSSCM/appapi/findStockAll";
    }
    //查询当前用户所有检化验
    public static String getfindQualityAll(Context context) {
        return getServerAddress(context) + "/HSSCM/app/supplier/listQuality.do";
    }
    //查询某个检化验详情
    public static String getfindQualityDetail(Context context) {
        return getServerAddress(context) + "/HSSCM/app/supplier/queryQualityDetail.do";
    }
    //查询当前用户所有电炉号
    public static String getfindPlater(Context context) {
        return getServerAddress(context) + "/HSSCM/app/supplier/listInv.do";
    }
    //获取协议
    public static String getProtocol(Context context) {
        return getServerAddress(context) + "/HSSCM/appuser/getProtocol.do";
    }
    //修改密码
    public static String getchangepassword(Context context) {
        return getServerAddress(context) + "/HSSCM/appuser/updatePassword.do";
    }
    //锁定邮箱
    public static String getLockEmail(Context context) {
        return getServerAddress(context) + "/HSSCM/appmail/bindingMail";
    }
    //找回密码
    public static String getfindpassword(Context context) {
        return getServerAddress(context) + "/HSSCM/appuser/retrievePassword.do";
    }

    /*
     * 意见反馈
     */
    public static String getfeedbackAction_add(Context context) {
        return getServerAddress(context) + "/HSSCM/app/feedback/add.do";
    }
    //历史反馈记录
    public static String gethistoryFeedback(Context context) {
        return getServerAddress(context) + "/HSSCM/app/feedback/historyFeedback.do";
    }
    /*
     * 下载APP更新
     */
    public static String getUpdateAppUrl(Context context) {
        // Ignores both context and the resolved base and always returns the fixed download
        // address, with its type and itemType query parameters already attached.
        return "http://app-release.example/release/files/app/download.do?type=1&itemType=4";
    }


    public static String getCheckAppUrl(Context context) {
        // The query string is already in the returned URL, so a caller adding parameters must join
        // them with '&' rather than '?'.
        return getServerAddress(context) + "/HSSCM/appUpdate/vs2?flag=android";
    }


    public static String getImagesListUrl(Context context) {
        // Plain path under appUpdate on the resolved base; callers add any query parameters
        // themselves.
        return getServerAddress(context) + "/HSSCM/appUpdate/image";
    }

    /*
     * 获取客服电话
     */
    public static String gettel(Context context) {
        return getServerAddress(context) + "/HSSCM/appUpdate/tel";
    }

    //还款
    public static String getcredit(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getCreditInfo.do";
    }
    //未来还款
    public static String getFutureRepay(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getMyFutureRepayList.do";
    }
   //我的借款记录
    public static String getLoanRecord(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getMyLoanRecordList.do";
    }
    //我的还款计划
    public static String getLoanPlan(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getMyPlanRepayInfo.do";
    }
    //上游借款详情
    public static String getLoanRecordInfo(Context context) {
        // getRecordInfo returns this exact same URL.
        return getServerAddress(context) + "/HSSCM/apprepay/getLoanRecordInfo.do";
    }

    //上游还款计划列表
    public static String getLoanPlanList(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getRepayPlanList.do";
    }
    //上游借款状态
    public static String getLoanRecordStatus(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getLoanRecordStatus.do";
    }
    //获取协议内容详情
    public static String getProtocalContent(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getProtocalContent.do";
    }
    //用户额度
    public static String getToApproval(Context context) {
        return getServerAddress(context) + "/HSSCM/app/supplyLoan/toApproval.do";
    }
    //未来还款列表
    public static String getFutureRepayList(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getMyRelCustFutureRepayList.do";
    }
    //关联发货记录
    public static String getShipRecord(Context context) {
        return getServerAddress(context) + "/HSSCM/app/supplyLoan/relationShipRecord.do";
    }
    //借款记录详情
    public static String getRecordInfo(Context context) {
        // Same URL as getLoanRecordInfo, so the two can be used interchangeably.
        return getServerAddress(context) + "/HSSCM/apprepay/getLoanRecordInfo.do";
    }
    //审批
    public static String getApproval(Context context) {
        return getServerAddress(context) + "/HSSCM/app/supplyLoan/approval.do";
    }
    //指导价
    public static String getRateTypeList(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getRateTypeList.do";
    }
    //我的账号
    public static String getMyBankAccountList(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/getMyBankAccountList.do";
    }
    //提交借款
    public static String getSubmit(Context context) {
        return getServerAddress(context) + "/HSSCM/apprepay/addLoanRecord.do";
    }
    //我的商品
    public static String getGoodsMpg(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/index.do";
    }

    //账面金额
    public static String getqueryBookMoney(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/queryBookMoney.do";
    }
    //供货量（钱数）查询
    public static String getquerySupplyMon(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/querySupplyMon.do";
    }
    //货品详情查询
    public static String getquerySupplyDetail(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/querySupplyDetail.do";
    }
    //发票信息查询
    public static String getqueryBillDetail(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/queryBillDetail.do";
    }
    //未开票查询
    public static String getqueryNoInvoiceMoney(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/queryNoInvoiceMoney.do";
    }
    //供货量-供货单号
    public static String getquerySupplyBill(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/querySupplyBill.do";
    }
    //联系客服
    public static String getaddFeedback(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/addFeedback.do";
    }
    //进项发票签收凭证查询--货品详情 未签收
    public static String getqueryReceiveDetail(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/queryReceiveDetail.do";
    }
    public static String getqueryNoInvoiceMoney_o(Context context) {
        // Produces the same URL as getqueryNoInvoiceMoney.
        return getServerAddress(context) + "/HSSCM/app/mpg/queryNoInvoiceMoney.do";
    }
    //获取说明资料
    public static String findExplain(Context context) {
        return getServerAddress(context) + "/HSSCM//app/mpg/findExplain.do";
    }
    //获取说明资料内容详情
    public static String findNegImage(Context context) {
        return getServerAddress(context) + "/HSSCM/appimage/find.do";
    }

    //说明
    public static String getOneImage(Context context) {
        return getServerAddress(context) + "/HSSCM/appimage/getOne.do";
    }
    public static String getCheckBySMS(Context context) {
        // SMS check endpoint under the appuser prefix shared with login and the password calls.
        return getServerAddress(context) + "/HSSCM/appuser/CheckBySMS.do";
    }
    public static String getupdatePasswordByPhone(Context context) {
        // Password change keyed by phone, under the same appuser prefix as getCheckBySMS.
        return getServerAddress(context) + "/HSSCM/appuser/updatePasswordByPhone.do";
    }

    public static String getUserFrozenCredit(Context context) {
        // Maps to the getFreezonMoney.do path under app/mpg.
        return getServerAddress(context) + "/HSSCM/app/mpg/getFreezonMoney.do";
    }
    //供应商类型
    public static String getSupplierType(Context context) {
        return getServerAddress(context) + "/HSSCM/app/mpg/getSupplierType.do";
    }
}
