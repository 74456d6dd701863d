package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.list;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * The work-order requests: my orders (36), orders to take (35), the operations on an order (wop: 0 submit,
 * 1 return, 2 take, 3 hold, 4 resume), order details (54), order query (53), job types (52) and the photo upload
 * (userService/upload, served back under userService/upload/NAME); the fault types (33) come from QueryApi/SearchApi.
 * An order belongs to the staff in vcStaff; an empty vcStaff means anyone may take it. The product type 固话 asks for
 * the orders of kind 电话.
 */
final class OrderApi {
    private static final String[] DONE = {"提交成功", "退单成功", "接单成功", "挂起成功", "取消挂起成功"};
    private static final String EXPIRED = "登录已失效，请重新登录";

    static void register(StubServer s) {
        s.on("get/36", r -> orders(s, r, true));
        s.on("get/35", r -> orders(s, r, false));
        s.on("wop", r -> {
            JsonObject u = s.user(r), o = s.find("orders", "vcJobNo", r.get("vcWorkOrderNo", ""));
            int type = r.getInt("vcSubmitType", -1);
            if (u == null || o == null || type < 0 || type > 4) {
                return fail(u == null ? EXPIRED : "工单不存在");
            }
            String me = str(u, "vcLoginName"), staff = str(o, "vcStaff"), status = str(o, "vcStatus");
            if (type == 2 ? !staff.isEmpty() : !staff.equals(me)) {
                return fail(type == 2 ? "该工单已被他人接单" : "不是您的工单");
            }
            if (!status.equals(type == 4 ? "挂起" : "待处理")) {
                return fail("工单" + status + "，不能" + DONE[type].replace("成功", ""));
            }
            o.addProperty("vcStaff", type == 1 ? "" : me);
            o.addProperty("vcStatus", type == 0 ? "完成" : type == 3 ? "挂起" : "待处理");
            if (type != 2) {
                o.addProperty("vcProcesDesc", r.get("vcProcesDesc", ""));
            }
            if (type == 0) {
                o.addProperty("vcPicFile", r.get("vcPicFile", ""));
            }
            JsonObject out = ok(o);
            out.addProperty("info", DONE[type]);
            out.add("datas", new JsonArray());
            return out;
        });
        s.on("get/54", r -> {
            JsonObject u = s.user(r), o = s.find("orders", "vcJobNo", r.get("vcCodeNo", ""));
            if (u == null || o == null) {
                return fail(u == null ? EXPIRED : "工单不存在");
            }
            JsonObject staff = s.find("users", "vcLoginName", str(o, "vcStaff"));
            String[][] rows = {{"工单编号", "vcJobNo"}, {"业务类型", "vcKind"}, {"受理类型", "vcBizType"}, {"客户名称", "vcName"},
                    {"业务号码", "vcCodeNo"}, {"联系电话", "vcLinkTel"}, {"地址", "vcAddr"}, {"受理时间", "dtCreateTime"},
                    {"工单状态", "vcStatus"}, {"处理描述", "vcProcesDesc"}, {"现场照片", "vcPicFile"}};
            JsonArray out = new JsonArray();
            for (String[] row : rows) {
                if (!row[1].equals("vcPicFile") || !str(o, "vcPicFile").isEmpty()) {
                    out.add(info(row[0], str(o, row[1])));
                }
            }
            out.add(info("处理人", staff == null ? "" : str(staff, "vcRealName")));
            return list(out);
        });
        s.on("get/53", r -> {
            JsonObject u = s.user(r);
            if (u == null) {
                return fail(EXPIRED);
            }
            String from = r.get("dtBeginTime", ""), to = r.get("dtEndTime", ""), use = r.get("vcUseType", "");
            String no = r.get("vcCodeNo", ""), status = r.get("vcComplaintType", "全部");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                String day = str(o, "dtCreateTime").substring(0, 10);
                if (str(o, "vcStaff").equals(str(u, "vcLoginName")) && kind(o, r) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0
                        && (use.isEmpty() || use.equals(str(o, "vcBizType"))) && str(o, "vcJobNo").contains(no)
                        && (status.equals("全部") || str(o, "vcStatus").equals(status.equals("完工") ? "完成" : status))) {
                    out.add(o);
                }
            }
            return list(page(out, r));
        });
        s.on("get/52", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("jobTypes")) {
                if (str(e.getAsJsonObject(), "vcProductType").equals(r.get("vcProductType", "故障"))) {
                    out.add(e);
                }
            }
            return list(out);
        });
        s.path("/userService/upload", r -> {
            if (r.path.startsWith("/userService/upload/")) {
                Path f = s.files.resolve(r.path.substring("/userService/upload/".length()).replaceAll("[^\\w.-]", ""));
                return Files.exists(f) ? Files.readAllBytes(f) : null;
            }
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return fail("没有上传文件");
            }
            String name = "photo" + (s.files.toFile().list().length + 1) + ".png";
            Files.write(s.files.resolve(name), file);
            JsonObject d = new JsonObject();
            d.addProperty("uploadPath", "upload/" + name);
            return ok(d);
        });
    }

    /** The staff's own orders (mine) or the orders nobody has taken, of the product type asked for (all when none). */
    private static Object orders(StubServer s, StubServer.Req r, boolean mine) {
        JsonObject u = s.user(r);
        if (u == null) {
            return fail(EXPIRED);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "vcStaff").equals(mine ? str(u, "vcLoginName") : "") && kind(o, r)) {
                out.add(o);
            }
        }
        return list(page(out, r));
    }

    private static boolean kind(JsonObject o, StubServer.Req r) {
        String type = r.get("vcProductType", "");
        return type.isEmpty() || str(o, "vcKind").equals(type.equals("固话") ? "电话" : type);
    }

    private static JsonObject info(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("vcName", name);
        o.addProperty("vcInfo", value);
        return o;
    }
}
