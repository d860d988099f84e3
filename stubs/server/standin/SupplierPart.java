/*
 * Loads suppliers, buyer companies, users, service phones, banners, feedback, the release record,
 * protocols and HTML pages from supplier.json, then registers one route per path on the shared
 * StandIn, plus a prefix route that serves banner images from the bundled img folder by file name.
 * Most routes read parameters through Req.p and answer in one of three JSON envelopes: a msg
 * field, flag "1" with back (fb1), or state "000000" with body (state, which SupplyPart reuses).
 * Registration, password, mail and feedback routes change the in-memory records, so a change holds
 * for later requests while this instance runs. SupplyPart reads suppliers, companies and
 * companiesOf from here, so this part has to be built first.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in's supplier server (/HSSCM/..., CommonServers) and the release hosts: users, their supplier and its buyer
 * companies, the account paths, banners, service phones, feedback, the release record and the help, privacy and news
 * pages. Seed: data/supplier.json.
 */
public class SupplierPart {
    private final StandIn s;
    public final JSONArray suppliers, companies, users, tels, banners, feedback;
    /** the latest release: versionNo, isForceRelease, releaseDesc, filePacket */
    public final JSONObject release;
    private final JSONObject protocols;

    SupplierPart(StandIn s) {
        this.s = s;
        JSONObject seed = StandIn.data("supplier.json");
        suppliers = seed.getJSONArray("suppliers");
        companies = seed.getJSONArray("companies");
        users = seed.getJSONArray("users");
        tels = seed.getJSONArray("tels");
        banners = seed.getJSONArray("banners");
        feedback = seed.getJSONArray("feedback");
        release = seed.getJSONObject("release");
        protocols = seed.getJSONObject("protocols");
        s.on("/HSSCM/appuser/loginU", this::login);
        s.on("/HSSCM/appuser/registerU", this::register);
        s.on("/HSSCM/appuser/getProtocol.do", this::protocol);
        s.on("/HSSCM/appuser/CheckBySMS.do", this::checkBySms);
        s.on("/HSSCM/appuser/updatePasswordByPhone.do", this::passwordByPhone);
        s.on("/HSSCM/appuser/updatePassword.do", this::changePassword);
        s.on("/HSSCM/appmail/bindingMail", this::bindMail);
        s.on("/HSSCM/app/feedback/add.do", this::addFeedback);
        s.on("/HSSCM/app/feedback/historyFeedback.do", this::feedbackHistory);
        s.on("/HSSCM/appUpdate/image", this::banners);
        s.on("/HSSCM/appUpdate/tel", this::tels);
        s.on("/api/release/releaseRecord/userCheckUpdate", this::checkUpdate);
        s.on("/release/version/release/featchInfo.do", this::releaseInfo);
        s.onPrefix("/HSSCM/upload/banner/", r -> new StandIn.Answer(200, "image/png",
                StandIn.readAll(StandIn.class.getResourceAsStream("/standin-data/img/" + r.path.substring(r.path.lastIndexOf('/') + 1)))));
        for (Map.Entry<String, Object> page : seed.getJSONObject("pages").entrySet()) {
            s.on(page.getKey(), r -> StandIn.Answer.html((String) page.getValue()));
        }
    }

    /** the user record by user name, or null */
    public JSONObject user(String username) {
        return StandIn.find(users, "username", username);
    }

