/* Part of the stand-in backend: sign-in, registration, SMS codes and the current user's account. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static backend.Store.row;
import static backend.Store.str;

public class UserApi {

    static void register(Backend b) {
        Store s = b.store;

        b.open("/oauth/token", req -> {
            Map<String, Object> user = findUser(s, req.p("username", ""));
            if (!"password".equals(req.p("grant_type")) || user == null
                    || !str(user.get("password")).equals(req.p("password"))) {
                return new Backend.Raw(row("error", "invalid_grant", "error_description", "用户名或密码错误"));
            }
            return new Backend.Raw(row("access_token", b.issueToken(str(user.get("id"))),
                    "token_type", "bearer", "expires_in", 43199, "scope", req.p("scope", "property")));
        });

        b.open("/public/v1/smsCheckCode/send", req -> {
            String telephone = req.need("telephone");
            if (req.p("verifyToken") == null || req.p("verifyData") == null) {
                throw new Backend.ApiError(400, "请先完成图形验证");
            }
            b.sendSmsCode(telephone);
            return null;
        });

        b.open("/register", req -> {
            String telephone = req.need("telephone");
            String username = req.need("username");
            String password = req.need("password");
            if (findUser(s, username) != null || findUser(s, telephone) != null) {
                throw new Backend.ApiError(400, "账号或手机号已注册");
            }
            b.checkSmsCode(telephone, req.p("identifyingCode"));
            Map<String, Object> user = s.insert("user", row("username", username, "password", password,
                    "telephone", telephone, "realname", req.p("realname", username)));
            return view(s, user);
        });

        b.open("/forgetPassword", req -> {
            String telephone = req.need("telephone");
            Map<String, Object> user = findUser(s, telephone);
            if (user == null) {
                throw new Backend.ApiError(400, "该手机号未注册");
            }
            b.checkSmsCode(telephone, req.p("identifyingCode"));
            user.put("password", req.need("newPassword"));
            b.revokeTokens(str(user.get("id")));
            return null;
        });

        b.route("/v1/user/read/currentWithRoleList", req -> {
            Map<String, Object> info = view(s, req.user);
            info.put("userRoles", userRoles(s, req.userId(), req.p("roleType"), req.p("groupType")));
            return info;
        });

        b.route("/v1/user/currentUser/update", req -> {
            Store.assign(req.user, req, "realname", "sex", "birthday", "email");
            return null;
        });

        b.route("/v1/user/currentUser/update/password", req -> {
            checkPassword(req);
            req.user.put("password", req.need("newPassword"));
            return null;
        });

        b.route("/v1/user/currentUser/update/telephone", req -> {
            checkPassword(req);
            String telephone = req.need("telephone");
            Map<String, Object> other = findUser(s, telephone);
            if (other != null && other != req.user) {
                throw new Backend.ApiError(400, "该手机号已被绑定");
            }
            b.checkSmsCode(telephone, req.p("checkCode"));
            req.user.put("telephone", telephone);
            return null;
        });
    }

    private static void checkPassword(Req req) {
        if (!str(req.user.get("password")).equals(req.p("password"))) {
            throw new Backend.ApiError(400, "密码错误");
        }
    }

    static Map<String, Object> findUser(Store s, String account) {
        for (Map<String, Object> user : s.table("user")) {
            if (account.equals(str(user.get("username"))) || account.equals(str(user.get("telephone")))) {
                return user;
            }
        }
        return null;
    }

    /** What the app reads of a user: no password, the sex's name and the avatar. */
    static Map<String, Object> view(Store s, Map<String, Object> user) {
        Map<String, Object> view = Store.copy(user);
        view.remove("password");
        view.put("sexName", DicApi.name(s, "SEX", user.get("sex")));
        view.put("avatar", user.get("avatarUrl") == null ? null : row("url", user.get("avatarUrl")));
        return view;
    }

    /**
     * The user's roles whose role has one of the role types ("3,5") and the group type, each with
     * its role, community and user names.
     */
    static List<Map<String, Object>> userRoles(Store s, String userId, String roleTypes, String groupType) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> userRole : s.where("userRole", r -> userId.equals(str(r.get("userId"))))) {
            Map<String, Object> role = s.find("role", userRole.get("roleId"));
            if (role == null
                    || roleTypes != null && !Arrays.asList(roleTypes.split(",")).contains(str(role.get("roleType")))
                    || groupType != null && !groupType.equals(str(role.get("groupType")))) {
                continue;
            }
            out.add(userRoleView(s, userRole));
        }
        return out;
    }

    static Map<String, Object> userRoleView(Store s, Map<String, Object> userRole) {
        Map<String, Object> view = Store.copy(userRole);
        Map<String, Object> role = s.find("role", userRole.get("roleId"));
        Map<String, Object> community = s.find("community", userRole.get("organizationId"));
        Map<String, Object> user = s.find("user", userRole.get("userId"));
        view.put("role", role);
        view.put("roleName", role == null ? null : role.get("roleName"));
        view.put("roleType", role == null ? null : role.get("roleType"));
        view.put("groupType", role == null ? null : role.get("groupType"));
        view.put("organizationName", community == null ? null : community.get("name"));
        view.put("userName", user == null ? null : user.get("realname"));
        view.put("telephone", user == null ? null : user.get("telephone"));
        return view;
    }
}
