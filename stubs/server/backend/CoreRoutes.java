/* Backend stand-in (see Backend): dictionaries, districts, uploads, the token's user, the mine tab and signing out. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CoreRoutes {
    static void register(Backend b) {
        b.route("GET /common/dictionary", req -> b.first("dictionary", r -> true));
        b.route("GET /common/gaoDeDistricts", req -> {
            JsonObject data = new JsonObject();
            data.add("districts", Backend.array(b.table("districts")));
            return data;
        });
        b.route("GET /user/userInfoByToken", req -> profile(req.user()));
        b.route("POST /common/singleFileUpload", req -> {
            Map.Entry<String, byte[]> file = req.files.get("file");
            if (file == null) {
                throw new Backend.Fail("请选择文件");
            }
            return b.store(file.getKey(), file.getValue());
        });
        b.route("POST /common/multiFileUpload", req -> {
            List<String> urls = new ArrayList<>();
            for (int i = 0; req.files.containsKey("file" + i); i++) {
                Map.Entry<String, byte[]> file = req.files.get("file" + i);
                urls.add(b.store(file.getKey(), file.getValue()));
            }
            if (urls.isEmpty()) {
                throw new Backend.Fail("请选择文件");
            }
            return urls;
        });
        b.route("GET /user/mineInfo", req -> {
            String me = req.userId();
            JsonObject info = profile(req.user());
            info.addProperty("fansNum", b.rows("follows", f -> me.equals(Backend.str(f, "targetUserId"))).size());
            info.addProperty("concernNum", b.rows("follows", f -> me.equals(Backend.str(f, "userId"))).size());
            info.addProperty("moodNum", b.rows("articles", a -> me.equals(Backend.str(a, "userId")) && "0".equals(Backend.str(a, "original"))).size());
            info.addProperty("originalNum", b.rows("articles", a -> me.equals(Backend.str(a, "userId")) && "1".equals(Backend.str(a, "original"))).size());
            return info;
        });
        b.route("POST /user/signOut", req -> {
            req.user().addProperty("token", "");
            return new Backend.Reply("退出成功", null);
        });
    }

    /** The user's row without its secrets. */
    static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("token");
        copy.remove("password");
        return copy;
    }
}
