/*
 * Robolectric tests that drive each game message through AppStart.send and check three kinds of
 * result. These are the reply send returns, the messages the game receives (gathered in
 * AppStart.sent as "Name payload" strings), and the log lines and toasts the SDK leaves. A fresh
 * launch runs before each test, and the asserts treat sent and the logs as starting from that
 * launch. ROLE and PAY are the role and payment payloads; tests parse them anew and change single
 * keys with put or remove. Expected URLs are built from AppStart.server.url().
 */
package com.galvenex.gswz;

import static com.galvenex.gswz.AppStart.send;
import static com.galvenex.gswz.AppStart.sent;
import static com.galvenex.gswz.GameStartTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.obbetor.platform.GPlatform;
import com.obbetor.sdk.GSdk;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8User;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each message sent through GPlatform as the game sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * ServerNumberID 3 and ServerID s1 are what the QuickSDK role info shows as serverID=3 and
     * serverName=s1; ServerName S1 does not appear there.
     */
    static final String ROLE = "{'DataType':1,'RoleID':'r1','RoleName':'Hero','RoleLevel':'10','ServerID':'s1',"
            + "'ServerNumberID':3,'ServerName':'S1','MoneyNum':100,'VIP':'2','RoleType':2,'GuildID':'g1',"
            + "'GuildName':'Guild','PileIB':0,'MaxAttack':'999'}";
    /**
     * Price 6 and BuyNum 2 come out as price=6.0, amount=6.0 and count=2, ID becomes goodsID and
     * ProductName becomes goodsDesc. OrderID is blank because the order number comes from the
     * server.
     */
    static final String PAY = "{'ID':'gold60','ProductName':'60 gold','ProductDesc':'','Price':'6','BuyNum':'2',"
            + "'CoinNum':'60','ServerID':'s1','ServerNumberID':3,'ServerName':'S1','UID':'u1','RoleID':'r1',"
            + "'RoleName':'Hero','RoleLevel':'10','RoleType':'1','VIP':'2','OrderID':'','CType':'0','LoginToken':'t'}";

    /**
     * A new folder is made per test; newFile fails if the name already exists, so zip can run only
     * once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        AppStart.launch();
    }

    static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void loginWithAndWithoutDataSendsTheSignedInUser() throws Exception {
        send("Login", null);
        send("Login", json("{'account':'x'}"));

        // Both logins answer, with or without data; the second reply is parsed from the text after
        // its Login prefix.
        assertEquals(2, sent.size());
        JSONObject user = json(sent.get(1).substring("Login ".length()));
        assertTrue(user.getString("uid").length() > 0);
        assertTrue(user.getString("token").length() > 0);
        assertTrue(user.getString("username").contains(user.getString("uid")));
    }

    @Test
    public void switchLoginLogoutAndExitSendLogout() throws Exception {
        send("SwitchLogin", null);
        // SwitchLogin answers the game with a Logout.
        assertTrue(sent.contains("Logout null"));
        sent.clear();
        send("Logout", null);
        assertTrue(sent.contains("Logout null"));
        sent.clear();
        send("Exit", null);
        // Exit sends exactly one message, a Logout, and also reaches the QuickSDK exit call.
        assertEquals("[Logout null]", sent.toString());
        assertTrue(log("QuickSDK").contains("Sdk.exit"));
    }

    @Test
    public void submitExtraDataSetsRoleInfoByDataType() throws Exception {
        // The index is DataType: 1 sets the role info with create=true, 2, 3 and 5 set it with
        // create=false, and 0, 4 and 6 set none.
        String[] expected = {null, "create=true", "create=false", "create=false", null, "create=false", null};
        for (int type = 0; type < expected.length; type++) {
            // The log is reset for each type, so each check sees only that send's output.
            ShadowLog.reset();
            send("SubmitExtraData", json(ROLE).put("DataType", type));
            String log = log("QuickSDK");
            if (expected[type] == null) {
                assertFalse(log, log.contains("setGameRoleInfo"));
            } else {
                assertTrue(log, log.contains("User.setGameRoleInfo " + expected[type] + " GameRoleInfo{serverID=3, serverName=s1"));
                assertTrue(log, log.contains("profession=道士"));
            }
        }
        ShadowLog.reset();
        JSONObject missing = json(ROLE);
        // With DataType 1 as in ROLE, dropping MaxAttack stops the role info from being set.
        missing.remove("MaxAttack");
        send("SubmitExtraData", missing);
        assertFalse(log("QuickSDK").contains("setGameRoleInfo"));
    }

    @Test
    public void payTakesTheServersOrderAndAnswersUnpaid() throws Exception {
        send("Pay", json(PAY));

        String log = log("QuickSDK");
        // cpOrderID is matched as any digits because the server issues it. With BuyNum 2 and Price
        // 6, amount stays 6.0, not 12.
        assertTrue(log, log.matches("(?s).*Payment.pay OrderInfo\\{cpOrderID=\\d+, goodsName=元宝, count=2, amount=6.0, "
                + "goodsID=gold60, goodsDesc=60 gold, price=6.0, extrasParams=1001\\|quicksdk\\|quicksdk}.*"));
        // No payment completes in the test, so the failure toast text is expected.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoPaysInARowEachPayTheirOwnProduct() throws Exception {
        // The first pay goes straight to receiveMessage rather than through send.
        GPlatform.getInstance().receiveMessage("Pay", json(PAY));
        send("Pay", json(PAY).put("ID", "gold300").put("Price", "30"));
        // Waits up to 500 rounds of 10 ms (about 5 s), idling the main looper, until split yields
        // 3 pieces, which means Payment.pay has been logged twice.
        for (int i = 0; i < 500 && log("QuickSDK").split("Payment.pay").length < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String log = log("QuickSDK");
        assertTrue(log, log.contains("goodsID=gold60, goodsDesc=60 gold, price=6.0"));
        // Only ID and Price changed, so the second pay keeps goodsDesc 60 gold while its goodsID
        // and price follow its own values.
        assertTrue(log, log.contains("goodsID=gold300, goodsDesc=60 gold, price=30.0"));
    }

    @Test
    public void payWithoutAnOrderFailsAndPaysNothing() throws Exception {
        // An unreachable domain leaves no order, so pay is never called and the failure toast
        // shows.
        U8SDK.getInstance().getSDKParams().put("sdk_domain", "nowhere");
        send("Pay", json(PAY));

        assertFalse(log("QuickSDK").contains("Payment.pay"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payRefusedByTheServerShowsItsMessageAndPaysNothing() throws Exception {
        // The server refuses Price 0, and its message, which mentions price, becomes the toast.
        send("Pay", json(PAY).put("Price", "0"));

        assertFalse(log("QuickSDK").contains("Payment.pay"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("price"));
    }

    @Test
    public void shareOpensTheShareSheet() throws Exception {
        send("Share", json("{'Title':'T','TitleURL':'u','SourceName':'s','SourceURL':'su','Content':'C','URL':'http://x',"
                + "'ImgURL':'i','DialogMode':false,'NotifyIcon':0,'NotifyIconText':'n','Comment':'c'}"));

        // The share sheet is a chooser that wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Of all the keys sent, only Title, Content and URL show up in the intent.
        assertEquals("C http://x", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logEventSendsLogEvent() throws Exception {
        send("LogEvent", json("{'event':'level_up'}"));
        assertEquals("[LogEvent null]", sent.toString());
    }

    @Test
    public void deviceAndUpdateInfoReply() throws Exception {
        JSONObject device = send("Device", null);
        assertTrue(device.getString("osv").startsWith("android-"));
        // Only the presence of each key is checked, not its value.
        for (String key : new String[]{"model", "mac", "imei", "ip", "res_h", "res_w", "uuid", "id"}) {
            assertTrue(key, device.has(key));
        }

        JSONObject info = send("UpdateInfo", null);
        assertEquals(AppStart.server.url(), info.getString("sdk_domain"));
        assertEquals("YOUR_APP_ID", info.getString("appid"));
        assertEquals("quicksdk", info.getString("channel"));
        assertEquals("quicksdk", info.getString("channel_sub"));
    }

    @Test
    public void updateSendsTheServersUrlOrNothing() throws Exception {
        assertNull(send("Update", null));
        // Update replies null and sends the Url to the game instead. The expected text writes each
        // slash as \/ because the sent JSON escapes it.
        assertEquals("[Update {\"Url\":\"" + AppStart.server.url().replace("/", "\\/")
                + "\\/apk\\/YOUR_APP_ID\\/quicksdk\\/1.0.apk\"}]", sent.toString());

        sent.clear();
        // With a wrong cpappkey, which the server refuses in PublicCallsTest, the game receives an
        // empty object.
        U8SDK.getInstance().getSDKParams().put("cpappkey", "wrong");
        send("Update", null);
        assertEquals("[Update {}]", sent.toString());
    }

    @Test
    public void agreementOpensTheBrowser() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(AppStart.server.url()
                + "/agreement?appid=YOUR_APP_ID&channel=quicksdk&channel_sub=quicksdk&type=1"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only this exact URL, with type=1 and the app and channel ids, resolves to an activity,
        // so a different query would fail to start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);

        send("Agreement", null);
        assertEquals(view.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void agreementWithoutBrowserShowsToast() throws Exception {
        send("Agreement", null);
        // With nothing to resolve the view intent, a toast replaces the browser launch.
        assertEquals("无可用浏览器", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementWithoutAUserPluginDoesNothing() throws Exception {
        // Clearing the user plugin and rerunning init leaves no plugin, so the message and the
        // direct calls all do nothing.
        U8SDK.getInstance().getSDKParams().put("u8_plugin_user", "");
        U8User.getInstance().init();
        send("Agreement", null);
        U8User.getInstance().showAgreement();
        U8User.getInstance().showPrivacy();

        // No toast appears at all, so even the no-browser toast is not reached.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customRepliesNull() throws Exception {
        assertNull(send("Custom", json("{'Head':'h'}")));
        assertNull(send("Custom", json("{}")));
    }

    private File zip(String... entries) throws Exception {
        // Each entry, including the res/ directory entry, holds its own name as data.
        File file = tmp.newFile("res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes());
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unZipExtractsAndSendsResultTrue() throws Exception {
        File zip = zip("res/", "res/a.txt", "b.txt", "sub/c.txt");
        File out = tmp.newFolder("out");
        send("UnZip", json("{'deleteAfterUnZip':true}").put("zipFile", zip.getPath()).put("outPath", out.getPath()));

        assertEquals("[UnZip {\"FileName\":\"res.zip\",\"Result\":true}]", sent.toString());
        assertTrue(new File(out, "res/a.txt").isFile());
        assertTrue(new File(out, "b.txt").isFile());
        assertTrue(new File(out, "sub/c.txt").isFile());
        // deleteAfterUnZip true removes the archive once all entries are extracted, with nested
        // folders created as needed.
        assertFalse(zip.exists());
    }

    @Test
    public void unZipThatFailsKeepsTheArchive() throws Exception {
        File zip = zip("a.txt");
        // Cut inside a.txt's data.
        Files.write(zip.toPath(), java.util.Arrays.copyOf(Files.readAllBytes(zip.toPath()), 38));
        send("UnZip", json("{'deleteAfterUnZip':true}").put("zipFile", zip.getPath()).put("outPath", tmp.getRoot().getPath()));

        assertEquals("[UnZip {\"FileName\":\"res.zip\",\"Result\":false}]", sent.toString());
        // A failed extraction keeps the archive even though deleteAfterUnZip is true.
        assertTrue(zip.exists());
    }

    @Test
    public void unZipRejectsAnEntryOutsideOutPath() throws Exception {
        File zip = zip("../evil.txt");
        File out = tmp.newFolder("out");
        // An entry naming ../ would land in out's parent; the reply reports failure and nothing is
        // written there.
        send("UnZip", json("{'deleteAfterUnZip':false}").put("zipFile", zip.getPath()).put("outPath", out.getPath()));

        assertEquals("[UnZip {\"FileName\":\"res.zip\",\"Result\":false}]", sent.toString());
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void unZipWithoutZipFileSendsResultFalse() throws Exception {
        // With no zipFile a reply still arrives, with an empty FileName and Result false.
        send("UnZip", json("{}"));
        assertEquals("[UnZip {\"FileName\":\"\",\"Result\":false}]", sent.toString());
    }

    @Test
    public void checkUpdateFlagNeedsNoUpdateAndTheAgreement() throws Exception {
        // The flag is true with neither an update URL set nor the agreement turned off; each
        // change below makes it false.
        assertTrue(send("CheckUpdateFlag", null).getBoolean("UpdateFlag"));
        U8SDK.getInstance().getSDKParams().put("updateApkUrl", "http://apk");
        assertFalse(send("CheckUpdateFlag", null).getBoolean("UpdateFlag"));
        // Clearing updateApkUrl first leaves the agreement setting as the only cause of the last
        // false.
        U8SDK.getInstance().getSDKParams().put("updateApkUrl", "");
        U8SDK.getInstance().getSDKParams().put("u8_user_agreement", "false");
        assertFalse(send("CheckUpdateFlag", null).getBoolean("UpdateFlag"));
    }

    @Test
    public void helpServiceChannelAndCancelAccountUseTheAarProxy() throws Exception {
        // showService is true because u8_show_help_service is set, as GameStartTest reads it.
        assertTrue(send("CheckHelpService", null).getBoolean("showService"));
        send("HelpService", json(ROLE));
        // The role reaches the proxy with dataType=0 and id=null, so the DataType 1 from ROLE is
        // not carried for help.
        assertTrue(log("AARProxy").contains("helpService UserExtraData{dataType=0, id=null, roleID=r1"));
        assertEquals("quicksdk", send("GetSDKChannel", null).getString("ChannelID"));
        send("CancelAccount", null);
        assertTrue(log("AARProxy").contains("showCancelAccount"));
    }

    @Test
    public void otherMessagesRunWithoutEffect() throws Exception {
        // Each of these messages replies null and sends nothing back to the game.
        String[][] messages = {{"UserData", "{'Type':'t','UID':'u','RoleID':'r','RoleName':'n','ServerID':'s'}"},
                {"RequestURL", "{'Url':'http://x','Param':'p'}"}, {"ShowAccountCenter", "{}"},
                {"ShowFloatView", "{}"}, {"HideFloatView", "{}"}, {"SaveUserInfo", "{'UID':'u','Token':'t'}"}};
        for (String[] message : messages) {
            assertNull(send(message[0], json(message[1])));
        }
        assertNull(send("NoSuchMessage", json("{}")));
        assertTrue(sent.isEmpty());
    }

    @Test
    public void resultsReachTheGameWithoutRunningAHandler() throws Exception {
        // Calling the logout result directly forwards it to the game but runs no QuickSDK logout.
        GSdk.getInstance().onLogout(null);
        assertEquals("[Logout null]", sent.toString());
        assertFalse(log("QuickSDK").contains("User.logout"));
    }

    @Test
    public void aarModeRoutesUserPayAndAgreementToTheProxy() throws Exception {
        // With u8_use_aar set, the user, pay and agreement messages go to the AAR proxy instead of
        // QuickSDK.
        U8SDK.getInstance().getSDKParams().put("u8_use_aar", "true");
        send("Login", null);
        send("Logout", null);
        send("SwitchLogin", null);
        send("SubmitExtraData", json(ROLE));
        send("Pay", json(PAY));
        send("Agreement", null);

        assertTrue(sent.get(0).startsWith("Login {\"uid\""));
        // Logout and SwitchLogin each send one Logout, in that order, after the login.
        assertEquals("[Logout null, Logout null]", sent.subList(1, 3).toString());
        String log = log("AARProxy");
        assertTrue(log.contains("submitExtraData UserExtraData{dataType=1"));
        // In proxy mode the pay still gets a server order id, matched as digits, with the product
        // and price from PAY.
        assertTrue(log, log.matches("(?s).*pay orderId=\\d+ productId=gold60 price=6.*"));
        assertTrue(log.contains("showUserAgreement"));
        assertFalse(log("QuickSDK").contains("User."));
        // The absence of any User. or Payment. line in the QuickSDK log shows that nothing fell
        // through to it.
        assertFalse(log("QuickSDK").contains("Payment."));
    }
}
