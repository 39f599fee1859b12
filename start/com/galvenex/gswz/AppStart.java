package com.galvenex.gswz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obbetor.lifecycle.GLifeCycle;
import com.obbetor.platform.GPlatform;
import com.u8.sdk.MainActivity;
import com.u8.sdk.U8SDK;
import com.u8.server.SdkServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric as Android would, with the SDK server stand-in on
 * 127.0.0.1, then plays the game engine's part, one message a line from the file named by
 * -Dmessages (the name, then optional JSON data):
 * mvn -q test -Dtest=AppStart -Dmessages=start/messages.txt
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static SdkServer server;

    public static MainActivity splash;

    /**
     * What the app has sent to the game, one "Name data" entry a result.
     */
    public static final List<String> sent = new ArrayList<String>();

    /**
     * Launches the splash and lets it open the game activity, as Android would, then points
     * sdk_domain at the local server (BuildConfig's value is loaded last, so after init).
     */
    public static ActivityController<GameActivity> launch() throws Exception {
        if (server == null) {
            server = SdkServer.start(BuildConfig.cpappkey);
        }
        // A new game start: the last run's activity no longer receives lifecycle calls.
        Field lifeCycle = GLifeCycle.class.getDeclaredField("instance");
        lifeCycle.setAccessible(true);
        lifeCycle.set(null, null);
        sent.clear();
        GPlatform.getInstance().setReceiver(new GPlatform.Receiver() {
            @Override
            public void onMessage(String name, JSONObject data) {
                sent.add(name + " " + data);
            }
        });

        splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        U8SDK.getInstance().getSDKParams().put("sdk_domain", server.url());
        return game;
    }

    /**
     * Sends one message as the game does and waits for the work it starts on other threads and
     * on the UI thread; returns the reply.
     */
    public static JSONObject send(String name, JSONObject data) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        JSONObject reply = GPlatform.getInstance().receiveMessage(name, data);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                busy |= thread.isAlive() && !thread.isDaemon() && !before.contains(thread);
            }
            if (!busy) {
                break;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        System.out.println("started: " + GLifeCycle.getInstance().getContext().getClass().getName()
                + ", splash finished: " + splash.isFinishing());
        String lastToast = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            JSONObject data = space < 0 ? null : new JSONObject(line.substring(space + 1));
            System.out.println(">> game sends " + line);
            System.out.println("<< reply: " + send(name, data));
            for (String result : sent) {
                System.out.println("<< app sends " + result);
            }
            sent.clear();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("<< toast: " + toast);
                lastToast = toast;
            }
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("<< started: " + started + " " + started.getExtras());
            }
        }
    }
}
