/*
 * Prepares a fresh test process before the real startup runs: the stub server's address, a reset
 * folder singleton, an emptied FileProvider cache and a created Picasso provider, then hands over
 * to the application's own onCreate.
 */
package com.elrevan.app;

import androidx.core.content.FileProvider;

import com.elrevan.mcd.util.file.ResourceDirGenerator;
import com.elrevan.stubserver.StubServer;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app's own Application, pointed at the backend replacement on 127.0.0.1 before it starts.
 * Each test is a new app process with its own data folder, so the folder singleton and the roots
 * FileProvider keeps in a static cache start afresh.
 */
public class TestHQCHApplication extends HQCHApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate, so the stub's address is already in place when the real
        // startup runs.
        IP_CMS = StubServer.start();
        ResourceDirGenerator.instance = null;
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // A device creates the manifest's content providers before Application.onCreate;
        // Robolectric only on first use. PicassoProvider hands Picasso.get() its context.
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        // Last, so the real startup finds every reset above already done.
        super.onCreate();
    }
}
