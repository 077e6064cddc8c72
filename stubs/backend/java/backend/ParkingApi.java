/*
 * Part of the stand-in backend: the parking domain. Parking records (in-park search, statistics,
 * coupons used on a record), coupon orders, carports, garages, floors, entrances, the parking lot's
 * fixed vehicles. Names of codes come from the dictionary (DicApi, data/dic.json); a carport's
 * sharing from SharedParkingApi. A community is its own parking lot: parkingLotId is the community id.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.Store.copy;
import static backend.Store.filter;
import static backend.Store.keyword;
import static backend.Store.page;
import static backend.Store.row;
import static backend.Store.str;

public class ParkingApi {

    static final long DAY = 24L * 3600 * 1000;

    static void register(Backend b) {
        Store s = b.store;

        b.route("/v1/parkingRecord/read/page", req -> {
            List<Map<String, Object>> rows = filter(s.table("parkingRecord"), req,
                    "parkingLotId", "referenceId", "plateNumber", "parkStatus");
            rows = filter(rows, req, anyUnless(req, "-1", "paymentStatus", "paymentMethod", "parkingType"));
            long from = lng(req.p("fromTime")), to = lng(req.p("toTime"));
            rows = where(rows, r -> (from == 0 || lng(r.get("enterTime")) >= from)
                    && (to == 0 || lng(r.get("enterTime")) <= to));
            return pageOf(keyword(rows, req, "plateNumber"), req, r -> record(s, r));
        });

        b.route("/v1/parkingRecord/read/detail", req -> record(s, s.get("parkingRecord", req.need("id"))));

        b.route("/public/v1/parkingRecord/read/readInCarStatistic", req -> {
            List<Map<String, Object>> rows = filter(s.table("parkingRecord"), req, "parkingLotId", "parkStatus");
            Map<Integer, Map<String, Object>> groups = new TreeMap<>();
            for (Map<String, Object> r : rows) {
                String type = str(r.get("parkingType"));
                groups.computeIfAbsent(Integer.valueOf(type), t -> row("parkingType", Integer.valueOf(t),
                        "parkingTypeName", dicName(s, "PARKING_TYPE", t), "count", 0));
                groups.get(Integer.valueOf(type)).merge("count", 1, (x, y) -> (Integer) x + (Integer) y);
            }
            return new ArrayList<>(groups.values());
        });

        b.route("/v1/cardOrder/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = filter(s.table("cardOrder"), req,
                    "ownerType", "ownerId", "cardProductId", "paymentStatus", "parkingLotId");
            long now = System.currentTimeMillis();
            rows = where(rows, r -> {
                Map<String, Object> product = s.get("cardProduct", r.get("cardProductId"));
                boolean expired = lng(product.get("endTime")) < now;
                return (req.p("expired") == null || req.p("expired").equals(expired ? "1" : "0"))
                        && (!"1".equals(req.p("zero")) || lng(r.get("count")) > 0);
            });
            return pageOf(rows, req, r -> {
                Map<String, Object> out = copy(r);
                out.put("cardProduct", s.get("cardProduct", r.get("cardProductId")));
                return out;
            });
        });

        // Coupons used on parking records, newest first; the card type, product and record are joined.
        b.route("/v1/parkingRecord/read/pageWithCard", req -> {
            List<Map<String, Object>> rows = filter(s.table("cardUse"), req,
                    "cardOrderId", "distributorId", "parkingLotId", "cardType", "useStatus");
            long from = day(req.p("timeFrom")), to = day(req.p("timeTo"));
            rows = where(rows, r -> lng(r.get("createdTime")) >= from && (to == 0 || lng(r.get("createdTime")) < to)
                    && (req.p("keyword") == null || str(s.get("parkingRecord", r.get("parkingRecordId"))
                    .get("plateNumber")).contains(req.p("keyword"))));
            return pageOf(rows, req, r -> {
                Map<String, Object> out = copy(r);
                out.put("cardProduct", s.get("cardProduct", r.get("cardProductId")));
                out.put("parkingRecord", record(s, s.get("parkingRecord", r.get("parkingRecordId"))));
                return out;
            });
        });

        // Uses each listed coupon order on an in-park record: counts go down, the discount goes on.
        b.route("/v1/parkingRecord/receiveAndUseCard", req -> {
            JsonObject body = req.json();
            Map<String, Object> record = s.get("parkingRecord", body.get("parkingRecordId").getAsString());
            if (!Arrays.asList("0", "2").contains(str(record.get("parkStatus")))) {
                throw new Backend.ApiError(400, "该车辆已离场");
            }
            String distributorId = body.get("distributorId").getAsString();
            for (JsonElement e : body.getAsJsonArray("cardOrderAndNumParamList")) {
                Map<String, Object> order = s.get("cardOrder", e.getAsJsonObject().get("cardOrderId").getAsString());
                long num = e.getAsJsonObject().get("num").getAsLong();
                if (!distributorId.equals(str(order.get("ownerId"))) || lng(order.get("count")) < num) {
                    throw new Backend.ApiError(400, "优惠券数量不足");
                }
                order.put("count", lng(order.get("count")) - num);
                Map<String, Object> product = s.get("cardProduct", order.get("cardProductId"));
                double need = dbl(record.get("needPayment"));
                double off = Math.min(need, discount(product, num));
                record.put("discountAmount", dbl(record.get("discountAmount")) + off);
                record.put("needPayment", need - off);
                record.put("remark", body.has("remark") ? body.get("remark").getAsString() : null);
                s.insert("cardUse", row("cardOrderId", order.get("id"), "cardProductId", order.get("cardProductId"),
                        "cardType", product.get("cardType"), "parkingRecordId", record.get("id"),
                        "parkingLotId", record.get("parkingLotId"), "distributorId", distributorId,
                        "distributorType", text(body, "distributorType"), "userId", text(body, "userId"),
                        "useStatus", 1, "num", num));
            }
            return null;
        });

        b.route("/v1/parking/read/page", req -> {
            List<Map<String, Object>> rows = filter(s.table("parking"), req, "useStatus", "level", "positionType",
                    "parkingGarageId", "parkingLotType", "parkingLotId");
            return pageOf(keyword(rows, req, "code"), req, r -> parking(s, r));
        });

        b.route("/v1/parking/read/detail", req -> parking(s, s.get("parking", req.need("id"))));

        b.route("/public/v1/parking/read/readStatistic", req -> {
            Map<Integer, Map<String, Object>> groups = new TreeMap<>();
            for (Map<String, Object> r : filter(s.table("parking"), req, "parkingLotId")) {
                String status = str(r.get("useStatus"));
                groups.computeIfAbsent(Integer.valueOf(status), t -> row("useStatus", Integer.valueOf(t),
                        "useStatusName", dicName(s, "PARKING_USE_STATUS", t), "count", 0));
                groups.get(Integer.valueOf(status)).merge("count", 1, (x, y) -> (Integer) x + (Integer) y);
            }
            return new ArrayList<>(groups.values());
        });

        b.route("/v1/parkingGarage/read/page", req ->
                page(keyword(filter(s.table("parkingGarage"), req, "communityId"), req, "name"), req));

        b.route("/v1/floor/read/page", req -> page(filter(s.table("floor"), req, "referenceId"), req));

        b.route("/v1/entrance/read/listByParkingLotId", req ->
                filter(s.table("entrance"), req, "parkingLotId", "parkingGarageId"));

        b.route("/v1/parkingLotVehicle/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = filter(s.table("parkingLotVehicle"), req, "parkingLotId",
                    "parkingLotType", "parkingType", "addMethod", "parkingId", "userId", "plateNumber");
            long from = lng(req.p("expStartTime")), to = lng(req.p("expEndTime"));
            rows = where(rows, r -> (from == 0 || lng(r.get("endTime")) >= from)
                    && (to == 0 || lng(r.get("endTime")) < to + DAY));
            rows = keyword(rows, req, "plateNumber", "ownerName", "ownerTelephone");
            return pageOf(rows, req, r -> lotVehicle(s, r));
        });

        b.route("/v1/parkingLotVehicle/read/detail", req -> lotVehicle(s, s.get("parkingLotVehicle", req.need("id"))));

        b.route("/v1/parkingLotVehicle/add", req -> {
            checkLotVehicle(s, req, null);
            s.insert("parkingLotVehicle", lotVehicleFields(row("addMethod", 0, "userId", req.userId()), req));
            return null;
        });

        b.route("/v1/parkingLotVehicle/update", req -> {
            Map<String, Object> vehicle = s.get("parkingLotVehicle", req.need("id"));
            checkLotVehicle(s, req, vehicle);
            lotVehicleFields(vehicle, req);
            return null;
        });

        b.route("/v1/parkingLotVehicle/delete", req -> {
            s.delete("parkingLotVehicle", req.need("id"));
            return null;
        });
    }

    private static void checkLotVehicle(Store s, Req req, Map<String, Object> self) {
        String plate = req.need("plateNumber");
        req.need("parkingType");
        boolean taken = s.table("parkingLotVehicle").stream().anyMatch(r -> r != self
                && plate.equals(r.get("plateNumber")) && req.need("parkingLotId").equals(str(r.get("parkingLotId"))));
        if (taken) {
            throw new Backend.ApiError(400, "该车牌已登记为固定车辆");
        }
    }

    private static Map<String, Object> lotVehicleFields(Map<String, Object> r, Req req) {
        Store.assign(r, req, "parkingLotType", "parkingLotId", "plateNumber", "parkingType", "parkingId",
                "ownerName", "ownerTelephone", "remark", "parkingGarageId");
        for (String n : new String[]{"startTime", "endTime", "parkingType", "parkingLotType"}) {
            r.put(n, req.p(n) == null ? r.get(n) : Double.valueOf(req.p(n)).longValue());
        }
        r.put("balance", req.p("balance") == null ? r.get("balance") : Double.valueOf(req.p("balance")));
        r.put("allowedParkingSystemLaneNos", req.p("allowedEntranceIds", str(r.get("allowedParkingSystemLaneNos"))));
        return r;
    }

    /** A fixed vehicle with the names of its lot, garage, carport, type, source and lanes. */
    private static Map<String, Object> lotVehicle(Store s, Map<String, Object> r) {
        Map<String, Object> out = copy(r);
        Map<String, Object> lot = s.find("community", r.get("parkingLotId"));
        Map<String, Object> garage = s.find("parkingGarage", r.get("parkingGarageId"));
        Map<String, Object> parking = s.find("parking", r.get("parkingId"));
        out.put("parkingLotName", lot == null ? null : lot.get("name"));
        out.put("parkingGarageName", garage == null ? null : garage.get("name"));
        out.put("parkingName", parking == null ? null : parking.get("code"));
        out.put("positionType", parking == null ? null : parking.get("positionType"));
        out.put("positionName", parking == null ? null : dicName(s, "PARKING_POSITION_TYPE", parking.get("positionType")));
        out.put("parkingTypeName", dicName(s, "PARKING_TYPE", r.get("parkingType")));
        out.put("addMethodName", dicName(s, "PARKING_LOT_VEHICLE_ADD_METHOD", r.get("addMethod")));
        List<String> names = new ArrayList<>();
        for (String id : str(r.getOrDefault("allowedParkingSystemLaneNos", "")).split(",")) {
            Map<String, Object> entrance = s.find("entrance", id);
            if (entrance != null) {
                names.add(str(entrance.get("name")));
            }
        }
        out.put("allowedEntranceNames", String.join(",", names));
        return out;
    }

    /** A parking record with its type, status and carport names. */
    private static Map<String, Object> record(Store s, Map<String, Object> r) {
        Map<String, Object> out = copy(r);
        Map<String, Object> lot = s.find("community", r.get("parkingLotId"));
        Map<String, Object> parking = s.find("parking", r.get("parkingId"));
        out.put("parkingLotName", lot == null ? null : lot.get("name"));
        out.put("parkingTypeName", dicName(s, "PARKING_TYPE", r.get("parkingType")));
        out.put("parkStatusName", dicName(s, "PARK_STATUS", r.get("parkStatus")));
        if (parking != null) {
            Map<String, Object> garage = s.find("parkingGarage", parking.get("parkingGarageId"));
            out.put("parkingCode", parking.get("code"));
            out.put("parkingLevel", parking.get("level"));
            out.put("parkingPositionType", parking.get("positionType"));
            out.put("parkingGarageName", garage == null ? null : garage.get("name"));
        }
        return out;
    }

    /**
     * A carport with its names, the car now on it (latest in-park record) and, in remark, the
     * sharing it is let under (the app reads the sharing time segments from there).
     */
    private static Map<String, Object> parking(Store s, Map<String, Object> r) {
        Map<String, Object> out = copy(r);
        Map<String, Object> garage = s.find("parkingGarage", r.get("parkingGarageId"));
        out.put("parkingGarageName", garage == null ? null : garage.get("name"));
        out.put("useStatusName", dicName(s, "PARKING_USE_STATUS", r.get("useStatus")));
        out.put("positionTypeName", dicName(s, "PARKING_POSITION_TYPE", r.get("positionType")));
        out.put("saleStatusName", "1".equals(str(r.get("saleStatus"))) ? "出售" : "出租");
        out.put("structureTypeName", dicName(s, "PARKING_STRUCTURE_TYPE", r.get("structureType")));
        s.table("parkingRecord").stream()
                .filter(p -> str(r.get("id")).equals(str(p.get("parkingId"))) && !"1".equals(str(p.get("parkStatus"))))
                .max((x, y) -> Long.compare(lng(x.get("enterTime")), lng(y.get("enterTime")))).ifPresent(p -> {
                    out.put("latestParkingVehicle", p.get("plateNumber"));
                    out.put("latestParkingEnterTime", p.get("enterTime"));
                    out.put("vehicleParkingType", p.get("parkingType"));
                });
        s.table("parkingSharing").stream().filter(sh -> str(r.get("id")).equals(str(sh.get("parkingId")))
                && "1".equals(str(sh.get("status")))).findFirst()
                .ifPresent(sh -> out.put("remark", Backend.GSON.toJson(SharedParkingApi.withWeeks(s, sh))));
        out.put("timestamp", System.currentTimeMillis());
        return out;
    }

    /** The yuan a coupon takes off: a voucher its face value, a time coupon 5 yuan an hour, free all. */
    private static double discount(Map<String, Object> product, long num) {
        switch (str(product.get("cardType"))) {
            case "2":
                return Double.MAX_VALUE;
            case "3":
                double hours = dbl(product.get("discountTime")) * new double[]{24, 1, 1 / 60.0}[(int) lng(product.get("discountTimeUnit"))];
                return hours * 5 * num;
            default:
                return dbl(product.get("denomination")) * num;
        }
    }

    /** A member of a JSON body as plain text (null when absent). */
    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static String dicName(Store s, String key, Object value) {
        return DicApi.name(s, key, value);
    }

    /** The named params for Store.filter, leaving out those that carry the "any" value. */
    private static String[] anyUnless(Req req, String any, String... names) {
        return Arrays.stream(names).filter(n -> !any.equals(req.p(n))).toArray(String[]::new);
    }

    private static Map<String, Object> pageOf(List<Map<String, Object>> rows, Req req,
                                              java.util.function.Function<Map<String, Object>, Map<String, Object>> view) {
        Map<String, Object> page = page(rows, req);
        List<?> records = (List<?>) page.get("records");
        page.put("records", records.stream().map(r -> view.apply((Map<String, Object>) r)).collect(Collectors.toList()));
        return page;
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    /** Start of a yyyy-MM-dd day in ms (0 when absent). */
    private static long day(String date) throws java.text.ParseException {
        return date == null ? 0 : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
    }

    static long lng(Object value) {
        return value == null || str(value).isEmpty() ? 0 : (long) Double.parseDouble(str(value));
    }

    private static double dbl(Object value) {
        return value == null ? 0 : Double.parseDouble(str(value));
    }
}
