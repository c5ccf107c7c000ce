package com.elrevan.vertify.activity.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.elrevan.app.AppTestCase;
import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.stubserver.StubServer;
import com.elrevan.vertify.network.OkHttpUtils;

import org.junit.After;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import okhttp3.Dispatcher;

/** Helpers of the news tests: waiting for the answers, tapping what the screen shows, a dead server. */
public abstract class NewsTestCase extends AppTestCase {

    @After
    public void restoreServer() {
        serverUp();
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

    /** Rows the list holds, without its pull header and foot. */
    public static int rows(PullDownListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    /** Points the app at a port where nothing listens, so its next requests fail. */
    public static void serverDown() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            HQCHApplication.IP_CMS = "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app back at the backend replacement. */
    public static void serverUp() {
        HQCHApplication.IP_CMS = StubServer.start();
    }
}
