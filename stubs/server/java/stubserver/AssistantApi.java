package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

/**
 * The assistant service (小易) and the report pages: the assistant answers a question about the asker's own
 * account (bills, due dates, points) from the data, in the bot reply shape the app reads (action_list[].say).
 */
final class AssistantApi {
    static void register(StubServer s) {
        s.path("/unit/bot/chat", r -> {
            JsonObject q = r.json();
            String text = q.get("query").getAsString();
            JsonObject user = s.find("users", "vcLoginName", q.get("user_id").getAsString());
            JsonObject account = user == null ? null : s.find("accounts", "vcCustNo", str(user, "vcCustNo"));
            String say = null;
            if (account != null && (text.contains("话费") || text.contains("余额"))) {
                StringBuilder b = new StringBuilder("您的固话本月话费：");
                for (JsonElement e : account.getAsJsonArray("fixedLines")) {
                    b.append(str(e.getAsJsonObject(), "vcCodeNo")).append(" ").append(str(e.getAsJsonObject(), "billTotal")).append("元；");
                }
                say = b.toString();
            } else if (account != null && text.contains("到期")) {
                StringBuilder b = new StringBuilder("您的业务到期时间：");
                for (String list : new String[]{"broadBeans", "TVBeans"}) {
                    for (JsonElement e : account.getAsJsonArray(list)) {
                        b.append(str(e.getAsJsonObject(), "vcCodeNo")).append(" ").append(str(e.getAsJsonObject(), "dtDueDate")).append("；");
                    }
                }
                say = b.toString();
            } else if (user != null && text.contains("积分")) {
                say = "您当前的积分是" + str(user, "nCreditPoint") + "分";
            }
            JsonObject action = new JsonObject();
            action.addProperty("action_id", say == null ? "fail_action" : "answer");
            action.addProperty("say", say == null ? "抱歉，小易还不会回答这个问题" : say);
            action.addProperty("type", say == null ? "failure" : "satisfy");
            action.addProperty("confidence", say == null ? 0 : 100);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 0);
            reply.addProperty("msg", "ok");
            reply.addProperty("origin", text);
            JsonArray actions = new JsonArray();
            actions.add(action);
            reply.add("action_list", actions);
            return reply;
        });
    }
}
