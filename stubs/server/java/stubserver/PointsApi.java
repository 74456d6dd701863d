package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/** The points-shop requests: goods, ledger, exchange history, rules, and the exchange (psf). */
final class PointsApi {
    static void register(StubServer s) {
        s.on("get/25", r -> s.user(r) == null ? fail("登录已失效，请重新登录") : list(page(s.table("pointsGoods"), r)));
        s.on("get/24", r -> mine(s, r, "pointsLedger"));
        s.on("get/26", r -> mine(s, r, "pointsExchanges"));
        s.on("get/27", r -> s.user(r) == null ? fail("登录已失效，请重新登录") : ok(s.db.get("pointsRules").getAsString()));
        s.on("psf", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return fail("登录已失效，请重新登录");
            }
            List<JsonObject> goods = new ArrayList<>();
            int total = 0;
            for (String id : r.get("vcGoods", "").split(",")) {
                JsonObject g = s.find("pointsGoods", "nGoodsId", id.trim());
                if (g == null) {
                    return fail("没有编号为" + id + "的商品");
                }
                if (Integer.parseInt(str(g, "nRemainCount")) <= Collections.frequency(goods, g)) {
                    return fail(str(g, "vcGoodsName") + "已兑完");
                }
                goods.add(g);
                total += Integer.parseInt(str(g, "nCredits"));
            }
            if (total != r.getInt("nCredits", -1)) {
                return fail("兑换积分与商品不符");
            }
            int points = Integer.parseInt(str(u, "nCreditPoint"));
            if (total > points) {
                return fail("积分不足");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            u.addProperty("nCreditPoint", String.valueOf(points - total));
            for (JsonObject g : goods) {
                g.addProperty("nRemainCount", String.valueOf(Integer.parseInt(str(g, "nRemainCount")) - 1));
                s.table("pointsExchanges").add(row(u, "dtExchange", now, "vcGoodsName", str(g, "vcGoodsName"), "nCredits", str(g, "nCredits")));
            }
            s.table("pointsLedger").add(row(u, "dtCreateTime", now, "dtType", "支出", "nCredits", "-" + total));
            return ok("兑换成功");
        });
    }

    /** The logged-in user's rows of a table, newest first, one page. */
    private static Object mine(StubServer s, StubServer.Req r, String table) {
        JsonObject u = s.user(r);
        if (u == null) {
            return fail("登录已失效，请重新登录");
        }
        JsonArray out = new JsonArray();
        JsonArray all = s.table(table);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), "vcLoginName").equals(str(u, "vcLoginName"))) {
                out.add(all.get(i));
            }
        }
        return list(page(out, r));
    }

    private static JsonObject row(JsonObject u, String... fields) {
        JsonObject o = new JsonObject();
        o.addProperty("vcLoginName", str(u, "vcLoginName"));
        for (int i = 0; i < fields.length; i += 2) {
            o.addProperty(fields[i], fields[i + 1]);
        }
        return o;
    }
}
