/*
 * Part of the stand-in backend: what the main screen and the account screens read and write. The
 * authorized function list of the home grid, advertisements, articles (notices), the latest app
 * release and its package download, and feedback.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Store.row;
import static backend.Store.str;

public class MainApi {

    static void register(Backend b) {
        Store s = b.store;

        // The functions of an application granted to a role, when the user holds that role in the
        // organization.
        b.route("/v1/applicationFunction/read/authorizedList", req -> {
            String roleId = req.need("roleId");
            String organizationId = req.need("organizationId");
            boolean holds = !s.where("userRole", r -> req.userId().equals(str(r.get("userId")))
                    && roleId.equals(str(r.get("roleId"))) && organizationId.equals(str(r.get("organizationId")))).isEmpty();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : Store.filter(s.table("applicationFunction"), req, "applicationId")) {
                if (holds && ((List<?>) f.get("roleIds")).contains(roleId)) {
                    Map<String, Object> view = Store.copy(f);
                    view.remove("roleIds");
                    view.put("roleId", roleId);
                    out.add(view);
                }
            }
            return out;
        });

        b.route("/public/v1/advertisement/read/list",
                req -> Store.filter(s.table("advertisement"), req, "advertisingPlaceId", "ownerId"));

        b.route("/public/v1/article/read/page", req -> {
            List<Map<String, Object>> rows = Store.keyword(Store.filter(s.table("article"), req, "categoryId", "ownerId"), req, "title");
            Comparator<Map<String, Object>> byTime = (x, y) -> Store.compare(x.get("createdTime"), y.get("createdTime"));
            rows.sort("true".equals(req.p("asc")) ? byTime : byTime.reversed());
            return Store.page(rows, req);
        });

        // The newest release of the application, with the url its package is downloaded from.
        b.route("/public/v1/applicationRelease/read/latest", req -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> r : Store.filter(s.table("applicationRelease"), req, "applicationId")) {
                if (latest == null || Store.compare(r.get("versionCode"), latest.get("versionCode")) > 0) {
                    latest = r;
                }
            }
            if (latest == null) {
                throw new Backend.ApiError(404, "没有该应用的版本");
            }
            Map<String, Object> view = Store.copy(latest);
            view.put("downloadUrl", "https://download.property.example/public/v1/applicationRelease/download?id=" + latest.get("id"));
            return view;
        });

        // The release's package: an archive holding its manifest and its code of packageSize bytes.
        b.route("/public/v1/applicationRelease/download", req -> {
            Map<String, Object> release = s.get("applicationRelease", req.need("id"));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("META-INF/release.txt"));
                zip.write(("versionCode=" + str(release.get("versionCode")) + "\nversion=" + release.get("version") + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                byte[] code = new byte[Integer.parseInt(str(release.get("packageSize")))];
                ZipEntry entry = new ZipEntry("classes.dex");
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(code.length);
                CRC32 crc = new CRC32();
                crc.update(code);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(code);
            }
            return new Backend.Bytes(bytes.toByteArray(), "application/vnd.android.package-archive");
        });

        // The current user's feedback; the reply is the message about it, whose content holds
        // the new record (its id is what the photos are attached to).
        b.route("/v1/feedBack/currentUser/add", req -> {
            String content = req.need("content");
            Map<String, Object> record = s.insert("feedBack", row("userId", req.userId(), "ownerId", req.p("ownerId"),
                    "ownerType", req.i("ownerType", 0), "content", content, "status", 0, "statusName", "待处理",
                    "userName", req.user.get("realname"), "telephone", req.user.get("telephone")));
            return row("id", record.get("id"), "contentType", 7, "typeName", "意见反馈", "title", content,
                    "content", Backend.GSON.toJson(record), "extras", 0, "createdTime", record.get("createdTime"));
        });

    }
}
