/*
 * Loads supply.json and rewrites each record's dates relative to today: tickets from off or last,
 * supply lines, invoices and receipts from mon and day, and statements' deal_mon. It also stamps
 * every ticket, supply line, invoice, receipt and statement with the seed's one supplier id, and
 * sets each ticket's nnet to mz minus pz. Routes then filter by supplier and company, group in
 * first-seen order and sum in BigDecimal, printing two decimals HALF_UP. Answers use flag/back,
 * state/body, result/datas or flag "success" envelopes; loan answers have none. Message reads,
 * loan approvals and statement feedback change the records. Company and supplier names come from
 * the SupplierPart built before this one.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The stand-in's supply part: the supplier's data on the supplier server (/HSSCM/appapi supply, contracts and stock;
 * /HSSCM/app/supplier quality; /HSSCM/app/message; /HSSCM/app/mpg goods payments; the related customers' loans under
 * /HSSCM/apprepay and /HSSCM/app/supplyLoan). Seed: data/supply.json. Dates in the seed are relative to today (off =
 * days before today, last = MM-dd of last year, mon = months before this month), so today and yesterday always have
 * records. Users, suppliers and companies come from the supplier part.
 */
public class SupplyPart {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private final StandIn s;
    private final LocalDate today = LocalDate.now();
    /** the supplier whose records the seed holds */
    private final String supplier;
    public final JSONArray materials, points, tickets, contracts, stock, quality, messages, loans, types, supplies,
            invoices, receipts, baltypes, frozen, statements;
    private final JSONObject protocols;

    SupplyPart(StandIn s) {
        this.s = s;
        JSONObject seed = StandIn.data("supply.json");
        supplier = seed.getString("supplier");
        materials = seed.getJSONArray("materials");
        points = seed.getJSONArray("points");
        tickets = seed.getJSONArray("tickets");
        contracts = seed.getJSONArray("contracts");
        stock = seed.getJSONArray("stock");
        quality = seed.getJSONArray("quality");
        messages = seed.getJSONArray("messages");
        loans = seed.getJSONArray("loans");
        protocols = seed.getJSONObject("protocols");
        types = seed.getJSONArray("types");
        supplies = seed.getJSONArray("supplies");
        invoices = seed.getJSONArray("invoices");
        receipts = seed.getJSONArray("receipts");
        baltypes = seed.getJSONArray("baltypes");
        frozen = seed.getJSONArray("frozen");
        statements = seed.getJSONArray("statements");
        for (Object o : tickets) {
            JSONObject t = (JSONObject) o;
            LocalDate d = t.containsKey("last") ? LocalDate.parse((today.getYear() - 1) + "-" + t.getString("last"))
                    : today.minusDays(t.getIntValue("off"));
            t.put("date", d.format(DAY));
            t.put("supply_id", supplier);
            t.put("nnet", num(t.getString("mz")).subtract(num(t.getString("pz"))));
        }
        for (JSONArray list : new JSONArray[]{supplies, invoices, receipts}) {
            for (Object o : list) {
                JSONObject e = (JSONObject) o;
                LocalDate m = today.withDayOfMonth(1).minusMonths(e.getIntValue("mon"));
                int day = Math.min(e.getIntValue("day"), e.getIntValue("mon") == 0 ? today.getDayOfMonth() : m.lengthOfMonth());
                e.put("date", m.withDayOfMonth(day).format(DAY));
                e.put("supply_id", supplier);
            }
        }
        for (Object o : statements) {
            JSONObject e = (JSONObject) o;
            e.put("deal_mon", today.withDayOfMonth(1).minusMonths(e.getIntValue("mon")).format(DateTimeFormatter.ofPattern("yyyyMM")));
            e.put("supply_id", supplier);
        }
        s.on("/HSSCM/appapi/findSupplyYearAndMonth", this::yearAndMonth);
        s.on("/HSSCM/appapi/findSupplyAll", this::supplyAll);
        s.on("/HSSCM/appapi/findSupplyYearSum", r -> sums(r, "year"));
        s.on("/HSSCM/appapi/findSupplyMonthSum", r -> sums(r, "month"));
        s.on("/HSSCM/appapi/findSupplyDaySum", r -> sums(r, "day"));
        s.on("/HSSCM/appapi/findMaterialName", this::materialNames);
        s.on("/HSSCM/appapi/findSupplyDTAll", this::ticketList);
        s.on("/HSSCM/appapi/findSupplyOne", this::ticketOne);
        s.on("/HSSCM/appapi/findContractAll", this::contractList);
        s.on("/HSSCM/appapi/findContractOne", this::contractOne);
        s.on("/HSSCM/appapi/findStockAll", this::stockAll);
        s.on("/HSSCM/app/supplier/listQuality.do", this::qualityList);
        s.on("/HSSCM/app/supplier/listInv.do", this::qualityMaterials);
        s.on("/HSSCM/app/supplier/queryQualityDetail.do", this::qualityOne);
        s.on("/HSSCM/app/message/messageList", r -> messageList(r, false));
        s.on("/HSSCM/app/message/updateState", r -> messageList(r, true));
        s.on("/HSSCM/apprepay/getLoanRecordInfo.do", this::loanInfo);
        s.on("/HSSCM/apprepay/getProtocalContent.do", r -> protocols.getJSONObject(r.p("cid")));
        s.on("/HSSCM/app/supplyLoan/approval.do", this::approval);
        s.on("/HSSCM/apprepay/getLoanRecordStatus.do", this::loanStatus);
        s.on("/HSSCM/app/mpg/getSupplierType.do", this::supplierTypes);
        s.on("/HSSCM/app/mpg/index.do", this::balances);
        s.on("/HSSCM/app/mpg/getFreezonMoney.do", this::frozenCredit);
        s.on("/HSSCM/app/mpg/querySupplyBill.do", this::statement);
        s.on("/HSSCM/app/mpg/addFeedback.do", this::statementFeedback);
        s.on("/HSSCM/app/mpg/queryNoInvoiceMoney.do", this::neverInvoiced);
        s.on("/HSSCM/app/mpg/queryBillDetail.do", this::invoiceDetail);
        s.on("/HSSCM/app/mpg/querySupplyDetail.do", this::supplyDetail);
        s.on("/HSSCM/app/mpg/queryReceiveDetail.do", this::receiveDetail);
    }

