package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static stubserver.StubServer.str;

/**
 * The equipment-inspection requests: task types and form fields per department (detectTypes,
 * detectDicts), which device codes a department inspects with which type (etypeRelations), the inspection tasks
 * (detectTasks) with their rows (detectTaskDetails), their photos under images/androidFiles/user/, and the fibre page.
 * Replies are plain JSON with vcRes, as the inspection screens read them.
 */
final class EquipApi {
    private static final String P = "/userService/androidNew/";

    static void register(StubServer s) {
        s.path(P + "queryDetectTaskListNew", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("detectTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (is(t, "vcUserId", r.get("vcUserId")) && is(t, "nOid", r.get("deptId")) && is(t, "vcStatus", r.get("vcStatus"))
                        && is(t, "vcHandleFlag", r.get("vcHandleFlag")) && is(t, "nCodeId", r.get("codeId"))
                        && is(t, "nTypeId", r.get("typeId")) && str(t, "dtDetect").startsWith(r.get("dtSearch", ""))) {
                    out.add(t);
                }
            }
            return res("success", "detectTasks", out);
        });
        s.path(P + "checkAllowAdd", r -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : rows(s, "etypeRelations", "ncodeId", r.get("nqrCode", ""), "noid", r.get("deptId"))) {
                JsonObject t = s.find("detectTypes", "nTypeId", str(e.getAsJsonObject(), "ntypeId"));
                if (t != null) {
                    t = t.deepCopy();
                    t.addProperty("nOid", str(e.getAsJsonObject(), "noid"));
                    types.add(t);
                }
            }
            return res(types.size() > 0 ? "success" : "fail", "detectTaskTypes", types);
        });
        s.path("/userService/android/getFieldsByDeptId", r ->
                res("success", "detectDicts", rows(s, "detectDicts", "ntypeId", r.get("typeId", ""), "noid", r.get("deptId", ""))));
        s.path(P + "queryDetectTaskTypeList", r -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : s.table("detectTypes")) {
                if (rows(s, "etypeRelations", "ntypeId", str(e.getAsJsonObject(), "nTypeId"), "noid", r.get("deptId", "")).size() > 0) {
                    types.add(e);
                }
            }
            return res("success", "detectTaskTypes", types);
        });
        s.path(P + "getFieldsByType", r -> {
            JsonObject type = s.find("detectTypes", "nTypeId", r.get("typeId", ""));
            if (type == null || !is(type, "vcOperCode", r.get("operCode"))) {
                return res("fail", null, null);
            }
            JsonObject o = res("success", "detectDicts", rows(s, "detectDicts", "ntypeId", r.get("typeId"), "noid", r.get("deptId", "")));
            o.add("etypeRelations", rows(s, "etypeRelations", "ntypeId", r.get("typeId"), "noid", r.get("deptId", "")));
            return o;
        });
        s.path(P + "execute", r -> {
            JsonObject t = JsonParser.parseString(r.get("detectTaskJOSN", "{}")).getAsJsonObject();
            JsonObject user = s.find("users", "vcLoginName", str(t, "vcUserId"));
            if (user == null || !t.has("jaDicts")) {
                return res("fail", null, null);
            }
            if (s.find("detectTasks", "vcTaskNo", str(t, "vcTaskNo")) != null) {
                return res("该巡检已提交", null, null);
            }
            String pic = "";
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                pic = str(t, "vcTaskNo") + ".jpg";
                Path dir = s.files.resolve("images/androidFiles/" + str(t, "vcUserId"));
                Files.createDirectories(dir);
                Files.write(dir.resolve(pic), f.getValue());
            }
            for (JsonElement e : (JsonArray) t.remove("jaDicts")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "vcDetectInfo").contains("上传文件") && !str(d, "vcDetectValue").isEmpty()) {
                    d.addProperty("vcDetectValue", pic);
                }
                s.table("detectTaskDetails").add(d);
            }
            t.addProperty("vcLoadPic1", pic);
            t.addProperty("nid", String.valueOf(s.table("detectTasks").size() + 1));
            t.addProperty("vcUserName", str(user, "vcRealName"));
            s.table("detectTasks").add(t);
            return res("success", null, null);
        });
        s.path(P + "queryDetectTaskDetailList", r ->
                res("success", "detectTaskDetails", rows(s, "detectTaskDetails", "vcTaskNo", r.get("vcTaskNo", ""), "vcTaskNo", null)));
        s.path(P + "handleDetectTask", r -> {
            JsonObject t = s.find("detectTasks", "vcTaskNo", r.get("vcTaskNo", ""));
            if (t == null || !str(t, "vcUserId").equals(r.get("vcUserId"))) {
                return res("fail", null, null);
            }
            for (String k : new String[]{"dtHandle", "vcHandleFlag", "vcHandleMemo"}) {
                t.addProperty(k, r.get(k, ""));
            }
            t.addProperty("vcHandler", r.get("vcUserId"));
            return res("success", null, null);
        });
        s.path("/images/androidFiles/", r -> {
            Path f = s.files.resolve(r.path.substring(1));
            return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
        });
        s.path("/main/ftth.action", r -> ("<html><body><h3>光纤资源 " + r.get("vcJobNo", "") + "</h3><p>" + r.get("vcJobType", "")
                + " " + r.get("vcKind", "") + " " + r.get("vcTel", "") + " " + r.get("vcOperType", "") + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** A reply {vcRes, key: value}. */
    private static JsonObject res(String vcRes, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("vcRes", vcRes);
        if (key != null) {
            o.add(key, value);
        }
        return o;
    }

    /** An empty or absent filter matches every row. */
    private static boolean is(JsonObject o, String field, String want) {
        return want == null || want.isEmpty() || want.equals(str(o, field));
    }

    /** The rows of a table whose field a equals va and whose field b matches vb (empty vb: any). */
    private static JsonArray rows(StubServer s, String table, String a, String va, String b, String vb) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (str(e.getAsJsonObject(), a).equals(va) && is(e.getAsJsonObject(), b, vb)) {
                out.add(e);
            }
        }
        return out;
    }
}