    /** the buyer companies linked to a supplier, in the login's stc shape */
    public JSONArray companiesOf(String supplyId) {
        JSONArray out = new JSONArray();
        JSONObject supplier = StandIn.find(suppliers, "pk_cubasdoc", supplyId);
        if (supplier == null) {
            return out;
        }
        for (Object o : StandIn.where(companies, "supply_id", supplyId)) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            c.put("supply_name", supplier.getString("name"));
            out.add(c);
        }
        return out;
    }

    private Object login(StandIn.Req r) {
        JSONObject user = user(r.p("USERNAME"));
        JSONObject out = new JSONObject();
        if (user == null || !user.getString("password").equals(r.p("PASSWORD"))) {
            out.put("msg", "用户名或密码有误");
            return out;
        }
        JSONObject u = (JSONObject) user.clone();
        u.remove("password");
        JSONObject supplier = StandIn.find(suppliers, "pk_cubasdoc", u.getString("supply_id"));
        u.put("supply_name", supplier != null ? supplier.getString("name") : u.getString("keyword"));
        out.put("msg", "success");
        out.put("user", u);
        JSONArray stc = companiesOf(u.getString("supply_id"));
        out.put("stc", stc.isEmpty() ? "" : stc);
        return out;
    }

    private static JSONObject msg(String text) {
        JSONObject out = new JSONObject();
        out.put("msg", text);
        return out;
    }

    /** a new user: no supplier, companies or tile flags until the buyer links it */
    private Object register(StandIn.Req r) {
        if (user(r.p("USERNAME")) != null) {
            return msg("用户名已存在");
        }
        JSONObject u = new JSONObject();
        u.put("user_id", "U" + (1001 + users.size()));
        u.put("username", r.p("USERNAME"));
        u.put("password", r.p("PASSWORD"));
        u.put("phone", r.p("PHONE"));
        u.put("keyword", r.p("KEYWORD"));
        for (String k : new String[]{"sfid", "name", "email", "custcode", "business_number", "last_login", "role_id", "supply_id"}) {
            u.put(k, "");
        }
        for (String k : new String[]{"wdgh", "wdht", "wdzl", "gskc", "zbxx", "gslc", "wddk", "wdhk"}) {
            u.put(k, "0");
        }
        u.put("is_supply", "N");
        u.put("usertype", "FUEL");
        users.add(u);
        return msg("success");
    }

    private Object protocol(StandIn.Req r) {
        JSONObject p = protocols.getJSONObject(r.p("PROTOCOL_ID"));
        if (p == null) {
            return msg("协议不存在");
        }
        JSONObject out = msg("success");
        out.put("protocol", p);
        return out;
    }

    /** the code goes to the phone (the log) and, as the app compares it itself, back in key */
    private Object checkBySms(StandIn.Req r) {
        JSONObject out = new JSONObject();
        if (StandIn.find(users, "phone", r.p("phone")) == null) {
            out.put("flag", "fail");
            out.put("msg", "该手机号未注册");
            return out;
        }
        out.put("flag", "success");
        out.put("key", s.sendSms(r.p("phone")));
        return out;
    }

    /** PASSWORD comes AES/CBC/PKCS5Padding-encrypted and Base64-encoded, as the app's AESUtil sends it */
    private Object passwordByPhone(StandIn.Req r) throws Exception {
        JSONObject out = new JSONObject();
        JSONObject user = StandIn.find(users, "phone", r.p("phone"));
        if (user == null) {
            out.put("flag", "fail");
            out.put("msg", "该手机号未注册");
            return out;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("supplierapp@2018".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("0102030405060708".getBytes(StandardCharsets.UTF_8)));
        user.put("password", new String(cipher.doFinal(Base64.getDecoder().decode(r.p("PASSWORD"))), StandardCharsets.UTF_8));
        out.put("flag", "success");
        return out;
    }

    private Object changePassword(StandIn.Req r) {
        JSONObject user = user(r.p("USERNAME"));
        if (user == null || !user.getString("user_id").equals(r.p("USER_ID"))) {
            return msg("用户不存在");
        }
        user.put("password", r.p("PASSWORD"));
        return msg("success");
    }

    private Object bindMail(StandIn.Req r) {
        JSONObject out = new JSONObject();
        JSONObject user = user(r.p("username"));
        if (user == null) {
            out.put("flag", "0");
            out.put("back", "用户不存在");
            return out;
        }
        user.put("email", r.p("mail"));
        System.out.println("[stand-in] MAIL " + r.p("mail") + " 邮箱绑定确认");
        return fb1("绑定成功");
    }

    private Object addFeedback(StandIn.Req r) {
        JSONObject out = new JSONObject();
        if (StandIn.find(users, "user_id", r.p("mobileUserId")) == null || r.p("content").isEmpty()) {
            out.put("resultState", "NO");
            return out;
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JSONObject f = new JSONObject();
        f.put("id", String.valueOf(feedback.size() + 1));
        f.put("mobileUserId", r.p("mobileUserId"));
        f.put("type", r.p("type"));
        f.put("content", r.p("content"));
        f.put("contactInfo", r.p("contactInfo"));
        f.put("createTime", now);
        f.put("updateTime", now);
        for (String k : new String[]{"answers", "process", "solveTime", "image1", "image2", "image3", "image4", "image5"}) {
            f.put(k, "");
        }
        f.put("isProcess", "0");
        feedback.add(f);
        out.put("resultState", "YES");
        return out;
    }

    /** the user's feedback, newest first; pageNum counts from 0 */
    private Object feedbackHistory(StandIn.Req r) {
        JSONArray mine = StandIn.where(feedback, "mobileUserId", r.p("mobileUserId"));
        JSONArray page = new JSONArray();
        int size = Integer.parseInt(r.p("pageSize"));
        for (int i = Integer.parseInt(r.p("pageNum")) * size; i < mine.size() && page.size() < size; i++) {
            page.add(mine.get(mine.size() - 1 - i));
        }
        JSONObject out = new JSONObject();
        out.put("resultState", "YES");
        out.put("feedbackList", page);
        return out;
    }

    private Object banners(StandIn.Req r) {
        JSONArray back = new JSONArray();
        for (Object o : StandIn.where(banners, "active", "1")) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            b.remove("active");
            back.add(b);
        }
        return fb1(back);
    }

    /** the general hotline and the buyers' contacts of this supplier */
    private Object tels(StandIn.Req r) {
        JSONArray back = new JSONArray();
        for (Object o : tels) {
            JSONObject t = (JSONObject) o;
            if (t.getString("supply_id").isEmpty() || t.getString("supply_id").equals(r.p("pk_cubasdoc"))) {
                JSONObject row = new JSONObject();
                row.put("name", t.getString("name"));
                row.put("phone", t.getString("phone"));
                back.add(row);
            }
        }
        return fb1(back);
    }

    /** the appUpdate/appmail envelope: success is flag "1" */
    private static JSONObject fb1(Object back) {
        JSONObject out = new JSONObject();
        out.put("flag", "1");
        out.put("back", back);
        return out;
    }

    /** the release hosts' and app/supplier's envelope */
    static JSONObject state(Object body) {
        JSONObject out = new JSONObject();
        out.put("state", "000000");
        out.put("body", body);
        return out;
    }

    /** the home's update check (app.example): the release record in the names that check reads */
    private Object checkUpdate(StandIn.Req r) {
        JSONObject body = new JSONObject();
        body.put("latestVersion", release.getString("versionNo"));
        body.put("forceUpdate", release.getString("isForceRelease"));
        body.put("updateInfo", release.getString("releaseDesc"));
        body.put("downloadLink", release.getString("filePacket"));
        return state(body);
    }

    /** the about page's release info (app-release.example) */
    private Object releaseInfo(StandIn.Req r) {
        return state(release);
    }
}
