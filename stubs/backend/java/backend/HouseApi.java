/*
 * Part of the stand-in backend: houses and their inhabitants (property owners), with the carports
 * and vehicles registered to a house. Pages with "ForeignData" join the codes and names of related
 * rows into copies.
 */
package backend;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Store.str;

public class HouseApi {

    static final String[] HOUSE_FIELDS = {"communityId", "buildingId", "buildingUnitId", "floor", "code", "poolFee",
            "managementFeePerSquare", "houseArea", "bedRoomCount", "livingRoomCount", "bathRoomCount", "kitchenCount",
            "houseType", "houseUsage", "roomRate", "decorationSituation", "checkInTime"};
    static final String[] OWNER_FIELDS = {"communityId", "buildingId", "buildingUnitId", "houseId", "name", "sex",
            "telephone", "propertyOwnerType"};

    static void register(Backend b) {
        Store s = b.store;

        b.route("/v1/house/add", req -> {
            checkHouse(s, req, null);
            s.insert("house", Store.assign(Store.row(), req, HOUSE_FIELDS));
            return null;
        });
        b.route("/v1/house/update", req -> {
            Map<String, Object> house = s.get("house", req.need("id"));
            checkHouse(s, req, house);
            Store.assign(house, req, HOUSE_FIELDS);
            return null;
        });
        b.route("/v1/house/delete", req -> {
            String id = req.need("id");
            if (!s.where("propertyOwner", o -> id.equals(str(o.get("houseId")))).isEmpty()) {
                throw new Backend.ApiError(400, "该房屋还有住户，不能删除");
            }
            s.delete("house", id);
            return null;
        });
        b.route("/v1/house/read/detail", req -> house(s, s.get("house", req.need("id"))));
        b.route("/v1/house/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = Store.filter(s.table("house"), req, "communityId", "buildingId", "buildingUnitId");
            Map<String, Object> page = Store.page(Store.keyword(rows, req, "code"), req);
            page.put("records", records(page).stream().map(h -> house(s, h)).collect(Collectors.toList()));
            return page;
        });
        // the houses an owner (by telephone or user id) is registered in, with the owner's type there
        b.route("/v1/house/read/listByPropwertyOwnerParam", req -> Store.filter(s.table("propertyOwner"), req,
                "communityId", "telephone", "userId").stream().filter(o -> s.find("house", o.get("houseId")) != null).map(o -> {
            Map<String, Object> house = house(s, s.find("house", o.get("houseId")));
            house.put("propertyOwnerTypeName", DicApi.name(s, "PROPERTY_OWNER_TYPE", o.get("propertyOwnerType")));
            return house;
        }).collect(Collectors.toList()));

