package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.str;

/**
 * The business-processing requests: a customer's fixed lines (3), broadband (10) and TV numbers (15), the
 * broadband types a number can change to (14), the phone functions (40) and Order=biz: install/move/remove
 * bookings (vcBusinessType 0/1/2), start/stop (3/4), phone functions (5), caller ID (6), ring tone (7) and the
 * broadband password (10). vcPerformType 0 changes the line at once; 1 (next month) and 2 (dtAppointmentTime)
 * are booked. Every biz request is kept in the table "bizOrders"; success replies carry an empty datas list.
 */
final class BizApi {
    private static final String EXPIRED = "登录已失效，请重新登录";

    static void register(StubServer s) {
        s.on("get/3", r -> lines(s, r, "fixedLines"));
        s.on("get/10", r -> lines(s, r, "broadBeans"));
        s.on("get/15", r -> lines(s, r, "TVBeans"));
        s.on("get/14", r -> {
            JsonObject line = line(s, r, "宽带");
            if (line == null) {
                return fail("没有该宽带号码");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("broadTypes")) {
                if (!str(e.getAsJsonObject(), "vcName").equals(str(line, "vcPolicyName"))) {
                    out.add(e);
                }
            }
            return list(out);
        });
        s.on("get/40", r -> s.user(r) == null ? fail(EXPIRED) : list(s.table("telFuncs")));
        s.on("biz", r -> biz(s, r));
    }

    /** Order=biz for every vcBusinessType but 9 (TV authorisation, SearchApi). */
    static Object biz(StubServer s, StubServer.Req r) {
        if (s.user(r) == null) {
            return fail(EXPIRED);
        }
        if (!r.get("vcBusinessType", "").matches("[0-7]|10")) {
            return fail("不支持的业务类型");
        }
        String type = r.get("vcBusinessType"), perform = r.get("vcPerformType", "0"), date = r.get("dtAppointmentTime", "");
        JsonObject line = line(s, r, r.get("vcProductType", ""));
        if (line == null && !type.equals("0")) {
            return fail("没有该业务号码");
        }
        if (line != null && str(line, "vcStatusMemo").matches(".*(停|托收|办公).*")) {
            return fail("该号码不能办理业务");
        }
        String today = LocalDate.now().toString();
        if (type.matches("[012]")) {
            for (String k : new String[]{"vcIdNo", "vcLinkMan", "vcAddr", "dtAppointmentTime"}) {
                if (r.get(k, "").isEmpty()) {
                    return fail("请补充未填选项");
                }
            }
            if (!r.get("vcIdNo").matches(".{15,18}")) {
                return fail("身份证号不正确");
            }
            if (date.compareTo(today) <= 0 || date.compareTo(LocalDate.now().plusMonths(3).toString()) > 0) {
                return fail("预约时间须在今后3个月内");
            }
        } else if (perform.equals("2") && date.compareTo(today) <= 0) {
            return fail("预约时间必须大于当前时间");
        } else if (perform.equals("0")) {
            String on = r.get("cSwitch", "");
            switch (type) {
                case "3":
                case "4":
                    line.addProperty("vcStatus", on);
                    break;
                case "6":
                case "7":
                    int i = type.equals("6") ? 0 : 15;
                    String f = str(line, "vcFreshFunc");
                    line.addProperty("vcFreshFunc", f.substring(0, i) + on + f.substring(i + 1));
                    break;
                case "5":
                    for (String func : r.get("vcTelFunc", "").split(",")) {
                        if (s.find("telFuncs", "vcFunc", func) == null) {
                            return fail("没有该功能：" + func);
                        }
                    }
                    line.addProperty("vcTelFunc", r.get("vcTelFunc"));
                    break;
                case "10":
                    String[] pwd = r.get("vcMemo", "").split("\\+", 2);
                    if (pwd.length < 2 || !pwd[1].equals(str(line, "vcPasswd"))) {
                        return fail("原密码错误");
                    }
                    line.addProperty("vcPasswd", pwd[0]);
                    break;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("nID", String.valueOf(s.table("bizOrders").size() + 1));
        for (String k : new String[]{"vcLoginName", "vcProductType", "vcCodeNo", "vcBusinessType", "vcPerformType", "cSwitch",
                "vcTelFunc", "vcCustNo", "vcLinkMan", "vcLinkTel", "vcIdNo", "vcAddr", "vcMemo", "vcPicFile"}) {
            o.addProperty(k, r.get(k, ""));
        }
        o.addProperty("dtAppointmentTime", perform.equals("1") ? LocalDate.now().withDayOfMonth(1).plusMonths(1).toString() : date);
        s.table("bizOrders").add(o);
        return list(new JsonArray());
    }

    /** The rows of the logged-in customer's account list (fixedLines, broadBeans, TVBeans). */
    private static Object lines(StubServer s, StubServer.Req r, String kind) {
        JsonObject u = s.user(r);
        if (u == null) {
            return fail(EXPIRED);
        }
        JsonObject a = s.find("accounts", "vcCustNo", str(u, "vcCustNo"));
        return list(a == null ? new JsonArray() : a.getAsJsonArray(kind));
    }

    /** The customer's line of the product (固话, 宽带, 电视) numbered vcCodeNo, or null. */
    private static JsonObject line(StubServer s, StubServer.Req r, String product) {
        JsonObject u = s.user(r);
        JsonObject a = u == null ? null : s.find("accounts", "vcCustNo", str(u, "vcCustNo"));
        String kind = product.equals("固话") ? "fixedLines" : product.equals("宽带") ? "broadBeans" : product.equals("电视") ? "TVBeans" : "";
        if (a == null || !a.has(kind)) {
            return null;
        }
        for (JsonElement e : a.getAsJsonArray(kind)) {
            if (str(e.getAsJsonObject(), "vcCodeNo").equals(r.get("vcCodeNo", ""))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
