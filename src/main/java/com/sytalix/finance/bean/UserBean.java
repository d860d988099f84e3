/*
 * Holds one user's account snapshot: identity and contact fields, balances and totals, several
 * verification or binding flags, a token and display settings. It is a plain mutable holder with
 * one getter and one setter per field, and it has no logic, validation or serialization. Money
 * amounts and yes/no flags are kept as Strings, so callers parse numbers or compare text. pwdLevel
 * and infoId are the only ints.
 */
package com.sytalix.finance.bean;

/**
 * Only the implicit constructor exists, so each String starts null and both ints start at 0. There
 * is no equals or hashCode, so instances compare by identity.
 */
public class UserBean {
    /*账户余额*/
    private String balance;
    /*是否设置支付密码*/
    private String isPayPwd;
    /*用户id*/
    private String id;
    /*用户名称*/
    private String nickName;
    /*真实姓名*/
    private String realName;
    /*注册手机号*/
    private String loginName;
    /*用户手机号*/
    private String phone;
    /*账户总资产*/
    private String allAccount;
    /*月收益*/
    private String totalIncome;
    /*提现未成功 冻结资金*/
    private String frozenMoney;
    /*理财总额*/
    private String totalFinanceMoney;
    /*绑定身份证*/
    private String idCard;
    /*有转让项目*/
    private String isWagesChange;
    /*有转让规划*/
    private String isRegularChange;
    /*是否认证银行卡*/
    private String isBankCard;
    /*是否认证邮箱*/
    private String isEmail;
    /*安心钱包总额*/
    private String walletFinanceMoney;
    /*安全等级*/
    private int pwdLevel;
    /*定期理财总额*/
    private String financeMoney;
    /*需要完善信息的真实姓名 已出账 待完善信息*/
    private String userStatus;
    /**
     * This is one of several name fields, alongside nickName, realName, name and loginName. Each
     * has its own accessor, and nothing here keeps them consistent.
     */
    private String username;
    /**
     * As an int, an unset infoId reads as 0.
     */
    private int infoId;
    /*邮箱*/
    private String email;
    /**
     * Shares its name with CompanyBean's isInfo but is a separate field, so setting one leaves the
     * other unchanged.
     */
    private String isInfo;
    /*是否绑定德卡*/
    private String isDKCard;
    /*是否绑定联迪*/
    private String isLCCard;
    /*账户昵称*/
    private String name;
    /*不同模式展示不同*/
    private String type;
    /*是否绑定银行卡*/
    private String isCard;
    /*提现成功 提现次数字段*/
    private String withdrawSuccess;
    /*待审核 认证次数字段*/
    private String withdrawIng;
    private String isBuyHand;
    /**
     * Stored and returned exactly as given. This class neither persists nor clears it, so it lives
     * as long as the instance does.
     */
    private String token;
    /*可使用花美值*/
    private String creditMoney;
    /*互金可提现金额*/
    private String mxLoanMoney;
    /*非互金可提现金额*/
    private String noLoanMoney;
    /*供应链类型*/
    private String suppType;
    /*理财总额*/
    private String totalProductMoney;
    /**
     * Held as text like the other amounts, so summing or comparing it needs parsing, and the
     * caller must handle a null value.
     */
    private String rechargeTotal;
    private String yesterdayIncome;
    private String showType;

    /**
     * Each accessor in this class is a direct field read or write. Setters keep whatever reference
     * they get, null included.
     */
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Independent of totalFinanceMoney, which carries the same note above it; setting one does not
     * touch the other.
     */
    public String getTotalProductMoney() {
        return totalProductMoney;
    }

    public void setTotalProductMoney(String totalProductMoney) {
        this.totalProductMoney = totalProductMoney;
    }

