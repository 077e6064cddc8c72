/*
 * Part of the stand-in backend: the approvals reached from messages. Each call agrees to or
 * rejects one pending messageRecord (owner authentication 1, house error report 4, role
 * application 5): it sets the record's state (extras 1 agreed, 2 rejected, on the row and its
 * messageInfo), adds the process record the result screens read, and applies what was agreed.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static backend.Store.row;
import static backend.Store.str;

public class ApprovalApi {

    /** House fields a reported error may correct. */
    private static final String[] HOUSE_FIELDS = {"houseArea", "houseType", "houseUsage", "bedRoomCount",
            "livingRoomCount", "bathRoomCount", "kitchenCount"};

    static void register(Backend b) {
        Store s = b.store;

        b.route("/v1/propertyOwner/authenticationFromMessage", req -> {
            handle(s, req, 1, content -> s.get("propertyOwner", content.get("propertyOwnerId").getAsString())
                    .put("userId", content.get("userId").getAsString()));
            return null;
        });
        b.route("/v1/propertyOwner/rejectAuthenticationFromMessage", req -> {
            handle(s, req, 1, null);
            return null;
        });

        b.route("/v1/role/verifySysRoleFromMessage", req -> {
            handle(s, req, 5, content -> {
                String userId = content.get("userId").getAsString();
                String roleId = content.get("roleId").getAsString();
                String communityId = content.get("organizationId").getAsString();
                if (s.where("userRole", r -> userId.equals(str(r.get("userId"))) && roleId.equals(str(r.get("roleId")))
                        && communityId.equals(str(r.get("organizationId")))).isEmpty()) {
                    s.insert("userRole", row("userId", userId, "roleId", roleId, "organizationId", communityId));
                }
            });
            return null;
        });
        b.route("/v1/role/rejectSysRoleFromMessage", req -> {
            handle(s, req, 5, null);
            return null;
        });

        b.route("/v1/house/verifyHouseFromMessage", req -> {
            handle(s, req, 4, content -> {
                JsonObject reported = content.getAsJsonObject("reported");
                Map<String, Object> house = s.get("house", content.getAsJsonObject("orignal").get("id").getAsString());
                for (String field : HOUSE_FIELDS) {
                    JsonElement value = reported.get(field);
                    if (value != null && !value.isJsonNull()) {
                        house.put(field, value.getAsJsonPrimitive().isNumber() ? value.getAsLong() : value.getAsString());
                    }
                }
                house.put("modifiedTime", System.currentTimeMillis());
            });
            return null;
        });
        b.route("/v1/house/rejectVerifyHouseFromMessage", req -> {
            handle(s, req, 4, null);
            return null;
        });
    }

    /**
     * Closes the pending record of the given type that the user's role receives: agreed when there
     * is an apply step (given the application, the messageInfo content), else rejected; sets its
     * state and adds the process record with the reason (required when rejecting a type 1 or 5
     * application).
     */
    @SuppressWarnings("unchecked")
    private static void handle(Store s, Req req, int type, Consumer<JsonObject> apply) {
        boolean agree = apply != null;
        Map<String, Object> record = s.get("messageRecord", req.need("messageRecordId"));
        Map<String, Object> info = (Map<String, Object>) record.get("messageInfo");
        if (!String.valueOf(type).equals(str(record.get("messageType")))) {
            throw new Backend.ApiError(400, "消息类型不符");
        }
        if (s.where("userRole", r -> req.userId().equals(str(r.get("userId")))
                && str(record.get("roleId")).equals(str(r.get("roleId")))
                && str(record.get("toId")).equals(str(r.get("organizationId")))).isEmpty()) {
            throw new Backend.ApiError(403, "没有处理该申请的权限");
        }
        if (!"0".equals(str(record.get("extras")))) {
            throw new Backend.ApiError(400, "该申请已处理");
        }
        String reason = agree || type == 4 ? null : req.need("reason");
        if (agree) {
            apply.accept(Backend.json(str(info.get("content"))).getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        record.put("extras", agree ? 1 : 2);
        info.put("extras", agree ? 1 : 2);
        ((List<Object>) info.get("messageProcessRecords")).add(row("result", agree ? 1 : 2,
                "resultName", agree ? "已同意" : "已拒绝", "opinion", reason, "createdTime", now));
        record.put("modifiedTime", now);
    }
}
