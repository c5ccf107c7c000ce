package com.elrevan.app;

import com.elrevan.mcd.util.file.ResourceDirGenerator;
import com.elrevan.stubserver.StubServer;

/**
 * The app's own Application, pointed at the backend replacement on 127.0.0.1 before it starts.
 */
public class TestHQCHApplication extends HQCHApplication {

    @Override
    public void onCreate() {
        IP_CMS = StubServer.start();
        // A new process in effect: forget the files dir of an earlier test's Application.
        ResourceDirGenerator.instance = null;
        super.onCreate();
    }
}
