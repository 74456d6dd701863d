package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;

/** The start's requests: update check and download, companies, log in, register, codes, passwords, push binding, account. */
final class ShellApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.path("/ETCallServer/boss/check_update", r -> {
            JsonObject app = s.db.getAsJsonObject("app"), d = new JsonObject();
            boolean newer = compare(str(app, "version"), r.json().has("cltver") ? r.json().get("cltver").getAsString() : "") > 0;
            d.addProperty("update", newer ? 1 : 0);
            d.addProperty("newver", str(app, "version"));
            d.addProperty("url", str(app, "file"));
            d.addProperty("log", str(app, "log"));
            return ok(d);
        });
        s.path("/ETCallServer/sys/downloadfile", r -> {
            JsonObject app = s.db.getAsJsonObject("app");
            return r.get("path", "").equals(str(app, "file"))
                    ? ("installer of version " + str(app, "version")).getBytes(StandardCharsets.UTF_8) : null;
        });
        s.path("/ETCallServer/boss/get_corp", r -> {
            JsonObject q = r.json();
            String province = q.has("province") ? q.get("province").getAsString() : "";
            String city = q.has("city") ? q.get("city").getAsString() : "";
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("companies")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if ((province.isEmpty() || province.equals(str(c, "province"))) && (city.isEmpty() || city.equals(str(c, "city")))) {
                    c.addProperty("url", s.url());
                    out.add(c);
                }
            }
            return list(out);
        });
        s.path("/main/turn.action", r -> page(s, "pages", r));
        s.path("/OOB/main/turn.action", r -> page(s, "pages", r));
        s.path("/MOB/main/turn.action", r -> page(s, "mobPages", r));
        s.on("lgn", r -> {
            JsonObject u = s.find("users", "vcLoginName", r.get("vcLoginName", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!str(u, "vcLoginPasswd").equalsIgnoreCase(r.get("vcLoginPasswd", ""))) {
                return fail("密码错误");
            }
            if (str(u, "vcLoginTicket").isEmpty()) {
                u.addProperty("vcLoginTicket", Long.toHexString(RANDOM.nextLong()));
            }
            return ok(u);
        });
        s.on("rme", r -> {
            JsonObject u = s.find("users", "vcLoginName", r.get("vcLoginName", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            u.addProperty("cPush", r.get("cSwitch", "0"));
            u.addProperty("vcChannel", r.get("vcChannel", ""));
            return ok("绑定成功");
        });
        s.on("get/44", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return fail("登录已失效，请重新登录");
            }
            JsonObject a = s.find("accounts", "vcCustNo", str(u, "vcCustNo"));
            return a == null ? fail("没有账户信息") : ok(a);
        });
        s.on("gvc", r -> {
            String mobile = r.get("vcMobileNumb", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号码格式不正确");
            }
            JsonObject c = new JsonObject();
            c.addProperty("nCodeId", String.valueOf(s.table("codes").size() + 1));
            c.addProperty("vcMobileNumb", mobile);
            c.addProperty("cUsedType", r.get("cUsedType", ""));
            c.addProperty("vcValidateCode", String.format("%06d", RANDOM.nextInt(1000000)));
            s.table("codes").add(c);
            System.out.println("stub server: SMS to " + mobile + ": " + str(c, "vcValidateCode"));
            return ok(str(c, "nCodeId"));
        });
        s.on("cvc", r -> checkCode(s, r) ? ok("验证成功") : fail("验证码错误"));
        s.on("reg", r -> {
            if (!checkCode(s, r)) {
                return fail("验证码错误");
            }
            String name = r.get("vcLoginName", "");
            if (s.find("users", "vcLoginName", name) != null) {
                return fail("该号码已注册");
            }
            JsonObject u = new JsonObject();
            u.addProperty("vcLoginName", name);
            u.addProperty("vcLoginPasswd", r.get("vcLoginPasswd", ""));
            u.addProperty("vcUserName", r.get("vcUserName", ""));
            u.addProperty("vcMobileNmb", name);
            u.addProperty("vcUserType", "0");
            u.addProperty("vcCustNo", "C" + (s.table("users").size() + 1000));
            u.addProperty("nCreditPoint", "0");
            s.table("users").add(u);
            return StubServer.reply(1, "成功");
        });
        s.on("mlp", r -> {
            JsonObject u = s.find("users", "vcLoginName", r.get("vcLoginName", ""));
            if (u == null) {
                return fail("用户不存在");
            }
            u.addProperty("vcLoginPasswd", r.get("vcLoginPasswd", ""));
            u.addProperty("vcLoginTicket", "");
            return list(new JsonArray());
        });
    }

    /** A portal page by pageName (null: 404), with the login name it is asked for. */
    static byte[] page(StubServer s, String set, StubServer.Req r) {
        JsonObject pages = s.db.getAsJsonObject(set);
        String name = r.get("pageName", "");
        return pages.has(name) ? ("<html><body>" + pages.get(name).getAsString() + " " + r.get("LoginName", "")
                + "</body></html>").getBytes(StandardCharsets.UTF_8) : null;
    }

    /** The newest code issued to the number for that use matches, and is used up. */
    static boolean checkCode(StubServer s, StubServer.Req r) {
        JsonObject last = null;
        for (JsonElement e : s.table("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "vcMobileNumb").equals(r.get("vcMobileNumb", r.get("vcLoginName", "")))
                    && str(c, "cUsedType").equals(r.get("cUsedType", ""))) {
                last = c;
            }
        }
        if (last == null || last.has("used") || !str(last, "vcValidateCode").equals(r.get("vcValidateCode", ""))) {
            return false;
        }
        last.addProperty("used", true);
        return true;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
