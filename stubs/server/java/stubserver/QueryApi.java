package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * The fee and account query requests: function flags (51, the user's "funcs"), fixed-line balances
 * (8), the newest six monthly bills (5), a month's bill or this month's call charges (7), payments (16), calls (9)
 * and internet access (13). A customer sees the numbers of his own account, staff those of every account.
 * Fault types (33) and TV due dates (17) are answered by SearchApi and PayApi.
 */
final class QueryApi {
    private static final String EXPIRED = "登录已失效，请重新登录";

    static void register(StubServer s) {
        s.on("get/51", r -> {
            JsonObject u = s.user(r);
            return u == null ? fail(EXPIRED) : list(u.has("funcs") ? u.getAsJsonArray("funcs") : new JsonArray());
        });
        s.on("get/8", r -> {
            if (s.user(r) == null) {
                return fail(EXPIRED);
            }
            JsonArray out = new JsonArray();
            for (JsonObject l : products(s, r, "fixedLines")) {
                JsonObject t = new JsonObject();
                t.addProperty("vcTelNo", str(l, "vcCodeNo"));
                t.addProperty("vcName", str(l, "vcName"));
                t.addProperty("vcAddr", str(l, "vcAddr"));
                t.addProperty("mBalance", str(l, "mBalance"));
                out.add(t);
            }
            return list(out);
        });
        s.on("get/5", r -> {
            String no = mine(s, r, "fixedLines");
            if (no == null) {
                return fail(s.user(r) == null ? EXPIRED : "号码不存在");
            }
            Map<String, Double> months = new LinkedHashMap<>();
            for (JsonObject b : sorted(rows(s, "bills", no, null), "dtMonth")) {
                months.merge(str(b, "dtMonth"), Double.parseDouble(str(b, "mAmount")), Double::sum);
            }
            return list(sums(months, "dtMonth", 6));
        });
        s.on("get/7", r -> {
            String no = mine(s, r, "fixedLines");
            if (no == null) {
                return fail(s.user(r) == null ? EXPIRED : "号码不存在");
            }
            if (r.get("vcUseType") == null) {
                return list(rows(s, "bills", no, month(r.get("dtBeginTime", ""))));
            }
            Map<String, Double> types = new LinkedHashMap<>();
            for (JsonObject c : sorted(rows(s, "calls", no, new SimpleDateFormat("yyyy-MM").format(new Date())), "dtCallTime")) {
                types.merge(str(c, "vcCallType"), Double.parseDouble(str(c, "mAmount")), Double::sum);
            }
            return list(sums(types, "vcName", 99));
        });
        s.on("get/16", r -> records(s, r, "payments", "dtPayment", null));
        s.on("get/9", r -> records(s, r, "calls", "dtCallTime", "fixedLines"));
        s.on("get/13", r -> records(s, r, "accessRecords", "dtOnline", "broadBeans"));
    }

    /** One page of a number's records (of the month of dtBeginTime, if sent), newest first; product limits the number's kind. */
    private static Object records(StubServer s, StubServer.Req r, String table, String date, String product) {
        String no = null;
        for (String p : product == null ? new String[]{"fixedLines", "broadBeans", "TVBeans"} : new String[]{product}) {
            no = no == null ? mine(s, r, p) : no;
        }
        if (no == null) {
            return fail(s.user(r) == null ? EXPIRED : "号码不存在");
        }
        JsonArray all = new JsonArray();
        for (JsonObject o : sorted(rows(s, table, no, month(r.get("dtBeginTime", ""))), date)) {
            if (r.get("vcProductType") == null || r.get("vcProductType").equals(str(o, "vcProductType"))) {
                all.add(o);
            }
        }
        return list(page(all, r));
    }

    /** Rows {key, mAmount} of the sums, at most max of them. */
    private static JsonArray sums(Map<String, Double> sums, String key, int max) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> m : sums.entrySet()) {
            if (out.size() < max) {
                JsonObject o = new JsonObject();
                o.addProperty(key, m.getKey());
                o.addProperty("mAmount", String.format("%.2f", m.getValue()));
                out.add(o);
            }
        }
        return out;
    }

    /** The rows of a table for the number whose date starts with the month (if any). */
    private static JsonArray rows(StubServer s, String table, String no, String month) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            String when = str(o, "dtMonth") + str(o, "dtCallTime") + str(o, "dtOnline") + str(o, "dtPayment");
            if (str(o, "vcCodeNo").equals(no) && (month == null || when.startsWith(month))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> sorted(JsonArray rows, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> str(b, date).compareTo(str(a, date)));
        return out;
    }

    private static String month(String begin) {
        return begin.length() >= 7 ? begin.substring(0, 7) : null;
    }

    /** The account rows of one product kind the user may see: his own account's, or every account's for staff. */
    private static List<JsonObject> products(StubServer s, StubServer.Req r, String kind) {
        JsonObject u = s.user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement a : s.table("accounts")) {
            JsonObject acc = a.getAsJsonObject();
            if (u != null && acc.has(kind) && (!"0".equals(str(u, "vcUserType")) || str(acc, "vcCustNo").equals(str(u, "vcCustNo")))) {
                for (JsonElement p : acc.getAsJsonArray(kind)) {
                    out.add(p.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The requested vcCodeNo when it is one of the user's numbers of that kind, else null. */
    private static String mine(StubServer s, StubServer.Req r, String kind) {
        for (JsonObject p : products(s, r, kind)) {
            if (str(p, "vcCodeNo").equals(r.get("vcCodeNo", ""))) {
                return str(p, "vcCodeNo");
            }
        }
        return null;
    }
}
