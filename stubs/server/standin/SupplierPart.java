package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The stand-in's supplier server (/HSSCM/..., CommonServers): users, their supplier and its buyer companies, and the
 * account paths. Seed: data/supplier.json.
 */
public class SupplierPart {
    private final StandIn s;
    public final JSONArray suppliers, companies, users;

    SupplierPart(StandIn s) {
        this.s = s;
        JSONObject seed = StandIn.data("supplier.json");
        suppliers = seed.getJSONArray("suppliers");
        companies = seed.getJSONArray("companies");
        users = seed.getJSONArray("users");
        s.on("/HSSCM/appuser/loginU", this::login);
    }

    /** the user record by user name, or null */
    public JSONObject user(String username) {
        return StandIn.find(users, "username", username);
    }

    /** the buyer companies linked to a supplier, in the login's stc shape */
    public JSONArray companiesOf(String supplyId) {
        JSONArray out = new JSONArray();
        JSONObject supplier = StandIn.find(suppliers, "pk_cubasdoc", supplyId);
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
        u.put("supply_name", StandIn.find(suppliers, "pk_cubasdoc", u.getString("supply_id")).getString("name"));
        out.put("msg", "success");
        out.put("user", u);
        JSONArray stc = companiesOf(u.getString("supply_id"));
        out.put("stc", stc.isEmpty() ? "" : stc);
        return out;
    }
}
