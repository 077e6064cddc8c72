/*
 * Part of the stand-in backend: complaints (feedBack), house decoration applications with their
 * process records, repair orders (propertyMaintenance) with their maintenance records, employees,
 * and uploaded images (kept in memory, served back under /upload/file, their urls added to the
 * record the upload refers to).
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static backend.Store.row;
import static backend.Store.str;

public class ServiceApi {

    private static final String[] DECORATION_STATUS = {"待审核", "已驳回", "已通过", "已完工"};
    private static final String[] MAINTENANCE_STATUS = {"待接单", "待上门", "维修中", "", "已完成", "已驳回"};
    private static final Pattern DATA_URI = Pattern.compile("data:image/(\\w+);base64,(.*)", Pattern.DOTALL);

    static void register(Backend b) {
        Store s = b.store;
        Map<String, byte[]> files = new ConcurrentHashMap<>();

        b.route("/v1/feedBack/read/pageWithForeignData", req -> page(s, "feedBack", req,
                r -> complaint(s, r), "status", "userId", "ownerType", "ownerId"));
        b.route("/v1/feedBack/read/detail", req -> complaint(s, s.get("feedBack", req.need("id"))));
        b.route("/v1/feedBack/handle", req -> {
            Map<String, Object> complaint = s.get("feedBack", req.need("id"));
            if ("1".equals(str(complaint.get("status")))) {
                throw new Backend.ApiError(400, "该投诉已处理");
            }
            req.need("result");
            Store.assign(complaint, req, "result").put("status", 1);
            complaint.put("handlerId", req.userId());
            return null;
        });

        b.route("/public/v1/houseDecoration/read/page", req -> page(s, "houseDecoration", req,
                r -> decoration(s, r), "status", "houseId", "communityId", "buildingId", "buildingUnitId", "applicantId"));
        b.route("/v1/houseDecoration/read/detail", req -> decoration(s, s.get("houseDecoration", req.need("id"))));
        b.route("/v1/houseDecoration/pass", req -> decorationStep(s, req, 0, 2, "已发放装修通知"));
        b.route("/v1/houseDecoration/reject", req -> decorationStep(s, req, 0, 1, req.need("opinion")));
        b.route("/v1/houseDecoration/finish", req -> decorationStep(s, req, 2, 3, null));

        b.route("/v1/propertyMaintenance/read/pageWithForeignData", req -> page(s, "propertyMaintenance", req,
                r -> maintenance(s, r), "status", "communityId", "assignedUserId"));
        b.route("/v1/propertyMaintenance/read/detail", req -> maintenance(s, s.get("propertyMaintenance", req.need("id"))));
        b.route("/v1/propertyMaintenance/assign", req -> {
            Map<String, Object> order = order(s, req, 0);
            Map<String, Object> employee = s.get("employee", req.need("assignedEmployeeId"));
            order.put("assignedEmployeeId", employee.get("id"));
            order.put("assignedUserId", req.p("assignedUserId", str(employee.get("userId"))));
            maintenanceStep(s, order, 1, null);
            return null;
        });
        b.route("/v1/propertyMaintenance/reject", req -> {
            req.need("remark");
            Store.assign(order(s, req, 0), req, "remark").put("status", 5);
            return null;
        });
        b.route("/v1/propertyMaintenance/startMaintenance", req -> {
            maintenanceStep(s, order(s, req, 1), 2, null);
            return null;
        });
        b.route("/v1/propertyMaintenance/finishMaintenance", req -> {
            String remark = req.need("remark");
            return maintenanceStep(s, order(s, req, 2), 4, remark).get("id");
        });

        b.route("/v1/employee/read/pageWithForeignData", req -> {
            List<Map<String, Object>> rows = Store.keyword(Store.filter(s.table("employee"), req,
                    "companyId", "subOrganizationId", "departmentId", "operatingPostId"), req, "name", "telephone");
            Map<String, Object> page = Store.page(rows, req);
            page.put("records", ((List<Map<String, Object>>) page.get("records")).stream().map(r -> {
                Map<String, Object> view = Store.copy(r);
                view.put("companyName", name(s, "company", r.get("companyId")));
                view.put("subOrganizationName", name(s, "community", r.get("subOrganizationId")));
                return view;
            }).collect(Collectors.toList()));
            return page;
        });

        b.route("/v1/upload/imageData", req -> {
            Matcher data = DATA_URI.matcher(req.need("fileData"));
            if (!data.matches()) {
                throw new Backend.ApiError(400, "图片数据格式错误");
            }
            String name = files.size() + 1 + "." + data.group(1);
            String url = req.backend.url() + "/upload/file?name=" + name;
            String type = req.need("referenceType");
            String[] target = type.equals("1") ? new String[]{"user", "avatarUrl"}
                    : type.equals("11") ? new String[]{"propertyMaintenance", "remarkImgUrls"}
                    : type.equals("18") ? new String[]{"feedBack", "imgUrls"}
                    : type.equals("19") ? new String[]{"propertyMaintenanceRecord", "resultImgUrls"} : null;
            Map<String, Object> record = target == null ? null : s.get(target[0], req.need("referenceId"));
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data.group(2));
            } catch (IllegalArgumentException e) {
                throw new Backend.ApiError(400, "图片数据格式错误");
            }
            files.put(name, bytes);
            if (type.equals("1")) {
                record.put(target[1], url);
            } else if (record != null) {
                // a handled complaint's images are those of its result
                String field = type.equals("18") && "1".equals(str(record.get("status"))) ? "resultImgUrls" : target[1];
                urls(record, field).add(url);
            }
            return row("url", url);
        });
        b.open("/upload/file", req -> {
            String name = req.need("name");
            byte[] file = files.get(name);
            if (file == null) {
                throw new Backend.ApiError(404, "文件不存在");
            }
            return new Backend.Bytes(file, "image/" + name.substring(name.lastIndexOf('.') + 1));
        });
    }

    /**
     * One page of a table's rows, filtered by the named params ("-1" status = all), sorted by
     * orderBy, which may list several columns ("status asc,created_time"; a column without its own
     * direction takes the asc param's), each record joined by view.
     */
    private static Map<String, Object> page(Store s, String table, Req req,
            java.util.function.Function<Map<String, Object>, Map<String, Object>> view, String... filters) {
        if ("-1".equals(req.p("status"))) {
            req.params.remove("status");
        }
        List<Map<String, Object>> rows = new ArrayList<>(Store.keyword(Store.filter(s.table(table), req, filters),
                req, "content", "userName", "applicantName", "applicantPhone", "contactPerson"));
        Comparator<Map<String, Object>> order = (x, y) -> 0;
        for (String part : req.p("orderBy", "").split(",")) {
            String[] words = part.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            String field = Store.camel(words[0]);
            boolean asc = words.length > 1 ? words[1].equalsIgnoreCase("asc") : "true".equals(req.p("asc"));
            Comparator<Map<String, Object>> by = (x, y) -> Store.compare(x.get(field), y.get(field));
            order = order.thenComparing(asc ? by : by.reversed());
        }
        rows.sort(order);
        req.params.remove("orderBy");
        Map<String, Object> page = Store.page(rows, req);
        page.put("records", ((List<Map<String, Object>>) page.get("records")).stream().map(view).collect(Collectors.toList()));
        return page;
    }

    private static Map<String, Object> complaint(Store s, Map<String, Object> row) {
        Map<String, Object> view = Store.copy(row);
        if (view.get("userName") == null) {
            view.put("userName", name(s, "user", row.get("userId")));
        }
        view.put("imgUrls", shown(row, "imgUrls"));
        view.put("resultImgUrls", shown(row, "resultImgUrls"));
        return view;
    }

    private static Map<String, Object> decoration(Store s, Map<String, Object> row) {
        Map<String, Object> view = Store.copy(row);
        view.put("house", house(s, row.get("houseId")));
        view.put("statusName", DECORATION_STATUS[Integer.parseInt(str(row.get("status")))]);
        List<Map<String, Object>> records = s.where("houseDecorationProcessRecord",
                r -> str(row.get("id")).equals(str(r.get("decorationId"))));
        records.sort(newestFirst());
        view.put("houseDecorationProcessRecords", records);
        return view;
    }

    /** Moves an application from one status to the next and records the step with its opinion. */
    private static Object decorationStep(Store s, Req req, int from, int to, String opinion) {
        Map<String, Object> decoration = s.get("houseDecoration", req.need("id"));
        if (!String.valueOf(from).equals(str(decoration.get("status")))) {
            throw new Backend.ApiError(400, from == 0 ? "该申请已处理" : "装修未在施工中");
        }
        Store.assign(decoration, req).put("status", to);
        s.insert("houseDecorationProcessRecord", row("decorationId", decoration.get("id"), "result", to,
                "resultName", DECORATION_STATUS[to], "opinion", opinion, "userId", req.userId()));
        return null;
    }

    private static Map<String, Object> maintenance(Store s, Map<String, Object> row) {
        Map<String, Object> view = Store.copy(row);
        Map<String, Object> user = s.find("user", row.get("userId"));
        view.putIfAbsent("userName", user == null ? null : user.get("realname"));
        view.putIfAbsent("userTelephone", user == null ? null : user.get("telephone"));
        view.put("house", house(s, row.get("houseId")));
        view.put("statusName", MAINTENANCE_STATUS[Integer.parseInt(str(row.get("status")))]);
        view.put("imgUrls", shown(row, "imgUrls"));
        List<Map<String, Object>> records = s.where("propertyMaintenanceRecord",
                r -> str(row.get("id")).equals(str(r.get("maintenanceId"))));
        records.sort(newestFirst());
        if (!records.isEmpty()) {
            Map<String, Object> record = Store.copy(records.get(0));
            record.put("employee", s.find("employee", record.get("assignedEmployeeId")));
            record.put("resultImgUrls", shown(records.get(0), "resultImgUrls"));
            view.put("propertyMaintenanceRecord", record);
        }
        return view;
    }

    /** The repair order of the request, which must be in the given status. */
    private static Map<String, Object> order(Store s, Req req, int status) {
        Map<String, Object> order = s.get("propertyMaintenance", req.need("id"));
        if (!String.valueOf(status).equals(str(order.get("status")))) {
            throw new Backend.ApiError(400, "报修单状态已变更，请刷新后重试");
        }
        return order;
    }

    /** Moves a repair order to the status and adds its maintenance record (the check-in when done). */
    private static Map<String, Object> maintenanceStep(Store s, Map<String, Object> order, int status, String remark) {
        order.put("status", status);
        order.put("modifiedTime", System.currentTimeMillis());
        Map<String, Object> record = row("maintenanceId", order.get("id"), "type", status,
                "typeName", MAINTENANCE_STATUS[status], "assignedEmployeeId", order.get("assignedEmployeeId"),
                "assignedUserId", order.get("assignedUserId"), "remark", remark);
        if (status == 4) {
            record.put("result", true);
            record.put("finishTime", String.valueOf(System.currentTimeMillis()));
        }
        return s.insert("propertyMaintenanceRecord", record);
    }

    /** A house with the codes of its building and unit and its community's name. */
    private static Map<String, Object> house(Store s, Object id) {
        Map<String, Object> house = Store.copy(s.find("house", id));
        if (house != null) {
            Map<String, Object> building = s.find("building", house.get("buildingId"));
            Map<String, Object> unit = s.find("buildingUnit", house.get("buildingUnitId"));
            house.put("buildingCode", building == null ? null : building.get("code"));
            house.put("buildingUnitCode", unit == null ? null : unit.get("code"));
            house.put("communityName", name(s, "community", house.get("communityId")));
        }
        return house;
    }

    private static Object name(Store s, String table, Object id) {
        Map<String, Object> row = s.find(table, id);
        return row == null ? null : row.containsKey("realname") ? row.get("realname") : row.get("name");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> urls(Map<String, Object> row, String field) {
        return (List<Object>) row.computeIfAbsent(field, k -> new ArrayList<>());
    }

    /** A copy of a row's urls for a reply; a read leaves the row as it is. */
    @SuppressWarnings("unchecked")
    private static List<Object> shown(Map<String, Object> row, String field) {
        return new ArrayList<>((List<Object>) row.getOrDefault(field, new ArrayList<>()));
    }

    private static Comparator<Map<String, Object>> newestFirst() {
        Comparator<Map<String, Object>> byTime = (x, y) -> Store.compare(x.get("createdTime"), y.get("createdTime"));
        return byTime.thenComparing((x, y) -> Store.compare(x.get("id"), y.get("id"))).reversed();
    }
}