    public String getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(String creditMoney) {
        this.creditMoney = creditMoney;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotalFinanceMoney() {
        return totalFinanceMoney;
    }

    public void setTotalFinanceMoney(String totalFinanceMoney) {
        this.totalFinanceMoney = totalFinanceMoney;
    }

    public String getIsWagesChange() {
        return isWagesChange;
    }

    public void setIsWagesChange(String isWagesChange) {
        this.isWagesChange = isWagesChange;
    }

    public String getIsRegularChange() {
        return isRegularChange;
    }

    public void setIsRegularChange(String isRegularChange) {
        this.isRegularChange = isRegularChange;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    /**
     * Its note describes a count, but it is held as a String, so numeric use needs parsing first.
     */
    public void setWithdrawIng(String withdrawIng) {
        this.withdrawIng = withdrawIng;
    }

    public String getWithdrawIng() {
        return withdrawIng;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }
    public void setSuppType(String suppType) {
        this.suppType = suppType;
    }

    public String getSuppType() {
        return suppType;
    }
    /**
     * Stored as given. This class never derives allAccount from balance, frozenMoney or the
     * finance totals, so any relation among them depends entirely on the values supplied.
     */
    public void setAllAccount(String allAccount) {
        this.allAccount = allAccount;
    }

    public String getAllAccount() {
        return allAccount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setIsBankCard(String isBankCard) {
        this.isBankCard = isBankCard;
    }

    public String getIsBankCard() {
        return isBankCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getWithdrawSuccess() {
        return withdrawSuccess;
    }

    public void setWithdrawSuccess(String withdrawSuccess) {
        this.withdrawSuccess = withdrawSuccess;
    }

    public String getWalletFinanceMoney() {
        return walletFinanceMoney;
    }

    public void setWalletFinanceMoney(String walletFinanceMoney) {
        this.walletFinanceMoney = walletFinanceMoney;
    }

    public String getFinanceMoney() {
        return financeMoney;
    }

    public void setFinanceMoney(String financeMoney) {
        this.financeMoney = financeMoney;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setIsPayPwd(String isPayPwd) {
        this.isPayPwd = isPayPwd;
    }

    public String getIsPayPwd() {
        return isPayPwd;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIsEmail(String isEmail) {
        this.isEmail = isEmail;
    }
    /**
     * mxLoanMoney and noLoanMoney are separate strings, and neither is computed from the other or
     * from balance here.
     */
    public String getMxLoanMoney() {
        return mxLoanMoney;
    }

    public void setMxLoanMoney(String mxLoanMoney) {
        this.mxLoanMoney = mxLoanMoney;
    }

    public String getNoLoanMoney() {
        return noLoanMoney;
    }

    public void setNoLoanMoney(String noLoanMoney) {
        this.noLoanMoney = noLoanMoney;
    }
    public String getIsEmail() {
        return isEmail;
    }

    public void setIsCard(String isCard) {
        this.isCard = isCard;
    }

    public String getIsCard() {
        return isCard;
    }

    /**
     * Accepts any int with no range check and keeps it as given. An unset level reads as 0.
     */
    public void setPwdLevel(int pwdLevel) {
        this.pwdLevel = pwdLevel;
    }

    public int getPwdLevel() {
        return pwdLevel;
    }

    /**
     * Any string is accepted here; the note on the type field ties its values to display modes,
     * but no mode list is enforced by this class.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setIsInfo(String isInfo) {
        this.isInfo = isInfo;
    }

    public String getIsInfo() {
        return isInfo;
    }

    public void setIsBuyHand(String isBuyHand) {
        this.isBuyHand = isBuyHand;
    }

    public String getIsBuyHand() {
        return isBuyHand;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The token is kept in a plain field with no expiry or clearing logic.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getIsDKCard() {
        return isDKCard;
    }

    public void setIsDKCard(String isDKCard) {
        this.isDKCard = isDKCard;
    }

    public String getIsLCCard() {
        return isLCCard;
    }

    public void setIsLCCard(String isLCCard) {
        this.isLCCard = isLCCard;
    }
}
