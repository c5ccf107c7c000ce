package com.elrevan.vertify.activity.news;

import com.elrevan.app.AppTestCase;
import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.stubserver.StubServer;

import org.junit.After;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/** Helpers of the news tests: counting list rows, a dead server. */
public abstract class NewsTestCase extends AppTestCase {

    @After
    public void restoreServer() {
        serverUp();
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
