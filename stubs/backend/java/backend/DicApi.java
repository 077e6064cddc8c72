/*
 * Part of the stand-in backend: the dictionary (code -> name maps by key), seeded from
 * data/dic.json ({"dic": [{"id": KEY, "map": {"1": "name", ...}}]}); modules add their keys there.
 */
package backend;

import java.util.Map;

public class DicApi {

    static void register(Backend b) {
        b.route("/public/v1/dic/read/mapByDicIndexKey", req -> {
            Map<String, Object> dic = b.store.find("dic", req.need("key"));
            if (dic == null) {
                throw new Backend.ApiError(400, "字典不存在：" + req.p("key"));
            }
            return dic.get("map");
        });
    }

    /** The name of a code under a key, e.g. name(s, "SEX", 1) -> "男"; null when unknown. */
    @SuppressWarnings("unchecked")
    public static String name(Store s, String key, Object code) {
        Map<String, Object> dic = s.find("dic", key);
        return dic == null || code == null ? null : (String) ((Map<String, Object>) dic.get("map")).get(Store.str(code));
    }
}
