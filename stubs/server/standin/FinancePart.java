package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's finance wallet server (G.address http://finance.example/mobile, /source, /file-supchain): accounts
 * linked to suppliers by custcode, one ledger (bills) per account from which the balance is summed, holdings in the
 * products, bank cards, messages, classroom articles, regions and loans with their periods. Seed: data/finance.json.
 */
public class FinancePart {
    private final StandIn s;
    final JSONObject seed;
    public final JSONArray accounts, bills, messages, products, invests, protocols, articles, banks, cards, areas, loans;
    /** token -> account id ("" for an init token) */
    final Map<String, String> tokens = new HashMap<>();
    /** stored uploads: path under /source -> bytes */
    final Map<String, byte[]> files = new HashMap<>();
    /** recharge orders: id -> order */
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int next = 10000;

    interface UserRoute {
        Object answer(StandIn.Req r, JSONObject me) throws Exception;
    }

    FinancePart(StandIn s) {
        this.s = s;
        seed = StandIn.data("finance.json");
        accounts = seed.getJSONArray("accounts");
        bills = seed.getJSONArray("bills");
        messages = seed.getJSONArray("messages");
        products = seed.getJSONArray("products");
        invests = seed.getJSONArray("invests");
        protocols = seed.getJSONArray("protocols");
        articles = seed.getJSONArray("articles");
        banks = seed.getJSONArray("banks");
        cards = seed.getJSONArray("cards");
        areas = seed.getJSONArray("areas");
        loans = seed.getJSONArray("loans");
        // the seed is written as of its day "asOf": its products close, and its loans fall due, as many days from today
        String asOf = seed.getString("asOf");
        for (Object o : products) {
            JSONObject p = (JSONObject) o;
            p.put("incomeStartDate", StandIn.fromToday(asOf, p.getString("incomeStartDate")));
            p.put("lastTime", StandIn.fromToday(asOf, p.getString("lastTime")));
        }
        for (Object o : loans) {
            JSONObject l = (JSONObject) o;
            for (String f : new String[]{"create_time", "expire_time", "completeTime"}) l.put(f, StandIn.fromToday(asOf, l.getString(f)));
            for (Object p : l.getJSONArray("periods")) {
                ((JSONObject) p).put("repayDate", StandIn.fromToday(asOf, ((JSONObject) p).getString("repayDate")));
            }
        }

        // 会话与账户
        s.on("/mobile/app/init", this::init);
        s.on("/mobile/app/login", this::login);
        s.on("/mobile/app/grantSuppApp", this::grant);
        s.on("/mobile/app/register", this::register);
        s.on("/mobile/app/sendVerification", r -> {
            s.sendSms(r.p("target"));
            return ok("");
        });
        s.on("/mobile/app/checkVerification", r -> s.checkSms(r.p("target"), r.p("verifyCode")) ? ok("")
                : err("100001", "验证码错误"));
        s.on("/mobile/app/resetPassword", this::resetPassword);
        user("/app/changePassword", (r, me) -> {
            if (!me.getString("password").equals(r.p("oldPassword"))) return err("100001", "原密码错误");
            me.put("password", r.p("newPassword"));
            return ok("");
        });
        user("/app/judgePayPwd", (r, me) -> ok(obj("flag", me.getString("payPwd").isEmpty() ? "0" : "1")));
        user("/app/setPayPwd", (r, me) -> {
            me.put("payPwd", r.p("payPwd"));
            return ok("");
        });
        user("/app/resetPayPwd", (r, me) -> {
            if (!s.checkSms(me.getString("phone"), r.p("verifyCode"))) return err("100001", "验证码错误");
            me.put("payPwd", r.p("newPayPwd"));
            return ok("");
        });
        user("/app/changePayPwd", (r, me) -> {
            if (!me.getString("payPwd").equals(r.p("oldPayPwd"))) return err("100001", "原支付密码错误");
            me.put("payPwd", r.p("newPayPwd"));
            return ok("");
        });
        user("/app/checkPayPwd", (r, me) -> payPwdOk(me, r.p("payPwd")) ? ok("") : err("100001", "支付密码错误"));

        // 我的、消息、课堂、资料
        user("/app/account/user", (r, me) -> ok(snapshot(me)));
        user("/app/account/message/count", (r, me) -> {
            int unread = 0;
            for (Object o : StandIn.where(messages, "account", me.getString("id"))) {
                if (((JSONObject) o).getString("readTime").isEmpty()) unread++;
            }
            return ok(obj("unread", String.valueOf(unread)));
        });
        user("/app/account/message", (r, me) -> ok(obj("rows", page(newest(StandIn.where(messages, "account",
                me.getString("id")), "sendTime"), r))));
        user("/app/account/message/detail", (r, me) -> {
            JSONObject m = mine(messages, r.p("id"), me);
            if (m == null) return err("100001", "消息不存在");
            if (m.getString("readTime").isEmpty()) m.put("readTime", now());
            return ok(m);
        });
        s.on("/mobile/app/protocol/getList", r -> ok(obj("rows", page(newest(articles, "createTime"), r))));
        s.on("/mobile/app/protocol/adTotalNum", this::adTotalNum);
        s.on("/mobile/app/protocol/protocolDetail", this::protocolDetail);
        user("/app/protocol/likeContent", (r, me) -> {
            JSONObject a = StandIn.find(articles, "id", r.p("contentId"));
            if (a == null) return err("100001", "文章不存在");
            if (!a.getJSONArray("likedBy").contains(me.getString("id"))) {
                a.getJSONArray("likedBy").add(me.getString("id"));
                a.put("likes", String.valueOf(a.getIntValue("likes") + 1));
            }
            return ok("");
        });
        user("/app/account/headUrl", (r, me) -> ok(obj("headUrl", me.getString("headUrl"))));
        user("/app/account/headUrlUpload", this::headUpload);
        s.on("/file-supchain/app/account/headUrlUpload", r -> headUpload(r, byToken(r)));
        user("/app/uploadImg", (r, me) -> {
            String path = store("audit", r);
            JSONObject out = ok(obj("file_url", "http://finance.example/source/" + path));
            out.put("file_url", "http://finance.example/source/" + path);
            return out;
        });
        s.onPrefix("/source/", r -> {
            byte[] b = files.get(r.path.substring("/source/".length()));
            if (b == null && r.path.startsWith("/source/bank/")) return StandIn.placeholder(); // the banks' icons
            return b == null ? new StandIn.Answer(404, "text/plain", new byte[0]) : new StandIn.Answer(200, "image/png", b);
        });
        user("/app/baseInfo_p", this::baseInfo);
        s.on("/mobile/app/area/getLevelList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : StandIn.where(areas, "parent", r.p("areaCode"))) {
                out.add(obj("areaid", ((JSONObject) o).getString("areaid"), "areaname", ((JSONObject) o).getString("areaname")));
            }
            return ok(out);
        });
        user("/app/enterpriseinfo/getSuppAudit", (r, me) -> ok(me.getJSONObject("verify")));
        user("/app/enterpriseinfo/getSuppAuditPic", (r, me) -> ok(""));

        // 理财
        s.on("/mobile/app/financePro", this::financePro);
        s.on("/mobile/app/productDetail", r -> {
            JSONObject p = StandIn.find(products, "id", r.p("loanId"));
            return p == null ? err("100001", "产品不存在") : ok(productDetail(p));
        });
        user("/app/account/productDetail", this::holdingDetail);
        s.on("/mobile/app/productDetail/investList", this::investList);
        s.on("/mobile/app/productDetail/repayPlan", r -> {
            JSONObject p = StandIn.find(products, "id", r.p("loanId"));
            return p == null ? err("100001", "产品不存在") : ok(plan(p, raised(p)));
        });
        user("/app/account/investRepay", (r, me) -> {
            JSONObject i = mine(invests, r.p("investId"), me);
            return i == null ? err("100001", "投资记录不存在")
                    : ok(plan(StandIn.find(products, "id", i.getString("loanId")), money(i.getString("money"))));
        });
        user("/app/account/balance", (r, me) -> ok(obj("balance", fmt(balance(me)))));
        user("/app/invest", (r, me) -> {
            JSONObject p = StandIn.find(products, "id", r.p("loanId"));
            if (p == null || !"投标中".equals(p.getString("loanStatus")) || remain(p).signum() <= 0) {
                return err("100001", "该产品已售罄");
            }
            return ok("");
        });
        user("/app/invest/pay", this::investPay);
        user("/app/account/regularTotal", this::regularTotal);
        user("/app/account/regularList", this::regularList);
        user("/app/account/dot", (r, me) -> ok(""));
        user("/app/invest/count", (r, me) -> {
            JSONArray rows = investRows();
            return ok(obj("investCount", String.valueOf(rows.size()), "rows", rows));
        });
        user("/app/invest/record", (r, me) -> ok(obj("rows", page(investRows(), r))));
        user("/app/account/productMoneyBill", (r, me) -> {
            JSONArray out = new JSONArray();
            for (JSONObject b : ledger(me, "800")) out.add(obj("money", b.getString("money"), "operateTime", b.getString("operateTime")));
            return ok(out);
        });

        // 账单
        user("/app/account/queryBills", this::queryBills);
        user("/app/account/fundDetail", (r, me) -> {
            JSONObject b = mine(bills, r.p("id"), me);
            if (b == null) return err("100001", "账单不存在");
            return ok(obj("operateMoney", b.getString("money"), "orderNo", b.getString("orderNum"),
                    "status", b.getString("type"), "operateTime", b.getString("operateTime"), "remard", b.getString("remark")));
        });

        // 银行卡
        user("/app/userinfo/status", (r, me) -> {
            JSONArray mineCards = StandIn.where(cards, "account", me.getString("id"));
            return ok(obj("isDKCard", "0", "isHasCard", mineCards.isEmpty() ? "0" : "1",
                    "isTXCard", StandIn.where(mineCards, "type", "2").isEmpty() ? "0" : "1"));
        });
        user("/app/bankCard/queryBankCardList", (r, me) -> {
            JSONArray out = new JSONArray();
            // 新加的卡在前
            for (Object o : StandIn.where(cards, "account", me.getString("id"))) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("imgUrl", logo(c.getString("bankCode")));
                out.add(0, c);
            }
            return ok(out);
        });
        user("/app/bankCard/addBankCard", this::addCard);
        user("/app/bankCard/deleteBankCard", (r, me) -> {
            JSONObject c = mine(cards, r.p("bankCardId"), me);
            if (c == null) return err("100001", "银行卡不存在");
            if ("1".equals(c.getString("isSalary"))) return err("100001", "工资卡不能删除");
            cards.remove(c);
            return ok("");
        });
        user("/app/bankCard/unbindBankCard", (r, me) -> {
            JSONObject c = mine(cards, r.p("id"), me);
            if (c == null) return err("100001", "银行卡不存在");
            c.put("type", "1");
            return ok("");
        });
        user("/app/bankCard/activate", (r, me) -> {
            JSONObject c = mine(cards, r.p("id"), me);
            if (c == null) return err("100001", "银行卡不存在");
            c.put("activateStatus", "1");
            return ok("");
        });
        user("/app/bank/queryUserLoanBankList", (r, me) -> {
            JSONArray list = new JSONArray();
            for (Object o : banks) {
                JSONObject b = (JSONObject) o;
                list.add(obj("id", b.getInteger("id"), "bankName", b.getString("bankName"), "bankCode", b.getString("bankCode"),
                        "imgName", b.getString("imgName"), "type", b.getString("type"), "payClass", b.getString("payClass")));
            }
            return ok(obj("imgUrl", "http://finance.example/source/bank/", "bankList", list));
        });
        user("/app/bank/ylLimitList", (r, me) -> {
            JSONArray out = new JSONArray();
            for (Object o : banks) {
                JSONObject b = (JSONObject) o;
                out.add(obj("bankName", b.getString("bankName"), "penLimit", b.getString("penLimit"), "dayLimit", b.getString("dayLimit")));
            }
            return ok(out);
        });
        user("/app/bankCard/getBankToWithdraw", (r, me) -> {
            JSONArray out = new JSONArray();
            for (Object o : StandIn.where(StandIn.where(cards, "account", me.getString("id")), "type", "2")) {
                JSONObject c = (JSONObject) o;
                out.add(obj("id", c.getString("id"), "imgUrl", logo(c.getString("bankCode")), "bankName", c.getString("bankName"),
                        "bankContent", "尾号" + tail(c), "type", c.getString("type")));
            }
            return ok(out);
        });

        // 提现、充值
        user("/app/withdraw/insert", this::withdraw);
        user("/app/bankCard/queryBankreCharge", (r, me) -> {
            JSONArray out = new JSONArray();
            for (Object o : StandIn.where(cards, "account", me.getString("id"))) {
                JSONObject c = (JSONObject) o;
                JSONObject b = StandIn.find(banks, "bankCode", c.getString("bankCode"));
                JSONArray limit = new JSONArray();
                limit.add(obj("penLimit", b.getString("penLimit"), "dayLimit", b.getString("dayLimit")));
                out.add(obj("id", c.getString("id"), "bankName", c.getString("bankName"), "bankContent", "尾号" + tail(c),
                        "bankCode", c.getString("bankCode"), "bankId", String.valueOf(c.get("bankId")), "bankNo", c.getString("bankNo"),
                        "imgUrl", logo(c.getString("bankCode")), "imgName", b.getString("imgName"), "phoneNum", c.getString("phoneNum"),
                        "userId", me.getString("id"), "type", c.getString("type"), "payClass", b.getString("payClass"), "bankLimit", limit));
            }
            return ok(out);
        });
        user("/app/recharge/abcSms", (r, me) -> {
            if (mine(cards, r.p("bankCardId"), me) == null) return err("100410", "请先添加银行卡");
            String id = "R" + (next++);
            orders.put(id, obj("account", me.getString("id"), "money", r.p("rechargeMoney"), "phone", r.p("phoneNum")));
            s.sendSms(r.p("phoneNum"));
            return ok(obj("id", id));
        });
        // 银行卡充值、银联支付都走外部渠道：没有到账通知，一律未支付，余额不变
        user("/app/recharge/abcPay", (r, me) -> {
            JSONObject order = orders.get(r.p("id"));
            if (order == null || !s.checkSms(order.getString("phone"), r.p("certCode"))) {
                return err("100001", "验证码错误");
            }
            return err("100001", "银行未确认扣款，充值未到账");
        });
        user("/app/recharge/unionOrder", (r, me) -> {
            if (!payPwdOk(me, r.p("payPwd"))) return err("100001", "支付密码错误");
            String id = "U" + (next++);
            orders.put(id, obj("account", me.getString("id"), "money", r.p("rechargeMoney")));
            return ok(obj("serialNum", id));
        });

        // 贷款还款
        user("/app/debt/queryCurMonthWaitingRepayMoney", (r, me) -> {
            BigDecimal month = BigDecimal.ZERO, corpus = BigDecimal.ZERO;
            String ym = now().substring(0, 7);
            for (JSONObject l : loansOf(me, false)) {
                for (Object o : l.getJSONArray("periods")) {
                    JSONObject p = (JSONObject) o;
                    if (p.getString("repayDate").startsWith(ym)) month = month.add(due(p));
                }
                corpus = corpus.add(restCorpus(l));
            }
            return ok(obj("thisMonth", fmt(month), "corpus", fmt(corpus)));
        });
        user("/app/debt/queryUserLoanRepaying", (r, me) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject l : loansOf(me, false)) {
                rows.add(obj("id", l.getString("id"), "serialNum", l.getString("serialNum"), "borrow_product_name",
                        l.getString("borrow_product_name"), "borrow_product", l.getString("borrow_product"),
                        "totalMoney", l.getString("loan_money"), "actualMoney", fmt(paid(l)), "noMoney", fmt(owed(l)),
                        "moneySource", l.getString("moneySource")));
            }
            return ok(obj("rows", page(rows, r)));
        });
        user("/app/debt/queryUserLoanComplete", (r, me) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject l : loansOf(me, true)) {
                BigDecimal interest = BigDecimal.ZERO;
                for (Object o : l.getJSONArray("periods")) interest = interest.add(money(((JSONObject) o).getString("paidInterest")));
                rows.add(obj("id", l.getString("id"), "serialNum", l.getString("serialNum"), "borrow_product_name",
                        l.getString("borrow_product_name"), "borrow_product", l.getString("borrow_product"),
                        "loan_money", l.getString("loan_money"), "completeTime", l.getString("completeTime"),
                        "repayingInterest", fmt(interest), "repayInterest", fmt(interest), "moneySource", l.getString("moneySource")));
            }
            return ok(obj("rows", page(rows, r)));
        });
        user("/app/debt/queryUserLoanInfos_pt", this::loanInfos);
        user("/app/debt/queryUserLoanInfos_qy", this::loanInfos);
        user("/app/debt/repaymentList", this::repaymentList);
        user("/app/debt/repaymentListDetial", (r, me) -> {
            JSONObject[] lp = period(me, r.p("id"));
            if (lp == null) return err("100001", "还款计划不存在");
            JSONObject p = lp[1];
            return ok(obj("corpus", p.getString("corpus"), "interest", p.getString("interest"), "period", p.getString("period"),
                    "actualCorpus", p.getString("paidCorpus"), "actualLx", p.getString("paidInterest"), "yqDays", "0",
                    "bjYq", "0.00", "bjZnj", "0.00", "feeCorpus", "0.00", "yqLx", "0.00", "lxYq", "0.00"));
        });
        user("/app/account/queryEmpLoanRepayment", this::repayRecords);
        user("/app/account/queryEmpDebtRepayment", this::repayRecords);
        user("/app/scfLoan/employ/loanDetialById", (r, me) -> {
            JSONObject l = mine(loans, r.p("id"), me);
            if (l == null) return err("100001", "贷款不存在");
            BigDecimal interest = BigDecimal.ZERO;
            for (Object o : l.getJSONArray("periods")) interest = interest.add(money(((JSONObject) o).getString("paidInterest")));
            return ok(obj("creatTime", l.getString("create_time"), "completeTime", l.getString("completeTime"),
                    "corpus", fmt(paidCorpus(l)), "interest", fmt(interest), "corpusznj", "0.00", "corpusyqlx", "0.00",
                    "intetestyq", "0.00", "serviceCharge", "0.00", "loanMoney", l.getString("loan_money"),
                    "loan_type", l.getString("loan_type_name"), "dead_line_record", l.getString("dead_line") + "个月",
                    "invest_rate", l.getString("invest_rate"), "borrow_product", l.getString("borrow_product_name"),
                    "serialNum", l.getString("serialNum"), "money_source", l.getString("moneySource")));
        });
        user("/app/debt/getLxRepayInfo", (r, me) -> {
            JSONObject l = mine(loans, r.p("userLoanId"), me);
            if (l == null) return err("100001", "贷款不存在");
            BigDecimal interest = nextInterest(l), corpus = restCorpus(l);
            return ok(obj("dhlx", fmt(interest), "dhbj", fmt(corpus), "yqlxznj", "0.00", "yqbjznj", "0.00", "yqbjlx", "0.00",
                    "all_repay_money", fmt(interest.add(corpus)), "cropRate", "0", "interestRate", l.getString("invest_rate"),
                    "expire_time", l.getString("expire_time"), "less_money", "0", "more_money", "0", "rate", "0"));
        });
        user("/app/debt/getBjRepayInfo", (r, me) -> {
            JSONObject l = mine(loans, r.p("userLoanId"), me);
            if (l == null) return err("100001", "贷款不存在");
            return ok(obj("dead_line", String.valueOf(daysLeft(l)), "repay_money", "0.00", "yhlx", fmt(nextInterest(l))));
        });
        s.on("/mobile/app/account/showServiceCharge", r -> ok(obj("inAdvance", "1",
                "remark", "<p>提前还本不收手续费，当期利息需一并还清。</p>")));
        user("/app/debt/saveLxRepay", (r, me) -> repay(r, me, money(r.p("amount")), BigDecimal.ZERO));
        user("/app/debt/saveBjRepay", (r, me) -> repay(r, me, money(r.p("amount")), money(r.p("payCorpus"))));
    }

    // ---- 会话 ----

    private Object init(StandIn.Req r) {
        String token = "init-" + (next++);
        tokens.put(token, "");
        JSONArray none = new JSONArray();
        return ok(obj("token", token, "user_loan_phone", seed.getString("hotline"), "url_30", none, "url_2", none,
                "url_24", none, "url_3", "", "banner", none, "kt_banner", none, "url_23", ""));
    }

    private Object login(StandIn.Req r) {
        if (!tokens.containsKey(r.p("token"))) return err("100101", "登录已失效，请重新登录");
        String phone = r.p("phone");
        JSONObject a = "2".equals(r.p("type")) ? StandIn.find(accounts, "custcode", phone) : null;
        if (a == null) a = StandIn.find(accounts, "loginName", phone);
        if (a == null) a = StandIn.find(accounts, "phone", phone);
        if (a == null) return "2".equals(r.p("type")) ? err("100104", "未关联金融账户") : err("100001", "用户名或密码错误");
        String pw = r.p("password");
        // 供应商入口发 md5(密码+客户编号)，金融登录页发明文；密码以供应商端的为准
        String plain = a.getString("password");
        if (!pw.equals(plain) && !pw.equals(md5(plain + phone))) return err("100001", "用户名或密码错误");
        JSONObject out = user(a);
        if ("0".equals(a.getString("userStatus"))) {
            String token = "u" + a.getString("id") + "-" + (next++);
            tokens.put(token, a.getString("id"));
            out.put("token", token);
        } else {
            out.put("token", r.p("token"));
        }
        return ok(out);
    }

    private Object grant(StandIn.Req r) {
        JSONObject a = StandIn.find(accounts, "custcode", r.p("custcode"));
        JSONObject su = StandIn.find(s.supplier.users, "username", r.p("username"));
        if (a == null || su == null || !su.getString("custcode").equals(r.p("custcode"))
                || !su.getString("password").equals(r.p("password"))) {
            return err("100001", "授权失败：账号与客户编号不符");
        }
        a.put("userStatus", "0");
        a.put("password", r.p("password"));
        return ok("");
    }

    private Object register(StandIn.Req r) {
        if (!s.checkSms(r.p("phone"), r.p("verifyCode"))) return err("100001", "验证码错误");
        if (StandIn.find(accounts, "phone", r.p("phone")) != null || StandIn.find(accounts, "loginName", r.p("loginName")) != null) {
            return err("100001", "该手机号或用户名已注册");
        }
        JSONObject a = obj("id", String.valueOf(next++), "custcode", "", "loginName", r.p("loginName"), "phone", r.p("phone"),
                "password", r.p("password"), "payPwd", "", "type", "2".equals(r.p("type")) ? "2" : "1", "userStatus", "0",
                "realName", "", "name", r.p("loginName"), "nickName", r.p("loginName"), "idCard", "", "email", "",
                "isInfo", "0", "isCard", "0", "suppType", "", "creditMoney", "0.00", "headUrl", "", "sex", "0", "areaid", "");
        a.put("verify", accounts.getJSONObject(1).getJSONObject("verify").clone());
        for (String k : a.getJSONObject("verify").keySet()) a.getJSONObject("verify").put(k, "0");
        accounts.add(a);
        return ok("");
    }

    private Object resetPassword(StandIn.Req r) {
        JSONObject a = StandIn.find(accounts, "phone", r.p("phone"));
        if (a == null) return err("100001", "该手机号未注册");
        if (!s.checkSms(r.p("phone"), r.p("verifyCode"))) return err("100001", "验证码错误");
        a.put("password", r.p("newPassword"));
        return ok("");
    }

    /** the login body (UserBean) of an account */
    private JSONObject user(JSONObject a) {
        return obj("userStatus", a.getString("userStatus"), "type", a.getString("type"), "loginName", a.getString("loginName"),
                "id", a.getString("id"), "isPayPwd", a.getString("payPwd").isEmpty() ? "0" : "1", "realName", a.getString("realName"),
                "phone", a.getString("phone"), "idCard", a.getString("idCard"), "name", a.getString("name"),
                "nickName", a.getString("nickName"), "isInfo", a.getString("isInfo"), "isCard", a.getString("isCard"),
                "email", a.getString("email"), "isLCCard", "0", "noLoanMoney", fmt(restLoan(a)), "suppType", a.getString("suppType"));
    }

    /** /app/account/user: the account as its ledger, holdings and loans stand */
    private JSONObject snapshot(JSONObject a) {
        BigDecimal balance = balance(a), hold = holding(a, true), withdrawIng = BigDecimal.ZERO, withdrawOk = BigDecimal.ZERO,
                recharge = BigDecimal.ZERO, income = BigDecimal.ZERO, product = BigDecimal.ZERO;
        for (JSONObject b : ledger(a, "")) {
            String t = b.getString("typeInfo");
            BigDecimal m = money(b.getString("money"));
            if ("withdraw".equals(t) && "提现中".equals(b.getString("type"))) withdrawIng = withdrawIng.add(m);
            if ("withdraw".equals(t) && "提现".equals(b.getString("type"))) withdrawOk = withdrawOk.add(m);
            if ("recharge_success".equals(t)) recharge = recharge.add(m);
            if (t.endsWith("_earnings")) income = income.add(m);
            if ("offline_product_money".equals(t)) product = product.add(m);
        }
        JSONObject o = obj("name", a.getString("name"), "balance", fmt(balance), "financeMoney", fmt(hold),
                "allAccount", fmt(balance.add(hold)), "walletFinanceMoney", "0.00", "frozenMoney", "0.00",
                "withdrawIng", fmt(withdrawIng), "withdrawSuccess", fmt(withdrawOk), "rechargeTotal", fmt(recharge),
                "yesterdayIncome", "0.00", "totalIncome", fmt(income), "isPayPwd", a.getString("payPwd").isEmpty() ? "0" : "1",
                "isEmail", a.getString("email"), "isCard", a.getString("isCard"), "isInfo", a.getString("isInfo"),
                "isBankCard", StandIn.where(cards, "account", a.getString("id")).isEmpty() ? "0" : "1");
        o.putAll(obj("isBuyHand", "0", "isWagesChange", "0", "isRegularChange", "0", "totalFinanceMoney", fmt(holding(a, false)),
                "showType", "1", "suppType", a.getString("suppType"), "restLoanMoney", fmt(restLoan(a)),
                "totalFixMoney", fmt(hold), "totalProductMoney", fmt(product), "creditMoney", a.getString("creditMoney"),
                "totalLiveMoney", "0.00", "isProductbillChange", "0", "phone", seed.getString("hotline")));
        return o;
    }

    // ---- 内容 ----

    private Object adTotalNum(StandIn.Req r) {
        JSONArray invest = new JSONArray(), loan = new JSONArray();
        for (Object o : newest(invests, "operateTime")) {
            JSONObject i = (JSONObject) o;
            JSONObject a = StandIn.find(accounts, "id", i.getString("account"));
            invest.add(obj("name", a != null ? a.getString("name") : i.getString("name"), "money", i.getString("money"),
                    "time", i.getString("operateTime")));
        }
        for (Object o : loans) {
            JSONObject l = (JSONObject) o;
            loan.add(obj("name", StandIn.find(accounts, "id", l.getString("account")).getString("name"),
                    "money", l.getString("loan_money"), "time", l.getString("create_time")));
        }
        return ok(obj("totalNum", String.valueOf(invests.size() + loans.size()), "phone", seed.getString("hotline"),
                "invest", invest, "loan", loan));
    }

    private Object protocolDetail(StandIn.Req r) {
        JSONObject a = StandIn.find(articles, "id", r.p("id"));
        if (a != null) {
            a.put("watch", String.valueOf(a.getIntValue("watch") + 1));
            String me = tokens.get(r.p("token"));
            JSONObject out = (JSONObject) a.clone();
            out.remove("likedBy");
            out.put("isLikes", me != null && a.getJSONArray("likedBy").contains(me) ? "1" : "0");
            return ok(out);
        }
        JSONObject p = StandIn.find(protocols, "id", r.p("id"));
        return p == null ? err("100001", "内容不存在") : ok(p);
    }

    private Object headUpload(StandIn.Req r, JSONObject me) {
        if (me == null) return err("100101", "登录已失效，请重新登录");
        me.put("headUrl", store("head", r));
        return ok("");
    }

    private String store(String dir, StandIn.Req r) {
        byte[] b = r.files.isEmpty() ? new byte[0] : r.files.values().iterator().next();
        String path = dir + "/" + (next++) + ".png";
        files.put(path, b);
        return path;
    }

    /** 地区表里的一项（areaid、areaname），没有时两项都是空串 */
    private static JSONObject area(JSONObject a) {
        return obj("areaid", a == null ? "" : a.getString("areaid"), "areaname", a == null ? "" : a.getString("areaname"));
    }

    private Object baseInfo(StandIn.Req r, JSONObject me) {
        JSONObject district = StandIn.find(areas, "areaid", me.getString("areaid"));
        JSONObject city = district == null ? null : StandIn.find(areas, "areaid", district.getString("parent"));
        JSONObject province = city == null ? null : StandIn.find(areas, "areaid", city.getString("parent"));
        JSONObject info = obj("province", area(province), "city", area(city), "district", area(district));
        JSONObject userInfo = obj("sex", me.getString("sex"), "employmentSituation", "0", "education", "本科",
                "compName", me.getString("name"), "qq", "", "houseAddress", "", "liveAddress", "", "marriageStatus", "1",
                "childStatus", "0", "positId", 1, "socialSecurity", "1", "income", "", "financialSituation", "0");
        return ok(obj("showFront", obj("nickName", me.getString("nickName")), "areaInfo", obj("info", info), "userInfo", userInfo));
    }

    // ---- 理财 ----

    private Object financePro(StandIn.Req r) {
        JSONArray rows = new JSONArray();
        for (Object o : products) {
            JSONObject p = (JSONObject) o;
            if (!p.getString("loanType").equals(r.p("loanType").isEmpty() ? "0" : r.p("loanType"))) continue;
            if (!"1".equals(r.p("userType")) && !"投标中".equals(p.getString("loanStatus"))) continue;
            rows.add(obj("id", p.getString("id"), "showName", p.getString("showName"), "investRate", p.getString("investRate"),
                    "deadLine", p.getString("deadLine"), "loanUnit", p.getString("loanUnit"), "investType", p.getString("investType"),
                    "loanType", p.getString("loanType"), "loanStatus", p.getString("loanStatus"), "isSell", p.getString("isSell"),
                    "totalInvestMan", String.valueOf(investorsOf(p).size()),
                    "biddingProgress", raised(p).multiply(new BigDecimal(100)).divide(money(p.getString("totalMoney")), 0, RoundingMode.DOWN).toPlainString(),
                    "lastTime", p.getString("lastTime"), "sysTime", now(), "startLine", p.getString("startMoney"),
                    "startMoney", p.getString("startMoney"), "realMoney", fmt(raised(p))));
        }
        return ok(obj("rows", page(rows, r)));
    }

    private JSONObject productDetail(JSONObject p) {
        BigDecimal total = money(p.getString("totalMoney"));
        return obj("loanId", p.getString("id"), "showName", p.getString("showName"), "investRate", p.getString("investRate"),
                "biddingProgress", raised(p).divide(total, 4, RoundingMode.DOWN).toPlainString(), "remainMoney", fmt(remain(p)),
                "loanUnit", p.getString("loanUnit"), "deadline", p.getIntValue("deadLine"), "startInvestMoney", p.getString("startMoney"),
                "increaselMoney", p.getString("increaselMoney"), "incomeStartDate", p.getString("incomeStartDate"),
                "repayType", p.getString("repayType"), "introductions", p.getString("introductions"),
                "totalInvestMan", investorsOf(p).size(), "totalInvestMoney", fmt(raised(p)), "loanStatus", p.getString("loanStatus"),
                "couldInvest", "投标中".equals(p.getString("loanStatus")) ? "Y" : "N", "isWallet", "0",
                "rateCalculateType", p.getString("rateCalculateType"), "dealId", p.getString("dealId"));
    }

    private Object holdingDetail(StandIn.Req r, JSONObject me) {
        JSONObject i = mine(invests, r.p("investId"), me);
        if (i == null) return err("100001", "投资记录不存在");
        JSONObject p = StandIn.find(products, "id", i.getString("loanId"));
        JSONObject out = productDetail(p);
        boolean done = "已结清".equals(p.getString("loanStatus"));
        out.putAll(obj("increaselMoney", i.getString("money"), "expectedIncome", fmt(income(p, money(i.getString("money")))),
                "realIncome", done ? fmt(income(p, money(i.getString("money")))) : "0.00",
                "startInterestTime", p.getString("incomeStartDate"), "completeTime", done ? endDate(p) : "",
                "expectTime", endDate(p)));
        return ok(out);
    }

    private Object investList(StandIn.Req r) {
        JSONObject p = StandIn.find(products, "id", r.p("loanId"));
        if (p == null) return err("100001", "产品不存在");
        JSONArray rows = new JSONArray();
        for (Object o : newest(investorsOf(p), "operateTime")) {
            JSONObject i = (JSONObject) o;
            rows.add(obj("remark", i.getString("name"), "status", i.getString("money"), "operateTime", i.getString("operateTime")));
        }
        return ok(obj("incidental", obj("totalInvestMan", String.valueOf(rows.size()), "totalInvestMoney", fmt(raised(p))),
                "rows", page(rows, r)));
    }

    /** a repay plan for an amount in the product: one period, principal and interest at the end */
    private JSONObject plan(JSONObject p, BigDecimal corpus) {
        BigDecimal interest = income(p, corpus);
        boolean done = "已结清".equals(p.getString("loanStatus"));
        JSONArray node = new JSONArray();
        node.add(obj("period", "1", "corpus", fmt(corpus), "showInterest", fmt(interest), "repayDate", endDate(p)));
        return obj("corpus", fmt(corpus), "backedCorpus", done ? fmt(corpus) : "0.00", "period", "1", "interest", fmt(interest),
                "backedInterest", done ? fmt(interest) : "0.00", "backedPeriod", done ? "1" : "0", "node", node);
    }

    private Object investPay(StandIn.Req r, JSONObject me) {
        JSONObject p = StandIn.find(products, "id", r.p("loanId"));
        if (p == null || !"投标中".equals(p.getString("loanStatus"))) return err("100001", "该产品已售罄");
        if (!payPwdOk(me, r.p("payPwd"))) return err("100001", "支付密码错误");
        BigDecimal m = money(r.p("investMoney")), start = money(p.getString("startMoney")), step = money(p.getString("increaselMoney"));
        if (m.compareTo(start) < 0) return err("100001", "投资金额必须大于起投额度");
        if (m.compareTo(remain(p)) > 0) return err("100001", "投资金额大于剩余可投金额");
        if (step.signum() > 0 && m.subtract(start).remainder(step).signum() != 0) return err("100001", "递增额度为" + step + "元");
        if (m.compareTo(balance(me)) > 0) return err("100602", "余额不足");
        String name = me.getString("name");
        invests.add(obj("id", String.valueOf(next++), "loanId", p.getString("id"), "account", me.getString("id"),
                "name", name.substring(0, 1) + "**", "money", fmt(m), "operateTime", now()));
        if (remain(p).signum() == 0) p.put("loanStatus", "还款中");
        bill(me, "-", m, "fixed_invest_success", "购买" + p.getString("showName"), "");
        return ok(obj("body", p.getString("incomeStartDate")));
    }

    private Object regularTotal(StandIn.Req r, JSONObject me) {
        BigDecimal complete = BigDecimal.ZERO, raising = BigDecimal.ZERO;
        for (Object o : StandIn.where(invests, "account", me.getString("id"))) {
            JSONObject i = (JSONObject) o;
            String st = StandIn.find(products, "id", i.getString("loanId")).getString("loanStatus");
            if ("已结清".equals(st)) complete = complete.add(money(i.getString("money")));
            if ("投标中".equals(st)) raising = raising.add(money(i.getString("money")));
        }
        return ok(obj("complete", fmt(complete), "raising", fmt(raising), "investHold", fmt(holding(me, true))));
    }

    private Object regularList(StandIn.Req r, JSONObject me) {
        JSONArray rows = new JSONArray();
        boolean done = "2".equals(r.p("type"));
        for (Object o : newest(StandIn.where(invests, "account", me.getString("id")), "operateTime")) {
            JSONObject i = (JSONObject) o;
            JSONObject p = StandIn.find(products, "id", i.getString("loanId"));
            if (done != "已结清".equals(p.getString("loanStatus"))) continue;
            String day = i.getString("operateTime").substring(0, 10);
            if (!r.p("startOperateTime").isEmpty() && day.compareTo(r.p("startOperateTime")) < 0) continue;
            if (!r.p("endOperateTime").isEmpty() && day.compareTo(r.p("endOperateTime")) > 0) continue;
            rows.add(obj("loanId", p.getString("id"), "investId", i.getString("id"), "showName", p.getString("showName"),
                    "investMoney", i.getString("money"), "expected", fmt(income(p, money(i.getString("money")))),
                    "operateTime", i.getString("operateTime"), "sysTime", now(), "lastTime", endDate(p) + " 00:00:00",
                    "lastDay", String.valueOf(Math.max(0, daysBetween(now().substring(0, 10), endDate(p)))),
                    "completeTime", done ? endDate(p) : ""));
        }
        return ok(obj("rows", page(rows, r)));
    }

    /** the investment rows of 工资账户: every user's purchases, newest first */
    private JSONArray investRows() {
        JSONArray rows = new JSONArray();
        for (Object o : newest(invests, "operateTime")) {
            JSONObject i = (JSONObject) o;
            rows.add(obj("loginName", i.getString("name"), "money", i.getString("money"), "operateTime", i.getString("operateTime")));
        }
        return rows;
    }

    // ---- 账单 ----

    private Object queryBills(StandIn.Req r, JSONObject me) {
        String model = r.p("billModel");
        List<JSONObject> list = ledger(me, model);
        JSONArray rows = new JSONArray();
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (JSONObject b : list) {
            String day = b.getString("operateTime").substring(0, 10);
            if (!r.p("startDate").isEmpty() && day.compareTo(r.p("startDate")) < 0) continue;
            if (!r.p("endDate").isEmpty() && day.compareTo(r.p("endDate")) > 0) continue;
            JSONObject row = (JSONObject) b.clone();
            row.remove("account");
            rows.add(row);
            if ("+".equals(b.getString("sign"))) in = in.add(money(b.getString("money"))); else out = out.add(money(b.getString("money")));
        }
        JSONObject inc;
        if (model.isEmpty()) inc = obj("inMoney", fmt(in), "outMoney", fmt(out));
        else if (model.startsWith("2")) inc = obj("withdraw", fmt(out), "recharge", fmt(in));
        else if (model.equals("300")) inc = obj("income", fmt(in));
        else if (model.equals("400")) inc = obj("regular", fmt(out), "live", "0.00", "investPart", fmt(in));
        else if (model.startsWith("1")) inc = obj("recharge", fmt(in));
        else inc = obj("money", fmt(in.add(out)));
        return ok(obj("incidental", inc, "rows", page(rows, r)));
    }

    /** the account's bills of a category (billModel; "" all), newest first */
    private List<JSONObject> ledger(JSONObject a, String model) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : newest(StandIn.where(bills, "account", a.getString("id")), "operateTime")) {
            JSONObject b = (JSONObject) o;
            String t = b.getString("typeInfo");
            boolean in;
            switch (model) {
                case "": in = true; break;
                case "100": in = t.contains("recharge"); break;
                case "101": in = t.equals("apply_recharge"); break;
                case "102": in = t.equals("recharge_success"); break;
                case "200": in = t.startsWith("withdraw"); break;
                case "201": in = t.equals("withdraw") && "提现".equals(b.getString("type")); break;
                case "202": in = t.equals("withdraw_fail"); break;
                case "300": in = t.endsWith("_earnings"); break;
                case "400": in = t.equals("fixed_invest_success") || t.equals("normal_repay"); break;
                case "500": in = t.equals("loan_repay"); break;
                case "600": case "800": in = t.equals("offline_product_money"); break;
                default: in = false;
            }
            if (in) out.add(b);
        }
        return out;
    }

    JSONObject bill(JSONObject a, String sign, BigDecimal m, String typeInfo, String remark, String type) {
        String label = !type.isEmpty() ? type : "loan_repay".equals(typeInfo) ? "还款" : typeLabel(typeInfo);
        JSONObject b = obj("id", String.valueOf(next++), "account", a.getString("id"), "sign", sign, "money", fmt(m),
                "typeInfo", typeInfo, "type", label, "operateTime", now(),
                "orderNum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next, "remark", remark, "pledgeName", "");
        bills.add(b);
        return b;
    }

    private static String typeLabel(String t) {
        switch (t) {
            case "withdraw": return "提现";
            case "withdraw_fee": return "提现手续费";
            case "fixed_invest_success": return "延收金额";
            default: return t;
        }
    }

    // ---- 银行卡、提现 ----

    private Object addCard(StandIn.Req r, JSONObject me) {
        JSONObject bank = StandIn.find(banks, "bankCode", r.p("bankId"));
        if (bank == null) return err("100001", "请选择开户银行");
        if (r.p("bankNo").length() < 12) return err("100001", "银行卡号有误");
        if (StandIn.find(cards, "bankNo", r.p("bankNo")) != null) return err("100001", "该银行卡已绑定");
        boolean company = "2".equals(me.getString("type"));
        cards.add(obj("id", String.valueOf(next++), "account", me.getString("id"), "bankId", bank.getInteger("id"),
                "bankCode", bank.getString("bankCode"), "bankName", bank.getString("bankName"), "bankNo", r.p("bankNo"),
                "openName", r.p("openName"), "openAreacode", r.p("openAreacode"),
                "holder", company ? r.p("name") : me.getString("realName"),
                "isSalary", "0", "phoneNum", company ? r.p("phoneNum") : me.getString("phone"), "type", "2",
                "activateStatus", "1", "signStatus", "3"));
        return ok("");
    }

    /** the withdrawal charge: 2 元 a time */
    static final BigDecimal WITHDRAW_FEE = new BigDecimal("2.00");

    private Object withdraw(StandIn.Req r, JSONObject me) {
        JSONObject c = mine(cards, r.p("bankCardId"), me);
        if (c == null || !"2".equals(c.getString("type"))) return err("100410", "请先添加银行卡");
        BigDecimal m = money(r.p("withdrawMoney"));
        if (m.signum() <= 0) return err("100001", "提现金额不能为0");
        if (m.add(WITHDRAW_FEE).compareTo(balance(me)) > 0) return err("100602", "余额不足");
        bill(me, "-", m, "withdraw", "提现到" + c.getString("bankName") + "(" + tail(c) + ")", "提现中");
        bill(me, "-", WITHDRAW_FEE, "withdraw_fee", "提现手续费", "");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return ok(obj("day", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));
    }

    // ---- 贷款还款 ----

    private List<JSONObject> loansOf(JSONObject me, boolean complete) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : StandIn.where(loans, "account", me.getString("id"))) {
            JSONObject l = (JSONObject) o;
            if (complete == !l.getString("completeTime").isEmpty()) out.add(l);
        }
        return out;
    }

    private Object loanInfos(StandIn.Req r, JSONObject me) {
        JSONObject l = mine(loans, r.p("id"), me);
        if (l == null) return err("100001", "贷款不存在");
        JSONArray repays = new JSONArray();
        for (Object o : l.getJSONArray("periods")) {
            JSONObject p = (JSONObject) o;
            BigDecimal paid = money(p.getString("paidCorpus")).add(money(p.getString("paidInterest")));
            repays.add(obj("corpus", p.getString("corpus"), "interest", p.getString("interest"), "txInterest", "0.00",
                    "actual_money", fmt(paid), "actual_txInterest", "0.00", "actual_interest", p.getString("paidInterest"),
                    "repay_date", p.getString("repayDate")));
        }
        return ok(obj("money", l.getString("loan_money"), "actual_money", fmt(paid(l)), "remain_money", fmt(owed(l)),
                "repays", repays, "userLoan", obj("serial_num", l.getString("serialNum"), "loan_money", l.getString("loan_money"),
                        "create_time", l.getString("create_time"), "dead_line", l.getString("dead_line") + "个月",
                        "invest_rate", l.getString("invest_rate"), "loan_type_name", l.getString("loan_type_name"),
                        "org_name", l.getString("org_name")),
                "pledgeCompanyName", l.getString("pledgeCompanyName")));
    }

    private Object repaymentList(StandIn.Req r, JSONObject me) {
        JSONObject l = mine(loans, r.p("id"), me);
        if (l == null) return err("100001", "贷款不存在");
        JSONArray repaying = new JSONArray(), complete = new JSONArray();
        JSONArray periods = l.getJSONArray("periods");
        for (Object o : periods) {
            JSONObject p = (JSONObject) o;
            if (due(p).signum() > 0) {
                repaying.add(obj("userLoanId", l.getString("id"), "id", p.getString("id"), "repayDate", p.getString("repayDate"),
                        "overdue", "", "curPeriodAll", fmt(due(p)), "corpus", fmt(money(p.getString("corpus")).subtract(money(p.getString("paidCorpus")))),
                        "period", p.getString("period"), "maxPeriod", String.valueOf(periods.size())));
            } else {
                complete.add(obj("id", p.getString("id"), "repayDate", p.getString("repayDate"),
                        "actualMoney", fmt(money(p.getString("paidCorpus")).add(money(p.getString("paidInterest"))))));
            }
        }
        return ok(obj("status", l.getString("completeTime").isEmpty() ? "0" : "1", "money", fmt(restCorpus(l)),
                "interest", fmt(nextInterest(l)), "length", String.valueOf(repaying.size()), "repaying", repaying, "complete", complete));
    }

    private Object repayRecords(StandIn.Req r, JSONObject me) {
        JSONArray rows = new JSONArray();
        String loanId = r.p("objectId");
        JSONObject[] lp = loanId.isEmpty() ? null : period(me, loanId);
        String serial = lp != null ? lp[0].getString("serialNum") : "";
        for (JSONObject b : ledger(me, "500")) {
            if (!serial.isEmpty() && !b.getString("remark").startsWith(serial)) continue;
            rows.add(obj("money", b.getString("money"), "remark", b.getString("remark"), "operateTime", b.getString("operateTime"),
                    "type", b.getString("type")));
        }
        return ok(obj("rows", rows));
    }

    /** pays interest (oldest unpaid first) and principal of a loan from the balance */
    private Object repay(StandIn.Req r, JSONObject me, BigDecimal interest, BigDecimal corpus) {
        JSONObject l = mine(loans, r.p("userLoanId"), me);
        if (l == null) return err("100001", "贷款不存在");
        if (!payPwdOk(me, r.p("password"))) return err("100001", "支付密码错误");
        BigDecimal total = interest.add(corpus);
        if (total.signum() <= 0) return err("100001", "请输入还款金额");
        if (corpus.compareTo(restCorpus(l)) > 0) return err("100001", "还款本金不能超过" + fmt(restCorpus(l)) + "元");
        if (interest.compareTo(owedInterest(l)) > 0) return err("100001", "还款利息最大为" + fmt(owedInterest(l)) + "元");
        if (total.compareTo(balance(me)) > 0) return err("100602", "余额不足");
        BigDecimal leftI = interest, leftC = corpus;
        JSONArray periods = l.getJSONArray("periods");
        for (Object o : periods) {
            JSONObject p = (JSONObject) o;
            BigDecimal owe = money(p.getString("interest")).subtract(money(p.getString("paidInterest")));
            BigDecimal pay = owe.min(leftI);
            p.put("paidInterest", fmt(money(p.getString("paidInterest")).add(pay)));
            leftI = leftI.subtract(pay);
        }
        // 提前还本：从最后一期的本金里减
        for (int i = periods.size() - 1; i >= 0 && leftC.signum() > 0; i--) {
            JSONObject p = periods.getJSONObject(i);
            BigDecimal owe = money(p.getString("corpus")).subtract(money(p.getString("paidCorpus")));
            BigDecimal pay = owe.min(leftC);
            p.put("paidCorpus", fmt(money(p.getString("paidCorpus")).add(pay)));
            leftC = leftC.subtract(pay);
        }
        if (owed(l).signum() == 0) l.put("completeTime", now());
        bill(me, "-", total, "loan_repay", l.getString("serialNum") + (corpus.signum() > 0 ? " 还本" + fmt(corpus) + "元" : "")
                + (interest.signum() > 0 ? " 还息" + fmt(interest) + "元" : ""), "");
        return ok("");
    }

    private JSONObject[] period(JSONObject me, String periodId) {
        for (Object o : StandIn.where(loans, "account", me.getString("id"))) {
            JSONObject l = (JSONObject) o;
            JSONObject p = StandIn.find(l.getJSONArray("periods"), "id", periodId);
            if (p != null) return new JSONObject[]{l, p};
            if (l.getString("id").equals(periodId)) return new JSONObject[]{l, null};
        }
        return null;
    }

    private static BigDecimal due(JSONObject p) {
        return money(p.getString("corpus")).add(money(p.getString("interest")))
                .subtract(money(p.getString("paidCorpus"))).subtract(money(p.getString("paidInterest")));
    }

    private static BigDecimal owed(JSONObject l) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : l.getJSONArray("periods")) sum = sum.add(due((JSONObject) o));
        return sum;
    }

    private static BigDecimal paid(JSONObject l) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : l.getJSONArray("periods")) {
            sum = sum.add(money(((JSONObject) o).getString("paidCorpus"))).add(money(((JSONObject) o).getString("paidInterest")));
        }
        return sum;
    }

    private static BigDecimal paidCorpus(JSONObject l) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : l.getJSONArray("periods")) sum = sum.add(money(((JSONObject) o).getString("paidCorpus")));
        return sum;
    }

    private static BigDecimal restCorpus(JSONObject l) {
        return money(l.getString("loan_money")).subtract(paidCorpus(l));
    }

    private static BigDecimal owedInterest(JSONObject l) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : l.getJSONArray("periods")) {
            sum = sum.add(money(((JSONObject) o).getString("interest"))).subtract(money(((JSONObject) o).getString("paidInterest")));
        }
        return sum;
    }

    /** the interest still due on the first period that is not paid */
    private static BigDecimal nextInterest(JSONObject l) {
        for (Object o : l.getJSONArray("periods")) {
            JSONObject p = (JSONObject) o;
            BigDecimal owe = money(p.getString("interest")).subtract(money(p.getString("paidInterest")));
            if (owe.signum() > 0) return owe;
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal restLoan(JSONObject a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject l : loansOf(a, false)) sum = sum.add(restCorpus(l));
        return sum;
    }

    private static long daysLeft(JSONObject l) {
        return Math.max(0, daysBetween(now().substring(0, 10), l.getString("expire_time").substring(0, 10)));
    }

    // ---- 账本、产品的合计 ----

    /** the balance: the sum of the account's ledger */
    public BigDecimal balance(JSONObject a) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : StandIn.where(bills, "account", a.getString("id"))) {
            JSONObject b = (JSONObject) o;
            BigDecimal m = money(b.getString("money"));
            sum = "+".equals(b.getString("sign")) ? sum.add(m) : sum.subtract(m);
        }
        return sum;
    }

    /** what the account has in products not yet settled (or in all, when onlyOpen is false) */
    private BigDecimal holding(JSONObject a, boolean onlyOpen) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : StandIn.where(invests, "account", a.getString("id"))) {
            JSONObject i = (JSONObject) o;
            if (onlyOpen && "已结清".equals(StandIn.find(products, "id", i.getString("loanId")).getString("loanStatus"))) continue;
            sum = sum.add(money(i.getString("money")));
        }
        return sum;
    }

    private JSONArray investorsOf(JSONObject p) {
        return StandIn.where(invests, "loanId", p.getString("id"));
    }

    private BigDecimal raised(JSONObject p) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : investorsOf(p)) sum = sum.add(money(((JSONObject) o).getString("money")));
        return sum;
    }

    private BigDecimal remain(JSONObject p) {
        return money(p.getString("totalMoney")).subtract(raised(p));
    }

    /** the interest of an amount over the product's term: amount × rate% × days / 36500 */
    private static BigDecimal income(JSONObject p, BigDecimal m) {
        return m.multiply(money(p.getString("investRate"))).multiply(money(p.getString("deadLine")))
                .divide(new BigDecimal(36500), 2, RoundingMode.DOWN);
    }

    private static String endDate(JSONObject p) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(p.getString("incomeStartDate")));
            c.add(Calendar.DAY_OF_MONTH, p.getIntValue("deadLine"));
            return f.format(c.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    // ---- 工具 ----

    /** the finance account linked to a supplier's custcode, or null */
    public JSONObject account(String custcode) {
        return StandIn.find(accounts, "custcode", custcode);
    }

    private void user(String path, UserRoute route) {
        s.on("/mobile" + path, r -> {
            JSONObject me = byToken(r);
            return me == null ? err("100101", "登录已失效，请重新登录") : route.answer(r, me);
        });
    }

    private JSONObject byToken(StandIn.Req r) {
        String id = tokens.get(r.p("token"));
        return id == null || id.isEmpty() ? null : StandIn.find(accounts, "id", id);
    }

    /** a record of the list by id that belongs to the account, or null */
    private static JSONObject mine(JSONArray list, String id, JSONObject me) {
        JSONObject o = StandIn.find(list, "id", id);
        return o != null && me.getString("id").equals(o.getString("account")) ? o : null;
    }

    private static boolean payPwdOk(JSONObject me, String pwd) {
        return !me.getString("payPwd").isEmpty() && me.getString("payPwd").equals(pwd);
    }

    private static String tail(JSONObject card) {
        String no = card.getString("bankNo");
        return no.substring(Math.max(0, no.length() - 4));
    }

    private String logo(String bankCode) {
        JSONObject b = StandIn.find(banks, "bankCode", bankCode);
        return "http://finance.example/source/bank/" + (b == null ? "" : b.getString("imgName")) + ".png";
    }

    static JSONObject ok(Object body) {
        return obj("state", "000000", "message", "成功", "body", body);
    }

    static JSONObject err(String state, String message) {
        return obj("state", state, "message", message);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** the rows from begin, rows at most */
    private static JSONArray page(List<Object> all, StandIn.Req r) {
        int begin = r.p("begin").isEmpty() ? 0 : Integer.parseInt(r.p("begin"));
        int rows = r.p("rows").isEmpty() ? all.size() : Integer.parseInt(r.p("rows"));
        JSONArray out = new JSONArray();
        for (int i = begin; i < all.size() && i < begin + rows; i++) out.add(all.get(i));
        return out;
    }

    private static JSONArray newest(JSONArray list, String timeField) {
        JSONArray out = new JSONArray(new ArrayList<>(list));
        out.sort((a, b) -> ((JSONObject) b).getString(timeField).compareTo(((JSONObject) a).getString(timeField)));
        return out;
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.replace(",", "").trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long daysBetween(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 86400000L;
        } catch (Exception e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
