/*
 * Part of the stand-in backend: the statistics pages. Each row is computed on request from the
 * house and propertyOwner tables, for every place of one level (referenceType 1 community,
 * 2 building, 3 unit, 4 house), so the figures follow what the tables hold.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StatisticsApi {

    private static final String[] TABLES = {null, "community", "building", "buildingUnit", "house"};
    /** The field of a house or owner row that names its place of each level. */
    private static final String[] FIELDS = {null, "communityId", "buildingId", "buildingUnitId", "houseId"};

    private interface Counts {
        void fill(Map<String, Object> row, List<Map<String, Object>> houses, List<Map<String, Object>> owners);
    }

    static void register(Backend b) {
        Store s = b.store;
        // Houses: all, those with an inhabitant on record (已开户), those no authenticated owner claims.
        b.route("/v1/houseStatistic/read/page", req -> page(s, req, (row, houses, owners) -> {
            int registered = 0;
            int unclaimed = 0;
            for (Map<String, Object> house : houses) {
                List<Map<String, Object>> own = owners.stream()
                        .filter(o -> Store.str(house.get("id")).equals(Store.str(o.get("houseId")))).collect(Collectors.toList());
                registered += own.isEmpty() ? 0 : 1;
                unclaimed += own.stream().anyMatch(StatisticsApi::authenticated) ? 0 : 1;
            }
            row.put("totalCount", houses.size());
            row.put("registeredCount", registered);
            row.put("inUsedCount", unclaimed);
        }));
        // Inhabitants: all, registered (an app user, userId set), unregistered, distinct people.
        b.route("/v1/propertyOwnerStatistic/read/statisticPage", req -> page(s, req, (row, houses, owners) -> {
            long registered = owners.stream().filter(StatisticsApi::authenticated).count();
            row.put("totalCount", owners.size());
            row.put("registeredCount", registered);
            row.put("unregisteredCount", owners.size() - registered);
            row.put("uniqueUserCount", owners.stream().map(o -> Store.str(o.get("telephone"))).distinct().count());
        }));
    }

    private static boolean authenticated(Map<String, Object> owner) {
        return Store.str(owner.get("userId")) != null && !Store.str(owner.get("userId")).isEmpty();
    }

    /** One row per place of the asked level, filtered by referenceId and companyId, paged. */
    private static Map<String, Object> page(Store s, Req req, Counts counts) {
        int type = req.i("referenceType", 1);
        if (type < 1 || type >= TABLES.length) {
            throw new Backend.ApiError(400, "统计类型不正确");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> place : s.table(TABLES[type])) {
            String id = Store.str(place.get("id"));
            Map<String, Object> community = type == 1 ? place : s.find("community", place.get("communityId"));
            Map<String, Object> row = Store.row("referenceId", id, "referenceType", type,
                    "referenceName", place.containsKey("name") ? place.get("name") : place.get("code"),
                    "companyId", community == null ? null : community.get("companyId"),
                    "communityName", community == null ? null : community.get("name"));
            if (type > 1) {
                Map<String, Object> building = type == 2 ? place : s.find("building", place.get("buildingId"));
                row.put("buildingCode", building == null ? null : building.get("code"));
            }
            if (type > 2) {
                Map<String, Object> unit = type == 3 ? place : s.find("buildingUnit", place.get("buildingUnitId"));
                row.put("buildingUnitCode", unit == null ? null : unit.get("code"));
            }
            if (type == 4) {
                row.put("houseCode", place.get("code"));
            }
            String houseField = type == 4 ? "id" : FIELDS[type];
            counts.fill(row, s.where("house", h -> id.equals(Store.str(h.get(houseField)))),
                    s.where("propertyOwner", o -> id.equals(Store.str(o.get(FIELDS[type])))));
            rows.add(row);
        }
        return Store.page(Store.filter(rows, req, "referenceId", "companyId"), req);
    }
}
