/*
 * Builds an in-memory loan backend from a JSON seed, then registers its HTTP routes on the shared
 * StandIn server. For each seeded loan, the constructor first derives the repay plan from the
 * unshifted lend date, then moves the loan's dates and every period's repay day relative to today,
 * and records repayments for the periods the seed marks as paid. Most routes are wrapped by
 * user(), which checks the Authorization HMAC against a token issued by addUser, so a client must
 * call addUser before any such route. user() also puts each result in a status/message/data
 * envelope unless the route returned a Fail. All state lives in mutable JSONArrays and maps that
 * share one nextId counter; repayment figures are recomputed on each call from each plan period's
 * capital, interest and paid fields and from the days elapsed since its repay day. Only the wallet
 * payment changes a balance and marks plan periods paid, while both bank payment routes record an
 * order that ends unpaid.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in's loan system (/api/... and /file/... on the 8810 hosts): loan users found by channelUserName, their
 * tokens, credit lines, products with their term/rate tiers, loans with repay plans, repayments, bank cards, operators,
 * messages, help questions, pictures, notices and protocols. Seed: data/loan.json.
 * addUser gives a new tokenId/tokenKey; every other path checks the Authorization HMAC with them. A loan is lent at once
 * (the stand-in has no back office), with its plan from the product's rule. Paying from the wallet balance ("钱包余额",
 * kept here per loan user) is real; a bank's repay (农业银行, 建设银行) answers unpaid.
 */