        b.route("/v1/propertyOwner/add", req -> {
            checkOwner(s, req, null);
            s.insert("propertyOwner", Store.assign(Store.row(), req, OWNER_FIELDS));
            return null;
        });
        b.route("/v1/propertyOwner/update", req -> {
            Map<String, Object> owner = s.get("propertyOwner", req.need("id"));
            checkOwner(s, req, owner);
            Store.assign(owner, req, OWNER_FIELDS);
            return null;
        });
        b.route("/v1/propertyOwner/delete", req -> {
            s.delete("propertyOwner", req.need("id"));
            return null;
        });
        b.route("/v1/propertyOwner/read/detail", req -> owner(s, s.get("propertyOwner", req.need("id"))));
        b.route("/v1/propertyOwner/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = Store.filter(s.table("propertyOwner"), req,
                    "houseId", "communityId", "buildingId", "buildingUnitId");
            Map<String, Object> page = Store.page(Store.keyword(rows, req, "name", "telephone"), req);
            page.put("records", records(page).stream().map(o -> owner(s, o)).collect(Collectors.toList()));
            return page;
        });

        b.route("/v1/propertyOwnerParking/queryWithForeignData", req -> {
            Map<String, Object> page = Store.page(Store.filter(s.table("propertyOwnerParking"), req, "communityId", "houseId"), req);
            page.put("records", records(page).stream().map(c -> {
                Map<String, Object> carport = Store.copy(c);
                Map<String, Object> parking = Store.copy(s.find("parking", c.get("parkingId")));
                if (parking != null) {
                    parking.put("structureTypeName", DicApi.name(s, "PARKING_STRUCTURE_TYPE", parking.get("structureType")));
                }
                carport.put("parking", parking);
                return carport;
            }).collect(Collectors.toList()));
            return page;
        });
        b.route("/v1/propertyOwnerVehicle/queryWithForeignData", req ->
                Store.page(Store.filter(s.table("propertyOwnerVehicle"), req, "userId", "houseId"), req));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records(Map<String, Object> page) {
        return (List<Map<String, Object>>) page.get("records");
    }

    /** A house must sit in an existing unit of the given building, with a code not yet taken there. */
    static void checkHouse(Store s, Req req, Map<String, Object> house) {
        String unitId = req.need("buildingUnitId");
        Map<String, Object> unit = s.get("buildingUnit", unitId);
        if (!str(unit.get("buildingId")).equals(req.need("buildingId"))) {
            throw new Backend.ApiError(400, "单元不属于该楼栋");
        }
        String code = req.need("code");
        req.need("communityId");
        if (s.where("house", h -> h != house && unitId.equals(str(h.get("buildingUnitId"))) && code.equals(str(h.get("code")))).size() > 0) {
            throw new Backend.ApiError(400, "该单元已有此房号");
        }
    }

    /** An inhabitant needs a house, a name, a telephone and a type; one telephone once per house. */
    static void checkOwner(Store s, Req req, Map<String, Object> owner) {
        String houseId = req.need("houseId");
        s.get("house", houseId);
        req.need("name");
        req.need("propertyOwnerType");
        String telephone = req.need("telephone");
        if (s.where("propertyOwner", o -> o != owner && houseId.equals(str(o.get("houseId"))) && telephone.equals(str(o.get("telephone")))).size() > 0) {
            throw new Backend.ApiError(400, "该手机号已登记在此房屋");
        }
    }

    static Map<String, Object> house(Store s, Map<String, Object> row) {
        Map<String, Object> house = Store.copy(row);
        String id = str(row.get("id"));
        List<Map<String, Object>> owners = s.where("propertyOwner", o -> id.equals(str(o.get("houseId"))));
        house.put("propertyOwnerNum", owners.size());
        house.put("registeredPropertyOwnerNum", owners.stream().filter(o -> str(o.get("userId")) != null).count());
        house.put("buildingCode", code(s, "building", row.get("buildingId")));
        house.put("buildingUnitCode", code(s, "buildingUnit", row.get("buildingUnitId")));
        house.put("houseTypeName", DicApi.name(s, "HOUSE_TYPE", row.get("houseType")));
        house.put("houseUsageName", DicApi.name(s, "HOUSE_USAGE", row.get("houseUsage")));
        house.put("decorationSituationName", DicApi.name(s, "DECORATION_SITUATION", row.get("decorationSituation")));
        return house;
    }

    static Map<String, Object> owner(Store s, Map<String, Object> row) {
        Map<String, Object> owner = Store.copy(row);
        Map<String, Object> community = s.find("community", row.get("communityId"));
        owner.put("communityName", community == null ? null : community.get("name"));
        owner.put("buildingCode", code(s, "building", row.get("buildingId")));
        owner.put("buildingUnitCode", code(s, "buildingUnit", row.get("buildingUnitId")));
        owner.put("houseCode", code(s, "house", row.get("houseId")));
        owner.put("sexName", DicApi.name(s, "SEX", row.get("sex")));
        owner.put("propertyOwnerTypeName", DicApi.name(s, "PROPERTY_OWNER_TYPE", row.get("propertyOwnerType")));
        return owner;
    }

    static Object code(Store s, String table, Object id) {
        Map<String, Object> row = s.find(table, id);
        return row == null ? null : row.get("code");
    }
}
