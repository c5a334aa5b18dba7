/* Backend stand-in (see Backend): the endpoints of the calls for artworks and business cards. */
package backend;

import static backend.Backend.now;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class CollectRoutes {
    static void register(Backend b) {
        // The user's cards, without the deleted ones; status is a number.
        b.route("GET /user/businessCart", req -> {
            String userId = req.userId();
            return b.rows("cards", c -> userId.equals(Backend.str(c, "userId")) && c.get("status").getAsInt() != -1);
        });
        // No id: a new card. An id: that card updated, or deleted with status "-1".
        b.route("POST /user/businessCart", req -> {
            String userId = req.userId();
            String id = req.param("id");
            int status = req.intParam("status", 0);
            JsonObject card;
            if (id.isEmpty()) {
                card = new JsonObject();
                card.addProperty("id", b.newId());
                card.addProperty("userId", userId);
                card.addProperty("createTime", now());
                b.table("cards").add(card);
            } else {
                card = b.first("cards", c -> id.equals(Backend.str(c, "id")) && userId.equals(Backend.str(c, "userId")));
                if (card == null) {
                    throw new Backend.Fail("名片不存在");
                }
                if (status == -1) {
                    b.table("cards").remove(card);
                    return new Backend.Reply("删除成功", null);
                }
            }
            if (req.param("title").isEmpty() || req.param("frontPic").isEmpty() || req.param("backPic").isEmpty()) {
                throw new Backend.Fail("请填写名片标题和正反面图");
            }
            card.addProperty("title", req.param("title"));
            card.addProperty("frontPic", req.param("frontPic"));
            card.addProperty("backPic", req.param("backPic"));
            card.addProperty("status", status);
            return new Backend.Reply(id.isEmpty() ? "添加成功" : "修改成功", null);
        });
        // A call for works in the shared activities table (type "1"); the form's own type (1-3) is callType.
        b.route("POST /art/callForArtworks", req -> {
            String userId = req.userId();
            if (req.param("projectName").isEmpty() || req.param("artType").isEmpty()) {
                throw new Backend.Fail("请填写项目信息和艺术品类型");
            }
            JsonObject activity = new JsonObject();
            for (Map.Entry<String, JsonElement> field : req.json.entrySet()) {
                activity.add(field.getKey(), field.getValue());
            }
            activity.addProperty("callType", req.param("type"));
            activity.addProperty("activityId", b.newId());
            activity.addProperty("userId", userId);
            activity.addProperty("type", "1");
            activity.addProperty("title", req.param("projectName"));
            activity.addProperty("coverPic", req.param("pic").split(",")[0]);
            activity.addProperty("startTime", req.param("projectStartTime"));
            activity.addProperty("endTime", req.param("projectEndTime"));
            activity.addProperty("createTime", now());
            b.table("activities").add(activity);
            return new Backend.Reply("发布成功", null);
        });
    }
}
