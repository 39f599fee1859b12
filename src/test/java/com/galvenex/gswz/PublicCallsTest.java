/*
 * Robolectric tests that call U8Verify, U8HttpUtils and PermissionUtils directly rather than
 * through game messages. They run against the local server and the shadow device that
 * AppStart.launch sets up before each test.
 */
package com.galvenex.gswz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;

import com.u8.sdk.U8SDK;
import com.u8.sdk.utils.PermissionUtils;
import com.u8.sdk.utils.U8HttpUtils;
import com.u8.sdk.verify.U8Verify;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The public calls against the SDK server and the device.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Before
    public void start() throws Exception {
        AppStart.launch();
    }

    @Test
    public void verifyCallsAreSignedAndAnswered() throws Exception {
        // An auth call with a sid answers code 0 and a data object with a non-empty uid.
        JSONObject auth = new JSONObject(U8Verify.auth("{\"sid\":\"abc\"}"));
        assertEquals(0, auth.getInt("code"));
        assertTrue(auth.getJSONObject("data").getString("uid").length() > 0);

        HashMap<String, String> order = new HashMap<String, String>();
        order.put("product_id", "gold60");
        order.put("price", "6");
        JSONObject generated = new JSONObject(U8Verify.getOrderId(order));
        assertEquals("gold60", generated.getJSONObject("data").getString("product_id"));
        // getOrderId fills appid into the caller's own map, so order holds it after the call.
        assertEquals("YOUR_APP_ID", order.get("appid"));

        assertEquals(0, new JSONObject(U8Verify.getUpdateApkUrl()).getInt("code"));

        // With the wrong cpappkey the same call answers code 1, which is the server's refusal.
        U8SDK.getInstance().getSDKParams().put("cpappkey", "wrong");
        assertEquals(1, new JSONObject(U8Verify.auth("x")).getInt("code"));
    }

    @Test
    public void httpGetAndPost() throws Exception {
        String url = AppStart.server.url() + "/api/order/generate";
        JSONObject form = new JSONObject().put("appid", "a").put("product_id", "p").put("price", "6");
        assertEquals(0, new JSONObject(U8HttpUtils.post(url, form)).getInt("code"));
        // The server answers a null form with code 1 rather than the client failing.
        assertEquals(1, new JSONObject(U8HttpUtils.post(url, null)).getInt("code"));
        assertEquals(0, new JSONObject(U8HttpUtils.get(url + "?appid=a&product_id=p&price=6")).getInt("code"));
        // Port 1 on loopback has no listener here, so the failed connection gives null, not an
        // exception.
        assertNull(U8HttpUtils.get("http://127.0.0.1:1/none"));
    }

    @Test
    public void cameraPermissionIsRequestedUntilGranted() throws Exception {
        // Without the grant the check answers false and requests camera permission under the
        // caller's code 5.
        assertFalse(PermissionUtils.hasCameraPermission(U8SDK.getInstance().getContext(), 5));
        assertEquals(5, shadowOf(U8SDK.getInstance().getContext()).getLastRequestedPermission().requestCode);

        // Both storage and camera are granted before the check turns true.
        shadowOf(U8SDK.getInstance().getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasCameraPermission(U8SDK.getInstance().getContext(), 5));
        // closeAndroidPDialog runs here only to show that it does not throw.
        PermissionUtils.closeAndroidPDialog();
    }

    @Test
    public void bitmapByPathIsDecodedAndCompressed() throws Exception {
        File file = File.createTempFile("img", ".png");
        // A 400 by 100 image is written as PNG and then read back against a 200 by 200 bound.
        Bitmap source = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertNotNull(PermissionUtils.getBitmapByPath(file.getPath(), 200, 200));
        // A path that does not exist gives null.
        assertNull(PermissionUtils.getBitmapByPath(file.getPath() + ".missing", 200, 200));
    }
}
