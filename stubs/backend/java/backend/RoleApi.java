/*
 * Part of the stand-in backend: roles, communities and role applications. An application is a
 * pending messageRecord of type 5 from the user to the community's administrator role (301),
 * whose content is the applied-for UserRole; ApprovalApi closes it.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.row;
import static backend.Store.str;

public class RoleApi {

    /** The role that receives role applications in a community. */
    static final String ADMIN_ROLE = "301";

    static void register(Backend b) {
        Store s = b.store;

        b.route("/v1/role/currentUser/read/list",
                req -> UserApi.userRoles(s, req.userId(), req.p("roleType"), req.p("groupType")));

        b.route("/v1/role/read/page", req -> Store.page(Store.keyword(
                Store.filter(s.table("role"), req, "roleType", "groupType"), req, "roleName"), req));

        b.route("/public/v1/community/read/page", req -> Store.page(Store.keyword(
                Store.filter(s.table("community"), req, "companyId"), req, "name", "address"), req));

        b.route("/v1/role/currentUser/application", req -> {
            String userId = req.userId();
            Map<String, Object> role = s.get("role", req.need("roleId"));
            Map<String, Object> community = s.get("community", req.need("organizationId"));
            String roleId = str(role.get("id"));
            String communityId = str(community.get("id"));
            if (!s.where("userRole", r -> userId.equals(str(r.get("userId"))) && roleId.equals(str(r.get("roleId")))
                    && communityId.equals(str(r.get("organizationId")))).isEmpty()) {
                throw new Backend.ApiError(400, "您在该小区已有此角色");
            }
            for (Map<String, Object> pending : s.where("messageRecord", r -> userId.equals(str(r.get("fromId")))
                    && "5".equals(str(r.get("messageType"))) && "0".equals(str(r.get("extras"))))) {
                Map<?, ?> applied = Backend.GSON.fromJson(str(((Map<?, ?>) pending.get("messageInfo")).get("content")), Map.class);
                if (roleId.equals(applied.get("roleId")) && communityId.equals(applied.get("organizationId"))) {
                    throw new Backend.ApiError(400, "该申请正在审核中");
                }
            }
            String userName = req.p("userName", str(req.user.get("realname")));
            Map<String, Object> application = row("userId", userId, "organizationId", communityId,
                    "organizationName", community.get("name"), "roleId", roleId, "roleName", role.get("roleName"),
                    "roleType", role.get("roleType"), "userName", userName,
                    "telephone", req.user.get("telephone"), "createdTime", System.currentTimeMillis());
            List<Object> processRecords = new ArrayList<>();
            Map<String, Object> info = row("contentType", 5, "typeName", "角色申请",
                    "title", userName + "申请" + role.get("roleName"), "content", Backend.GSON.toJson(application),
                    "extras", 0, "messageProcessRecords", processRecords);
            info.put("id", s.insert("messageRecord", row("fromId", userId, "fromType", 0, "toId", communityId,
                    "toType", 3, "roleId", ADMIN_ROLE, "messageType", 5, "messageTypeName", "角色申请",
                    "readStatus", 0, "extras", 0, "messageInfo", info)).get("id"));
            return null;
        });
    }
}