    // ---- supply (appapi, {"flag":"0","back":...}) ----

    private static JSONObject back(Object back) {
        JSONObject out = new JSONObject();
        out.put("flag", "0");
        out.put("back", back);
        return out;
    }

    private static JSONObject fail(String text) {
        JSONObject out = new JSONObject();
        out.put("flag", "1");
        out.put("back", text);
        return out;
    }

    /** the supplier's tickets at the company ("" = all of its companies) */
    private List<JSONObject> tickets(String supplyId, String corp) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : tickets) {
            JSONObject t = (JSONObject) o;
            if (t.getString("supply_id").equals(supplyId) && (corp.isEmpty() || t.getString("corp").equals(corp))) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing((JSONObject t) -> t.getString("date")).reversed()
                .thenComparing(t -> t.getString("inv")).thenComparing(t -> t.getString("cgkd")).thenComparing(t -> t.getString("in")));
        return out;
    }

    private JSONObject material(String invcode) {
        return StandIn.find(materials, "invcode", invcode);
    }

    private String pointName(String cgkd) {
        return StandIn.find(points, "cgkd", cgkd).getString("cgkdmc");
    }

    private String corpName(String corpId) {
        JSONObject c = StandIn.find(s.supplier.companies, "corp_id", corpId);
        return c == null ? "" : c.getString("corp_name");
    }

    private String corpLongName(String corpId) {
        JSONObject c = StandIn.find(s.supplier.companies, "corp_id", corpId);
        return c == null ? "" : c.getString("corp_long_name");
    }

    private String supplierName(String supplyId) {
        JSONObject c = StandIn.find(s.supplier.suppliers, "pk_cubasdoc", supplyId);
        return c == null ? "" : c.getString("name");
    }

    /** rows grouped by key, each group's tickets in date order */
    private static Map<String, List<JSONObject>> group(List<JSONObject> list, Function<JSONObject, String> key) {
        Map<String, List<JSONObject>> out = new LinkedHashMap<>();
        for (JSONObject t : list) {
            out.computeIfAbsent(key.apply(t), k -> new ArrayList<>()).add(t);
        }
        return out;
    }

    private static BigDecimal net(List<JSONObject> list, Predicate<JSONObject> which) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject t : list) {
            if (which.test(t)) sum = sum.add(t.getBigDecimal("nnet"));
        }
        return sum;
    }

    private static long loads(List<JSONObject> list, Predicate<JSONObject> which) {
        return list.stream().filter(which).count();
    }

    /** C1: per material, the net weight this month and this year */
    private Object yearAndMonth(StandIn.Req r) {
        List<JSONObject> all = tickets(r.p("pk_cubasdoc"), r.p("pk_corp"));
        String month = today.format(DAY).substring(0, 7), year = month.substring(0, 4);
        JSONArray out = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> g : group(all, t -> t.getString("inv")).entrySet()) {
            JSONObject m = material(g.getKey());
            JSONObject row = new JSONObject(true);
            row.put("invname", m.getString("invname"));
            row.put("nnetmonth", text(net(g.getValue(), t -> t.getString("date").startsWith(month))));
            row.put("nnetyear", text(net(g.getValue(), t -> t.getString("date").startsWith(year))));
            row.put("measname", m.getString("measname"));
            out.add(row);
        }
        return back(out);
    }

    /** C2: the tickets of a day grouped by material and delivery point, with the month to that day */
    private Object supplyAll(StandIn.Req r) {
        String start = r.p("startdate"), end = r.p("enddate");
        List<JSONObject> all = tickets(r.p("pk_cubasdoc"), r.p("pk_corp"));
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject t : all) {
            String d = t.getString("date");
            if (d.compareTo(start) >= 0 && d.compareTo(end) <= 0) in.add(t);
        }
        JSONArray out = new JSONArray();
        for (List<JSONObject> g : group(in, t -> t.getString("inv") + "|" + t.getString("cgkd")).values()) {
            JSONObject first = g.get(0);
            String inv = first.getString("inv"), cgkd = first.getString("cgkd");
            Predicate<JSONObject> month = t -> t.getString("inv").equals(inv) && t.getString("cgkd").equals(cgkd)
                    && t.getString("date").startsWith(end.substring(0, 7)) && t.getString("date").compareTo(end) <= 0;
            JSONObject m = material(inv);
            JSONObject row = new JSONObject(true);
            row.put("invname", m.getString("invname"));
            row.put("nnum", String.valueOf(g.size()));
            row.put("nnet", text(net(g, t -> true)));
            row.put("nnummonth", String.valueOf(loads(all, month)));
            row.put("nnetmonth", text(net(all, month)));
            row.put("cgkdmc", pointName(cgkd));
            row.put("custname", supplierName(first.getString("supply_id")));
            row.put("pk_corp", r.p("pk_corp"));
            row.put("pk_cubasdoc", first.getString("supply_id"));
            row.put("unitshortname", r.p("pk_corp").isEmpty() ? "" : corpName(r.p("pk_corp")));
            row.put("cgkd", cgkd);
            row.put("date", start.equals(end) ? start : first.getString("date"));
            row.put("measname", m.getString("measname"));
            out.add(row);
        }
        return back(out);
    }

    /**
     * C3-C5: sums by (year, material), by (month of a year, material), by (day of a month or a range, material,
     * delivery point). The month request carries the year in "month", the day request the month in "day".
     */
    private Object sums(StandIn.Req r, String by) {
        String inv = r.p("invname");
        List<JSONObject> in = new ArrayList<>();
        String within = by.equals("month") ? r.p("month") : by.equals("day") ? r.p("day") : "";
        if (by.equals("month") && within.isEmpty()) within = String.valueOf(today.getYear());
        String start = r.p("startdate"), end = r.p("enddate");
        for (JSONObject t : tickets(r.p("pk_cubasdoc"), r.p("pk_corp"))) {
            String d = t.getString("date");
            if (!inv.isEmpty() && !material(t.getString("inv")).getString("invname").equals(inv)) continue;
            if (by.equals("day") && !start.isEmpty() && (d.compareTo(day(start)) < 0 || d.compareTo(day(end)) > 0)) continue;
            if (!within.isEmpty() && !d.startsWith(within)) continue;
            in.add(t);
        }
        int len = by.equals("year") ? 4 : by.equals("month") ? 7 : 10;
        JSONArray out = new JSONArray();
        for (List<JSONObject> g : group(in, t -> t.getString("date").substring(0, len) + "|" + t.getString("inv")
                + (by.equals("day") ? "|" + t.getString("cgkd") : "")).values()) {
            JSONObject first = g.get(0);
            JSONObject m = material(first.getString("inv"));
            JSONObject row = new JSONObject(true);
            row.put("invname", m.getString("invname"));
            row.put("date", first.getString("date").substring(0, len));
            String suffix = by.equals("day") ? "" : by;
            row.put("nnum" + suffix, String.valueOf(g.size()));
            row.put("nnet" + suffix, text(net(g, t -> true)));
            if (by.equals("day")) {
                row.put("cgkdmc", pointName(first.getString("cgkd")));
                row.put("cgkd", first.getString("cgkd"));
            }
            row.put("measname", m.getString("measname"));
            out.add(row);
        }
        return back(out);
    }

    /** C6: the materials the supplier delivered to the company */
    private Object materialNames(StandIn.Req r) {
        JSONArray out = new JSONArray();
        for (String code : group(tickets(r.p("pk_cubasdoc"), r.p("pk_corp")), t -> t.getString("inv")).keySet()) {
            JSONObject row = new JSONObject(true);
            row.put("invcode", code);
            row.put("invname", material(code).getString("invname"));
            out.add(row);
        }
        return back(out);
    }

    private JSONObject ticketRow(JSONObject t) {
        JSONObject m = material(t.getString("inv"));
        JSONObject row = new JSONObject(true);
        row.put("carriveorderid", t.getString("id"));
        row.put("pk_cubasdoc", t.getString("supply_id"));
        row.put("tjdate", t.getString("date"));
        row.put("invname", m.getString("invname"));
        row.put("dhdh", "DH" + t.getString("date").replace("-", "") + t.getString("id").substring(1));
        row.put("cvehicle", t.getString("car"));
        row.put("gbmz", t.getString("mz"));
        row.put("gbpz", t.getString("pz"));
        row.put("nnet", text(t.getBigDecimal("nnet")));
        row.put("cgkdmc", pointName(t.getString("cgkd")));
        row.put("measname", m.getString("measname"));
        return row;
    }

    /** C7: the tickets of a day, material and delivery point, ten a page */
    private Object ticketList(StandIn.Req r) {
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject t : tickets(r.p("pk_cubasdoc"), r.p("pk_corp"))) {
            String d = t.getString("date");
            if (d.compareTo(day(r.p("startdate"))) < 0 || d.compareTo(day(r.p("enddate"))) > 0) continue;
            if (!r.p("invname").isEmpty() && !material(t.getString("inv")).getString("invname").equals(r.p("invname"))) continue;
            if (!r.p("cgkd").isEmpty() && !t.getString("cgkd").equals(r.p("cgkd"))) continue;
            in.add(t);
        }
        int count = r.p("count").isEmpty() ? 10 : Integer.parseInt(r.p("count"));
        int page = r.p("page").isEmpty() ? 1 : Integer.parseInt(r.p("page"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(in.size(), page * count); i++) {
            out.add(ticketRow(in.get(i)));
        }
        return back(out);
    }

    /** C8: one ticket */
    private Object ticketOne(StandIn.Req r) {
        JSONObject t = StandIn.find(tickets, "id", r.p("carriveorderid"));
        if (t == null || !t.getString("supply_id").equals(r.p("pk_cubasdoc"))) {
            return fail("未找到该磅单");
        }
        JSONObject row = ticketRow(t);
        row.put("unitshortname", corpName(t.getString("corp")));
        row.put("custname", supplierName(t.getString("supply_id")));
        row.put("jcsj", t.getString("date") + " " + t.getString("in"));
        row.put("ccsj", t.getString("date") + " " + t.getString("out"));
        row.put("bdh", "BD" + t.getString("date").replace("-", "") + t.getString("id").substring(1));
        return back(row);
    }

    // ---- contracts and stock ----

    private String contractDate(JSONArray at) {
        return (today.getYear() + at.getIntValue(0)) + "-" + at.getString(1);
    }

    private static BigDecimal amount(JSONObject c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object l : c.getJSONArray("lines")) sum = sum.add(((JSONObject) l).getBigDecimal("amount"));
        return sum;
    }

    /** D1: the contracts with the company that are valid in the year */
    private Object contractList(StandIn.Req r) {
        String year = r.p("date");
        JSONArray out = new JSONArray();
        for (Object o : contracts) {
            JSONObject c = (JSONObject) o;
            String from = contractDate(c.getJSONArray("from")), to = contractDate(c.getJSONArray("to"));
            if (!c.getString("supply_id").equals(r.p("pk_cubasdoc"))
                    || (!r.p("pk_corp").isEmpty() && !c.getString("corp").equals(r.p("pk_corp")))
                    || from.substring(0, 4).compareTo(year) > 0 || to.substring(0, 4).compareTo(year) < 0) continue;
            JSONObject row = new JSONObject(true);
            row.put("ct_code", c.getString("ct_code"));
            row.put("ct_name", c.getString("ct_name"));
            row.put("ctflag", c.getString("ctflag"));
            row.put("amount", text(amount(c)));
            row.put("valdate", from);
            row.put("invallidate", to);
            out.add(row);
        }
        return back(out);
    }

    /** D2: one contract with its lines */
    private Object contractOne(StandIn.Req r) {
        JSONObject c = StandIn.find(contracts, "ct_code", r.p("ct_code"));
        if (c == null || (!r.p("pk_corp").isEmpty() && !c.getString("corp").equals(r.p("pk_corp")))) {
            return fail("未找到该合同");
        }
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"ct_code", "ct_name", "ctflag", "billing", "paynum", "taxnum", "payment", "custctexecutor",
                "custcttel", "unitctexecutor", "unitcttel", "custbnexecutor", "custbntel", "unitbnexecutor", "unitbntel"}) {
            out.put(k, c.getString(k));
        }
        out.put("valdate", contractDate(c.getJSONArray("from")));
        out.put("invallidate", contractDate(c.getJSONArray("to")));
        out.put("custname", supplierName(c.getString("supply_id")));
        out.put("unitname", corpLongName(c.getString("corp")));
        JSONArray lines = new JSONArray();
        for (Object o : c.getJSONArray("lines")) {
            JSONObject l = (JSONObject) o;
            JSONObject m = material(l.getString("inv"));
            JSONObject row = new JSONObject(true);
            row.put("invname", m.getString("invname"));
            row.put("amount", l.getString("amount"));
            row.put("measname", m.getString("measname"));
            row.put("oritaxprice", l.getString("oritaxprice"));
            row.put("criteria", l.getString("criteria"));
            row.put("deliverydate", l.getString("deliverydate"));
            row.put("deliaddrname", pointName(l.getString("cgkd")));
            lines.add(row);
        }
        out.put("content", lines);
        return back(out);
    }

    /** D3: the company's stock of each material; the flag from the current stock against the safety and top levels */
    private Object stockAll(StandIn.Req r) {
        JSONArray out = new JSONArray();
        for (Object o : StandIn.where(stock, "corp", r.p("pk_corp"))) {
            JSONObject k = (JSONObject) o;
            BigDecimal now = k.getString("dqkc").isEmpty() ? BigDecimal.ZERO : k.getBigDecimal("dqkc");
            JSONObject row = new JSONObject(true);
            row.put("invname", material(k.getString("inv")).getString("invname"));
            row.put("zgkc", k.getString("zgkc"));
            row.put("aqkc", k.getString("aqkc"));
            row.put("dqkc", k.getString("dqkc"));
            row.put("stockflag", now.compareTo(k.getBigDecimal("aqkc")) < 0 ? "低于安全库存"
                    : now.compareTo(k.getBigDecimal("zgkc")) > 0 ? "超过最高库存" : "正常");
            out.add(row);
        }
        return back(out);
    }

    // ---- quality ({"state":"000000","body":...}) ----

    private static JSONObject body(Object body) {
        return SupplierPart.state(body);
    }

    private JSONObject qualityRow(JSONObject q) {
        JSONObject t = StandIn.find(tickets, "id", q.getString("ticket"));
        JSONObject row = new JSONObject(true);
        row.put("id", q.getString("id"));
        row.put("billCode", "ZJ" + t.getString("date").replace("-", "") + q.getString("id").substring(1));
        row.put("invname", material(t.getString("inv")).getString("invname"));
        row.put("pkInv", t.getString("inv"));
        row.put("pkOrg", t.getString("corp"));
        row.put("pkSupplier", t.getString("supply_id"));
        row.put("supplierName", supplierName(t.getString("supply_id")));
        row.put("arrivalFactoryDate", t.getString("date"));
        row.put("arrivalFactoryNum", text(t.getBigDecimal("nnet")));
        row.put("pickUpPoint", pointName(t.getString("cgkd")));
        row.put("analysisDate", LocalDate.parse(t.getString("date")).plusDays(q.getIntValue("analysis") > 0 ? 1 : 0).format(DAY));
        row.put("inspectPerson", q.getString("inspectPerson"));
        row.put("reviewPerson", q.getString("reviewPerson"));
        return row;
    }

    /** E1: the supplier's reports, filtered by company, material and arrival dates, a page */
    private Object qualityList(StandIn.Req r) {
        List<JSONObject> in = new ArrayList<>();
        for (Object o : quality) {
            JSONObject row = qualityRow((JSONObject) o);
            String d = row.getString("arrivalFactoryDate");
            if (!row.getString("pkSupplier").equals(r.p("pkSupplier"))
                    || (!blank(r.p("pkOrg")) && !row.getString("pkOrg").equals(r.p("pkOrg")))
                    || (!blank(r.p("pkInv")) && !row.getString("pkInv").equals(r.p("pkInv")))
                    || (!blank(r.p("beginArriveFactoryDate")) && d.compareTo(day(r.p("beginArriveFactoryDate"))) < 0)
                    || (!blank(r.p("endArriveFactoryDate")) && d.compareTo(day(r.p("endArriveFactoryDate"))) > 0)) continue;
            in.add(row);
        }
        in.sort(Comparator.comparing((JSONObject q) -> q.getString("arrivalFactoryDate")).reversed());
        int size = blank(r.p("pageSize")) ? 10 : Integer.parseInt(r.p("pageSize"));
        int page = blank(r.p("pageNum")) ? 1 : Integer.parseInt(r.p("pageNum"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(in.size(), page * size); i++) out.add(in.get(i));
        return body(out);
    }

    /** E2: the materials that have reports */
    private Object qualityMaterials(StandIn.Req r) {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (Object o : quality) {
            JSONObject row = qualityRow((JSONObject) o);
            if (!row.getString("pkSupplier").equals(r.p("pkSupplier"))) continue;
            JSONObject m = new JSONObject(true);
            m.put("invname", row.getString("invname"));
            m.put("pkInv", row.getString("pkInv"));
            out.put(row.getString("pkInv"), m);
        }
        return body(new JSONArray(new ArrayList<>(out.values())));
    }

    /** E3: one report with its items */
    private Object qualityOne(StandIn.Req r) {
        JSONObject q = StandIn.find(quality, "id", r.p("qualityId"));
        if (q == null) {
            JSONObject out = new JSONObject();
            out.put("state", "100001");
            return out;
        }
        JSONObject row = qualityRow(q);
        JSONArray items = new JSONArray();
        int i = 0;
        for (Object o : q.getJSONArray("items")) {
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            item.put("id", q.getString("id") + "-" + (++i));
            item.put("qualityHid", q.getString("id"));
            item.put("sort", String.valueOf(i));
            items.add(item);
        }
        row.put("bodyList", items);
        return body(row);
    }

    // ---- messages ({"result":"OK","datas":[...]}) ----

    /** F1 the user's messages of a type, newest first, a page; F2 marks them read and answers the same list */
    private Object messageList(StandIn.Req r, boolean markRead) {
        List<JSONObject> in = new ArrayList<>();
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            if (m.getString("username").equals(r.p("username")) && m.getString("type").equals(r.p("messageType"))) {
                if (markRead) m.put("read", "1");
                in.add(m);
            }
        }
        in.sort(Comparator.comparingInt(m -> m.getIntValue("off")));
        int size = r.p("pageSize").isEmpty() ? 10 : Integer.parseInt(r.p("pageSize"));
        int page = r.p("currentPage").isEmpty() ? 0 : Integer.parseInt(r.p("currentPage"));
        JSONArray datas = new JSONArray();
        for (int i = page * size; i < Math.min(in.size(), (page + 1) * size); i++) {
            JSONObject m = in.get(i);
            JSONObject row = new JSONObject(true);
            row.put("id", m.getString("id"));
            row.put("title", m.getString("title"));
            row.put("displayContent", m.getString("content"));
            row.put("sendTime", today.minusDays(m.getIntValue("off")).format(DAY) + " 09:00:00");
            row.put("readState", m.getString("read"));
            datas.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("result", "OK");
        out.put("datas", datas);
        return out;
    }

    // ---- related customers' loans ----

    /** I4: one loan (no envelope) */
    private Object loanInfo(StandIn.Req r) {
        JSONObject l = StandIn.find(loans, "loanid", r.p("loanid"));
        if (l == null) {
            JSONObject out = new JSONObject();
            out.put("msg", "贷款不存在");
            return out;
        }
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"loanid", "user_name", "money", "status", "repay_way", "repay_unit", "pledge_money",
                "pledge_unit", "apply_user", "apply_user_phone", "apply_user_cert", "approve_msg"}) {
            out.put(k, l.getString(k));
        }
        out.put("loan_date_limit", l.getIntValue("months") + "个月");
        out.put("rate_month_value", l.getString("rate"));
        out.put("rate_money", text(l.getBigDecimal("money").multiply(l.getBigDecimal("rate"))
                .multiply(BigDecimal.valueOf(l.getIntValue("months"))).divide(BigDecimal.valueOf(1000))));
        return out;
    }

    /** I9: the supplier agrees (type 1: on to the lender's review) or rejects (type 0, with the reason) */
    private Object approval(StandIn.Req r) {
        JSONObject l = StandIn.find(loans, "loanid", r.p("id"));
        JSONObject out = new JSONObject();
        if (l == null) {
            out.put("state", "贷款不存在");
        } else if (!"0".equals(l.getString("status"))) {
            out.put("state", "该贷款已审核");
        } else {
            boolean agree = "1".equals(r.p("type"));
            l.put("status", agree ? "1" : "5");
            l.put("approve_msg", agree ? "" : r.p("comment"));
            JSONObject step = new JSONObject(true);
            step.put("name", "供应商审核");
            step.put("status", agree ? "1" : "2");
            l.getJSONArray("steps").add(step);
            out.put("state", "success");
        }
        return out;
    }

    /** I12: the application's progress (no envelope) */
    private Object loanStatus(StandIn.Req r) {
        JSONObject l = StandIn.find(loans, "loanid", r.p("loanid"));
        JSONObject out = new JSONObject(true);
        if (l == null) return out;
        out.put("money", l.getString("money"));
        out.put("bank_name", l.getString("bank_name"));
        out.put("bankAccount", l.getString("bankAccount"));
        out.put("status", l.getString("status"));
        out.put("approve_list", l.getJSONArray("steps"));
        return out;
    }

    // ---- goods payments ({"flag":"success", ...}) ----

    private static JSONObject success() {
        JSONObject out = new JSONObject(true);
        out.put("flag", "success");
        return out;
    }

    /** H1: the supplier's product types */
    private Object supplierTypes(StandIn.Req r) {
        JSONArray out = new JSONArray();
        for (Object o : StandIn.where(types, "supply_id", r.p("supplyId"))) {
            JSONObject t = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("typeName", t.getString("typeName"));
            row.put("typeNo", t.getString("typeNo"));
            out.add(row);
        }
        JSONObject res = success();
        res.put("result", out);
        return res;
    }

    /** the company a goods request is about: the picked one (sel_corp_id), else corp_id; "" = all */
    private static String corp(StandIn.Req r) {
        return blank(r.p("sel_corp_id")) ? r.p("corp_id") : r.p("sel_corp_id");
    }

    private boolean mine(JSONObject e, StandIn.Req r) {
        String corp = corp(r);
        return e.getString("supply_id").equals(r.p("supply_id")) && (corp.isEmpty() || e.getString("corp").equals(corp));
    }

    /** the priced supply lines of the supplier at the company, of a type ("" = all) */
    private List<JSONObject> supplies(StandIn.Req r, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : supplies) {
            JSONObject e = (JSONObject) o;
            if (mine(e, r) && (type.isEmpty() || material(e.getString("goods")).getString("type").equals(type))) out.add(e);
        }
        out.sort(Comparator.comparing((JSONObject e) -> e.getString("date")).reversed());
        return out;
    }

    /** the net tons of a supply line, its price and money */
    private BigDecimal supplyNums(JSONObject e) {
        return num(e.getString("nums")).subtract(num(e.getString("kou_dun")));
    }

    private BigDecimal price(JSONObject e) {
        return num(material(e.getString("goods")).getString("price"));
    }

    private BigDecimal money(JSONObject e) {
        return supplyNums(e).multiply(price(e)).subtract(num(e.getString("kou_kuan")));
    }

    private JSONObject invoice(String billNo) {
        return StandIn.find(invoices, "bill_no", billNo);
    }

    private static BigDecimal sum(List<JSONObject> list, Function<JSONObject, BigDecimal> f) {
        BigDecimal out = BigDecimal.ZERO;
        for (JSONObject e : list) out = out.add(f.apply(e));
        return out;
    }

    private List<JSONObject> receipts(StandIn.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : receipts) {
            if (mine((JSONObject) o, r)) out.add((JSONObject) o);
        }
        return out;
    }

    /** H2: book balance (booked invoices less receipts), not invoiced, invoiced not booked, and their total */
    private Object balances(StandIn.Req r) {
        List<JSONObject> lines = supplies(r, r.p("usertype"));
        BigDecimal booked = BigDecimal.ZERO, notBooked = BigDecimal.ZERO, notInvoiced = BigDecimal.ZERO;
        for (JSONObject e : lines) {
            if (e.getString("invoice").isEmpty()) notInvoiced = notInvoiced.add(money(e));
            else if ("1".equals(invoice(e.getString("invoice")).getString("booked"))) booked = booked.add(money(e));
            else notBooked = notBooked.add(money(e));
        }
        BigDecimal received = BigDecimal.ZERO;
        for (JSONObject p : receipts(r)) {
            for (Object o : p.getJSONArray("invoices")) {
                JSONObject i = (JSONObject) o;
                JSONObject line = StandIn.find(supplies, "invoice", i.getString("no"));
                if (lines.contains(line)) received = received.add(i.getBigDecimal("money"));
            }
        }
        BigDecimal book = booked.subtract(received);
        JSONObject out = success();
        out.put("book_money", text(book));
        out.put("no_voice_money", text(notInvoiced));
        out.put("no_inbook_money", text(notBooked));
        out.put("total_money", text(book.add(notInvoiced).add(notBooked)));
        return out;
    }

    /** H3: the customer's frozen credit of a product type */
    private Object frozenCredit(StandIn.Req r) {
        JSONArray list = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : StandIn.where(frozen, "empno", r.p("empno"))) {
            JSONObject f = (JSONObject) o;
            if (!f.getString("type").equals(r.p("productType"))) continue;
            JSONObject row = new JSONObject(true);
            row.put("name", f.getString("name"));
            row.put("type", f.getString("type"));
            row.put("typeName", f.getString("typeName"));
            row.put("date", today.minusDays(f.getIntValue("off")).format(DAY));
            row.put("deadLine", today.plusDays(f.getIntValue("deadLine")).format(DAY));
            row.put("money", f.getString("money"));
            list.add(row);
            total = total.add(f.getBigDecimal("money"));
        }
        JSONObject body = new JSONObject(true);
        body.put("totalMoney", text(total));
        body.put("list", list);
        JSONObject out = success();
        out.put("body", body);
        return out;
    }

    private JSONArray corpList(StandIn.Req r) {
        JSONArray out = new JSONArray();
        for (Object o : s.supplier.companiesOf(r.p("supply_id"))) {
            JSONObject c = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("sel_corp_id", c.getString("corp_id"));
            row.put("sel_corp_name", c.getString("corp_name"));
            out.add(row);
        }
        return out;
    }

    private JSONArray goodsList(List<JSONObject> lines) {
        JSONArray out = new JSONArray();
        for (String code : group(lines, e -> e.getString("goods")).keySet()) {
            JSONObject row = new JSONObject(true);
            row.put("sel_goods_code", code);
            row.put("sel_goods_name", material(code).getString("invname"));
            out.add(row);
        }
        return out;
    }

    /** H4: a monthly statement (the month and good asked, else the latest month and its first good) */
    private Object statement(StandIn.Req r) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : statements) {
            if (mine((JSONObject) o, r)) mine.add((JSONObject) o);
        }
        mine.sort(Comparator.comparing((JSONObject e) -> e.getString("deal_mon")).reversed());
        if (mine.isEmpty()) return success();
        String mon = blank(r.p("deal_mon")) ? mine.get(0).getString("deal_mon") : r.p("deal_mon").replace("-", "");
        List<JSONObject> ofMonth = new ArrayList<>();
        for (JSONObject e : mine) if (e.getString("deal_mon").equals(mon)) ofMonth.add(e);
        if (ofMonth.isEmpty()) return success();
        JSONObject st = ofMonth.get(0);
        for (JSONObject e : ofMonth) {
            if (e.getString("goods").equals(r.p("sel_goods_code"))) st = e;
        }
        String month = mon.substring(0, 4) + "-" + mon.substring(4);
        String goods = st.getString("goods"), stCorp = st.getString("corp");
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject e : supplies(r, "")) {
            if (e.getString("corp").equals(stCorp) && e.getString("goods").equals(goods) && e.getString("date").startsWith(month)) lines.add(0, e);
        }
        JSONArray bill = new JSONArray();
        for (JSONObject e : lines) {
            JSONObject row = new JSONObject(true);
            row.put("deal_date", e.getString("date"));
            row.put("nums", e.getString("nums"));
            row.put("kou_dun", e.getString("kou_dun"));
            row.put("kou_kuan", e.getString("kou_kuan"));
            row.put("supply_nums", text(supplyNums(e)));
            row.put("price", text(price(e)));
            row.put("money", text(money(e)));
            row.put("note", e.getString("point"));
            bill.add(row);
        }
        BigDecimal money = sum(lines, this::money), hand = num(st.getString("hand_money"));
        BigDecimal kp = BigDecimal.ZERO, kpNums = BigDecimal.ZERO;
        for (JSONObject e : lines) {
            if (!e.getString("invoice").isEmpty()) {
                kp = kp.add(money(e));
                kpNums = kpNums.add(supplyNums(e));
            }
        }
        JSONObject out = success();
        out.put("mon_pk", st.getString("mon_pk"));
        out.put("deal_mon", mon);
        out.put("supply_name", supplierName(st.getString("supply_id")));
        out.put("supply_person", st.getString("supply_person"));
        out.put("orepoint_name", lines.isEmpty() ? "" : lines.get(0).getString("point"));
        out.put("contract_code", st.getString("contract_code"));
        out.put("total_nums", text(sum(lines, e -> num(e.getString("nums")))));
        out.put("total_kou_dun", text(sum(lines, e -> num(e.getString("kou_dun")))));
        out.put("total_kou_kuan", text(sum(lines, e -> num(e.getString("kou_kuan")))));
        out.put("total_supply_nums", text(sum(lines, this::supplyNums)));
        out.put("total_money", text(money.add(hand)));
        out.put("contract_note", material(goods).getString("invname") + "，合同价" + text(price(lines.isEmpty() ? st : lines.get(0))) + "元/吨");
        out.put("kp_money", text(kp));
        out.put("kp_nums", text(kpNums));
        out.put("hand_money", st.getString("hand_money"));
        out.put("sl", st.getString("sl"));
        out.put("corp_name", corpLongName(stCorp));
        out.put("check_person", st.getString("check_person"));
        out.put("feedback_state", st.getString("feedback_state"));
        out.put("bill_list", bill);
        JSONArray months = new JSONArray();
        for (String m : group(mine, e -> e.getString("deal_mon")).keySet()) {
            JSONObject row = new JSONObject();
            row.put("deal_mon", m);
            months.add(row);
        }
        out.put("sel_deal_mon_list", months);
        JSONArray goodsOfMonth = new JSONArray();
        for (JSONObject e : ofMonth) {
            JSONObject row = new JSONObject(true);
            row.put("sel_goods_code", e.getString("goods"));
            row.put("sel_goods_name", material(e.getString("goods")).getString("invname"));
            goodsOfMonth.add(row);
        }
        out.put("sel_goods_list", goodsOfMonth);
        return out;
    }

    /** H5: the supplier confirms (1) or disputes (2) a statement; kept on the statement */
    private Object statementFeedback(StandIn.Req r) {
        JSONObject st = StandIn.find(statements, "mon_pk", r.p("mon_pk"));
        if (st == null || !mine(st, r) || !("1".equals(r.p("feedback_type")) || "2".equals(r.p("feedback_type")))) {
            JSONObject out = new JSONObject();
            out.put("flag", "fail");
            return out;
        }
        st.put("feedback_state", r.p("feedback_type"));
        st.put("feedback_note", r.p("feedback_note"));
        JSONObject out = success();
        out.put("feedback_type", r.p("feedback_type"));
        return out;
    }

    private List<JSONObject> filtered(StandIn.Req r, String goodsKey, Predicate<JSONObject> which) {
        String goods = r.p(goodsKey), from = day(r.p("begin_date")), to = day(r.p("end_date"));
        String mon = r.p("deal_mon").length() >= 7 ? r.p("deal_mon").substring(0, 7) : "";
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : supplies(r, "")) {
            String d = e.getString("date");
            if (!which.test(e) || (!blank(goods) && !e.getString("goods").equals(goods))
                    || (!mon.isEmpty() && !d.startsWith(mon))
                    || (!blank(from) && d.compareTo(from) < 0) || (!blank(to) && d.compareTo(to) > 0)) continue;
            out.add(e);
        }
        return out;
    }

    private JSONObject ledger(StandIn.Req r, List<JSONObject> all, List<JSONObject> lines) {
        JSONObject out = success();
        out.put("total_nums", text(sum(lines, this::supplyNums)));
        out.put("total_money", text(sum(lines, this::money)));
        out.put("sel_corp_list", corpList(r));
        out.put("sel_goods_list", goodsList(all));
        out.put("sel_corp_name", corp(r).isEmpty() ? "全部" : corpName(corp(r)));
        out.put("begin_date", r.p("begin_date"));
        out.put("end_date", r.p("end_date"));
        out.put("deal_mon", r.p("deal_mon"));
        return out;
    }

    /** H6: supplied and not yet invoiced, by month and good */
    private Object neverInvoiced(StandIn.Req r) {
        Predicate<JSONObject> open = e -> e.getString("invoice").isEmpty();
        List<JSONObject> lines = filtered(r, "goods_code", open);
        JSONObject out = ledger(r, supplies(r, ""), lines);
        JSONArray rows = new JSONArray();
        for (List<JSONObject> g : group(lines, e -> e.getString("date").substring(0, 7) + e.getString("goods")).values()) {
            JSONObject row = new JSONObject(true);
            row.put("deal_mon", g.get(0).getString("date").substring(0, 7));
            row.put("goods_name", material(g.get(0).getString("goods")).getString("invname"));
            row.put("bill_no", "WK" + g.get(0).getString("date").substring(0, 7).replace("-", "") + g.get(0).getString("goods"));
            row.put("price", text(price(g.get(0))));
            row.put("nums", text(sum(g, this::supplyNums)));
            row.put("money", text(sum(g, this::money)));
            rows.add(row);
        }
        out.put("bill_detail_list", rows);
        return out;
    }

    /** H7: invoices received and not booked (bill_type 0) or booked (1) */
    private Object invoiceDetail(StandIn.Req r) {
        String booked = "1".equals(r.p("bill_type")) ? "1" : "0";
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject e : filtered(r, "sel_goods_code", e -> !e.getString("invoice").isEmpty())) {
            if (invoice(e.getString("invoice")).getString("booked").equals(booked)) lines.add(e);
        }
        JSONObject out = ledger(r, supplies(r, ""), lines);
        JSONArray rows = new JSONArray();
        for (JSONObject e : lines) {
            JSONObject row = new JSONObject(true);
            row.put("bill_no", e.getString("invoice"));
            row.put("deal_date", invoice(e.getString("invoice")).getString("date"));
            row.put("goods_name", material(e.getString("goods")).getString("invname"));
            row.put("price", text(price(e)));
            row.put("nums", text(supplyNums(e)));
            row.put("money", text(money(e)));
            rows.add(row);
        }
        out.put("bill_detail_list", rows);
        return out;
    }

    /** H8: the priced supply lines in the month or range */
    private Object supplyDetail(StandIn.Req r) {
        if (r.p("begin_date").length() == 7) {
            r.form.put("begin_date", r.p("begin_date") + "-01");
            r.form.put("end_date", LocalDate.parse(r.p("end_date") + "-01").plusMonths(1).minusDays(1).format(DAY));
        }
        List<JSONObject> lines = filtered(r, "sel_goods_code", e -> true);
        JSONObject out = ledger(r, supplies(r, ""), lines);
        out.put("total_nums", text(sum(lines, e -> num(e.getString("nums")))));
        out.put("total_kou_dun", text(sum(lines, e -> num(e.getString("kou_dun")))));
        out.put("total_kou_kuan", text(sum(lines, e -> num(e.getString("kou_kuan")))));
        BigDecimal kp = BigDecimal.ZERO;
        for (JSONObject e : lines) if (!e.getString("invoice").isEmpty()) kp = kp.add(money(e));
        out.put("kp_money", text(kp));
        BigDecimal hand = BigDecimal.ZERO; // the adjustments of the statements that hold these lines
        for (Object o : statements) {
            JSONObject st = (JSONObject) o;
            String month = st.getString("deal_mon").substring(0, 4) + "-" + st.getString("deal_mon").substring(4);
            if (mine(st, r) && lines.stream().anyMatch(e -> e.getString("corp").equals(st.getString("corp"))
                    && e.getString("goods").equals(st.getString("goods")) && e.getString("date").startsWith(month))) {
                hand = hand.add(num(st.getString("hand_money")));
            }
        }
        out.put("hand_money", text(hand));
        JSONArray rows = new JSONArray();
        for (JSONObject e : lines) {
            JSONObject row = new JSONObject(true);
            row.put("deal_date", e.getString("date"));
            row.put("goods_name", material(e.getString("goods")).getString("invname"));
            row.put("nums", e.getString("nums"));
            row.put("kou_dun", e.getString("kou_dun"));
            row.put("kou_kuan", e.getString("kou_kuan"));
            row.put("supply_nums", text(supplyNums(e)));
            row.put("price", text(price(e)));
            row.put("money", text(money(e)));
            row.put("corp_name", corpName(e.getString("corp")));
            row.put("orepoint_name", e.getString("point"));
            rows.add(row);
        }
        out.put("supply_detail_list", rows);
        return out;
    }

    /** H9: payments received per day by settlement type, in the month or range */
    private Object receiveDetail(StandIn.Req r) {
        String mon = r.p("deal_mon"), from = day(r.p("begin_date")), to = day(r.p("end_date")), type = r.p("sel_baltype_code");
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject p : receipts(r)) {
            String d = p.getString("date");
            if ((!blank(mon) && !d.startsWith(mon)) || (!blank(from) && d.compareTo(from) < 0)
                    || (!blank(to) && d.compareTo(to) > 0) || (!blank(type) && !p.getString("baltype").equals(type))) continue;
            in.add(p);
        }
        in.sort(Comparator.comparing((JSONObject p) -> p.getString("date")).reversed());
        JSONArray days = new JSONArray();
        for (List<JSONObject> g : group(in, p -> p.getString("date")).values()) {
            JSONArray entries = new JSONArray();
            for (JSONObject p : g) {
                JSONObject e = new JSONObject(true);
                e.put("day_money", p.getString("money"));
                e.put("baltype_code", p.getString("baltype"));
                e.put("baltype_name", StandIn.find(baltypes, "code", p.getString("baltype")).getString("name"));
                JSONArray inv = p.getJSONArray("invoices");
                e.put("invoice_code", inv.isEmpty() ? "" : inv.getJSONObject(0).getString("no"));
                e.put("invoice_nums", String.valueOf(inv.size()));
                e.put("total_money", p.getString("money"));
                e.put("show_more", inv.isEmpty() ? "0" : "1");
                e.put("invoice_detail_list", inv);
                entries.add(e);
            }
            JSONObject row = new JSONObject(true);
            row.put("deal_date", g.get(0).getString("date"));
            row.put("day_receive_list", entries);
            days.add(row);
        }
        JSONObject out = success();
        out.put("deal_mon", blank(mon) ? (blank(from) ? today.format(DAY).substring(0, 7) : from.substring(0, 7)) : mon);
        out.put("total_money", text(sum(in, p -> p.getBigDecimal("money"))));
        out.put("receive_detail_list", days);
        JSONArray bal = new JSONArray();
        for (Object o : baltypes) {
            JSONObject b = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("sel_baltype_code", b.getString("code"));
            row.put("sel_baltype_name", b.getString("name"));
            bal.add(row);
        }
        out.put("sel_baltype_list", bal);
        out.put("sel_corp_list", corpList(r));
        out.put("sel_corp_name", corp(r).isEmpty() ? "全部" : corpName(corp(r)));
        out.put("begin_date", r.p("begin_date"));
        out.put("end_date", r.p("end_date"));
        return out;
    }

    // ---- values ----

    private static boolean blank(String v) {
        return v == null || v.isEmpty() || "null".equals(v);
    }

    private static BigDecimal num(String v) {
        return blank(v) ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** a date as the pickers write it (2026-3-1 too) in yyyy-MM-dd; "" stays "" */
    private static String day(String v) {
        if (blank(v)) return "";
        String[] p = v.trim().split("-");
        if (p.length < 3) return v.trim();
        return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
