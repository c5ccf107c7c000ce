package com.elrevan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrevan.mcd.util.wx.WxApiUtil;
import com.elrevan.mcd.vo.auth.LoginVo;
import com.elrevan.stubserver.StubServer;
import com.elrevan.vertify.activity.IndexAct;
import com.elrevan.vertify.activity.news.ElreVanNewsNineListAct;
import com.elrevan.vertify.network.OkHttpUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the app under Robolectric against the backend replacement: starts activities as the app
 * starts them, waits for the server's answers, and tears the screens down after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Runnable restoreWechat;

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    @After
    public void tearDownScreens() {
        waitUntil("requests to finish", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        idle();
        if (restoreWechat != null) {
            restoreWechat.run();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting the HTTP threads answer. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    public <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                @SuppressWarnings("unchecked")
                ActivityController<T> found = (ActivityController<T>) controller;
                return found;
            }
        }
        throw new AssertionError("not launched here: " + activity);
    }

    /** Starts the activity that the given one asked for, which must be of the expected class. */
    public <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(expected, next);
    }

    /** The launcher start: StartAct, then IndexAct after the 1.5 s splash. */
    public IndexAct startFromLauncher() {
        StartAct start = launch(StartAct.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return follow(start, IndexAct.class);
    }

    /** The agreement accepted, started from the launcher, the first tab's 每日运势 opened and shown. */
    public ElreVanNewsNineListAct openDailyFortune() {
        agreementAccepted();
        IndexAct index = startFromLauncher();
        settle();
        tap(index.fragments.get(0).getView(), "每日运势");
        ElreVanNewsNineListAct nine = follow(index, ElreVanNewsNineListAct.class);
        settle();
        return nine;
    }

    /** Marks the first-run agreement as accepted, as agreeing to it does. */
    public static void agreementAccepted() {
        HQCHApplication.userInfo.setIsShowProtocol("1");
    }

    /** Registers or logs in the phone at the server and stores the login as the app does. */
    public static LoginVo loginAs(String phone) {
        try {
            OkHttpClient client = new OkHttpClient();
            post(client, "/business/member/getVerificationCode", new FormBody.Builder().add("phone", phone).add("type", "1").build());
            JsonObject answer = post(client, "/business/member/getSmsRegOrLogin",
                    new FormBody.Builder().add("phone", phone).add("smsCode", StubServer.smsCode(phone)).build());
            LoginVo vo = new Gson().fromJson(answer.get("data"), LoginVo.class);
            HQCHApplication.userInfo.updateLoginInfo(vo);
            return vo;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject post(OkHttpClient client, String path, FormBody body) throws Exception {
        Request request = new Request.Builder().url(HQCHApplication.IP_CMS + path).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject json = new Gson().fromJson(response.body().string(), JsonObject.class);
            assertEquals(json.toString(), 0, json.get("code").getAsInt());
            return json;
        }
    }

    /**
     * Records the requests the app hands to the WeChat SDK, which still gets them (WeChat is not
     * installed here, so it sends nothing on). The SDK is handed back after the test.
     */
    public List<BaseReq> recordWechatRequests() {
        WxApiUtil wx = WxApiUtil.get();
        IWXAPI real = wx.api;
        List<BaseReq> sent = new ArrayList<>();
        wx.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((BaseReq) args[0]);
            }
            try {
                return method.invoke(real, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
        if (restoreWechat == null) {
            restoreWechat = () -> wx.api = real;
        }
        return sent;
    }

    /** Runs the action, which must end the app with System.exit(0); the exit is stopped there. */
    @SuppressWarnings("removal")
    public static void assertExits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitStopped(status);
            }
        });
        try {
            action.run();
            fail("the app did not exit");
        } catch (ExitStopped stopped) {
            assertEquals(0, stopped.status);
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static class ExitStopped extends SecurityException {
        final int status;

        ExitStopped(int status) {
            this.status = status;
        }
    }

    /** Points the app at a port where nothing listens, so its next requests fail. */
    public static void serverDown() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HQCHApplication.IP_CMS = "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app at a server that answers every request with the JSON; stop it after. */
    public static HttpServer serverAnswering(String json) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] answer = json.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        HQCHApplication.IP_CMS = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    /** Points the app back at the backend replacement. */
    public static void serverUp() {
        HQCHApplication.IP_CMS = StubServer.start();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(View view) {
        if (!view.performClick()) {
            fail("nothing handled the click on " + view);
        }
        idle();
    }

    /** Lets every request the app has sent, and those its answers send, be answered on the main thread. */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitUntil("the server's answers", () -> dispatcher.runningCallsCount() == 0);
            idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    /** Taps the shown text: the nearest clickable view around it, else the list row holding it. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("\"" + text + "\" is not shown", view);
        while (!view.hasOnClickListeners()) {
            ViewParent parent = view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                idle();
                return;
            }
            assertTrue("nothing to tap around \"" + text + "\"", parent instanceof View);
            view = (View) parent;
        }
        click(view);
    }

    /** The first visible TextView in the tree whose text is the given one. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
