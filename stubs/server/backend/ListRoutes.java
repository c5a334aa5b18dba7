/* Backend stand-in (see Backend): the endpoints of the mine lists (activities, publications, favourites, recommendations, works gallery). */
package backend;

import static backend.Backend.copy;
import static backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ListRoutes {
    static void register(Backend b) {
        // The activities of userId (the token's user when not sent): type "1" calls for works, "2" other.
        b.route("POST /user/getMineActivity", req -> {
            String me = req.userId();
            String userId = req.param("userId").isEmpty() ? me : req.param("userId");
            String type = req.param("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newest(b.rows("activities", r -> userId.equals(str(r, "userId"))
                    && (type.isEmpty() || type.equals(str(r, "type"))) && titled(r, req.param("keyword"))), "startTime")) {
                JsonObject row = copy(new JsonObject(), a, "activityId", "title", "coverPic");
                String end = str(a, "endTime");
                row.addProperty("time", str(a, "startTime") + (end.isEmpty() ? "" : " - " + end));
                out.add(row);
            }
            return Backend.pageData(out, req);
        });
        // The user's articles: type "0" all, "1" original works, "2" art shares.
        b.route("POST /user/getMinePublish", req -> {
            String me = req.userId();
            String type = req.param("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : newest(b.rows("articles", r -> me.equals(str(r, "userId")) && titled(r, req.param("keyword"))
                    && (!type.equals("1") || original(r)) && (!type.equals("2") || !original(r))), "publishTime")) {
                JsonObject row = copy(new JsonObject(), a, "publishTime", "title", "coverPic");
                row.addProperty("artId", str(a, "articleId"));
                row.addProperty("original", original(a) ? 1 : 0);
                out.add(row);
            }
            return Backend.pageData(out, req);
        });
        b.route("POST /user/getMineCollect", req -> marked(b, "favorites", req));
        b.route("POST /user/getMineRecommend", req -> marked(b, "recommends", req));
        // The user's original works, grouped by the day they were published, newest first.
        b.route("GET /artist/artWork", req -> {
            String me = req.userId();
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject a : newest(b.rows("articles", r -> me.equals(str(r, "userId")) && original(r)
                    && titled(r, req.param("name"))), "publishTime")) {
                JsonArray works = days.computeIfAbsent(str(a, "publishTime").split(" ")[0], k -> new JsonArray());
                for (JsonElement w : a.has("works") ? a.getAsJsonArray("works") : new JsonArray()) {
                    JsonArray files = new JsonArray();
                    for (String pic : str(w.getAsJsonObject(), "pics").split(",")) {
                        if (!pic.isEmpty()) {
                            JsonObject file = new JsonObject();
                            file.addProperty("path", pic);
                            files.add(file);
                        }
                    }
                    JsonObject work = new JsonObject();
                    work.add("files", files);
                    works.add(work);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, JsonArray> day : days.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("time", day.getKey());
                row.add("works", day.getValue());
                out.add(row);
            }
            return Backend.page(out, req);
        });
    }

    /** The articles the user keeps in the table (favorites or recommends), newest mark first, with their authors. */
    private static JsonObject marked(Backend b, String table, Backend.Req req) {
        String me = req.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject mark : newest(b.rows(table, r -> me.equals(str(r, "userId"))), "time")) {
            String id = str(mark, "articleId");
            JsonObject a = b.first("articles", r -> id.equals(str(r, "articleId")));
            if (a == null || !titled(a, req.param("keyword"))) {
                continue;
            }
            JsonObject author = b.first("users", u -> str(u, "userId").equals(str(a, "userId")));
            JsonObject row = copy(new JsonObject(), author == null ? new JsonObject() : author, "nickName", "jobName", "identityType");
            copy(row, a, "coverPic", "title", "publishTime");
            row.addProperty("artId", id);
            row.addProperty("commentNum", b.rows("notices", n -> "2".equals(str(n, "type")) && id.equals(str(n, "articleId"))).size());
            out.add(row);
        }
        return Backend.pageData(out, req);
    }

    private static boolean original(JsonObject article) {
        return "1".equals(str(article, "original"));
    }

    private static boolean titled(JsonObject row, String keyword) {
        return str(row, "title").contains(keyword);
    }

    /** The rows by the key's text, largest first; ties keep the later added first. */
    private static List<JsonObject> newest(List<JsonObject> rows, String key) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, key)).reversed());
        return rows;
    }
}
