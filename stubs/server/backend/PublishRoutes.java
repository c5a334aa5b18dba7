/* Backend stand-in (see Backend): the endpoints of the publishing art shares and original works. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class PublishRoutes {
    static void register(Backend b) {
        // An art share (original "0", one work) or original works (original "1", up to three),
        // stored as the token's user's publication.
        b.route("POST /art/article", req -> {
            JsonObject article = new JsonObject();
            article.addProperty("articleId", b.newId());
            article.addProperty("userId", req.userId());
            article.addProperty("original", "1".equals(req.param("original")) ? 1 : 0);
            for (String key : new String[]{"title", "desAll", "typeOneCode", "typeOneName", "typeTwoCode", "typeTwoName", "showType"}) {
                article.addProperty(key, req.param(key));
            }
            JsonArray works = new JsonArray();
            for (String n : new String[]{"One", "Two", "Three"}) {
                if (req.json.has("name" + n)) {
                    JsonObject work = new JsonObject();
                    work.addProperty("name", req.param("name" + n));
                    work.addProperty("des", req.param("des" + n));
                    work.addProperty("size", req.param("size" + n));
                    work.addProperty("artTime", req.param("artTime" + n));
                    work.addProperty("pics", req.param("pic" + n));
                    works.add(work);
                }
            }
            article.add("works", works);
            String cover = req.param("coverPic");
            article.addProperty("coverPic", cover.isEmpty() ? req.param("picOne").split(",")[0] : cover);
            article.addProperty("publishTime", Backend.now());
            b.table("articles").add(article);
            return new Backend.Reply("发布成功", null);
        });
    }
}