public class LoanPart {
    private static final String HOST = "http://192.168.13.155:8810";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] REPAY_TYPES = {"到期还本付息", "等额本息", "先息后本"};

    private interface UserRoute {
        Object answer(StandIn.Req r, JSONObject user) throws Exception;
    }

    private final StandIn s;
    public final JSONArray users, products, timetypes, credits, loans, cards, operators, messages, questions, pictures,
            notices, protocols, repays = new JSONArray(), orders = new JSONArray();
    private final JSONObject dict;
    private final JSONArray bankNames;
    /** tokenId -> {userId, tokenKey} */
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** uploaded pictures: file name -> bytes */
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1000;

    LoanPart(StandIn s) {
        this.s = s;
        JSONObject seed = StandIn.data("loan.json");
        users = seed.getJSONArray("users");
        products = seed.getJSONArray("products");
        timetypes = seed.getJSONArray("timetypes");
        credits = seed.getJSONArray("credits");
        loans = seed.getJSONArray("loans");
        cards = seed.getJSONArray("cards");
        operators = seed.getJSONArray("operators");
        messages = seed.getJSONArray("messages");
        questions = seed.getJSONArray("questions");
        pictures = seed.getJSONArray("pictures");
        notices = seed.getJSONArray("notices");
        protocols = seed.getJSONArray("protocols");
        dict = seed.getJSONObject("dict");
        bankNames = seed.getJSONArray("bankNames");
        String asOf = seed.getString("asOf");
        for (Object o : loans) {
            JSONObject loan = (JSONObject) o;
            makePlan(loan, LocalDateTime.parse(loan.getString("gmtLend"), TIME).toLocalDate());
            JSONArray plan = loan.getJSONArray("plan");
            // the seed is written as of its day "asOf": the loan is lent, and falls due, as many days from today
            loan.put("gmtCreate", StandIn.fromToday(asOf, loan.getString("gmtCreate")));
            loan.put("gmtLend", StandIn.fromToday(asOf, loan.getString("gmtLend")));
            for (Object p : plan) {
                ((JSONObject) p).put("curRepayDay", StandIn.fromToday(asOf, ((JSONObject) p).getString("curRepayDay")));
            }
            for (int i = 0; i < loan.getIntValue("paidPeriods"); i++) {
                JSONObject p = plan.getJSONObject(i);
                BigDecimal capital = p.getBigDecimal("capital"), interest = p.getBigDecimal("interest");
                p.put("paidCapital", capital);
                p.put("paidInterest", interest);
                addRepay(loan, capital, interest, BigDecimal.ZERO, BigDecimal.ZERO, "农业银行", p.getString("curRepayDay") + " 10:00:00");
            }
        }

        // 登录、绑定手机、用户信息、交易密码
        s.on("/api/user/mobile/user/addUser", this::addUser);
        s.onPrefix("/api/user/mobile/user/sendBindPhoneNumber/", r -> {
            s.sendSms(last(r));
            return ok("");
        });
        s.on("/api/user/mobile/user/doBindPhoneNumber", this::bindPhone);
        user("/api/user/mobile/user/getUserInfo", (r, u) -> {
            JSONObject info = new JSONObject();
            info.put("phone", u.getString("phone"));
            info.put("payPwd", u.getString("payPwd").isEmpty() ? 0 : 1);
            info.put("realName", u.getString("realName"));
            return info;
        });
        user("/api/user/mobil/userBlacklist/isBlacklist/", (r, u) -> {
            JSONObject out = new JSONObject();
            out.put("isBlacklist", find(users, "userId", last(r)).getString("isBlacklist"));
            return out;
        });
        user("/api/user/mobile/user/setPayPwd/", (r, u) -> {
            if (!u.getString("payPwd").isEmpty()) return fail(500, "交易密码已设置");
            u.put("payPwd", last(r));
            return "";
        });
        user("/api/user/mobile/user/checkPayPwd/", (r, u) -> String.valueOf(u.getString("payPwd").equals(last(r))));
        user("/api/user/mobile/user/sendFindPayPwdMessage/", (r, u) -> {
            s.sendSms(u.getString("phone"));
            return "";
        });
        user("/api/user/mobile/user/findPayPwd/", (r, u) -> {
            String[] p = segments(r, "/api/user/mobile/user/findPayPwd/");
            if (!p[0].equals(u.getString("phone")) || !s.checkSms(p[0], p[2])) return fail(500, "验证码错误");
            u.put("payPwd", p[1]);
            return "";
        });

        // 首页、额度、图片、公告
        user("/api/loan/mobile/loanRecord/listLoopLoanRecord", (r, u) -> loopLine());
        user("/api/credit/mobile/credit/listProductCredit", this::listProductCredit);
        user("/api/content/mobile/picture/getPicturesByType", (r, u) -> StandIn.where(pictures, "node", r.p("node")));
        user("/api/content/mobile/notice/getNoticeForSupplierLoan/", (r, u) -> find(notices, "type", last(r)));
        user("/api/content/mobile/notice/getNoticeByTypeInfo/", (r, u) -> find(notices, "type", last(r)));

        // 借款
        user("/api/loan/mobile/loanProduct/listProductCreditVo", this::listProductCreditVo);
        user("/api/loan/mobile/loanRecord/verifyApplayLoan/", (r, u) -> {
            String[] p = segments(r, "/api/loan/mobile/loanRecord/verifyApplayLoan/");
            for (Object o : StandIn.where(loans, "userId", u.getString("userId"))) {
                JSONObject loan = (JSONObject) o;
                if (loan.getString("loanProductId").equals(p[0]) && loan.getString("creditId").equals(p[1])
                        && Arrays.asList("approval", "wait_giving_money").contains(status(loan))) return "false";
            }
            return "true";
        });
        user("/api/loan/mobile/loanProduct/findLoanProductById/", (r, u) -> productDetail(find(products, "id", last(r))));
        user("/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType/", (r, u) -> {
            String[] p = segments(r, "/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType/");
            return StandIn.where(StandIn.where(timetypes, "loanProductId", p[0]), "repayType", p[1]);
        });
        user("/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime/", (r, u) -> {
            String[] p = segments(r, "/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime/");
            return StandIn.where(StandIn.where(timetypes, "loanProductId", p[0]), "loanLengthRecord", p[1]);
        });
        user("/api/loan/mobile/repayPlan/expectRepayPlan", (r, u) -> {
            JSONObject loan = new JSONObject();
            loan.put("loanProductId", r.p("loanProductId"));
            loan.put("loanPeriodId", r.p("loanTimetypeId"));
            loan.put("applyMoney", r.p("applyMoney"));
            makePlan(loan, LocalDate.now());
            JSONObject out = planView(loan.getJSONArray("plan"), false);
            out.put("firstPeriodRepayDate", out.getJSONArray("planVoList").getJSONObject(0).getString("curRepayDay"));
            out.put("firstPeriodRepayTotal", out.getJSONArray("planVoList").getJSONObject(0).getString("curRepayTotal"));
            return out;
        });
        user("/api/basics/mobile/dictMap/selectByType/", (r, u) -> {
            JSONArray out = new JSONArray();
            for (Object v : dict.getJSONArray(last(r))) {
                JSONObject item = new JSONObject();
                item.put("dictValue", v);
                out.add(item);
            }
            return out;
        });
        user("/api/loan/mobile/loanRecord/addLoanRecordMessage/", (r, u) -> {
            if (!last(r).equals(u.getString("phone"))) return fail(500, "手机号与绑定手机号不一致");
            s.sendSms(last(r));
            return "";
        });
        user("/api/content/mobile/messageSend/confirmCode/", (r, u) -> {
            String[] p = segments(r, "/api/content/mobile/messageSend/confirmCode/");
            boolean good = p[0].equals(u.getString("phone")) && s.checkSms(p[0], p[1]);
            if (good) u.put("smsConfirmed", p[2]);
            return String.valueOf(good);
        });
        user("/api/loan/mobile/loanRecord/addLoanRecord", this::addLoanRecord);
        user("/api/content/mobile/protocol/getLoanProtocol/", (r, u) -> find(protocols, "id", last(r)));

        // 经办人
        user("/api/user/mobile/companyContract/listCompanyContract", (r, u) -> StandIn.where(operators, "userId", u.getString("userId")));
        user("/api/user/mobile/companyContract/addCompanyContract", (r, u) -> {
            JSONObject op = operatorFrom(r.json);
            op.put("id", "O" + nextId++);
            op.put("userId", u.getString("userId"));
            operators.add(op);
            return "";
        });
        user("/api/user/mobile/companyContract/editCompanyContract", (r, u) -> {
            JSONObject op = mine(operators, r.p("id"), u);
            if (op == null) return fail(500, "经办人不存在");
            op.putAll(operatorFrom(r.json));
            return "";
        });
        user("/api/user/mobile/companyContract/deleteCompanyContract/", (r, u) -> {
            JSONObject op = mine(operators, last(r), u);
            if (op == null) return fail(500, "经办人不存在");
            operators.remove(op);
            return "";
        });
        s.on("/file/onefile/uploadImageAndCrtThumbImage", this::upload);
        s.onPrefix("/file/img/", r -> image(last(r)));
        s.onPrefix("/file/page/", r -> StandIn.Answer.html("<html><body><h3>" + pageTitle(r.path) + "</h3><p>"
                + ("ccb.html".equals(last(r)) ? "建设银行收银台不可用（本机替身），未支付。" : "借款服务说明") + "</p></body></html>"));

        // 借还记录、借款详情
        user("/api/loan/mobile/loanRecord/listLoanRecord", this::listLoanRecord);
        user("/api/loan/mobile/repayDetail/queryRepayFlowRecord", this::listRepayRecord);
        user("/api/loan/mobile/loanRecord/getLoanRecordDetail/", (r, u) -> loanDetail(mine(loans, last(r), u)));
        user("/api/loan/mobile/repayPlan/loanDetailRepayShow", (r, u) -> loanHead(mine(loans, r.p("loanRecordId"), u)));
        user("/api/loan/mobile/repayPlan/queryRepayedInfoByRecordId/", (r, u) -> repaidInfo(mine(loans, last(r), u)));
        user("/api/loan/mobile/repayPlan/listNotCompletePlanByLoanRecordId", (r, u) ->
                planView(mine(loans, r.p("loanRecordId"), u).getJSONArray("plan"), true));
        user("/api/content/mobile/protocol/getProtocolist/", (r, u) -> {
            JSONArray out = new JSONArray();
            for (String id : last(r).split(",")) {
                JSONObject p = find(protocols, "id", id);
                if (p != null) out.add(pick(p, "id", "name"));
            }
            return out;
        });
        user("/api/content/mobile/protocol/getProtocol/", (r, u) -> {
            String[] p = segments(r, "/api/content/mobile/protocol/getProtocol/");
            JSONObject protocol = find(protocols, "id", p[0]);
            JSONObject loan = mine(loans, p[1], u);
            JSONObject out = new JSONObject();
            out.put("name", protocol.getString("name"));
            out.put("content", protocol.getString("content").replace("{borrower}", u.getString("company"))
                    .replace("{money}", loan.getString("applyMoney")).replace("{period}", loanDetail(loan).getString("agreementPeriod")));
            return out;
        });
        user("/api/loan/mobile/repayDetail/queryRepayDetaiInfosByLoanRecordId/", (r, u) -> {
            if (mine(loans, last(r), u) == null) return fail(500, "借款不存在");
            return StandIn.where(repays, "loanRecordId", last(r));
        });
        user("/api/loan/mobile/repayDetail/getRepayRecordDetail/", (r, u) -> repayDetail(mine(repays, last(r), u)));

        // 还款
        user("/api/loan/mobile/repayDetail/advanceRepayCapitalPage", (r, u) -> repayPage(u, "waitRepayMoney"));
        user("/api/loan/mobile/repayDetail/advanceRepayInterestPage", (r, u) -> repayPage(u, "waitRepayInterest"));
        user("/api/loan/mobile/repayDetail/repayOverdueFeePage", (r, u) -> repayPage(u, "waitRepayOverdueFee"));
        user("/api/loan/mobile/repayDetail/repayFirstPage", this::repayFirstPage);
        user("/api/loan/mobile/repayDetail/advanceRepayCapital", this::capitalTrial);
        user("/api/loan/mobile/repayDetail/advanceRepayInterestDetail", (r, u) -> interestTrial(r, u, false));
        user("/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod", (r, u) -> interestTrial(r, u, true));
        user("/api/finance/mobile/account/getBalance", (r, u) -> money(balance(u)));
        user("/api/finance/mobile/account/recharge", this::walletPay);
        user("/api/finance/mobile/abcPay/recharge", this::abcPay);
        user("/api/finance/mobile/ccbPay/recharge", this::ccbPay);
        user("/api/finance/mobile/abcPay/queryResult", (r, u) -> {
            JSONObject order = mine(orders, r.p("orderId"), u);
            if (order == null) return fail(500, "订单不存在");
            return pick(order, "money", "status", "message");
        });

        // 银行卡
        user("/api/finance/mobile/bankCard/list", (r, u) -> cardList(u, false));
        user("/api/finance/mobile/bankCard/listByCondition", (r, u) -> {
            JSONArray out = cardList(u, true);
            if (balance(u).signum() > 0) {
                JSONObject wallet = new JSONObject();
                wallet.put("id", "wallet");
                wallet.put("issueBankName", "钱包余额");
                wallet.put("cardNumber", "");
                wallet.put("timeMessage", "可用余额" + money(balance(u)) + "元");
                wallet.put("canUse", 1);
                out.add(0, wallet);
            }
            return out;
        });
        user("/api/finance/mobile/bankCard/getListByIdCardNumber", (r, u) -> {
            JSONArray out = new JSONArray();
            for (Object o : cardList(u, false)) {
                JSONObject card = (JSONObject) o;
                JSONObject full = find(cards, "id", card.getString("id"));
                if (!r.p("cardholderIDNumber").isEmpty() ? r.p("cardholderIDNumber").equals(full.getString("cardholderIdNumber"))
                        : r.p("cardholderName").equals(full.getString("cardholderName"))) out.add(card);
            }
            return out;
        });
        user("/api/finance/mobile/bankCard/getById", (r, u) -> {
            JSONObject card = mine(cards, r.p("id"), u);
            return card == null ? fail(500, "银行卡不存在") : pick(card, "id", "issueBankName", "cardholderName", "cardNumber", "phoneNum", "signStatus");
        });
        user("/api/finance/mobile/bankCard/checkAuthCode", (r, u) -> {
            s.sendSms(r.p("phoneNum"));
            return "";
        });
        user("/api/finance/mobile/bankCard/updateStatus", this::updateCard);
        user("/api/finance/mobile/bankCard/add", this::addCard);
        user("/api/finance/mobile/bank/listBankNames", (r, u) -> bankNames);

        // 消息、帮助
        user("/api/content/mobile/messageSend/listMessageMailSend/", this::listMessages);
        user("/api/content/mobile/messageSend/readOne/", (r, u) -> {
            JSONObject m = mine(messages, last(r), u);
            if (m != null) m.put("readed", 1);
            return "";
        });
        user("/api/content/mobile/messageSend/readAll", (r, u) -> {
            for (Object o : StandIn.where(messages, "userId", u.getString("userId"))) ((JSONObject) o).put("readed", 1);
            return "";
        });
        user("/api/content/mobile/question/getQuestionlist/", this::listQuestions);
        user("/api/content/mobile/question/getQuestion/", (r, u) -> {
            JSONObject q = pick(find(questions, "id", last(r)), "id", "title", "answer");
            q.put("type", u.getJSONObject("votes") == null ? "" : u.getJSONObject("votes").getString(last(r)));
            return q;
        });
        user("/api/content/mobile/question/isUseful/", (r, u) -> {
            String[] p = segments(r, "/api/content/mobile/question/isUseful/");
            if (find(questions, "id", p[0]) == null) return fail(500, "问题不存在");
            if (u.getJSONObject("votes") == null) u.put("votes", new JSONObject());
            u.getJSONObject("votes").put(p[0], p[1]);
            return "";
        });
    }

    /** the wallet account that the loan user stands for (the wallet sends its login name as channelUserName), or null */
    private JSONObject wallet(JSONObject u) {
        return find(s.finance.accounts, "loginName", u.getString("channelUserName"));
    }

    /** the wallet balance: that account's ledger, or the user's own balance when no wallet account stands behind it */
    public BigDecimal balance(JSONObject u) {
        JSONObject a = wallet(u);
        return a != null ? s.finance.balance(a) : u.getBigDecimal("balance");
    }

    /** the loan user by channelUserName */
    public JSONObject userByName(String channelUserName) {
        return find(users, "channelUserName", channelUserName);
    }

    // ---------------------------------------------------------------- envelope and token

    private static JSONObject ok(Object data) {
        JSONObject out = new JSONObject(true);
        out.put("status", 200);
        out.put("message", "操作成功");
        out.put("data", data);
        return out;
    }

    /** an envelope's failure, as a route returns it */
    private static class Fail extends JSONObject {
        Fail() {
            super(true);
        }
    }

    private static JSONObject fail(int status, String message) {
        JSONObject out = new Fail();
        out.put("status", status);
        out.put("message", message);
        out.put("data", null);
        return out;
    }

    /** a path that needs the Authorization of a token that addUser gave */
    private void user(String path, UserRoute route) {
        StandIn.Route checked = r -> {
            JSONObject user = signed(r.header("Authorization"));
            if (user == null) return fail(30013, "登录已失效，请重新登录");
            Object out = route.answer(r, user);
            return out instanceof Fail ? out : ok(out);
        };
        if (path.endsWith("/")) s.onPrefix(path, checked); else s.on(path, checked);
    }

    /** uid=..&tid=..&rid=..&ts=..&hash=Base64(HmacSHA256(tokenKey, the part before &hash=)) */
    private JSONObject signed(String auth) throws Exception {
        int at = auth.lastIndexOf("&hash=");
        if (at < 0) return null;
        String core = auth.substring(0, at);
        Map<String, String> f = new HashMap<>();
        for (String pair : core.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) f.put(pair.substring(0, i), pair.substring(i + 1));
        }
        JSONObject token = tokens.get(f.get("tid"));
        if (token == null || !token.getString("userId").equals(f.get("uid"))) return null;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.getString("tokenKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String hash = Base64.getEncoder().encodeToString(mac.doFinal(core.getBytes(StandardCharsets.UTF_8)));
        return hash.equals(auth.substring(at + 6)) ? find(users, "userId", f.get("uid")) : null;
    }

    private Object addUser(StandIn.Req r) {
        String name = r.p("channelUserName");
        if (name.isEmpty()) return fail(500, "用户名不能为空");
        JSONObject user = userByName(name);
        if (user == null) {
            user = new JSONObject();
            user.put("userId", "LU" + nextId++);
            user.put("channelUserName", name);
            user.put("userProp", r.p("userProp"));
            user.put("phone", "");
            user.put("payPwd", "");
            user.put("realName", name);
            user.put("isBlacklist", "0");
            user.put("balance", "0.00");
            user.put("company", name);
            users.add(user);
        }
        user.put("loginLocation", r.p("loginLocation"));
        if (user.getString("phone").isEmpty()) return fail(700001, "请先绑定手机号");
        JSONObject token = new JSONObject();
        token.put("userId", user.getString("userId"));
        token.put("tokenId", UUID.randomUUID().toString().replace("-", ""));
        token.put("tokenKey", UUID.randomUUID().toString().replace("-", ""));
        tokens.put(token.getString("tokenId"), token);
        return ok(token);
    }

    private Object bindPhone(StandIn.Req r) {
        JSONObject user = userByName(r.p("channelUserName"));
        if (user == null) return fail(500, "用户不存在");
        if (!s.checkSms(r.p("phone"), r.p("verificationCode"))) return fail(500, "验证码错误");
        user.put("phone", r.p("phone"));
        return ok("");
    }

    // ---------------------------------------------------------------- credit and products

    private BigDecimal used(JSONObject credit) {
        BigDecimal used = BigDecimal.ZERO;
        for (Object o : StandIn.where(loans, "creditId", credit.getString("id"))) {
            used = used.add(waitCapital((JSONObject) o));
        }
        return used;
    }

    private Object listProductCredit(StandIn.Req r, JSONObject u) {
        JSONArray list = new JSONArray();
        BigDecimal total = BigDecimal.ZERO, residue = BigDecimal.ZERO;
        String dayRate = "";
        for (Object o : StandIn.where(credits, "userId", u.getString("userId"))) {
            JSONObject c = (JSONObject) o;
            BigDecimal used = used(c), t = c.getBigDecimal("creditTotal");
            JSONObject item = pick(c, "productName", "productType", "relatedCompanyName");
            item.put("creditTotal", money(t));
            item.put("creditUsed", money(used));
            item.put("creditResidue", money(t.subtract(used)));
            list.add(item);
            total = total.add(t);
            residue = residue.add(t.subtract(used));
            for (Object id : c.getJSONArray("productIds")) {
                String rate = find(products, "id", (String) id).getString("dayRate");
                if (dayRate.isEmpty() || new BigDecimal(rate).compareTo(new BigDecimal(dayRate)) < 0) dayRate = rate;
            }
        }
        int needRepay = 0;
        for (Object o : StandIn.where(loans, "userId", u.getString("userId"))) {
            if (Arrays.asList("using", "overdue").contains(status((JSONObject) o))) needRepay++;
        }
        JSONObject out = new JSONObject(true);
        out.put("creditTotalSum", money(total));
        out.put("creditResidueSum", money(residue));
        out.put("dayRate", dayRate.isEmpty() ? "" : "日利率低至万分之" + dayRate);
        out.put("needRepay", needRepay);
        out.put("resultList", list);
        return out;
    }

    private Object listProductCreditVo(StandIn.Req r, JSONObject u) {
        JSONArray out = new JSONArray();
        for (Object o : StandIn.where(credits, "userId", u.getString("userId"))) {
            JSONObject c = (JSONObject) o;
            BigDecimal used = used(c);
            for (Object id : c.getJSONArray("productIds")) {
                JSONObject p = find(products, "id", (String) id);
                JSONObject item = new JSONObject(true);
                item.put("loanProductId", p.getString("id"));
                item.put("creditId", c.getString("id"));
                item.put("creditTotal", money(c.getBigDecimal("creditTotal")));
                item.put("creditResidue", money(c.getBigDecimal("creditTotal").subtract(used)));
                item.put("dayRate", p.getString("dayRate"));
                item.put("productName", p.getString("productName"));
                item.put("relatedCompanyName", c.getString("relatedCompanyName"));
                out.add(item);
            }
        }
        return out;
    }

    private JSONObject productDetail(JSONObject p) {
        JSONObject out = pick(p, "id", "perMonthRepaymentDay", "minLoanMoney", "incrementMoney", "productName");
        JSONObject source = new JSONObject();
        source.put("name", p.getString("moneySource"));
        out.put("moneySource", source);
        JSONArray vos = new JSONArray();
        for (Object id : p.getJSONArray("protocolIds")) vos.add(pick(find(protocols, "id", (String) id), "id", "name"));
        out.put("loanProtocolVos", vos);
        out.put("loanTimetypeVoList", StandIn.where(timetypes, "loanProductId", p.getString("id")));
        return out;
    }

    // ---------------------------------------------------------------- loans and plans

    /** makes the repay plan of a loan from its tier (length, type, rate) and the product's repayment day */
    private void makePlan(JSONObject loan, LocalDate lend) {
        JSONObject tier = find(timetypes, "id", loan.getString("loanPeriodId"));
        JSONObject product = find(products, "id", loan.getString("loanProductId"));
        BigDecimal amount = new BigDecimal(loan.getString("applyMoney"));
        int n = tier.getIntValue("loanLengthRecord");
        int type = tier.getIntValue("repayType");
        BigDecimal annual = tier.getBigDecimal("annualRate").divide(BigDecimal.valueOf(100));
        BigDecimal monthly = annual.divide(BigDecimal.valueOf(12), 10, RoundingMode.HALF_UP);
        int day = product.getIntValue("perMonthRepaymentDay");
        JSONArray plan = new JSONArray();
        if (tier.getIntValue("loanLengthType") != 0) {
            BigDecimal interest = amount.multiply(annual).multiply(BigDecimal.valueOf(n)).divide(BigDecimal.valueOf(360), 2, RoundingMode.HALF_UP);
            plan.add(period(1, lend.plusDays(n), amount, interest));
        } else if (type == 0) {
            plan.add(period(1, repayDay(lend, n, day), amount, amount.multiply(monthly).multiply(BigDecimal.valueOf(n)).setScale(2, RoundingMode.HALF_UP)));
        } else if (type == 1) {
            BigDecimal f = BigDecimal.ONE.add(monthly).pow(n);
            BigDecimal each = amount.multiply(monthly).multiply(f).divide(f.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
            BigDecimal left = amount;
            for (int i = 1; i <= n; i++) {
                BigDecimal interest = left.multiply(monthly).setScale(2, RoundingMode.HALF_UP);
                BigDecimal capital = i == n ? left : each.subtract(interest);
                plan.add(period(i, repayDay(lend, i, day), capital, interest));
                left = left.subtract(capital);
            }
        } else {
            BigDecimal interest = amount.multiply(monthly).setScale(2, RoundingMode.HALF_UP);
            for (int i = 1; i <= n; i++) {
                plan.add(period(i, repayDay(lend, i, day), i == n ? amount : BigDecimal.ZERO, interest));
            }
        }
        loan.put("plan", plan);
    }

    private static LocalDate repayDay(LocalDate lend, int months, int day) {
        LocalDate d = lend.plusMonths(months);
        return d.withDayOfMonth(Math.min(day, d.lengthOfMonth()));
    }

    private static JSONObject period(int i, LocalDate day, BigDecimal capital, BigDecimal interest) {
        JSONObject p = new JSONObject(true);
        p.put("period", i);
        p.put("curRepayDay", day.format(DAY));
        p.put("capital", capital);
        p.put("interest", interest);
        p.put("paidCapital", BigDecimal.ZERO);
        p.put("paidInterest", BigDecimal.ZERO);
        p.put("paidOverdue", BigDecimal.ZERO);
        return p;
    }

    private static BigDecimal waitCap(JSONObject p) {
        return p.getBigDecimal("capital").subtract(p.getBigDecimal("paidCapital"));
    }

    private static BigDecimal waitInt(JSONObject p) {
        return p.getBigDecimal("interest").subtract(p.getBigDecimal("paidInterest"));
    }

    private static boolean paid(JSONObject p) {
        return waitCap(p).signum() <= 0 && waitInt(p).signum() <= 0;
    }

    /** overdue fee accrued on a period's unpaid capital [0] and interest [1] since its repay day */
    private BigDecimal[] overdue(JSONObject loan, JSONObject p) {
        LocalDate day = LocalDate.parse(p.getString("curRepayDay"), DAY);
        long days = ChronoUnit.DAYS.between(day, LocalDate.now());
        if (paid(p) || days <= 0) return new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
        BigDecimal rate = find(products, "id", loan.getString("loanProductId")).getBigDecimal("overdueDayRate").multiply(BigDecimal.valueOf(days));
        return new BigDecimal[]{waitCap(p).multiply(rate).setScale(2, RoundingMode.HALF_UP), waitInt(p).multiply(rate).setScale(2, RoundingMode.HALF_UP)};
    }

    private BigDecimal waitOverdue(JSONObject loan) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : loan.getJSONArray("plan")) {
            JSONObject p = (JSONObject) o;
            BigDecimal[] fee = overdue(loan, p);
            sum = sum.add(fee[0].add(fee[1]).subtract(p.getBigDecimal("paidOverdue")).max(BigDecimal.ZERO));
        }
        return sum;
    }

    private static BigDecimal waitCapital(JSONObject loan) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : loan.getJSONArray("plan")) sum = sum.add(waitCap((JSONObject) o));
        return sum;
    }

    /** the first unpaid period, or null */
    private static JSONObject current(JSONObject loan) {
        for (Object o : loan.getJSONArray("plan")) if (!paid((JSONObject) o)) return (JSONObject) o;
        return null;
    }

    /** unpaid interest of the periods due by today; with the current period's when it is not due yet */
    private static BigDecimal dueInterest(JSONObject loan, boolean withCurrent) {
        BigDecimal sum = BigDecimal.ZERO;
        JSONObject cur = current(loan);
        for (Object o : loan.getJSONArray("plan")) {
            JSONObject p = (JSONObject) o;
            if ((withCurrent && p == cur) || !LocalDate.parse(p.getString("curRepayDay"), DAY).isAfter(LocalDate.now())) sum = sum.add(waitInt(p));
        }
        return sum;
    }

    private String status(JSONObject loan) {
        JSONObject cur = current(loan);
        if (cur == null) return "complete";
        return LocalDate.parse(cur.getString("curRepayDay"), DAY).isBefore(LocalDate.now()) ? "overdue" : "using";
    }

    private JSONObject planView(JSONArray plan, boolean unpaidOnly) {
        JSONArray list = new JSONArray();
        BigDecimal capital = BigDecimal.ZERO, interest = BigDecimal.ZERO;
        for (Object o : plan) {
            JSONObject p = (JSONObject) o;
            if (unpaidOnly && paid(p)) continue;
            BigDecimal c = unpaidOnly ? waitCap(p) : p.getBigDecimal("capital"), i = unpaidOnly ? waitInt(p) : p.getBigDecimal("interest");
            JSONObject v = new JSONObject(true);
            v.put("curRepayDay", p.getString("curRepayDay"));
            v.put("curRepayCapital", money(c));
            v.put("curRepayInterest", money(i));
            v.put("curRepayTotal", money(c.add(i)));
            list.add(v);
            capital = capital.add(c);
            interest = interest.add(i);
        }
        JSONObject out = new JSONObject(true);
        out.put("repayTotal", money(capital.add(interest)));
        out.put("repayCapital", money(capital));
        out.put("repayInterest", money(interest));
        out.put("waitRepayCapital", money(capital));
        out.put("waitRepayInterest", money(interest));
        out.put("planVoList", list);
        return out;
    }

    private Object addLoanRecord(StandIn.Req r, JSONObject u) {
        JSONObject in = r.json;
        if (!u.getString("payPwd").equals(in.getString("paypwd"))) return fail(500, "交易密码错误");
        if (!"hsjr_apply_loan".equals(u.getString("smsConfirmed"))) return fail(500, "请先完成短信验证");
        JSONObject credit = mine(credits, in.getString("creditId"), u);
        JSONObject product = find(products, "id", in.getString("loanProductId"));
        JSONObject tier = find(timetypes, "id", in.getString("loanPeriodId"));
        JSONObject card = mine(cards, in.getString("bankCardId"), u);
        if (credit == null || product == null || !credit.getJSONArray("productIds").contains(product.getString("id"))
                || tier == null || !tier.getString("loanProductId").equals(product.getString("id"))
                || tier.getIntValue("repayType") != in.getIntValue("repayType")) return fail(500, "借款产品不可用");
        if (card == null) return fail(500, "收款银行卡不存在");
        BigDecimal amount = new BigDecimal(in.getString("applyMoney"));
        BigDecimal min = product.getBigDecimal("minLoanMoney");
        BigDecimal wan = BigDecimal.valueOf(10000);
        if (amount.compareTo(min) < 0 || amount.subtract(min).remainder(product.getBigDecimal("incrementMoney")).signum() != 0
                || amount.compareTo(tier.getBigDecimal("minApplyMoney").multiply(wan)) < 0
                || amount.compareTo(tier.getBigDecimal("maxApplyMoney").multiply(wan)) >= 0) return fail(500, "借款金额不符合产品要求");
        if (amount.compareTo(credit.getBigDecimal("creditTotal").subtract(used(credit))) > 0) return fail(500, "可用额度不足");
        u.remove("smsConfirmed");
        JSONObject loan = new JSONObject(true);
        loan.put("id", String.valueOf(nextId++));
        loan.put("userId", u.getString("userId"));
        loan.put("creditId", credit.getString("id"));
        loan.put("loanProductId", product.getString("id"));
        loan.put("loanPeriodId", tier.getString("id"));
        loan.put("applyMoney", money(amount));
        String now = LocalDateTime.now().format(TIME);
        loan.put("gmtCreate", now);
        loan.put("gmtLend", now);
        loan.put("bankCardId", card.getString("id"));
        loan.put("agentName", in.getString("agentName"));
        loan.put("loanExplain", in.getString("loanExplain"));
        loan.put("applyLocation", in.getString("applyLocation"));
        makePlan(loan, LocalDate.now());
        loans.add(loan);
        message(u, "借款到账通知", "您申请的" + product.getString("productName") + money(amount) + "元已放款至" + cardTitle(card) + "，请按时还款。");
        return "";
    }

    private String loopLine() {
        JSONObject newest = null;
        for (Object o : loans) {
            JSONObject loan = (JSONObject) o;
            if (newest == null || loan.getString("gmtCreate").compareTo(newest.getString("gmtCreate")) > 0) newest = loan;
        }
        if (newest == null) return "";
        String phone = find(users, "userId", newest.getString("userId")).getString("phone");
        String masked = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        return "恭喜用户" + masked + "成功借款" + new BigDecimal(newest.getString("applyMoney")).stripTrailingZeros().toPlainString() + "元";
    }

    private Object listLoanRecord(StandIn.Req r, JSONObject u) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : StandIn.where(loans, "userId", u.getString("userId"))) mine.add((JSONObject) o);
        mine.sort((a, b) -> b.getString("gmtCreate").compareTo(a.getString("gmtCreate")));
        JSONArray result = new JSONArray();
        for (JSONObject loan : page(mine, r)) {
            JSONObject item = pick(loan, "id", "applyMoney", "gmtCreate");
            item.put("loanStatus", status(loan));
            result.add(item);
        }
        JSONObject out = new JSONObject(true);
        out.put("total", mine.size());
        out.put("result", result);
        return out;
    }

    private JSONObject loanDetail(JSONObject loan) {
        JSONObject tier = find(timetypes, "id", loan.getString("loanPeriodId"));
        JSONObject product = find(products, "id", loan.getString("loanProductId"));
        JSONArray plan = loan.getJSONArray("plan");
        JSONObject out = new JSONObject(true);
        out.put("loanStatus", status(loan));
        out.put("loanProductName", product.getString("productName"));
        out.put("applyMoney", loan.getString("applyMoney"));
        out.put("loanPeriod", tier.getString("loanLengthRecord") + (tier.getIntValue("loanLengthType") == 0 ? "个月" : "天"));
        out.put("loanRate", tier.getString("annualRate") + "%");
        out.put("repayType", REPAY_TYPES[tier.getIntValue("repayType")]);
        out.put("bankCard", cardTitle(find(cards, "id", loan.getString("bankCardId"))));
        out.put("moneySource", product.getString("moneySource"));
        out.put("agreementPeriod", loan.getString("gmtLend").substring(0, 10) + "至" + plan.getJSONObject(plan.size() - 1).getString("curRepayDay"));
        out.put("applyDescription", loan.getString("loanExplain"));
        out.put("protocolIds", String.join(",", product.getJSONArray("protocolIds").toJavaList(String.class)));
        return out;
    }

    private JSONObject loanHead(JSONObject loan) {
        BigDecimal capFee = BigDecimal.ZERO, intFee = BigDecimal.ZERO, paidFee = BigDecimal.ZERO;
        for (Object o : loan.getJSONArray("plan")) {
            BigDecimal[] fee = overdue(loan, (JSONObject) o);
            capFee = capFee.add(fee[0]);
            intFee = intFee.add(fee[1]);
            paidFee = paidFee.add(((JSONObject) o).getBigDecimal("paidOverdue"));
        }
        JSONObject cur = current(loan);
        JSONObject out = new JSONObject(true);
        out.put("waitRepayMoney", money(waitCapital(loan)));
        out.put("curRepayDay", cur == null ? "" : cur.getString("curRepayDay"));
        out.put("repayMoney", money(cur == null ? BigDecimal.ZERO : waitCap(cur).add(waitInt(cur))));
        out.put("waitOverdueFee", money(waitOverdue(loan)));
        out.put("totalOverdueFee", money(capFee.add(intFee).add(paidFee)));
        out.put("overdueInterestFee", money(intFee));
        out.put("overdueCapitalFee", money(capFee));
        out.put("overdueFine", "0.00");
        return out;
    }

    private JSONObject repaidInfo(JSONObject loan) {
        BigDecimal capital = BigDecimal.ZERO, interest = BigDecimal.ZERO, fee = BigDecimal.ZERO, pre = BigDecimal.ZERO;
        for (Object o : StandIn.where(repays, "loanRecordId", loan.getString("id"))) {
            JSONObject rp = (JSONObject) o;
            capital = capital.add(rp.getBigDecimal("repayCapital"));
            interest = interest.add(rp.getBigDecimal("repayInterest"));
            fee = fee.add(rp.getBigDecimal("overdueInterestFee"));
            pre = pre.add(rp.getBigDecimal("preRepayFee"));
        }
        JSONObject out = new JSONObject(true);
        out.put("actualRepayCapital", money(capital));
        out.put("actualRepayInterest", money(interest));
        out.put("actualOverdueFee", money(fee));
        out.put("preRepayFee", money(pre));
        return out;
    }

    // ---------------------------------------------------------------- repay

    private Object repayPage(JSONObject u, String field) {
        JSONArray list = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : StandIn.where(loans, "userId", u.getString("userId"))) {
            JSONObject loan = (JSONObject) o;
            if ("complete".equals(status(loan))) continue;
            BigDecimal wait = field.equals("waitRepayMoney") ? waitCapital(loan)
                    : field.equals("waitRepayInterest") ? dueInterest(loan, true) : waitOverdue(loan);
            if (field.equals("waitRepayOverdueFee") && wait.signum() == 0) continue;
            JSONObject item = new JSONObject(true);
            item.put("loanRecordId", loan.getString("id"));
            item.put("loanProductName", find(products, "id", loan.getString("loanProductId")).getString("productName"));
            item.put("lendTime", loan.getString("gmtLend").substring(0, 10));
            item.put("applyMoney", loan.getString("applyMoney"));
            item.put("curPeriod", current(loan).getIntValue("period"));
            item.put("maxPeriod", loan.getJSONArray("plan").size());
            item.put(field, money(wait));
            list.add(item);
            total = total.add(wait);
        }
        JSONObject out = new JSONObject(true);
        out.put("num", list.size());
        out.put(field + "Total", money(total));
        out.put("detailVoList", list);
        return out;
    }

    private Object repayFirstPage(StandIn.Req r, JSONObject u) {
        JSONArray list = new JSONArray();
        BigDecimal wait = BigDecimal.ZERO, total = BigDecimal.ZERO;
        String day = "";
        for (Object o : StandIn.where(loans, "userId", u.getString("userId"))) {
            JSONObject loan = (JSONObject) o;
            JSONObject cur = current(loan);
            if (cur == null) continue;
            BigDecimal[] fee = overdue(loan, cur);
            JSONObject item = pick(loan, "applyMoney");
            item.put("loanRecordId", loan.getString("id"));
            item.put("loanProductName", find(products, "id", loan.getString("loanProductId")).getString("productName"));
            item.put("lendTime", loan.getString("gmtLend").substring(0, 10));
            item.put("curPeriod", cur.getIntValue("period"));
            item.put("maxPeriod", loan.getJSONArray("plan").size());
            item.put("curRepayCapital", money(waitCap(cur)));
            item.put("curRepayInterest", money(waitInt(cur)));
            item.put("curRepayTotal", money(waitCap(cur).add(waitInt(cur))));
            item.put("overdueInterestFee", money(fee[0].add(fee[1])));
            list.add(item);
            wait = wait.add(waitCapital(loan));
            total = total.add(waitCap(cur)).add(waitInt(cur));
            if (day.isEmpty() || cur.getString("curRepayDay").compareTo(day) < 0) day = cur.getString("curRepayDay");
        }
        JSONObject out = new JSONObject(true);
        out.put("waitRepayMoney", money(wait));
        out.put("num", list.size());
        out.put("curRepayDay", day);
        out.put("repayTotal", money(total));
        out.put("detailVoList", list);
        return out;
    }

    private List<JSONObject> loansOf(String ids, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject loan = mine(loans, id.trim(), u);
            if (loan != null && current(loan) != null) out.add(loan);
        }
        return out;
    }

    /** principal X of the loans: interest due, overdue fees, prepayment fee; all of them when X settles the loans */
    private JSONObject capitalTrial(StandIn.Req r, JSONObject u) {
        List<JSONObject> list = loansOf(r.p("loanRecordIdList"), u);
        BigDecimal capital = new BigDecimal(r.p("repayCapital").isEmpty() ? "0" : r.p("repayCapital").replace(",", ""));
        BigDecimal all = BigDecimal.ZERO, interest = BigDecimal.ZERO, fee = BigDecimal.ZERO, pre = BigDecimal.ZERO, min = BigDecimal.ZERO;
        for (JSONObject loan : list) {
            all = all.add(waitCapital(loan));
            fee = fee.add(waitOverdue(loan));
            JSONObject product = find(products, "id", loan.getString("loanProductId"));
            min = min.max(product.getBigDecimal("minLoaningMoney"));
        }
        for (JSONObject loan : list) {
            JSONObject product = find(products, "id", loan.getString("loanProductId"));
            BigDecimal part = list.size() == 1 ? capital : waitCapital(loan);
            interest = interest.add(dueInterest(loan, part.compareTo(waitCapital(loan)) >= 0));
            pre = pre.add(part.multiply(product.getBigDecimal("preRepayFeeRate")).setScale(2, RoundingMode.HALF_UP));
        }
        JSONObject out = new JSONObject(true);
        out.put("capital", money(capital));
        out.put("needRepayInterest", money(interest));
        out.put("overdueFee", money(fee));
        out.put("preRepayFee", money(pre));
        out.put("overMoney", money(capital.subtract(all).max(BigDecimal.ZERO)));
        out.put("repayTotal", money(capital.add(interest).add(fee).add(pre)));
        out.put("minLoaningMoney", min);
        return out;
    }

    private JSONObject interestTrial(StandIn.Req r, JSONObject u, boolean currentOnly) {
        BigDecimal interest = BigDecimal.ZERO, fee = BigDecimal.ZERO, cur = BigDecimal.ZERO;
        for (JSONObject loan : loansOf(r.p("loanRecordIdList"), u)) {
            interest = interest.add(currentOnly ? waitInt(current(loan)) : dueInterest(loan, true));
            fee = fee.add(waitOverdue(loan));
            cur = cur.add(waitCap(current(loan))).add(waitInt(current(loan)));
        }
        JSONObject out = new JSONObject(true);
        out.put("interest", money(interest));
        out.put("overdueFee", money(fee));
        out.put("repayTotal", money(interest.add(fee)));
        out.put("curRepayTotal", money(cur));
        return out;
    }

    /** applies a paid repayment to the loans' plans; returns the flow records it made */
    private void applyRepay(JSONObject in, JSONObject u, String source) {
        JSONObject info = in.getJSONObject("repayInfoDto");
        JSONObject capitalDto = in.getJSONObject("repayCapitalDto");
        List<JSONObject> list = loansOf(String.join(",", info.getJSONArray("loanRecordIdList").toJavaList(String.class)), u);
        String time = LocalDateTime.now().format(TIME);
        boolean principal = in.getIntValue("repayType") == 0 && capitalDto != null;
        BigDecimal amount = new BigDecimal(principal ? capitalDto.getString("repayCapital") : info.getString("repayInterest"));
        for (JSONObject loan : list) {
            JSONObject product = find(products, "id", loan.getString("loanProductId"));
            BigDecimal fee = waitOverdue(loan), capital = BigDecimal.ZERO, interest = BigDecimal.ZERO, pre = BigDecimal.ZERO;
            if (info.getIntValue("repaymentTarget") == 3) {
                fee = fee.min(amount);
                amount = amount.subtract(fee);
            }
            payOverdue(loan, fee);
            if (info.getIntValue("repaymentTarget") == 3) {
                // 只还逾期费用
            } else if (principal) {
                BigDecimal part = list.size() == 1 ? amount : waitCapital(loan);
                boolean settle = part.compareTo(waitCapital(loan)) >= 0;
                pre = part.multiply(product.getBigDecimal("preRepayFeeRate")).setScale(2, RoundingMode.HALF_UP);
                JSONObject cur = current(loan);
                for (Object o : loan.getJSONArray("plan")) {
                    JSONObject p = (JSONObject) o;
                    if ((p == cur && settle) || !LocalDate.parse(p.getString("curRepayDay"), DAY).isAfter(LocalDate.now())) {
                        interest = interest.add(waitInt(p));
                        p.put("paidInterest", p.getBigDecimal("interest"));
                    }
                }
                for (Object o : loan.getJSONArray("plan")) {
                    JSONObject p = (JSONObject) o;
                    BigDecimal pay = waitCap(p).min(part.subtract(capital));
                    p.put("paidCapital", p.getBigDecimal("paidCapital").add(pay));
                    capital = capital.add(pay);
                    if (waitCap(p).signum() == 0 && pay.signum() > 0 && LocalDate.parse(p.getString("curRepayDay"), DAY).isAfter(LocalDate.now())) {
                        p.put("interest", p.getBigDecimal("paidInterest"));
                    }
                }
            } else {
                for (Object o : loan.getJSONArray("plan")) {
                    JSONObject p = (JSONObject) o;
                    BigDecimal pay = waitInt(p).min(amount);
                    p.put("paidInterest", p.getBigDecimal("paidInterest").add(pay));
                    interest = interest.add(pay);
                    amount = amount.subtract(pay);
                }
            }
            addRepay(loan, capital, interest, fee, pre, source, time);
        }
        message(u, "还款成功通知", "您已通过" + source + "还款" + info.getString("repayAmount") + "元。");
    }

    private void payOverdue(JSONObject loan, BigDecimal fee) {
        for (Object o : loan.getJSONArray("plan")) {
            JSONObject p = (JSONObject) o;
            BigDecimal[] due = overdue(loan, p);
            BigDecimal pay = due[0].add(due[1]).subtract(p.getBigDecimal("paidOverdue")).max(BigDecimal.ZERO).min(fee);
            p.put("paidOverdue", p.getBigDecimal("paidOverdue").add(pay));
            fee = fee.subtract(pay);
        }
    }

    private void addRepay(JSONObject loan, BigDecimal capital, BigDecimal interest, BigDecimal fee, BigDecimal pre, String source, String time) {
        JSONObject rp = new JSONObject(true);
        rp.put("id", "R" + nextId++);
        rp.put("userId", loan.getString("userId"));
        rp.put("loanRecordId", loan.getString("id"));
        rp.put("repayAmount", money(capital.add(interest).add(fee).add(pre)));
        rp.put("repayCapital", money(capital));
        rp.put("repayInterest", money(interest));
        rp.put("overdueInterestFee", money(fee));
        rp.put("overdueCapitalFee", "0.00");
        rp.put("overdueFine", "0.00");
        rp.put("preRepayFee", money(pre));
        rp.put("repayTime", time);
        rp.put("repayDate", time);
        rp.put("displayDataSource", source);
        rp.put("displayStatus", "还款成功");
        repays.add(rp);
    }

    private Object listRepayRecord(StandIn.Req r, JSONObject u) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : StandIn.where(repays, "userId", u.getString("userId"))) mine.add((JSONObject) o);
        mine.sort((a, b) -> b.getString("repayTime").compareTo(a.getString("repayTime")));
        JSONArray list = new JSONArray();
        for (JSONObject rp : page(mine, r)) list.add(pick(rp, "id", "repayAmount", "displayStatus", "repayDate"));
        JSONObject out = new JSONObject(true);
        out.put("total", mine.size());
        out.put("list", list);
        return out;
    }

    private JSONObject repayDetail(JSONObject rp) {
        JSONObject loan = find(loans, "id", rp.getString("loanRecordId"));
        JSONArray plan = loan.getJSONArray("plan");
        JSONObject out = pick(rp, "repayAmount", "repayCapital", "repayInterest", "overdueInterestFee", "overdueCapitalFee",
                "overdueFine", "preRepayFee", "displayDataSource", "loanRecordId");
        out.put("displayLoanProduct", find(products, "id", loan.getString("loanProductId")).getString("productName"));
        out.put("applyMoney", loan.getString("applyMoney"));
        out.put("gmtLend", loan.getString("gmtLend").substring(0, 10));
        out.put("gmtExpire", plan.getJSONObject(plan.size() - 1).getString("curRepayDay"));
        return out;
    }

    private Object walletPay(StandIn.Req r, JSONObject u) {
        JSONObject out = new JSONObject(true);
        BigDecimal money = new BigDecimal(r.json.getString("rechargeMoney").replace(",", ""));
        if (!u.getString("payPwd").equals(r.json.getString("payPwd"))) {
            out.put("status", "0");
            out.put("message", "交易密码错误");
        } else if (balance(u).compareTo(money) < 0) {
            out.put("status", "0");
            out.put("message", "钱包余额不足");
        } else {
            if (wallet(u) != null) {
                s.finance.bill(wallet(u), "-", money, "loan_repay", "借款还款", "");
            } else {
                u.put("balance", money(u.getBigDecimal("balance").subtract(money)));
            }
            applyRepay(r.json, u, "钱包余额");
            out.put("status", "1");
            out.put("message", "支付成功");
        }
        return out;
    }

    private JSONObject order(JSONObject in, JSONObject u, String bank) {
        JSONObject order = new JSONObject(true);
        order.put("id", "D" + nextId++);
        order.put("userId", u.getString("userId"));
        order.put("bank", bank);
        order.put("cardNumber", in.getString("bankCardNumber"));
        order.put("money", in.getString("rechargeMoney"));
        order.put("status", 0);
        order.put("message", "");
        orders.add(order);
        return order;
    }

    /** 1st call: a pending order and an SMS code to the card's phone; 2nd call with the code: the bank does not pay */
    private Object abcPay(StandIn.Req r, JSONObject u) {
        JSONObject in = r.json;
        if (!u.getString("payPwd").equals(in.getString("payPwd"))) return fail(500, "交易密码错误");
        JSONObject card = find(StandIn.where(cards, "userId", u.getString("userId")), "cardNumber", in.getString("bankCardNumber"));
        if (card == null) return fail(500, "还款银行卡不存在");
        if (in.getString("orderId") == null || in.getString("orderId").isEmpty()) {
            JSONObject order = order(in, u, "农业银行");
            s.sendSms(card.getString("phoneNum"));
            return order.getString("id");
        }
        JSONObject order = mine(orders, in.getString("orderId"), u);
        if (order == null) return fail(500, "订单不存在");
        if (!s.checkSms(card.getString("phoneNum"), in.getString("certCode"))) return fail(500, "短信验证码错误");
        order.put("status", 2);
        order.put("message", "农业银行未完成扣款，本次还款未成功");
        return order.getString("id");
    }

    private Object ccbPay(StandIn.Req r, JSONObject u) {
        if (!u.getString("payPwd").equals(r.json.getString("payPwd"))) return fail(500, "交易密码错误");
        JSONObject order = order(r.json, u, "建设银行");
        order.put("status", 2);
        order.put("message", "建设银行未完成支付，本次还款未成功");
        JSONObject ext = new JSONObject(true);
        ext.put("TxCode", "690401");
        ext.put("ThirdSysID", "SCF");
        ext.put("Auth", order.getString("id"));
        ext.put("Data", order.getString("money"));
        ext.put("ccbUrl", HOST + "/file/page/ccb.html");
        JSONObject out = new JSONObject();
        out.put("transExtension", ext);
        return out;
    }

    // ---------------------------------------------------------------- cards

    private static String cardTitle(JSONObject card) {
        if (card == null) return "";
        String n = card.getString("cardNumber");
        return card.getString("issueBankName") + "(尾号" + n.substring(Math.max(0, n.length() - 4)) + ")";
    }

    private JSONArray cardList(JSONObject u, boolean forRepay) {
        JSONArray out = new JSONArray();
        for (Object o : StandIn.where(cards, "userId", u.getString("userId"))) {
            JSONObject card = (JSONObject) o;
            JSONObject item = pick(card, "id", "issueBankName", "cardNumber", "cardholderName", "phoneNum", "signStatus");
            item.put("imgUrl", "");
            item.put("timeMessage", "绑定于" + card.getString("gmtCreate"));
            boolean usable = !"农业银行".equals(card.getString("issueBankName")) || card.getIntValue("signStatus") == 3;
            item.put("canUse", usable ? 1 : 0);
            item.put("reason", usable ? "" : "未签约");
            if (forRepay && !usable) continue;
            out.add(item);
        }
        return out;
    }

    private Object updateCard(StandIn.Req r, JSONObject u) {
        JSONObject card = mine(cards, r.p("id"), u);
        if (card == null) return fail(500, "银行卡不存在");
        if ("1".equals(r.p("deleted"))) {
            if (!s.checkSms(r.p("phoneNum"), r.p("authCode"))) return fail(500, "验证码错误");
            cards.remove(card);
            return "";
        }
        if (r.p("authCode").isEmpty()) {
            s.sendSms(card.getString("phoneNum"));
            return "";
        }
        if (!s.checkSms(card.getString("phoneNum"), r.p("authCode"))) return fail(500, "验证码错误");
        // 本机替身即是银行：签约申请当即生效
        card.put("signStatus", 3);
        return "";
    }

    private Object addCard(StandIn.Req r, JSONObject u) {
        if (!s.checkSms(r.p("phoneNum"), r.p("authCode"))) return fail(500, "验证码错误");
        if (!bankNames.contains(r.p("issueBankName"))) return fail(500, "暂不支持该银行");
        if (find(cards, "cardNumber", r.p("cardNumber")) != null) return fail(500, "该银行卡已绑定");
        JSONObject card = new JSONObject(true);
        card.put("id", "K" + nextId++);
        card.put("userId", u.getString("userId"));
        card.put("issueBankName", r.p("issueBankName"));
        card.put("cardNumber", r.p("cardNumber"));
        card.put("cardholderName", r.p("cardholderName"));
        card.put("cardholderIdNumber", r.p("cardholderIdNumber"));
        card.put("openName", r.p("openName"));
        card.put("phoneNum", r.p("phoneNum"));
        card.put("signStatus", 0);
        card.put("gmtCreate", LocalDate.now().format(DAY));
        cards.add(card);
        return "";
    }

    // ---------------------------------------------------------------- operators and pictures

    private static JSONObject operatorFrom(JSONObject in) {
        return pick(in, "name", "phone", "idcard", "idcardFrontUrl", "idcardBackUrl");
    }

    private Object upload(StandIn.Req r) throws Exception {
        if (signed(r.header("Authorization")) == null) return fail(30013, "登录已失效，请重新登录");
        byte[] file = r.files.get("file");
        if (file == null) return fail(500, "没有图片");
        String name = UUID.randomUUID().toString().replace("-", "") + ".png";
        images.put(name, file);
        JSONArray out = new JSONArray();
        out.add(HOST + "/file/img/" + name);
        return out;
    }

    private StandIn.Answer image(String name) throws Exception {
        byte[] data = images.get(name);
        return data == null ? StandIn.placeholder() : new StandIn.Answer(200, "image/png", data);
    }

    private String pageTitle(String path) {
        for (Object o : pictures) {
            if (((JSONObject) o).getString("toAddress").endsWith(path)) return ((JSONObject) o).getString("name");
        }
        return "借款服务";
    }

    // ---------------------------------------------------------------- messages and help

    private void message(JSONObject u, String name, String content) {
        JSONObject m = new JSONObject(true);
        m.put("id", "M" + nextId++);
        m.put("userId", u.getString("userId"));
        m.put("name", name);
        m.put("content", content);
        m.put("gmtCreate", LocalDateTime.now().format(TIME));
        m.put("readed", 0);
        messages.add(m);
    }

    private Object listMessages(StandIn.Req r, JSONObject u) {
        String[] p = segments(r, "/api/content/mobile/messageSend/listMessageMailSend/");
        List<JSONObject> mine = new ArrayList<>();
        int unRead = 0;
        for (Object o : StandIn.where(messages, "userId", u.getString("userId"))) {
            mine.add((JSONObject) o);
            if (((JSONObject) o).getIntValue("readed") == 0) unRead++;
        }
        mine.sort((a, b) -> b.getString("gmtCreate").compareTo(a.getString("gmtCreate")));
        JSONArray result = new JSONArray();
        for (JSONObject m : page(mine, Integer.parseInt(p[0]), Integer.parseInt(p[1]))) {
            result.add(pick(m, "id", "name", "content", "gmtCreate", "readed"));
        }
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("result", result);
        JSONObject out = new JSONObject(true);
        out.put("unRead", unRead);
        out.put("pageInfo", pageInfo);
        return out;
    }

    private Object listQuestions(StandIn.Req r, JSONObject u) {
        String[] p = segments(r, "/api/content/mobile/question/getQuestionlist/");
        int size = Integer.parseInt(p[0]);
        JSONArray hot = new JSONArray();
        List<JSONObject> all = new ArrayList<>();
        for (Object o : questions) {
            JSONObject q = (JSONObject) o;
            if (q.getBooleanValue("hot")) hot.add(pick(q, "id", "title"));
            all.add(q);
        }
        JSONArray result = new JSONArray();
        for (JSONObject q : page(all, size, Integer.parseInt(p[1]))) result.add(pick(q, "id", "title"));
        JSONObject common = new JSONObject(true);
        common.put("pages", (all.size() + size - 1) / size);
        common.put("result", result);
        JSONObject out = new JSONObject(true);
        out.put("hotQuestion", hot);
        out.put("commonQuestion", common);
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONObject find(JSONArray list, String field, String value) {
        return value == null ? null : StandIn.find(list, field, value);
    }

    /** a record of the list by id, only when it is the user's */
    private static JSONObject mine(JSONArray list, String id, JSONObject u) {
        JSONObject o = find(list, "id", id);
        return o != null && u.getString("userId").equals(o.getString("userId")) ? o : null;
    }

    private static JSONObject pick(JSONObject from, String... fields) {
        JSONObject out = new JSONObject(true);
        for (String f : fields) out.put(f, from.get(f));
        return out;
    }

    private static String last(StandIn.Req r) {
        String[] parts = r.path.split("/");
        return parts[parts.length - 1];
    }

    private static String[] segments(StandIn.Req r, String prefix) {
        return Arrays.stream(r.path.substring(prefix.length()).split("/")).filter(x -> !x.isEmpty()).toArray(String[]::new);
    }

    private static List<JSONObject> page(List<JSONObject> all, StandIn.Req r) {
        return page(all, Integer.parseInt(r.p("pageSize").isEmpty() ? "20" : r.p("pageSize")),
                Integer.parseInt(r.p("pageNum").isEmpty() ? "1" : r.p("pageNum")));
    }

    private static List<JSONObject> page(List<JSONObject> all, int size, int num) {
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
