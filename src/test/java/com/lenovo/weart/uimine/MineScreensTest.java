/*
 * Exercises the mine-tab screens under Robolectric: basic info with its pickers and avatar,
 * identity verification, the agreement links, feedback, notification switches, and account, phone
 * and password changes. Each test logs in where the screen sends requests, builds the activity
 * with the extras its caller would pass, drives it through the shared click and picture helpers,
 * and then reads the backend tables to confirm what was stored. cacheDictionaries has to run
 * before any screen whose pickers read the cached dictionary or districts. submit treats the
 * screen finishing as the sign that the server accepted the request.
 */
package com.lenovo.weart.uimine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.example.lenovo.weart.R;
import com.google.gson.JsonObject;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.http.HttpApi;
import com.lenovo.weart.uimine.activity.AuthCardActivity;
import com.lenovo.weart.uimine.activity.BasicInfoActivity;
import com.lenovo.weart.uimine.activity.FeedbackActivity;
import com.lenovo.weart.uimine.activity.H5UserInfoActivity;
import com.lenovo.weart.uimine.activity.SystemaNotificationActivity;
import com.lenovo.weart.uimine.activity.accountmanner.AccountManageMentActivity;
import com.lenovo.weart.uimine.activity.accountmanner.AccountMannerPhoneActivity;
import com.lenovo.weart.uimine.activity.accountmanner.AccountMannerPwdActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The mine screens (AttentionandFansActivityTest has the follows/fans list). */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends TestSupport {
    /** The seed's user 500 (mine.json): 砚秋, phone 13900000500, password abc123. */
    private static final String MINE = "token-mine";
    /**
     * Bytes of a tiny PNG image that media() writes into each temp file, so uploads carry a real
     * image file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText notifies the field's TextWatchers as typing would, which is how counters such as the
     * content-length label update.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Turns the open picker's wheels to these positions, one after the other, and confirms. */
    private static void pick(int... positions) {
        // Uses the newest dialog, so it must be called right after the tap that opened the picker;
        // wheel i of optionspicker gets positions[i].
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup wheels = dialog.findViewById(R.id.optionspicker);
        for (int i = 0; i < positions.length; i++) {
            ((WheelView) wheels.getChildAt(i)).setCurrentItem(positions[i]);
        }
        click(dialog.findViewById(R.id.tv_finish));
    }

    /** Taps an item of the open action sheet (0 拍照, 1 从相册选取). */
    private static void sheetItem(int which) {
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items)).getChildAt(which));
    }

    /** A small real picture, as PictureSelector gives it: compressed (and cut) to the file itself. */
    private static LocalMedia media(String name) throws Exception {
        // The same file backs the original, compressed and cut paths, and compressed is set to
        // true, so any path the screen reads points at an existing file.
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setCutPath(file.getPath());
        return media;
    }

    /** What MainActivity caches: the dictionary and the districts, as the server sends them. */
    private static void cacheDictionaries() throws Exception {
        // Fetches each URL synchronously with a plain OkHttp client and stores the body under
        // all_json or city_json, so the data is in preferences before the screen is built.
        OkHttpClient client = new OkHttpClient();
        for (String[] cache : new String[][]{{"all_json", HttpApi.allCommon}, {"city_json", HttpApi.disGao}}) {
            try (okhttp3.Response response = client.newCall(new Request.Builder().url(cache[1]).build()).execute()) {
                prefs().putSP(cache[0], response.body().string());
            }
        }
    }

    /** Taps the picture grid's add cell and picks one picture. */
    private static void addPicture(Activity activity, String name) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // With an empty grid, position 0 is the add cell.
        choosePictures(() -> click(grid.findViewHolderForAdapterPosition(0).itemView), media(name));
    }

    /** Taps the button and waits until the screen closes on the server's answer. */
    private static void submit(Activity activity, int button) {
        click(activity.findViewById(button));
        // Finishing is the screen's reaction to a successful answer, so the wait also proves the
        // request succeeded.
        waitFor(activity::isFinishing);
    }

    private JsonObject user(String userId) {
        // Returns the users row with this userId, or whatever first returns when there is none.
        return backend.first("users", u -> userId.equals(Backend.str(u, "userId")));
    }

    /** BasicInfoActivity as MineFragment starts it for user 500. */
    private BasicInfoActivity startBasicInfo() throws Exception {
        // Logs in first so the screen's requests carry the token, then caches the dictionaries the
        // sex, location and job pickers read.
        login(MINE);
        cacheDictionaries();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicInfoActivity.class)
                .putExtra("headUrl", "").putExtra("nickName", "砚秋").putExtra("realName", "").putExtra("artist", false)
                .putExtra("sex", "女").putExtra("sexint", "2")
                .putExtra("provinceName", "北京市").putExtra("cityName", "北京城区").putExtra("countyName", "东城区")
                .putExtra("provinceCode", "110000").putExtra("cityCode", "110100").putExtra("countyCode", "110101")
                .putExtra("jobName", "设计师").putExtra("jobCode", "3");
        // setup() runs the activity through create, start and resume, so the views are filled from
        // the extras before the test touches them.
        return Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
    }

    @Test
    public void basicInfoIsEditedWithThePickersAndSaved() throws Exception {
        BasicInfoActivity activity = startBasicInfo();
        // The location label joins the province, city and county name extras with spaces.
        assertEquals("北京市 北京城区 东城区", text(activity, R.id.tv_loction));
        // An empty nickname is rejected before any request, so the toast is checked at once with
        // no wait.
        type(activity, R.id.et_nick_name, "");
        click(activity.findViewById(R.id.iv_confirm));
        assertEquals("请输入昵称", toast());

        type(activity, R.id.et_nick_name, "秋山");
        click(activity.findViewById(R.id.tv_sex));
        // Index 1 of the sex picker gives 男, which is stored as sex "1".
        pick(1);
        click(activity.findViewById(R.id.tv_loction));
        // Second province, second city and first county of the cached districts; the codes of the
        // picked entries are stored along with the county name.
        pick(1, 1, 0);
        click(activity.findViewById(R.id.tv_job_name));
        // The first job entry is stored as jobName with jobCode "1".
        pick(0);
        assertEquals("男", text(activity, R.id.tv_sex));
        assertEquals("广东省 深圳市 南山区", text(activity, R.id.tv_loction));
        submit(activity, R.id.iv_confirm);
        assertEquals("修改成功", toast());
        JsonObject user = user("500");
        assertEquals("秋山", Backend.str(user, "nickName"));
        assertEquals("1", Backend.str(user, "sex"));
        assertEquals("440000 440300 440305 南山区", Backend.str(user, "provinceCode") + " " + Backend.str(user, "cityCode")
                + " " + Backend.str(user, "countyCode") + " " + Backend.str(user, "countyName"));
        assertEquals("画家 1", Backend.str(user, "jobName") + " " + Backend.str(user, "jobCode"));
    }

    @Test
    public void avatarIsUploadedAndSavedAtOnce() throws Exception {
        BasicInfoActivity activity = startBasicInfo();
        // A picture with no cut path leaves no dialog showing afterwards, and the next pick goes
        // ahead.
        LocalMedia uncut = media("uncut");
        uncut.setCutPath(null);
        choosePictures(() -> {
            click(activity.findViewById(R.id.iv_photo));
            sheetItem(0);
        }, uncut);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        choosePictures(() -> {
            click(activity.findViewById(R.id.iv_photo));
            sheetItem(0);
        }, media("head"));
        // The avatar is saved as soon as it is uploaded: headPic changes while the nickname stays
        // as it was and the screen stays open, with no confirm tap.
        waitFor(() -> "修改成功".equals(toast()));
        assertTrue(Backend.str(user("500"), "headPic").startsWith(backend.url() + "/files/"));
        assertEquals("砚秋", Backend.str(user("500"), "nickName"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void identityVerificationIsSubmittedWithBothCardPhotos() throws Exception {
        // USER is the account stored as user "2", whose verification record and applyStatus are
        // read at the end.
        login(USER);
        cacheDictionaries();
        AuthCardActivity activity = Robolectric.buildActivity(AuthCardActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_job_name));
        // Index 1 of the job picker is stored as auth "2".
        pick(1);
        type(activity, R.id.et_auth_name, "周小舟");
        choosePictures(() -> {
            click(activity.findViewById(R.id.iv_font_card));
            sheetItem(1);
        }, media("front"));
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        // With the front photo and the agreement box set, commit is still refused because the back
        // photo is missing.
        click(activity.findViewById(R.id.tv_commit));
        assertEquals("请上传身份证背面照", toast());

        choosePictures(() -> {
            click(activity.findViewById(R.id.iv_black_card));
            sheetItem(0);
        }, media("back"));
        addPicture(activity, "art");
        submit(activity, R.id.tv_commit);
        assertEquals("提交成功，请等待审核", toast());
        JsonObject apply = backend.first("auths", a -> "2".equals(Backend.str(a, "userId")));
        assertEquals("2 周小舟", Backend.str(apply, "auth") + " " + Backend.str(apply, "trueName"));
        for (String key : new String[]{"idCardFront", "idCardBack", "artPic"}) {
            // Each of the three pictures must be stored as an http URL under a /files/ path,
            // showing it was uploaded rather than sent as a local path.
            assertTrue(key, Backend.str(apply, key).matches("http://\\S+/files/\\S+"));
        }
        // After the submit, the user's applyStatus is "1".
        assertEquals("1", Backend.str(user("2"), "applyStatus"));
    }

    @Test
    public void agreementLinksOpenTheBundledPage() throws Exception {
        // No login here, since the agreement text and the bundled page send no requests.
        AuthCardActivity activity = Robolectric.buildActivity(AuthCardActivity.class).setup().get();
        TextView argen = activity.findViewById(R.id.tv_argen);
        Spanned text = (Spanned) argen.getText();
        StringBuilder linked = new StringBuilder();
        // Calling onClick on each span acts as a tap on that part of the text; each call must
        // record a start of the agreement page, and the linked pieces joined in span order must be
        // the two titles.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            linked.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
            span.onClick(argen);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(H5UserInfoActivity.class.getName(), next.getComponent().getClassName());
        }
        assertEquals("《用户服务协议》《隐私政策》", linked.toString());

        H5UserInfoActivity page = Robolectric.buildActivity(H5UserInfoActivity.class).setup().get();
        // Built without extras, the page still loads the HTML bundled in the app's assets, and
        // that asset must contain the agreement title.
        assertEquals("file:///android_asset/app_user_info.html", shadowOf((WebView) page.findViewById(R.id.base_wb)).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("app_user_info.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));
        }
    }

    @Test
    public void feedbackIsSentWithAPicture() throws Exception {
        login(MINE);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Empty content is refused before any request.
        click(activity.findViewById(R.id.iv_confirm));
        assertEquals("请输入反馈内容", toast());

        type(activity, R.id.et_content, "希望增加夜间模式");
        // The counter shows characters typed out of 250: the 8-character text gives 8/250.
        assertEquals("8/250", text(activity, R.id.tv_ed_cotent_num));
        type(activity, R.id.et_qq, "12345");
        addPicture(activity, "shot");
        submit(activity, R.id.iv_confirm);
        assertEquals("提交成功，感谢您的反馈", toast());
        JsonObject feedback = backend.first("feedbacks", f -> "500".equals(Backend.str(f, "userId")));
        // The QQ field is stored under chat, and the picture is stored as an uploaded URL.
        assertEquals("希望增加夜间模式 12345", Backend.str(feedback, "content") + " " + Backend.str(feedback, "chat"));
        assertTrue(Backend.str(feedback, "pic").matches("http://\\S+/files/\\S+"));
    }

    @Test
    public void notificationSwitchesAreReadAndChanged() {
        login(MINE);
        SystemaNotificationActivity activity = Robolectric.buildActivity(SystemaNotificationActivity.class).setup().get();
        Switch comment = activity.findViewById(R.id.switch_pl);
        Switch im = activity.findViewById(R.id.switch_sx);
        // The comment switch turning on shows the stored settings have been applied; the other
        // switches are then read from that same answer.
        waitFor(comment::isChecked);
        assertTrue(((Switch) activity.findViewById(R.id.switch_tj)).isChecked());
        assertFalse(im.isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.switch_other)).isChecked());
        // With system notifications enabled, the status label reads 已开启.
        assertEquals("已开启", text(activity, R.id.tv_isNot));

        im.performClick();
        // The IM switch was off, so this click turns it on and the request must store pushIm as
        // "1" while pushOther stays "0".
        JsonObject setting = backend.first("noticeSettings", s -> "500".equals(Backend.str(s, "userId")));
        waitFor(() -> "1".equals(Backend.str(setting, "pushIm")));
        assertEquals("0", Backend.str(setting, "pushOther"));
    }

    @Test
    public void notificationSwitchesStillSendWhenTheSettingsAreRefused() {
        login(MINE);
        // The settings read fails with a server error, so the switches are never filled from the
        // server.
        backend.route("GET /user/userNoticeSetting", req -> {
            throw new Backend.Fail("请先登录");
        });
        SystemaNotificationActivity activity = Robolectric.buildActivity(SystemaNotificationActivity.class).setup().get();
        // Waiting for OkGo to have no running calls and then idling the main looper makes sure the
        // failure callback has run before the switch is toggled.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        Switch im = activity.findViewById(R.id.switch_sx);
        im.performClick();
        JsonObject setting = backend.first("noticeSettings", s -> "500".equals(Backend.str(s, "userId")));
        // The toggle is still sent and stored even though the first read failed.
        waitFor(() -> "1".equals(Backend.str(setting, "pushIm")));
    }

    @Test
    public void systemNotificationsOffOpensTheirSettings() {
        login(MINE);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow reports notifications as disabled, so the screen offers 去开启 and tapping it
        // opens the system page for this app's notification settings, naming the package in the
        // extra.
        shadowOf(manager).setNotificationsEnabled(false);
        SystemaNotificationActivity activity = Robolectric.buildActivity(SystemaNotificationActivity.class).setup().get();
        assertEquals("去开启", text(activity, R.id.tv_isNot));
        click(activity.findViewById(R.id.tv_isNot));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next.getAction());
        assertEquals(activity.getPackageName(), next.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void accountManagementMasksThePhoneAndOpensItsScreens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountManageMentActivity.class).putExtra("phone", "13900000500");
        AccountManageMentActivity activity = Robolectric.buildActivity(AccountManageMentActivity.class, intent).setup().get();
        // The mask keeps the first 3 and last 4 digits: 13900000500 becomes 139****0500.
        assertEquals("139****0500", text(activity, R.id.tv_phone));
        click(activity.findViewById(R.id.tv_phone));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountMannerPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The phone screen gets the unmasked number.
        assertEquals("13900000500", next.getStringExtra("phone"));
        click(activity.findViewById(R.id.tv_mod_pwd));
        assertEquals(AccountMannerPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneIsChangedWithTheCode() {
        login(MINE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountMannerPhoneActivity.class).putExtra("phone", "13900000500");
        AccountMannerPhoneActivity activity = Robolectric.buildActivity(AccountMannerPhoneActivity.class, intent).setup().get();
        type(activity, R.id.et_ori_phone, "13900000599");
        type(activity, R.id.et_new_phone, "13700000500");
        type(activity, R.id.et_auth_code, "0000");
        click(activity.findViewById(R.id.iv_confirm));
        // The original number does not match the phone extra, so confirm is refused locally before
        // the code is checked.
        assertEquals("原手机号输入错误", toast());

        type(activity, R.id.et_ori_phone, "13900000500");
        click(activity.findViewById(R.id.tv_send_mes));
        // Sending the code creates a phoneCodes row for the new number; after that the button text
        // ends in 重新发送.
        waitFor(() -> backend.first("phoneCodes", c -> "13700000500".equals(Backend.str(c, "phone"))) != null);
        assertTrue(text(activity, R.id.tv_send_mes).endsWith("重新发送"));
        // The code typed in is read from the first phoneCodes row.
        type(activity, R.id.et_auth_code, Backend.str(backend.first("phoneCodes", c -> true), "code"));
        submit(activity, R.id.iv_confirm);
        assertEquals("修改成功", toast());
        assertEquals("13700000500", Backend.str(user("500"), "phone"));
    }

    @Test
    public void passwordIsChangedOnceTheChecksPass() {
        login(MINE);
        AccountMannerPwdActivity activity = Robolectric.buildActivity(AccountMannerPwdActivity.class).setup().get();
        type(activity, R.id.et_ori_pwd, "abc123");
        type(activity, R.id.et_new_pwd, "abcdef");
        click(activity.findViewById(R.id.iv_confirm));
        // abcdef has no digit, so it fails the letters-and-digits rule for the new password.
        assertEquals("新密码为6-15位英文数字组合", toast());
        type(activity, R.id.et_new_pwd, "abc456");
        type(activity, R.id.et_confirm_pwd, "abc457");
        click(activity.findViewById(R.id.iv_confirm));
        // The confirmation differs from the new password by one character, so it is refused before
        // any request.
        assertEquals("两次新密码不一致", toast());

        type(activity, R.id.et_confirm_pwd, "abc456");
        type(activity, R.id.et_ori_pwd, "abc000");
        click(activity.findViewById(R.id.iv_confirm));
        // A wrong original password is only caught by the server, so the toast is awaited and the
        // screen stays open.
        waitFor(() -> "原密码错误".equals(toast()));
        assertFalse(activity.isFinishing());
        type(activity, R.id.et_ori_pwd, "abc123");
        submit(activity, R.id.iv_confirm);
        assertEquals("修改成功", toast());
        // After the change, the users row holds the new password.
        assertEquals("abc456", Backend.str(user("500"), "password"));
    }
}
