/* Part of the stand-in backend: buildings and their units (building module). */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.copy;
import static backend.Store.str;

public class BuildingApi {

    static void register(Backend b) {
        Store s = b.store;

        b.route("/v1/building/read/page", req -> {
            Map<String, Object> page = Store.page(Store.keyword(Store.filter(s.table("building"), req, "communityId"),
                    req, "code"), req);
            page.put("records", withCounts(s, (List<Map<String, Object>>) page.get("records")));
            return page;
        });

        b.route("/v1/building/read/detail", req -> withCounts(s, s.get("building", req.need("id"))));

        b.route("/v1/building/add", req -> {
            String communityId = req.need("communityId");
            s.get("community", communityId);
            checkCode(s, "building", "communityId", communityId, req.need("code"), null);
            s.insert("building", Store.assign(Store.row("communityId", communityId), req, BUILDING_FIELDS));
            return null;
        });

        b.route("/v1/building/update", req -> {
            Map<String, Object> building = s.get("building", req.need("id"));
            checkCode(s, "building", "communityId", building.get("communityId"), req.p("code"), building);
            Store.assign(building, req, BUILDING_FIELDS);
            return null;
        });

        b.route("/v1/building/delete", req -> {
            String id = req.need("id");
            if (!s.where("buildingUnit", u -> id.equals(str(u.get("buildingId")))).isEmpty()) {
                throw new Backend.ApiError(400, "该楼栋下还有单元，不能删除");
            }
            s.delete("building", id);
            return null;
        });

        b.route("/v1/buildingUnit/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = Store.keyword(Store.filter(s.table("buildingUnit"), req,
                    "buildingId", "communityId"), req, "code");
            Map<String, Object> page = Store.page(rows, req);
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> unit : (List<Map<String, Object>>) page.get("records")) {
                records.add(withBuildingCode(s, unit));
            }
            page.put("records", records);
            return page;
        });

        b.route("/v1/buildingUnit/read/detail", req -> withBuildingCode(s, s.get("buildingUnit", req.need("id"))));

        b.route("/v1/buildingUnit/add", req -> {
            Map<String, Object> building = s.get("building", req.need("buildingId"));
            checkCode(s, "buildingUnit", "buildingId", building.get("id"), req.need("code"), null);
            Map<String, Object> unit = Store.assign(Store.row("buildingId", building.get("id"),
                    "communityId", building.get("communityId")), req, UNIT_FIELDS);
            unit.put("lift", "true".equals(req.p("lift")));
            s.insert("buildingUnit", unit);
            return null;
        });

        b.route("/v1/buildingUnit/update", req -> {
            Map<String, Object> unit = s.get("buildingUnit", req.need("id"));
            checkCode(s, "buildingUnit", "buildingId", unit.get("buildingId"), req.p("code"), unit);
            Store.assign(unit, req, UNIT_FIELDS);
            if (req.p("lift") != null) {
                unit.put("lift", "true".equals(req.p("lift")));
            }
            return null;
        });

        b.route("/v1/buildingUnit/delete", req -> {
            String id = req.need("id");
            if (!s.where("house", h -> id.equals(str(h.get("buildingUnitId")))).isEmpty()) {
                throw new Backend.ApiError(400, "该单元下还有房屋，不能删除");
            }
            s.delete("buildingUnit", id);
            return null;
        });
    }

    private static final String[] BUILDING_FIELDS = {"code", "propertyRightYears", "deliverHouseTime", "openingTime",
            "longitude", "latitude"};
    private static final String[] UNIT_FIELDS = {"code", "totalFloor", "eachFloorHouseholds"};

    /** A code is unique among the rows of one parent (the buildings of a community, the units of a building). */
    private static void checkCode(Store s, String table, String parentField, Object parentId, String code,
                                  Map<String, Object> self) {
        if (code != null && !s.where(table, r -> str(parentId).equals(str(r.get(parentField)))
                && code.equals(str(r.get("code"))) && r != self).isEmpty()) {
            throw new Backend.ApiError(400, "编号" + code + "已存在");
        }
    }

    /** unitCount and householdCount (floors x households per floor, summed) from the building's units. */
    private static Map<String, Object> withCounts(Store s, Map<String, Object> building) {
        Map<String, Object> out = copy(building);
        long households = 0;
        List<Map<String, Object>> units = s.where("buildingUnit", u -> str(building.get("id")).equals(str(u.get("buildingId"))));
        for (Map<String, Object> unit : units) {
            households += number(unit.get("totalFloor")) * number(unit.get("eachFloorHouseholds"));
        }
        out.put("unitCount", String.valueOf(units.size()));
        out.put("householdCount", String.valueOf(households));
        return out;
    }

    private static List<Map<String, Object>> withCounts(Store s, List<Map<String, Object>> buildings) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> building : buildings) {
            out.add(withCounts(s, building));
        }
        return out;
    }

    private static Map<String, Object> withBuildingCode(Store s, Map<String, Object> unit) {
        Map<String, Object> out = copy(unit);
        Map<String, Object> building = s.find("building", unit.get("buildingId"));
        out.put("buildingCode", building == null ? null : building.get("code"));
        return out;
    }

    private static long number(Object value) {
        try {
            return (long) Double.parseDouble(str(value));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
