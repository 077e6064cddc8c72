/*
 * Part of the stand-in backend: shared parking. Owners' carport sharings (table parkingSharing with
 * its weekdays parkingSharingWeek and time frame parkingSharingWeekTime) and their audit; the
 * orders drivers book on them (parkingSharingOrder) with the gate's car in and car out, which
 * write parkingRecord rows (referenceId = order id) and, when an appointment ends, the
 * community's share of the fee (accountDetail, the earnings).
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static backend.Store.copy;
import static backend.Store.row;
import static backend.Store.str;

public class SharedParkingApi {

    /** parkingSharingOrder.orderRentType: 1 appointment (hourly), 2 monthly rent. */
    static final int APPOINTMENT = 1;
    /** parkingSharingOrder.orderStatus: 10 valid, 3 used, 11 expired. */
    static final int VALID = 10, USED = 3;
    /** parkingRecord.referenceType of a shared parking order; parkingType 5 hourly, 8 monthly share. */
    static final int REFERENCE_SHARED_ORDER = 2;
    /** parking.useStatus (PARKING_USE_STATUS): 1 shared (free for bookings), 4 a shared car on it. */
    static final long SHARED = 1, SHARED_IN_USE = 4;

    static void register(Backend b) {
        Store s = b.store;

        b.route("/v1/parkingSharing/read/page", req -> {
            List<Map<String, Object>> rows = s.table("parkingSharing").stream().map(r -> sharing(s, r)).collect(Collectors.toList());
            rows = Store.keyword(Store.filter(rows, req, "communityId", "status", "useStatus"), req, "plateNumber", "userName", "parkingNumber");
            return Store.page(rows, req);
        });

        b.route("/v1/parkingSharing/queryInfo", req -> info(s, s.get("parkingSharing", req.need("id")), true));

        // the carport and vehicle detail screens read the weekdays and time frame of the carport's sharing
        b.route("/v1/parkingSharing/read/listByParkingId", req -> Store.filter(s.table("parkingSharing"), req, "parkingId", "status")
                .stream().map(r -> withWeeks(s, r)).collect(Collectors.toList()));

        b.route("/v1/parkingSharing/audit", req -> {
            Map<String, Object> sharing = s.get("parkingSharing", req.need("id"));
            String status = req.need("status");
            if (!"0".equals(str(sharing.get("status")))) {
                throw new Backend.ApiError(400, "该申请已审核");
            }
            if (!"1".equals(status) && !"2".equals(status)) {
                throw new Backend.ApiError(400, "审核结果不正确");
            }
            if ("2".equals(status) && req.p("opinion") == null) {
                throw new Backend.ApiError(400, "请填写驳回原因");
            }
            sharing.put("status", Long.parseLong(status));
            sharing.put("opinion", req.p("opinion"));
            sharing.put("releases", "1".equals(status) ? 1L : 0L);
            sharing.put("auditUserId", req.userId());
            sharing.put("modifiedTime", System.currentTimeMillis());
            // an approved sharing puts its idle carport in sharing
            Map<String, Object> parking = s.find("parking", sharing.get("parkingId"));
            if ("1".equals(status) && parking != null && "0".equals(str(parking.get("useStatus")))) {
                parking.put("useStatus", SHARED);
            }
            return null;
        });

        b.route("/v1/parkingSharingOrder/read/page", req -> {
            List<Map<String, Object>> rows = Store.filter(s.table("parkingSharingOrder"), req, "communityId", "userId");
            if ("1".equals(req.p("carUserNotFinish"))) {
                rows = rows.stream().filter(r -> str(r.get("orderStatus")).equals(String.valueOf(VALID))).collect(Collectors.toList());
            }
            // today's orders: those that begin today and those booked or handled (car in, car out) today
            if ("1".equals(req.p("today"))) {
                long day = startOfToday();
                rows = rows.stream().filter(r -> ParkingApi.lng(r.get("begainTime")) >= day && ParkingApi.lng(r.get("begainTime")) < day + ParkingApi.DAY
                        || ParkingApi.lng(r.get("modifiedTime")) >= day).collect(Collectors.toList());
            }
            rows = Store.keyword(rows, req, "plateNumber", "orderNumber");
            Map<String, Object> page = Store.page(rows, req);
            page.put("records", ((List<Map<String, Object>>) page.get("records")).stream().map(r -> order(s, r)).collect(Collectors.toList()));
            return page;
        });

        b.route("/v1/parkingSharingOrder/read/detail", req -> order(s, gateOrder(s, req)));

        b.route("/v1/parkingSharingOrder/carIn", req -> {
            Map<String, Object> order = gateOrder(s, req);
            int where = num(order.get("parkingCarWhere"));
            if (num(order.get("orderStatus")) != VALID) {
                throw new Backend.ApiError(400, "订单已失效");
            }
            if (num(order.get("orderRentType")) != APPOINTMENT && (num(order.get("defrayalStatus")) == 0 || num(order.get("defrayalStatus")) == 2)) {
                throw new Backend.ApiError(400, "订单未支付或支付超时！");
            }
            if (where != 0) {
                throw new Backend.ApiError(400, where == 1 ? "车辆已在场内" : "车辆已离场！");
            }
            long now = System.currentTimeMillis();
            order.put("parkingCarWhere", 1L);
            order.put("intTime", now);
            order.put("modifiedTime", now);
            Map<String, Object> sharing = s.get("parkingSharing", order.get("parkingSharingId"));
            Map<String, Object> parking = s.find("parking", sharing.get("parkingId"));
            if (parking != null) {
                parking.put("useStatus", SHARED_IN_USE);
            }
            s.insert("parkingRecord", row("parkingLotId", order.get("communityId"), "parkingLotType", 1L, "parkingId", sharing.get("parkingId"),
                    "parkingType", num(order.get("orderRentType")) == APPOINTMENT ? 5L : 8L,
                    "plateNumber", order.get("plateNumber"), "parkStatus", 0L, "enterTime", now, "paymentStatus", 0L,
                    "referenceType", (long) REFERENCE_SHARED_ORDER, "referenceId", order.get("id"),
                    "enterRecorderUserId", req.userId(), "enterRecorderUserName", req.user.get("realname")));
            return null;
        });

        b.route("/v1/parkingSharingOrder/carOut", req -> {
            Map<String, Object> order = gateOrder(s, req);
            int where = num(order.get("parkingCarWhere"));
            if (where != 1) {
                throw new Backend.ApiError(400, where == 0 ? "车辆未入场" : "车辆已离场！");
            }
            long now = System.currentTimeMillis();
            long stay = now - ((Number) order.get("intTime")).longValue();
            Map<String, Object> sharing = s.get("parkingSharing", order.get("parkingSharingId"));
            double fee = 0;
            if (num(order.get("orderRentType")) == APPOINTMENT) {
                // each started hour at the hourly price, each started day's fee capped by the daily top price
                double top = dbl(sharing.get("rentPriceRealTimeTop"));
                for (long hours = Math.max(1, (stay + 3599999) / 3600000); hours > 0; hours -= 24) {
                    double day = Math.min(hours, 24) * dbl(sharing.get("rentPriceRealTime"));
                    fee += top > 0 ? Math.min(day, top) : day;
                }
                double share = Math.round(fee * dbl(order.get("divideRate")) * 100) / 100.0;
                order.put("orderStatus", (long) USED);
                order.put("parkingCarWhere", 2L);
                order.put("defrayalStatus", 4L);
                order.put("payAll", fee);
                order.put("divideSum", share);
                if (share > 0) {
                    s.insert("accountDetail", row("ownerId", order.get("communityId"), "income", 1L, "changeAmount", share,
                            "changeType", 1L, "serviceType", 1L, "orderId", order.get("id"), "remark", "共享分成"));
                }
            } else {
                order.put("parkingCarWhere", 0L);
            }
            order.put("outTime", now);
            order.put("modifiedTime", now);
            for (Map<String, Object> record : s.where("parkingRecord", r -> str(order.get("id")).equals(str(r.get("referenceId")))
                    && num(r.get("parkStatus")) == 0)) {
                record.put("parkStatus", 1L);
                record.put("exitTime", now);
                record.put("stayTime", stay / 60000);
                record.put("needPayment", fee);
                record.put("actualPayment", fee);
                record.put("paymentStatus", 1L);
                record.put("exitRecorderUserId", req.userId());
                record.put("exitRecorderUserName", req.user.get("realname"));
                record.put("modifiedTime", now);
            }
            // the carport stays shared; in use while another shared car is still on it
            Map<String, Object> parking = s.find("parking", sharing.get("parkingId"));
            if (parking != null) {
                parking.put("useStatus", s.where("parkingRecord", r -> str(sharing.get("parkingId")).equals(str(r.get("parkingId")))
                        && num(r.get("parkStatus")) == 0).isEmpty() ? SHARED : SHARED_IN_USE);
            }
            return null;
        });

        b.route("/v1/accountDetail/read/page", req -> {
            List<Map<String, Object>> rows = Store.filter(s.table("accountDetail"), req, "ownerId", "income");
            if ("1".equals(req.p("today"))) {
                rows = since(rows, startOfToday());
            }
            req.params.putIfAbsent("orderBy", "created_time");
            return Store.page(Store.keyword(rows, req, "orderId", "remark"), req);
        });

        b.route("/v1/accountDetail/read/querySum", req -> {
            List<Map<String, Object>> rows = Store.filter(s.table("accountDetail"), req, "ownerId", "income");
            if ("today".equals(req.p("sumType"))) {
                rows = since(rows, startOfToday());
            }
            return Math.round(rows.stream().mapToDouble(r -> dbl(r.get("changeAmount"))).sum() * 100) / 100.0;
        });
    }

    /** The order named by id (in the operator's community when the request names one). */
    private static Map<String, Object> gateOrder(Store s, Req req) {
        Map<String, Object> order = s.find("parkingSharingOrder", req.need("id"));
        if (order == null || req.p("communityId") != null && !req.p("communityId").equals(str(order.get("communityId")))) {
            throw new Backend.ApiError(400, "订单不存在");
        }
        return order;
    }

    /**
     * A sharing with its carport's number, position, garage and community name; useStatus 1 (in
     * use) while a shared car is on the carport, else 0 (free): the shared carports' tabs.
     */
    static Map<String, Object> sharing(Store s, Map<String, Object> row) {
        Map<String, Object> view = copy(row);
        Map<String, Object> parking = s.find("parking", row.get("parkingId"));
        if (parking != null) {
            Map<String, Object> garage = s.find("parkingGarage", parking.get("parkingGarageId"));
            view.put("parkingNumber", parking.get("code"));
            view.put("parkingPositionType", parking.get("positionType"));
            view.put("parkingLotType", parking.get("parkingLotType"));
            view.put("parkingStructureType", parking.get("structureType"));
            view.put("parkingSaleStatus", parking.get("saleStatus"));
            view.put("useStatus", str(parking.get("useStatus")).equals(String.valueOf(SHARED_IN_USE)) ? 1L : 0L);
            view.put("garageId", parking.get("parkingGarageId"));
            view.put("garageName", garage == null ? null : garage.get("name"));
            view.put("garageBulids", garage == null ? null : garage.get("bulids"));
        }
        Map<String, Object> community = s.find("community", row.get("communityId"));
        view.put("communityName", community == null ? null : community.get("name"));
        return view;
    }

    /**
     * A sharing (view) with its weekdays and time frame as JSON text (parkingSharingWeek, the first
     * frame in parkingSharingWeekTime: the detail screens), and its time frames each with its
     * weekdays (parkingSharingTimeSegments: the timeout rules of the carport list).
     */
    static Map<String, Object> withWeeks(Store s, Map<String, Object> row) {
        Map<String, Object> sharing = sharing(s, row);
        List<Map<String, Object>> weeks = s.where("parkingSharingWeek", w -> str(row.get("id")).equals(str(w.get("parkingSharingId"))));
        List<Map<String, Object>> times = s.where("parkingSharingWeekTime", t -> str(row.get("id")).equals(str(t.get("parkingSharingId"))));
        List<Map<String, Object>> segments = new ArrayList<>();
        for (Map<String, Object> time : times) {
            Map<String, Object> segment = copy(time);
            segment.put("parkingSharingTimeSegmentWeeks", weeks.stream()
                    .filter(w -> str(time.get("id")).equals(str(w.get("parkingSharingTimeSegmentId")))).collect(Collectors.toList()));
            segments.add(segment);
        }
        sharing.put("parkingSharingWeek", Backend.GSON.toJson(weeks));
        sharing.put("parkingSharingWeekTime", times.isEmpty() ? null : Backend.GSON.toJson(times.get(0)));
        sharing.put("parkingSharingTimeSegments", segments);
        return sharing;
    }

    /** SharedParkingBo: the sharing (with its weekdays and time frames when asked) and its prices as text. */
    static Map<String, Object> info(Store s, Map<String, Object> row, boolean withWeek) {
        Map<String, Object> sharing = withWeek ? withWeeks(s, row) : sharing(s, row);
        return row("parkingSharing", sharing, "time_money_real", price(row.get("rentPriceRealTime")),
                "time_top_real", price(row.get("rentPriceRealTimeTop")), "monthly_money_real", price(row.get("rentPriceRealMonthly")));
    }

    /** An order with its community name and its sharing as JSON text (parkingSharingInfo). */
    static Map<String, Object> order(Store s, Map<String, Object> row) {
        Map<String, Object> view = copy(row);
        Map<String, Object> community = s.find("community", row.get("communityId"));
        view.put("communityName", community == null ? null : community.get("name"));
        Map<String, Object> sharing = s.find("parkingSharing", row.get("parkingSharingId"));
        view.put("parkingSharingInfo", sharing == null ? null : Backend.GSON.toJson(info(s, sharing, false)));
        return view;
    }

    private static String price(Object value) {
        return value == null ? null : String.format("%.2f", dbl(value));
    }

    private static List<Map<String, Object>> since(List<Map<String, Object>> rows, long from) {
        return rows.stream().filter(r -> ((Number) r.get("createdTime")).longValue() >= from).collect(Collectors.toList());
    }

    static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int num(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    private static double dbl(Object value) {
        return value == null ? 0 : ((Number) value).doubleValue();
    }
}
