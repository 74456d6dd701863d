package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/**
 * The payment requests: amounts due (41 fixed line, 11 broadband, 17 TV packages, 58 plan, 43 plans), pay methods
 * (37), orders (Order=pay, a page per order that its payer opens, prs write-back, 50 status), cards (rac, rap) and the
 * home charge (hcs). A paid order adds to the fixed line's or plan's balance, or moves the due date on.
 */
final class PayApi {
    static void register(StubServer s) {
        s.on("get/41", r -> {
            JsonObject l = line(s, "fixedLines", r.get("vcCodeNo", ""));
            if (l == null) {
                return fail("没有找到该号码");
            }
            double bill = num(l, "billTotal"), balance = num(l, "mBalance");
            JsonObject m = new JsonObject();
            m.addProperty("vcTel", str(l, "vcCodeNo"));
            m.addProperty("vcName", str(l, "vcName"));
            m.addProperty("vcPeriod1", str(l, "billDate").substring(0, 8) + "01");
            m.addProperty("vcPeriod2", str(l, "billDate"));
            m.addProperty("mLateFee", "0.00");
            m.addProperty("mPreBalance", money(balance));
            m.addProperty("mTotal", money(bill));
            m.addProperty("mReceive", money(Math.max(0, bill - balance)));
            return list(one(m));
        });
        s.on("get/11", r -> {
            JsonObject b = line(s, "broadBeans", r.get("vcCodeNo", ""));
            return b == null ? fail("没有找到该宽带账号") : ok(b);
        });
        s.on("get/17", r -> rows(s, "tvPrograms", r.get("vcCodeNo", "")));
        s.on("get/58", r -> rows(s, "meals", r.get("vcCodeNo", "")));
        s.on("get/43", r -> list(s.table("mealPlans")));
        s.on("get/37", r -> s.user(r) == null ? fail("登录已失效，请重新登录") : list(s.table("payMethods")));
        s.on("pay", r -> {
            if (s.user(r) == null) {
                return fail("登录已失效，请重新登录");
            }
            JsonObject o = order(s, r, r.get("vcPayment", ""));
            String id = str(o, "nID");
            JsonObject p = new JsonObject();
            p.addProperty("nID", id);
            // WeChat Pay's app payment needs a prepayid issued by WeChat and a sign computed over
            // these fields with the merchant key. This stub instead fixes appid and partnerid and
            // builds prepayid, noncestr and sign from the order number, so no WeChat order stands
            // behind them. Any other method, or a request that carries vcCardIds, gets the stub's
            // own /payment/page URL instead.
            p.addProperty("vcPayInfo", str(o, "vcPayment").contains("微信") && r.get("vcCardIds") == null
                    ? "\"appid\":\"YOUR_WECHAT_APP_ID\",\"partnerid\":\"1900000001\",\"prepayid\":\"wx" + id
                    + "\",\"noncestr\":\"n" + id + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000
                    + "\",\"package\":\"Sign=WXPay\",\"sign\":\"s" + id + "\""
                    : s.url() + "payment/page?nID=" + id);
            return ok(p);
        });
        // The page an order's payer opens (bank page in the app's web screen, or the QR code's target); paid=1 pays it.
        s.path("/payment/page", r -> {
            JsonObject o = s.find("payOrders", "nID", r.get("nID", ""));
            if (o == null) {
                return null;
            }
            if ("1".equals(r.get("paid")) && !"成功".equals(str(o, "vcResult"))) {
                settle(s, o);
            }
            return ("<html><body>" + str(o, "vcPayment") + " 订单" + str(o, "nID") + "：" + str(o, "vcProductType") + " "
                    + str(o, "vcCodeNo") + " " + money(num(o, "mAmount")) + "元，" + str(o, "vcResult")
                    + " <a href=\"?nID=" + str(o, "nID") + "&paid=1\">支付</a></body></html>").getBytes(StandardCharsets.UTF_8);
        });
        s.on("prs", r -> {
            JsonObject o = s.find("payOrders", "nID", r.get("nID", ""));
            if (s.user(r) == null || o == null || !str(o, "vcLoginName").equals(r.get("vcLoginName"))) {
                return fail("没有该订单");
            }
            String mark = r.get("vcSuccMark", "");
            if ("1".equals(mark) && !"成功".equals(str(o, "vcResult"))) {
                settle(s, o);
            } else if (!"1".equals(mark)) {
                o.addProperty("vcResult", "3".equals(mark) ? "确认中" : "失败");
            }
            return ok(str(o, "vcResult"));
        });
        s.on("get/50", r -> {
            JsonObject o = s.find("payOrders", "nID", r.get("vcCodeNo", ""));
            if (s.user(r) == null || o == null) {
                return fail("没有该订单");
            }
            JsonObject p = new JsonObject();
            p.addProperty("vcResult", str(o, "vcResult"));
            p.addProperty("mPay", (int) Math.round(num(o, "mAmount") * 100));
            p.addProperty("vcPayType", str(o, "vcPayment"));
            p.addProperty("vcPayClass", str(o, "vcProductType"));
            p.addProperty("vcTvPackage", str(o, "vcCodeNo"));
            p.addProperty("vcUserID", str(o, "vcLoginName"));
            return list(one(p));
        });
        s.on("rac", r -> {
            JsonObject c = s.find("payCards", "vcCardNo", r.get("vcCardNo", ""));
            if (s.user(r) == null || c == null || !str(c, "vcCardPwd").equals(r.get("vcCardPwd"))) {
                return fail("卡号或密码错误");
            }
            return c.has("used") ? fail("该卡已使用") : ok(str(c, "mValue"));
        });
        s.on("rap", r -> {
            if (s.user(r) == null) {
                return fail("登录已失效，请重新登录");
            }
            JsonArray cards = new JsonArray();
            double total = 0;
            for (String no : r.get("vcCardIds", "").split(",")) {
                JsonObject c = s.find("payCards", "vcCardNo", no);
                if (c == null || c.has("used") || cards.contains(c)) {
                    return fail("充值卡无效：" + no);
                }
                cards.add(c);
                total += num(c, "mValue");
            }
            if (total < Double.parseDouble(r.get("mAmount", "0"))) {
                return fail("卡内金额不足");
            }
            for (JsonElement c : cards) {
                c.getAsJsonObject().addProperty("used", true);
            }
            settle(s, order(s, r, "充值卡"));
            return ok("缴费成功");
        });
        s.on("hcs", r -> {
            if (s.user(r) == null) {
                return fail("登录已失效，请重新登录");
            }
            r.p.put("mAmount", r.get("mPayAmount", "0"));
            settle(s, order(s, r, "现金"));
            return list(new JsonArray());
        });
    }

