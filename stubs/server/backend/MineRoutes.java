/* Backend stand-in (see Backend): the endpoints of the mine screens (profile edits, identity verification, follows and fans, feedback, notification settings, account). */
package backend;

import static backend.Backend.now;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class MineRoutes {
    /** The profile fields PUT /user/improveInfo may change; sex and jobCode are kept as numbers. */
    private static final String[] INFO = {"nickName", "headPic", "sex", "jobName", "jobCode", "provinceName",
            "provinceCode", "cityName", "cityCode", "countyName", "countyCode"};
    private static final String[] PUSH = {"pushComment", "pushIm", "pushRecommend", "pushOther"};
    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        b.route("PUT /user/improveInfo", req -> {
            JsonObject user = req.user();
            if (req.json.has("nickName") && req.param("nickName").trim().isEmpty()) {
                throw new Backend.Fail("请输入昵称");
            }
            for (String key : INFO) {
                if (req.json.has(key) && !req.json.get(key).isJsonNull()) {
                    if (key.equals("sex") || key.equals("jobCode")) {
                        user.addProperty(key, req.intParam(key, 0));
                    } else {
                        user.addProperty(key, req.param(key));
                    }
                }
            }
            return new Backend.Reply("修改成功", null);
        });
        b.route("POST /user/auth", req -> {
            JsonObject user = req.user();
            if (user.has("artist") && user.get("artist").getAsBoolean()) {
                throw new Backend.Fail("您已是认证艺术家");
            }
            if (Backend.str(user, "applyStatus").equals("1")) {
                throw new Backend.Fail("认证审核中，请勿重复提交");
            }
            for (String key : new String[]{"auth", "trueName", "idCardFront", "idCardBack"}) {
                if (req.param(key).isEmpty()) {
                    throw new Backend.Fail("请填写完整的认证信息");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", b.newId());
            apply.addProperty("userId", req.userId());
            for (String key : new String[]{"auth", "trueName", "idCardFront", "idCardBack", "artPic"}) {
                apply.addProperty(key, req.param(key));
            }
            apply.addProperty("time", now());
            b.table("auths").add(apply);
            user.addProperty("applyStatus", 1);
            return new Backend.Reply("提交成功，请等待审核", null);
        });
        b.route("POST /user/getConcernFans", req -> {
            String me = req.userId();
            String type = req.param("type");
            String keyword = req.param("keyword");
            List<JsonObject> users = new ArrayList<>();
            if (type.equals("1") || type.equals("2")) {
                String mine = type.equals("1") ? "userId" : "targetUserId";
                String other = type.equals("1") ? "targetUserId" : "userId";
                List<JsonObject> edges = b.rows("follows", f -> me.equals(Backend.str(f, mine)));
                edges.sort((x, y) -> Backend.str(y, "time").compareTo(Backend.str(x, "time")));
                for (JsonObject edge : edges) {
                    JsonObject user = b.first("users", u -> Backend.str(edge, other).equals(Backend.str(u, "userId")));
                    if (user != null) {
                        users.add(user);
                    }
                }
            } else {
                users = b.rows("users", u -> !me.equals(Backend.str(u, "userId")));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : users) {
                if (Backend.str(user, "nickName").contains(keyword)) {
                    rows.add(fan(b, me, user));
                }
            }
            return Backend.pageData(rows, req);
        });
        b.route("POST /user/feedback", req -> {
            String content = req.param("content");
            if (content.trim().isEmpty()) {
                throw new Backend.Fail("请输入反馈内容");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", b.newId());
            row.addProperty("userId", req.userId());
            row.addProperty("content", content);
            row.addProperty("pic", req.param("pic"));
            row.addProperty("chat", req.param("chat"));
            row.addProperty("time", now());
            b.table("feedbacks").add(row);
            return new Backend.Reply("提交成功，感谢您的反馈", null);
        });
        b.route("GET /user/userNoticeSetting", req -> noticeSetting(b, req.userId()));
        b.route("PUT /user/userNoticeSetting", req -> {
            JsonObject setting = noticeSetting(b, req.userId());
            for (String key : PUSH) {
                if (req.json.has(key)) {
                    setting.addProperty(key, req.intParam(key, 1) == 0 ? 0 : 1);
                    return new Backend.Reply("设置成功", setting);
                }
            }
            throw new Backend.Fail("没有要修改的设置");
        });
        b.route("POST /common/phoneCode", req -> {
            String phone = req.param("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Backend.Fail("请输入11位有效手机号");
            }
            String type = req.param("type");
            b.table("phoneCodes").removeIf(c -> phone.equals(Backend.str(c, "phone")) && type.equals(Backend.str(c, "type")));
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("type", type);
            code.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
            code.addProperty("time", now());
            b.table("phoneCodes").add(code);
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("PUT /user/phoneCode", req -> {
            JsonObject user = req.user();
            String newPhone = req.param("newPhone");
            if (!req.param("oldPhone").equals(Backend.str(user, "phone"))) {
                throw new Backend.Fail("原手机号输入错误");
            }
            JsonObject code = b.first("phoneCodes", c -> newPhone.equals(Backend.str(c, "phone")) && "3".equals(Backend.str(c, "type")));
            if (code == null || !Backend.str(code, "code").equals(req.param("captcha"))) {
                throw new Backend.Fail("验证码错误");
            }
            if (b.first("users", u -> newPhone.equals(Backend.str(u, "phone"))) != null) {
                throw new Backend.Fail("该手机号已被注册");
            }
            b.table("phoneCodes").remove(code);
            user.addProperty("phone", newPhone);
            return new Backend.Reply("修改成功", null);
        });
        b.route("PUT /user/password", req -> {
            JsonObject user = req.user();
            if (!req.param("oldPassword").equals(Backend.str(user, "password"))) {
                throw new Backend.Fail("原密码错误");
            }
            String password = req.param("newPassword");
            if (password.isEmpty() || !password.equals(req.param("confirmPassword"))) {
                throw new Backend.Fail("两次新密码不一致");
            }
            user.addProperty("password", password);
            return new Backend.Reply("修改成功", null);
        });
    }

    /** A row of the follows/fans list; status from my side: 1 mutual, 2 I follow, 3 my fan, 4 neither. */
    private static JsonObject fan(Backend b, String me, JsonObject user) {
        String id = Backend.str(user, "userId");
        JsonObject theirs = b.first("follows", f -> id.equals(Backend.str(f, "userId")) && me.equals(Backend.str(f, "targetUserId")));
        JsonObject row = Backend.copy(new JsonObject(), user, "userId", "nickName", "headPic", "jobName", "identityType");
        row.addProperty("status", MessRoutes.relation(b, me, id));
        row.addProperty("fansNum", b.rows("follows", f -> id.equals(Backend.str(f, "targetUserId"))).size());
        row.addProperty("originalNum", b.rows("articles", a -> id.equals(Backend.str(a, "userId")) && "1".equals(Backend.str(a, "original"))).size());
        row.addProperty("read", theirs == null || "1".equals(Backend.str(theirs, "read")) ? 1 : 0);
        return row;
    }

    /** The user's four push flags (all on until changed). */
    private static JsonObject noticeSetting(Backend b, String userId) {
        JsonObject setting = b.first("noticeSettings", s -> userId.equals(Backend.str(s, "userId")));
        if (setting == null) {
            setting = new JsonObject();
            setting.addProperty("userId", userId);
            for (String key : PUSH) {
                setting.addProperty(key, 1);
            }
            b.table("noticeSettings").add(setting);
        }
        return setting;
    }
}
