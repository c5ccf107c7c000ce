package com.elrevan.app;

import com.elrevan.stubserver.StubServer;

/**
 * The app's own Application, pointed at the backend replacement on 127.0.0.1 before it starts.
 */
public class TestHQCHApplication extends HQCHApplication {

    @Override
    public void onCreate() {
        IP_CMS = StubServer.start();
        // A device creates the manifest's content providers before Application.onCreate;
        // Robolectric only on first use. PicassoProvider hands Picasso.get() its context.
        getContentResolver().acquireContentProviderClient(getPackageName() + ".com.squareup.picasso").close();
        super.onCreate();
    }
}
