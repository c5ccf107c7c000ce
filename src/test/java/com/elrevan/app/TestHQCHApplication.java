package com.elrevan.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.elrevan.stubserver.StubServer;

/**
 * The app's own Application, pointed at the backend replacement on 127.0.0.1 before it starts.
 */
public class TestHQCHApplication extends HQCHApplication {

    @Override
    public void onCreate() {
        IP_CMS = StubServer.start();
        installProviders();
        super.onCreate();
    }

    /**
     * Creates the manifest's content providers before the app starts, as Android does and
     * Robolectric does not (Picasso.get() takes its context from PicassoProvider).
     */
    private void installProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
