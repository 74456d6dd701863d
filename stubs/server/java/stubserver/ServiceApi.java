package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * The service requests: profile edit (mpi), business and fault history of the account's numbers (18 from
 * bizHistory, 19 from the filed faults), complaints (20 list, 46 categories from opinionTypes, cps add), common
 * numbers (21), help (22), about text (28), and binding numbers to the login (bid): a number from freeLines moves
 * into the user's account after its service password or an SMS code to its vcLinkTel (47, then gvc/cvc with
 * cUsedType 4); unbinding moves it back to freeLines.
 */
final class ServiceApi {
    private static final String NO_LOGIN = "登录已失效，请重新登录";

    static void register(StubServer s) {
        s.on("mpi", r -> {
            JsonObject u = s.user(r);
            if (u == null || r.get("vcUserName", "").trim().isEmpty()) {
                return fail(u == null ? NO_LOGIN : "昵称不能为空");
            }
            u.addProperty("vcUserName", r.get("vcUserName"));
            u.addProperty("vcSex", r.get("vcSex", ""));
            u.addProperty("vcPostAddr", r.get("vcAddr", ""));
            return ok("修改成功");
        });
        s.on("get/18", r -> history(s, r, "bizHistory"));
        s.on("get/19", r -> history(s, r, "faults"));
        s.on("get/20", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return fail(NO_LOGIN);
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.table("complaints")) {
                if (str(e.getAsJsonObject(), "vcLoginName").equals(str(u, "vcLoginName"))) {
                    mine.add(e);
                }
            }
            return list(page(mine, r));
        });
        s.on("get/46", r -> list(categories(s, r.get("vcComplaintType", ""))));
        s.on("cps", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return fail(NO_LOGIN);
            }
            boolean known = false;
            for (JsonElement e : categories(s, r.get("vcComplaintType", ""))) {
                known |= str(e.getAsJsonObject(), "vcOpinionType").equals(r.get("vcOpinionType", ""));
            }
            if (!known) {
                return fail("投诉类型或类别有误");
            }
            JsonObject c = new JsonObject();
            c.addProperty("vcLoginName", str(u, "vcLoginName"));
            c.addProperty("vccomplaintType", r.get("vcComplaintType"));
            c.addProperty("vcOpinionType", r.get("vcOpinionType"));
            for (String[] k : new String[][]{{"vcContent", "vcComplaintContent"}, {"vcComplainant", "vcComplainant"}, {"vcComplaintTel", "vcComplaintTel"}}) {
                if (r.get(k[1], "").trim().isEmpty()) {
                    return fail("请补充投诉信息");
                }
                c.addProperty(k[0], r.get(k[1]));
            }
            c.addProperty("dtCreatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.addProperty("cStatus", "待处理");
            c.addProperty("vcReply", "");
            s.table("complaints").add(c);
            return list(new JsonArray());
        });
        s.on("get/21", r -> s.user(r) == null ? fail(NO_LOGIN) : list(s.table("commonNumbers")));
        s.on("get/22", r -> s.user(r) == null ? fail(NO_LOGIN) : list(s.table("helpEntries")));
        s.on("get/28", r -> s.user(r) == null ? fail(NO_LOGIN) : ok(s.db.get("aboutText").getAsString()));
        s.on("get/47", r -> {
            JsonObject line = free(s, r);
            if (line == null) {
                return fail("号码不存在");
            }
            JsonObject m = new JsonObject();
            m.addProperty("vcMobileNumb", str(line, "vcLinkTel"));
            m.addProperty("vcName", str(line, "vcName"));
            return ok(m);
        });
        s.on("bid", r -> {
            JsonObject u = s.user(r), account = u == null ? null : s.find("accounts", "vcCustNo", str(u, "vcCustNo"));
            String key = key(r.get("vcProductType", "")), code = r.get("vcCodeNo", "");
            if (account == null || key == null) {
                return fail(account == null ? NO_LOGIN : "请选择号码类型");
            }
            JsonArray lines = account.getAsJsonArray(key);
            int i = index(lines, code);
            if ("0".equals(r.get("cSwitch"))) {
                if (i < 0) {
                    return fail("该号码未绑定");
                }
                JsonObject line = lines.remove(i).getAsJsonObject();
                line.addProperty("vcKey", key);
                s.table("freeLines").add(line);
                return ok("解绑成功");
            }
            JsonObject line = free(s, r);
            if (line == null) {
                return fail(i >= 0 ? "该号码已绑定" : "号码不存在");
            }
            String pwd = r.get("vcCustomPasswd");
            if (pwd != null ? !pwd.equals(str(line, "vcCustomPasswd")) : !"TVBeans".equals(key) && !smsChecked(s, str(line, "vcLinkTel"))) {
                return fail(pwd != null ? "服务密码错误" : "请先验证短信验证码");
            }
            s.table("freeLines").remove(line);
            line.remove("vcKey");
            lines.add(line);
            return ok("绑定成功");
        });
    }

    /** One page of the table's rows for a number of the user's account of the product asked. */
    private static Object history(StubServer s, StubServer.Req r, String table) {
        JsonObject u = s.user(r), account = u == null ? null : s.find("accounts", "vcCustNo", str(u, "vcCustNo"));
        String key = key(r.get("vcProductType", "")), code = r.get("vcCodeNo", "");
        if (account == null || key == null || index(account.getAsJsonArray(key), code) < 0) {
            return fail(u == null ? NO_LOGIN : "号码" + code + "不属于当前用户");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (str(e.getAsJsonObject(), "vcCodeNo").equals(code)) {
                out.add(e);
            }
        }
        return list(page(out, r));
    }

    private static JsonArray categories(StubServer s, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("opinionTypes")) {
            if (str(e.getAsJsonObject(), "vcComplaintType").equals(type)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The account list of a product name as the app sends it (固话 or 电话, 宽带, 电视), or null. */
    private static String key(String product) {
        switch (product) {
            case "固话":
            case "电话":
                return "fixedLines";
            case "宽带":
                return "broadBeans";
            case "电视":
                return "TVBeans";
            default:
                return null;
        }
    }

    private static int index(JsonArray lines, String code) {
        for (int i = 0; lines != null && i < lines.size(); i++) {
            if (str(lines.get(i).getAsJsonObject(), "vcCodeNo").equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /** The unbound number of the product the request names, or null. */
    private static JsonObject free(StubServer s, StubServer.Req r) {
        for (JsonElement e : s.table("freeLines")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "vcCodeNo").equals(r.get("vcCodeNo", "")) && str(o, "vcKey").equals(key(r.get("vcProductType", "")))) {
                return o;
            }
        }
        return null;
    }

    /** A binding code (cUsedType 4) sent to the mobile was checked by cvc and not yet spent on a bind; spends it. */
    private static boolean smsChecked(StubServer s, String mobile) {
        for (JsonElement e : s.table("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "vcMobileNumb").equals(mobile) && "4".equals(str(c, "cUsedType")) && c.has("used") && !c.has("bound")) {
                c.addProperty("bound", true);
                return true;
            }
        }
        return false;
    }
}
