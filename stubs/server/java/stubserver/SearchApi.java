package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * The search requests: fault declaration (product and fault types, frt, stored in table "faults" for the fault
 * history), user and line search over the accounts' numbers (55/56, 59/57), ONT-SN change and commands (msn, scm),
 * staff's search of TV numbers (15) and the authorisation of a package (tvPrograms) until a date (biz, vcBusinessType
 * 9); other areas' 15 and biz requests go to the handlers they registered.
 */
final class SearchApi {
    private static final String[][] PRODUCTS = {{"fixedLines", "固话"}, {"broadBeans", "宽带"}, {"TVBeans", "电视"}};

    static void register(StubServer s) {
        s.on("get/32", r -> s.user(r) == null ? fail("登录已失效，请重新登录") : list(s.table("productTypes")));
        s.on("get/33", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("faultTypes")) {
                if (product(str(e.getAsJsonObject(), "vcProductType")).equals(product(r.get("vcProductType", "")))) {
                    out.add(e);
                }
            }
            return list(out);
        });
        s.on("frt", r -> {
            JsonObject u = r.get("vcLoginName") == null ? null : s.user(r);
            if (r.get("vcLoginName") != null && u == null) {
                return fail("登录已失效，请重新登录");
            }
            Line line = line(s, r.get("vcCodeNo", ""));
            if (line == null || !line.product.equals(product(r.get("vcProductType", "")))
                    || u != null && !line.cust.equals(str(u, "vcCustNo"))) {
                return fail("业务号码" + r.get("vcCodeNo", "") + "不是该产品的号码");
            }
            for (String k : new String[]{"vcLinkMan", "vcLinkTel", "vcAddr", "vcFaultType"}) {
                if (r.get(k, "").isEmpty()) {
                    return fail("申告信息不完整");
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("nFaultId", String.valueOf(s.table("faults").size() + 1));
            f.addProperty("vcCustNo", line.cust);
            f.addProperty("vcLoginName", r.get("vcLoginName", ""));
            f.addProperty("vcProductType", line.product);
            for (String k : new String[]{"vcCodeNo", "vcFaultType", "vcFaultDesc", "vcLinkMan", "vcLinkTel", "vcAddr", "vcPicFile"}) {
                f.addProperty(k, r.get(k, ""));
            }
            f.addProperty("dtCreatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            f.addProperty("cStatus", "待处理");
            s.table("faults").add(f);
            return ok(str(f, "nFaultId"));
        });
        s.on("get/55", r -> search(s, r, true));
        s.on("get/59", r -> search(s, r, false));
        s.on("get/56", r -> detail(s, r, true));
        s.on("get/57", r -> detail(s, r, false));
        s.on("msn", r -> {
            JsonObject line = staffLine(s, r);
            if (line == null || r.get("vcCardIds", "").trim().isEmpty()) {
                return fail(line == null ? "号码与客户不符" : "SN码不能为空");
            }
            line.addProperty("vcOntSn", r.get("vcCardIds").trim());
            return ok("修改成功");
        });
        s.on("scm", r -> {
            JsonObject line = staffLine(s, r);
            if (line == null || str(line, "vcOntSn").isEmpty()) {
                return fail("该号码没有ONT设备");
            }
            line.addProperty("nCommands", line.has("nCommands") ? line.get("nCommands").getAsInt() + 1 : 1);
            return ok("发送成功");
        });
        StubServer.Handler tvLines = s.handler("get/15"), biz = s.handler("biz");
        s.on("get/15", r -> {
            JsonObject u = s.user(r);
            if (u != null && "0".equals(str(u, "vcUserType")) && tvLines != null) {
                return tvLines.handle(r);
            }
            JsonArray out = new JsonArray();
            for (Line l : lines(s)) {
                if (u != null && l.product.equals("电视") && str(l.o, "vcCodeNo").contains(r.get("vcCodeNo", ""))
                        && (!"0".equals(str(u, "vcUserType")) || l.cust.equals(str(u, "vcCustNo")))) {
                    out.add(l.o);
                }
            }
            return u == null ? fail("登录已失效，请重新登录") : out.size() == 0 && !"0".equals(str(u, "vcUserType")) ? fail("没有找到该号码") : list(page(out, r));
        });
        s.on("biz", r -> {
            if (!"9".equals(r.get("vcBusinessType"))) {
                return biz == null ? fail("不支持的业务类型") : biz.handle(r);
            }
            JsonObject p = null;
            for (JsonElement e : s.table("tvPrograms")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "vcCodeNo").equals(r.get("vcCodeNo", "")) && str(o, "vcPackage").equals(r.get("vcTvPackage", ""))) {
                    p = o;
                }
            }
            String until = r.get("vcTvPackageTimes", "");
            JsonObject u = s.find("users", "vcLoginName", r.get("vcLoginName", ""));
            if (u == null || "0".equals(str(u, "vcUserType")) || p == null) {
                return fail("没有该节目包");
            }
            if (!until.matches("\\d{4}-\\d{2}-\\d{2}") || until.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                return fail("授权日期不能早于今天");
            }
            p.addProperty("dtDueDate", until);
            return ok(p);
        });
    }

    /** One name for the fixed line: product types (32) call it 电话, the app shows and sends 固话. */
    static String product(String name) {
        return "电话".equals(name) ? "固话" : name;
    }

    /** A number of an account: its row, the account's vcCustNo and its product. */
    static final class Line {
        final JsonObject o;
        final String cust, product;

        Line(JsonObject o, String cust, String product) {
            this.o = o;
            this.cust = cust;
            this.product = product;
        }
    }

    static List<Line> lines(StubServer s) {
        List<Line> out = new ArrayList<>();
        for (JsonElement a : s.table("accounts")) {
            for (String[] p : PRODUCTS) {
                JsonArray l = a.getAsJsonObject().getAsJsonArray(p[0]);
                for (int i = 0; l != null && i < l.size(); i++) {
                    out.add(new Line(l.get(i).getAsJsonObject(), str(a.getAsJsonObject(), "vcCustNo"), p[1]));
                }
            }
        }
        return out;
    }

    static Line line(StubServer s, String codeNo) {
        for (Line l : lines(s)) {
            if (str(l.o, "vcCodeNo").equals(codeNo)) {
                return l;
            }
        }
        return null;
    }

    /** For staff requests: the number (vcCodeNo) of the customer (vcSubject), or null. */
    private static JsonObject staffLine(StubServer s, StubServer.Req r) {
        JsonObject u = s.user(r);
        Line line = line(s, r.get("vcCodeNo", ""));
        return u == null || "0".equals(str(u, "vcUserType")) || line == null || !line.cust.equals(r.get("vcSubject", "")) ? null : line.o;
    }

    /** Users (by number, customer number or name) or lines (by number): {vcCodeNo, vcName} per number. */
    private static Object search(StubServer s, StubServer.Req r, boolean users) {
        JsonObject u = s.user(r);
        if (u == null || "0".equals(str(u, "vcUserType"))) {
            return fail("没有查看权限");
        }
        String q = r.get("vcCodeNo", "");
        JsonArray out = new JsonArray();
        for (Line l : lines(s)) {
            if (str(l.o, "vcCodeNo").contains(q) || users && (l.cust.equals(q) || str(l.o, "vcName").contains(q))) {
                JsonObject o = new JsonObject();
                o.addProperty("vcCodeNo", str(l.o, "vcCodeNo"));
                o.addProperty("vcName", users ? str(l.o, "vcName") : l.product + " " + str(l.o, "vcName"));
                out.add(o);
            }
        }
        return list(out);
    }

    /** The rows {vcName, vcInfo} of a user (56) or a line (57), by number. */
    private static Object detail(StubServer s, StubServer.Req r, boolean user) {
        JsonObject u = s.user(r);
        Line line = line(s, r.get("vcCodeNo", ""));
        if (u == null || "0".equals(str(u, "vcUserType"))) {
            return fail("没有查看权限");
        }
        if (line == null) {
            return fail("没有该号码");
        }
        JsonObject l = line.o;
        JsonArray out = new JsonArray();
        if (user) {
            JsonObject c = s.find("users", "vcCustNo", line.cust);
            row(out, "客户编号", line.cust);
            row(out, "用户名称", str(l, "vcName"));
            row(out, "证件号码", c == null ? "" : str(c, "vcIdNo"));
            row(out, "电话号码", str(l, "vcCodeNo"));
            row(out, "联系电话", str(l, "vcLinkTel"));
            row(out, "装机地址", str(l, "vcAddr"));
            if (l.has("vcOntSn")) {
                row(out, "ONT-SN码", str(l, "vcOntSn"));
            }
        } else {
            row(out, "号码", str(l, "vcCodeNo"));
            row(out, "产品类型", line.product);
            row(out, "用户名称", str(l, "vcName"));
            row(out, "状态", str(l, "vcStatusMemo"));
            row(out, "装机地址", str(l, "vcAddr"));
            row(out, "联系电话", str(l, "vcLinkTel"));
            if (l.has("dtDueDate")) {
                row(out, "到期日期", str(l, "dtDueDate"));
            }
        }
        return list(out);
    }

    private static void row(JsonArray out, String name, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("vcName", name);
        o.addProperty("vcInfo", info);
        out.add(o);
    }
}
