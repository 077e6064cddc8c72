/* Part of the stand-in backend: one request's params (query, form or JSON body) and its user. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Req {

    public final Backend backend;
    public final Map<String, String> params;
    public final String body;
    /** The row of the user the access_token belongs to; null on open endpoints. */
    public Map<String, Object> user;

    Req(Backend backend, Map<String, String> query, String body, String contentType) {
        this.backend = backend;
        this.params = query;
        this.body = body;
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(Backend.parse(body));
        }
    }

    /** A param, or null when it is missing or empty. */
    public String p(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    public String p(String name, String def) {
        String value = p(name);
        return value == null ? def : value;
    }

    public int i(String name, int def) {
        String value = p(name);
        return value == null ? def : (int) Double.parseDouble(value);
    }

    /** A param that must be there, else the reply is an error naming it. */
    public String need(String name) {
        String value = p(name);
        if (value == null) {
            throw new Backend.ApiError(400, name + "不能为空");
        }
        return value;
    }

    public JsonObject json() {
        JsonElement element = Backend.json(body);
        return element.getAsJsonObject();
    }

    public String userId() {
        return user == null ? null : String.valueOf(user.get("id"));
    }
}
