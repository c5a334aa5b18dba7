/*
 * Sends OkGo requests through JsonCallback to the seeded backend and checks what reaches the
 * callbacks. The cases are the raw envelope for a String body, a parsed BaseEntity for typed
 * bodies, the effect of the stored token, a multipart upload and an HTTP error. Each test stores
 * the delivered response in an AtomicReference. await then polls that reference while waitFor
 * idles the main looper, which is where the callbacks run.
 */
package com.lenovo.weart.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lenovo.weart.TestSupport;
import com.lenovo.weart.base.BaseEntity;
import com.lenovo.weart.http.HttpApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class JsonCallbackTest extends TestSupport {

    /**
     * Returns the first response that was set, or fails after 10 s. The reference must be cleared
     * before reuse, as the second request in the token test does.
     */
    private <T> Response<T> await(AtomicReference<Response<T>> result) {
        waitFor(() -> result.get() != null);
        return result.get();
    }


    @Test
    public void stringBodyIsTheRawEnvelope() {
        AtomicReference<Response<String>> result = new AtomicReference<>();
        OkGo.<String>get(HttpApi.allCommon).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                result.set(response);
            }
        });
        // Gson reads untyped JSON numbers as Double, which is why status compares to 1.0.
        Map<?, ?> body = new Gson().fromJson(await(result).body(), Map.class);
        assertEquals(1.0, body.get("status"));
        assertTrue(((Map<?, ?>) body.get("data")).containsKey("one"));
    }

    @Test
    public void entityIsParsedAndTheStoredTokenIsSent() {
        login(USER);
        AtomicReference<Response<BaseEntity<Map<String, Object>>>> result = new AtomicReference<>();
        OkGo.<BaseEntity<Map<String, Object>>>get(HttpApi.userInfoByToken).execute(new JsonCallback<BaseEntity<Map<String, Object>>>() {
            @Override
            public void onSuccess(Response<BaseEntity<Map<String, Object>>> response) {
                result.set(response);
            }
        });
        BaseEntity<Map<String, Object>> entity = await(result).body();
        assertEquals(1, entity.status);
        // The user token's account has identityType "0", so seeing that value shows the stored
        // token went with the request.
        assertEquals("0", entity.data.get("identityType"));

        // An unknown token still reaches onSuccess, with status 0 in the body rather than an HTTP
        // error.
        login("no-such-token");
        result.set(null);
        OkGo.<BaseEntity<Map<String, Object>>>get(HttpApi.userInfoByToken).execute(new JsonCallback<BaseEntity<Map<String, Object>>>() {
            @Override
            public void onSuccess(Response<BaseEntity<Map<String, Object>>> response) {
                result.set(response);
            }
        });
        assertEquals(0, await(result).body().status);
    }

    @Test
    public void uploadedFileIsServedBackAtItsUrl() throws Exception {
        // A five-byte temporary file is sent as a multipart part named file. The answer's data is
        // the URL from which the file is served.
        File file = File.createTempFile("pic", ".jpg");
        byte[] content = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), content);
        AtomicReference<Response<BaseEntity<String>>> result = new AtomicReference<>();
        OkGo.<BaseEntity<String>>post(HttpApi.singleFileUpload).params("file", file).isMultipart(true)
                .execute(new JsonCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuccess(Response<BaseEntity<String>> response) {
                        result.set(response);
                    }
                });
        String url = await(result).body().data;
        assertNotNull(url);
        // The file is fetched with a plain OkHttpClient, outside the app's client, and the
        // response is closed by try-with-resources.
        try (okhttp3.Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(content, served.body().bytes());
        }
    }

    @Test
    public void failureReachesOnErrorOnTheMainThread() {
        AtomicReference<Response<String>> result = new AtomicReference<>();
        OkGo.<String>get(HttpApi.API_SERVER_URL + "/no/such/path").execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                // If this assertion throws, result stays null and await times out, so the test
                // still fails.
                assertTrue(android.os.Looper.getMainLooper().isCurrentThread());
                result.set(response);
            }
        });
        // An unknown path gives HTTP 404, which goes to onError rather than onSuccess.
        assertEquals(404, await(result).code());
    }
}
