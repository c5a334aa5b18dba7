/* Backend stand-in (see Backend): dictionaries, districts, uploads, the token's user and the mine tab. */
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
    }

    /** The user's row without its secrets. */
    static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("token");
        copy.remove("password");
        return copy;
    }
}
