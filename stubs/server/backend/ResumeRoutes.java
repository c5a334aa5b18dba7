/* Backend stand-in (see Backend): the endpoints of the artist's resume and original works' pictures. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/*
 * Tables: resumes {resumeId, userId, resume, resumePic, eduSetting, showSetting, rePicSetting, rePic}
 * (one a user, made on first use), edus {id, resumeId, school, qualification, specialty, startTime,
 * endTime}, shows {id, resumeId, title, locate, description, pic, startTime, endTime}. Sex, job and
 * place of resumeBase come from the user's row; original works' pictures from the shared articles.
 */
class ResumeRoutes {
    private static final String[] BASE_KEYS = {"resume", "resumePic", "eduSetting", "showSetting", "rePicSetting", "rePic"};
    private static final String[] EDU_KEYS = {"school", "qualification", "specialty", "startTime", "endTime"};
    private static final String[] SHOW_KEYS = {"title", "locate", "description", "pic", "startTime", "endTime"};

    static void register(Backend b) {
        b.route("GET /artist/resume", req -> {
            JsonObject user = req.user();
            JsonObject resume = resumeOf(b, Backend.str(user, "userId"));
            String resumeId = Backend.str(resume, "resumeId");
            JsonObject base = new JsonObject();
            for (String key : BASE_KEYS) {
                base.add(key, resume.get(key));
            }
            base.add("sex", user.get("sex"));
            base.addProperty("jobName", Backend.str(user, "jobName"));
            String city = Backend.str(user, "cityName");
            base.addProperty("location", city.isEmpty() ? Backend.str(user, "provinceName") : city);
            List<JsonObject> shows = b.rows("shows", s -> resumeId.equals(Backend.str(s, "resumeId")));
            int showNum = req.intParam("showNum", 0);
            if (showNum > 0 && shows.size() > showNum) {
                shows = shows.subList(0, showNum);
            }
            JsonObject data = new JsonObject();
            data.addProperty("resumeId", resumeId);
            data.add("resumeBase", base);
            data.add("edus", Backend.array(b.rows("edus", e -> resumeId.equals(Backend.str(e, "resumeId")))));
            data.add("shows", Backend.array(shows));
            return data;
        });
        b.route("POST /artist/resume", req -> {
            JsonObject resume = resumeOf(b, req.userId());
            switch (req.param("type")) {
                case "1":
                    JsonObject sent = req.json.has("resumeBase") ? req.json.getAsJsonObject("resumeBase") : new JsonObject();
                    for (String key : BASE_KEYS) {
                        if (sent.has(key)) {
                            resume.add(key, sent.get(key));
                        }
                    }
                    return new Backend.Reply("修改成功", null);
                case "2":
                    return save(b, req, resume, "edus", "edu", EDU_KEYS);
                case "3":
                    return save(b, req, resume, "shows", "show", SHOW_KEYS);
                default:
                    throw new Backend.Fail("参数错误");
            }
        });
        b.route("DELETE /artist/resume", req -> {
            String resumeId = Backend.str(resumeOf(b, req.userId()), "resumeId");
            String table = "1".equals(req.param("type")) ? "edus" : "2".equals(req.param("type")) ? "shows" : null;
            if (table == null || !resumeId.equals(req.param("resumeId"))) {
                throw new Backend.Fail("参数错误");
            }
            String id = req.param("resourceId");
            if (!b.table(table).removeIf(r -> id.equals(Backend.str(r, "id")) && resumeId.equals(Backend.str(r, "resumeId")))) {
                throw new Backend.Fail("记录不存在");
            }
            return new Backend.Reply("删除成功", null);
        });
        b.route("GET /artist/originalWorksPic", req -> {
            String userId = req.userId();
            String keyword = req.param("keyword");
            List<JsonObject> works = b.rows("articles", a -> userId.equals(Backend.str(a, "userId"))
                    && "1".equals(Backend.str(a, "original")) && Backend.str(a, "title").contains(keyword));
            works.sort(Comparator.comparing((JsonObject a) -> Backend.str(a, "publishTime")).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject article : works) {
                JsonArray pics = new JsonArray();
                JsonArray parts = article.has("works") ? article.getAsJsonArray("works") : new JsonArray();
                for (int i = 0; i < parts.size(); i++) {
                    for (String url : Backend.str(parts.get(i).getAsJsonObject(), "pics").split(",")) {
                        if (!url.isEmpty()) {
                            JsonObject pic = new JsonObject();
                            pic.addProperty("workPics", url);
                            pics.add(pic);
                        }
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("title", Backend.str(article, "title"));
                row.addProperty("time", Backend.str(article, "publishTime"));
                row.add("pics", pics);
                rows.add(row);
            }
            return Backend.pageData(rows, req);
        });
    }

    /** The user's resume row, made (everything shown) when the user has none yet. */
    private static JsonObject resumeOf(Backend b, String userId) {
        JsonObject resume = b.first("resumes", r -> userId.equals(Backend.str(r, "userId")));
        if (resume == null) {
            resume = new JsonObject();
            resume.addProperty("resumeId", b.newId());
            resume.addProperty("userId", userId);
            for (String key : BASE_KEYS) {
                resume.addProperty(key, "");
            }
            resume.addProperty("eduSetting", 1);
            resume.addProperty("showSetting", 1);
            resume.addProperty("rePicSetting", 1);
            b.table("resumes").add(resume);
        }
        return resume;
    }

    /** opType 2 adds an entry under a new id; opType 1 rewrites the entry of the id sent. */
    private static Object save(Backend b, Backend.Req req, JsonObject resume, String table, String key, String[] keys) {
        JsonObject sent = req.json.has(key) ? req.json.getAsJsonObject(key) : new JsonObject();
        String resumeId = Backend.str(resume, "resumeId");
        JsonObject row;
        if ("2".equals(req.param("opType"))) {
            row = new JsonObject();
            row.addProperty("id", b.newId());
            row.addProperty("resumeId", resumeId);
            b.table(table).add(row);
        } else if ("1".equals(req.param("opType"))) {
            String id = Backend.str(sent, "id");
            row = b.first(table, r -> id.equals(Backend.str(r, "id")) && resumeId.equals(Backend.str(r, "resumeId")));
            if (row == null) {
                throw new Backend.Fail("记录不存在");
            }
        } else {
            throw new Backend.Fail("参数错误");
        }
        for (String k : keys) {
            row.addProperty(k, Backend.str(sent, k));
        }
        return new Backend.Reply("1".equals(req.param("opType")) ? "修改成功" : "添加成功", null);
    }
}