    /** A new, unpaid order from the request's fields. */
    private static JsonObject order(StubServer s, StubServer.Req r, String payment) {
        JsonObject o = new JsonObject();
        o.addProperty("nID", String.valueOf(s.table("payOrders").size() + 1));
        for (String k : new String[]{"vcLoginName", "vcProductType", "vcCodeNo", "mAmount", "vcBbnType", "vcBbnCurrType", "vcTvPackage", "vcTvPackageTimes"}) {
            o.addProperty(k, r.get(k, ""));
        }
        o.addProperty("vcPayment", payment);
        o.addProperty("vcResult", "未支付");
        s.table("payOrders").add(o);
        return o;
    }

    /** Marks the order paid: the fixed line's or plan's balance grows; broadband and TV packages run longer. */
    private static void settle(StubServer s, JsonObject o) {
        o.addProperty("vcResult", "成功");
        String type = str(o, "vcProductType"), code = str(o, "vcCodeNo");
        double amount = num(o, "mAmount");
        JsonObject row = type.equals("宽带") ? line(s, "broadBeans", code) : type.startsWith("套餐") ? s.find("meals", "vcCodeNo", code)
                : type.equals("固话") ? line(s, "fixedLines", code) : null;
        if (row != null && type.equals("宽带")) {
            JsonObject to = s.find("broadTypes", "vcBbnType", str(o, "vcBbnCurrType").split(",")[0]);
            if (to != null) {
                row.addProperty("vcPolicyName", str(to, "vcName"));
                row.addProperty("mFee", str(to, "mFee"));
            }
            row.addProperty("dtDueDate", LocalDate.parse(str(row, "dtDueDate")).plusMonths((long) (amount / num(row, "mFee"))).toString());
        } else if (row != null) {
            JsonObject plan = s.find("mealPlans", "vcNo", str(o, "vcBbnType"));
            if (type.equals("套餐变更") && plan != null) {
                row.addProperty("vcNo", str(plan, "vcNo"));
                row.addProperty("vcPkgName", str(plan, "vcName"));
                row.addProperty("mFee", str(plan, "mFee"));
            }
            row.addProperty("mBalance", money(num(row, "mBalance") + amount));
        } else if (type.equals("电视")) {
            String[] packages = str(o, "vcTvPackage").split(","), months = str(o, "vcTvPackageTimes").split(",");
            for (int i = 0; i < packages.length && i < months.length; i++) {
                for (JsonElement e : s.table("tvPrograms")) {
                    JsonObject p = e.getAsJsonObject();
                    if (str(p, "vcCodeNo").equals(code) && str(p, "vcPackage").equals(packages[i])) {
                        p.addProperty("dtDueDate", LocalDate.parse(str(p, "dtDueDate")).plusMonths(Long.parseLong(months[i])).toString());
                    }
                }
            }
        }
    }

    /** The row of an account list (fixedLines, broadBeans, ...) with this number, in any customer's account. */
    private static JsonObject line(StubServer s, String list, String code) {
        for (JsonElement a : s.table("accounts")) {
            for (JsonElement e : a.getAsJsonObject().getAsJsonArray(list)) {
                if (str(e.getAsJsonObject(), "vcCodeNo").equals(code)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject rows(StubServer s, String table, String code) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (str(e.getAsJsonObject(), "vcCodeNo").equals(code)) {
                out.add(e);
            }
        }
        return list(out);
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static double num(JsonObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
