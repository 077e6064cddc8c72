/*
 * Part of the stand-in backend: message records (table messageRecord, shared with the approval and
 * role modules) and what the messages tab and the address book read: the message types of a role,
 * pages of records, detail, marking read, unread counts (of a role, and per role of the current
 * user). The staff page the address book reads lives in ServiceApi.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.row;
import static backend.Store.str;

public class MessageApi {

    static void register(Backend b) {
        Store s = b.store;
        // A seed may give a message's content as an object; the app reads it as JSON text.
        for (Map<String, Object> record : s.table("messageRecord")) {
            Map<String, Object> info = info(record);
            if (info != null && info.get("content") instanceof Map) {
                info.put("content", Backend.GSON.toJson(info.get("content")));
            }
        }

        b.route("/v1/messageTypeRole/read/list", req -> {
            String roleId = req.need("roleId");
            return s.where("messageTypeRole", r -> roleId.equals(str(r.get("roleId"))));
        });

        b.route("/v1/messageRecord/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = query(s, req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                out.add(view(s, r));
            }
            return Store.page(out, req);
        });

        b.route("/v1/messageRecord/read/detail", req -> view(s, s.get("messageRecord", req.need("id"))));

        b.route("/v1/messageRecord/update/readStatus", req -> {
            Map<String, Object> record = s.get("messageRecord", req.need("id"));
            record.put("readStatus", 1);
            record.put("modifiedTime", System.currentTimeMillis());
            return null;
        });

        b.route("/v1/messageRecord/read/queryUnreadCount",
                req -> unread(s, req.need("organizationId"), req.need("roleId")));

        // Each of the current user's roles (of the role types and group type) with its unread count.
        b.route("/v1/messageRecord/currentUser/read/unreadCountByRole", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> userRole : UserApi.userRoles(s, req.userId(), req.p("roleType"), req.p("groupType"))) {
                out.add(row("userRole", userRole, "unreadCount",
                        unread(s, str(userRole.get("organizationId")), str(userRole.get("roleId")))));
            }
            return out;
        });

    }

    /**
     * The records a query names: sendOrReceive 1 those sent by fromId (fromType), 2 those received
     * by toId (toType) for roleId; then messageType (negative = all), readStatus and extras.
     */
    private static List<Map<String, Object>> query(Store s, Req req) {
        List<Map<String, Object>> rows = s.table("messageRecord");
        if ("1".equals(req.p("sendOrReceive"))) {
            String fromId = req.need("fromId");
            rows = Store.filter(s.where("messageRecord", r -> fromId.equals(str(r.get("fromId")))), req, "fromType");
        } else if ("2".equals(req.p("sendOrReceive"))) {
            String toId = req.p("toId");
            String roleId = req.p("roleId");
            rows = Store.filter(s.where("messageRecord", r -> str(r.get("toId")).equals(toId)
                    && str(r.get("roleId")).equals(roleId)), req, "toType");
        }
        if (req.i("messageType", -1) >= 0) {
            rows = Store.filter(rows, req, "messageType");
        }
        return Store.filter(rows, req, "readStatus", "extras");
    }

    private static int unread(Store s, String organizationId, String roleId) {
        return s.where("messageRecord", r -> organizationId.equals(str(r.get("toId")))
                && roleId.equals(str(r.get("roleId"))) && "0".equals(str(r.get("readStatus")))).size();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> info(Map<String, Object> record) {
        return (Map<String, Object>) record.get("messageInfo");
    }

    /** A record with the names of its sender, receiving organization and role. */
    private static Map<String, Object> view(Store s, Map<String, Object> record) {
        Map<String, Object> view = Store.copy(record);
        Map<String, Object> from = s.find("user", record.get("fromId"));
        Map<String, Object> community = s.find("community", record.get("toId"));
        Map<String, Object> role = s.find("role", record.get("roleId"));
        view.put("fromName", from == null ? null : from.get("realname"));
        view.put("toName", community == null ? null : community.get("name"));
        view.put("roleName", role == null ? null : role.get("roleName"));
        Map<String, Object> info = info(record);
        if (info != null && view.get("messageTypeName") == null) {
            view.put("messageTypeName", info.get("typeName"));
        }
        return view;
    }
}
