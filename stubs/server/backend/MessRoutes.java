/* Backend stand-in (see Backend): the endpoints of the messages screens (im/*, concern, fans, recommendations, comments). */
package backend;

import static backend.Backend.copy;
import static backend.Backend.listData;
import static backend.Backend.now;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessRoutes {
    static void register(Backend b) {
        b.route("GET /im/messageList", req -> {
            String me = req.userId();
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : byTime(b.rows("messages", m -> me.equals(Backend.str(m, "fromUserId")) || me.equals(Backend.str(m, "toUserId"))))) {
                String partner = me.equals(Backend.str(m, "fromUserId")) ? Backend.str(m, "toUserId") : Backend.str(m, "fromUserId");
                last.remove(partner);
                last.put(partner, m);
            }
            List<JsonObject> out = new ArrayList<>();
            last.forEach((partner, m) -> {
                JsonObject row = copy(copy(new JsonObject(), user(b, partner), "userId", "headPic", "nickName"), m, "content");
                row.addProperty("relationStatus", relation(b, me, partner));
                row.addProperty("notReadNum", unreadFrom(b, partner, me).size());
                out.add(0, row);
            });
            return out;
        });
        b.route("GET /im/unreadNum", req -> {
            String me = req.userId();
            JsonObject data = new JsonObject();
            data.addProperty("fans", b.rows("follows", f -> me.equals(Backend.str(f, "targetUserId")) && unread(f)).size());
            data.addProperty("recommend", notices(b, me, "1").stream().filter(MessRoutes::unread).count());
            data.addProperty("comment", notices(b, me, "2").stream().filter(MessRoutes::unread).count());
            return data;
        });
        b.route("GET /im/content", req -> {
            JsonObject me = req.user();
            String myId = Backend.str(me, "userId");
            String target = req.param("targetUserId");
            JsonObject other = user(b, target);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : byTime(b.rows("messages", m -> between(m, myId, target) || between(m, target, myId)))) {
                boolean mine = myId.equals(Backend.str(m, "fromUserId"));
                JsonObject row = copy(copy(new JsonObject(), mine ? me : other, "headPic"), m, "content", "time");
                row.addProperty("type", mine ? 1 : 2);
                rows.add(row);
            }
            unreadFrom(b, target, myId).forEach(m -> m.addProperty("read", 1));
            JsonObject data = new JsonObject();
            data.addProperty("myselfHeadPic", Backend.str(me, "headPic"));
            data.addProperty("targetNickName", Backend.str(other, "nickName"));
            data.add("data", Backend.array(rows));
            return data;
        });
        b.route("POST /im/send", req -> {
            String me = req.userId();
            String target = req.param("targetUserId");
            user(b, target);
            JsonObject m = new JsonObject();
            m.addProperty("id", b.newId());
            m.addProperty("fromUserId", me);
            m.addProperty("toUserId", target);
            m.addProperty("content", req.param("content"));
            m.addProperty("time", now());
            m.addProperty("read", 0);
            b.table("messages").add(m);
            return new Backend.Reply("发送成功", null);
        });
        b.route("GET /im/fansList", req -> {
            String me = req.userId();
            if ("2".equals(req.param("type"))) {
                return noticePage(b, notices(b, me, "3"), req);
            }
            List<JsonObject> fans = byTime(b.rows("follows", f -> me.equals(Backend.str(f, "targetUserId"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : Backend.page(reversed(fans), req)) {
                String fan = Backend.str(f, "userId");
                JsonObject row = copy(new JsonObject(), user(b, fan), "userId", "nickName", "headPic", "jobName", "identityType");
                row.addProperty("status", relation(b, me, fan));
                row.addProperty("originalNum", b.rows("articles", a -> fan.equals(Backend.str(a, "userId")) && "1".equals(Backend.str(a, "original"))).size());
                row.addProperty("fansNum", b.rows("follows", x -> fan.equals(Backend.str(x, "targetUserId"))).size());
                rows.add(read(row, f));
            }
            return listData(rows, fans.size());
        });
        b.route("GET /im/recommendCommentList", req ->
                noticePage(b, notices(b, req.userId(), "2".equals(req.param("type")) ? "2" : "1"), req));
        b.route("POST /user/concern", req -> {
            String me = req.userId();
            String target = req.param("userId");
            user(b, target);
            if (me.equals(target)) {
                throw new Backend.Fail("不能关注自己");
            }
            JsonObject follow = b.first("follows", f -> between(f, me, target));
            if ("1".equals(req.param("status"))) {
                if (follow == null) {
                    follow = new JsonObject();
                    follow.addProperty("userId", me);
                    follow.addProperty("targetUserId", target);
                    follow.addProperty("read", 0);
                    follow.addProperty("time", now());
                    b.table("follows").add(follow);
                }
                return new Backend.Reply("关注成功", null);
            }
            b.table("follows").remove(follow);
            return new Backend.Reply("已取消关注", null);
        });
    }

    /** The user, or a Fail when no such user. */
    private static JsonObject user(Backend b, String userId) {
        JsonObject user = b.first("users", u -> userId.equals(Backend.str(u, "userId")));
        if (user == null) {
            throw new Backend.Fail("用户不存在");
        }
        return user;
    }

    /** 1 mutual, 2 I follow them, 3 they follow me, 4 neither. */
    static int relation(Backend b, String me, String other) {
        boolean iFollow = b.first("follows", f -> between(f, me, other)) != null;
        boolean followsMe = b.first("follows", f -> between(f, other, me)) != null;
        return iFollow ? (followsMe ? 1 : 2) : (followsMe ? 3 : 4);
    }

    /** A follows or messages row from one user to the other. */
    private static boolean between(JsonObject row, String from, String to) {
        String fromKey = row.has("fromUserId") ? "fromUserId" : "userId";
        String toKey = row.has("toUserId") ? "toUserId" : "targetUserId";
        return from.equals(Backend.str(row, fromKey)) && to.equals(Backend.str(row, toKey));
    }

    private static boolean unread(JsonObject row) {
        return !"1".equals(Backend.str(row, "read"));
    }

    private static List<JsonObject> unreadFrom(Backend b, String from, String to) {
        return b.rows("messages", m -> between(m, from, to) && unread(m));
    }

    /** The user's notices of a type ("1" recommend, "2" comment, "3" notice), newest first. */
    private static List<JsonObject> notices(Backend b, String userId, String type) {
        return reversed(byTime(b.rows("notices", n -> userId.equals(Backend.str(n, "userId")) && type.equals(Backend.str(n, "type")))));
    }

    /** A page of notices with who sent them and the article they are about. */
    private static JsonObject noticePage(Backend b, List<JsonObject> notices, Backend.Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : Backend.page(notices, req)) {
            String articleId = Backend.str(n, "articleId");
            JsonObject article = b.first("articles", a -> articleId.equals(Backend.str(a, "articleId")));
            JsonObject row = copy(new JsonObject(), user(b, Backend.str(n, "fromUserId")), "headPic", "nickName", "jobName", "identityType");
            copy(row, article == null ? new JsonObject() : article, "title", "desAll", "coverPic");
            rows.add(read(copy(row, n, "articleId", "time", "content"), n));
        }
        return listData(rows, notices.size());
    }

    /** The row gets the source's read flag (0 or 1); the source is read from now on, as this answer shows it. */
    private static JsonObject read(JsonObject row, JsonObject source) {
        row.addProperty("read", unread(source) ? 0 : 1);
        source.addProperty("read", 1);
        return row;
    }

    /** Oldest first (the times sort as text); rows of the same time keep the store's order. */
    private static List<JsonObject> byTime(List<JsonObject> rows) {
        rows.sort(Comparator.comparing(r -> Backend.str(r, "time")));
        return rows;
    }

    private static List<JsonObject> reversed(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }
}
